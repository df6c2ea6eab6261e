/*
 * Builds a timber receipt screen from the CalculatorItem rows held in the static sll_content,
 * pricing each row from the greenDAO Price table by tree name, length and diameter. initData fills
 * the visible rows, the CaijiExcelBean used for Excel export, the temp_* snapshot and temp_datas.
 * saveData later writes that snapshot as one CalculatorHistory plus its CalculatorHistoryDetail
 * rows. Editing a unit price upserts the Price row and reruns initData, so every derived value is
 * rebuilt from scratch. Header fields are edited in dialogs, photos are attached from the album or
 * camera, and the title menu shares the receipt as an image or as Excel, saving it first if
 * needed.
 */
package com.bririvan.fcassistant.activitys;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ad.TTInteractionAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.CaijiExcelBean;
import com.bririvan.fcassistant.bean.CaijiExcelItemBean;
import com.bririvan.fcassistant.bean.CaijiExcelItemBeanItem;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.callback.SaveScreenImageCallBack;
import com.bririvan.fcassistant.common.Constants;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistory;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetail;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.gen.PriceDao;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.FileUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.UIUtil;
import com.bririvan.fcassistant.util.UUIDUtil;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.view.CalculatorItem;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Callers must set sll_content, sTreeType, sLength and sConf before starting this activity;
 * initData reads the last three without a null check whenever sll_content is present.
 */
public class CalculatorDetailActivity extends BaseTitleActivity {
    private static final String TAG = "CalculatorDetail";
    /**
     * Holds the CalculatorItem children that initData totals; it is cleared in onDestroy, so a
     * later launch without a fresh container finishes at once.
     */
    public static LinearLayout sll_content;
    public static TreeType sTreeType;
    public static Length sLength;
    /**
     * Gives the inclusive diameter range, from getStart to getEnd, whose volume counts toward the
     * percentage.
     */
    public static ZhanBiConf sConf;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_provide)
    TextView tv_provide;
    @BindView(R.id.tv_receive)
    TextView tv_receive;
    @BindView(R.id.tv_type)
    TextView tv_type;
    private int mTotalCount;
    @BindView(R.id.ll_tree_content)
    LinearLayout ll_tree_content;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_total_count)
    TextView tv_total_count;
    @BindView(R.id.tv_total_volume)
    TextView tv_total_volume;
    @BindView(R.id.tv_baifenbi)
    TextView tv_baifenbi;
    @BindView(R.id.tv_pingjunjin)
    TextView tv_pingjunjin;
    /**
     * Created lazily with exactly one item bean, whose data list initData clears and refills on
     * every run; it is then handed to the Excel share.
     */
    private CaijiExcelBean mCaijiExcelBean;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.tv_shouliao_title)
    TextView tv_shouliao_title;
    @BindView(R.id.ll_via)
    LinearLayout ll_via;
    /**
     * Holds one detail per priced row, filled by addItem during initData and inserted by saveData,
     * so the saved details match the rows on screen.
     */
    List<CalculatorHistoryDetail> temp_datas = new ArrayList<>();
    /**
     * Set once in initView, so the saved create_time is when the screen opened, not when it was
     * saved.
     */
    long temp_create_time;
    /**
     * These strings are the last initData results, copied into the history by saveData.
     */
    String temp_length;
    String temp_total_count;
    String temp_total_volume;
    String temp_baifenbi;
    String temp_pingjunjing;
    String temp_total_price;
    /** 收料单是否保存 */
    boolean isSaved = false;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.gl_pics)
    GridLayout gl_pics;
    @BindView(R.id.rl_add_pic)
    RelativeLayout rl_add_pic;
    String temp_tree_type;
    /**
     * This request code is passed to both share helpers; onActivityResult ignores its result.
     */
    private static final int SHARE_REQUEST_CODE = 1001;
    private static final int TAKE_PICTURE = 1002;
    private static final int IMAGE_PICKER = 1003;
    /**
     * The preference defaults to true when absent, in which case initView opens the price hint
     * screen.
     */
    private static final String IS_SHOW_HINT_PRICE_KEY = "is_show_hint_price_calculatordetail_key";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_calculator_detail;
    }

    /**
     * Clearing the static container breaks the link to the caller's views; the ad is released only
     * if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sll_content = null;
        if (ttInteractionAd != null){
            ttInteractionAd.onDestroy();
        }
    }

    /**
     * This method can run many times: once at start and again after every unit-price edit. It
     * therefore clears the row views, the Excel data and temp_datas before rebuilding them.
     */
    @Override
    protected void initData() {
        super.initData();
        if (sll_content == null) {
            finish();
            return;
        }

        // On reruns the existing bean is reused; only its first item is rewritten below.
        if (mCaijiExcelBean == null) {
            mCaijiExcelBean = new CaijiExcelBean();
            ArrayList<CaijiExcelItemBean> itemBeans = new ArrayList<>();
            CaijiExcelItemBean itemBean = new CaijiExcelItemBean();
            ArrayList<CaijiExcelItemBeanItem> datas = new ArrayList<>();
            itemBean.setDatas(datas);
            itemBeans.add(itemBean);
            mCaijiExcelBean.setItems(itemBeans);
        }

        double total_volume = 0;
        double total_price = 0;
        double select_volume = 0;
        int total_count = 0;
        int childCount = sll_content.getChildCount();

        String tree_length_str = CaiJiUtil.sisheWuRu(sLength.getLength()) + "";
        temp_length = tree_length_str;
        tv_type.setText(String.format("%s%s", sTreeType.getTree_name(), tree_length_str + "m"));
        temp_tree_type = sTreeType.getTree_name();
        // Without this and the two clear calls below, each rerun would append a second copy of
        // every row.
        ll_tree_content.removeAllViews();
        boolean hasEmptyPrice = false;
        CaijiExcelItemBean itemBean = mCaijiExcelBean.getItems().get(0);
        itemBean.setTree_type(sTreeType.getTree_name());
        itemBean.setTree_length(tree_length_str);
        List<CaijiExcelItemBeanItem> datas = itemBean.getDatas();
        datas.clear();
        temp_datas.clear();
        // Each child is cast to CalculatorItem. Rows with a zero count get no price lookup and no
        // displayed row, but still receive the current settings and add to the totals.
        for (int i =0;i< childCount;i++) {
            CalculatorItem item = (CalculatorItem)sll_content.getChildAt(i);
            int itemTotalCount = item.getTotalCount();
            if (itemTotalCount != 0) {
                // greenDAO's unique returns null when no price matches the tree name, length and
                // diameter, and throws if more than one row matches.
                Price price = App.getDaoSession().getPriceDao().queryBuilder()
                        .where(PriceDao.Properties.Tree_name.eq(sTreeType.getTree_name()),
                                PriceDao.Properties.Length.eq(sLength.getLength()),
                                PriceDao.Properties.Diameter.eq(item.getDiameter())).unique();
                double u_price = 0;
                double t_price = 0;
                double item_t_volume = item.getTotalVolume();
                String priceString = "";
                // One unpriced row is enough to mark the whole total price as unknown; the row's
                // own price cells stay blank.
                if (price == null || price.getPrice() == null) {
                    hasEmptyPrice = true;
                    priceString = "";
                } else {
                    u_price = price.getPrice();
                    t_price = item_t_volume * u_price;
                    // With this precision setting the subtotal is cut to an int, not rounded: for
                    // example 2.35 m³ × 481 = 1130.35 becomes 1130, and 0.7 × 333 = 233.1 becomes
                    // 233.
                    if (SystemConfig.XIAOJI_JINDU_XS_NAME.equals(SystemConfig.getXJJD())) {
                        int xiaoji = (int)t_price;
                        t_price = xiaoji;
                        priceString = xiaoji+"";
                    } else {
                        t_price = CaiJiUtil.sisheWuRu(t_price);
                        priceString = t_price+"";
                    }
                }
                // Builds the Excel row in parallel with the on-screen row, using the same
                // priceString.
                CaijiExcelItemBeanItem data = new CaijiExcelItemBeanItem();
                data.setDiameter(item.getDiameter());
                data.setCount(itemTotalCount);
                data.setVolume(CaiJiUtil.sisheWuRu(item_t_volume)+"");
                data.setUnit_ptice(CaiJiUtil.sisheWuRu(u_price) + "");
                data.setTotal_price(priceString);
                datas.add(data);

                // The child index i, not the displayed row position, picks the stripe colour. If
                // child 1 has no count, displayed rows from children 0 and 2 are both white.
                addItem(i, item.getDiameter(), itemTotalCount, item_t_volume, u_price, priceString);
                // The total adds the already cut or rounded subtotals, so it matches the sum of
                // the displayed row prices before the final rounding below.
                total_price = total_price + t_price;
            }
            item.setLength(sLength);
            item.setTreeType(sTreeType);
            item.setZhanBiConf(sConf);
            total_volume = total_volume + item.getTotalVolume();
            // Both bounds are inclusive: with start 20 and end 30, diameters 20 and 30 both count
            // toward select_volume.
            if(item.getDiameter() >=sConf.getStart() && item.getDiameter() <=sConf.getEnd()) {
                select_volume = select_volume + item.getTotalVolume();
            }
            total_count = total_count + item.getTotalCount();
        }
        mTotalCount = total_count;
        tv_total_count.setText("总数量：" + total_count);
        temp_total_count = total_count + "";
        itemBean.setTotal_count(total_count);
        mCaijiExcelBean.setShouliao_total_count(String.valueOf(total_count));

        String total_volume_str = String.valueOf(CaiJiUtil.sisheWuRu(total_volume));
        tv_total_volume.setText("总材积：" + total_volume_str + "m³");
        temp_total_volume = total_volume_str;
        itemBean.setTotal_volume(total_volume_str);
        mCaijiExcelBean.setShouliao_total_volume(total_volume_str);

        // A zero total volume (rows outside the ГOCT table) gives 0%, as in CalculatorActivity.
        double baifenbi = total_volume == 0 ? 0 : select_volume / total_volume * 100;
        // Gives two decimals, half-up: 3.2 of 9.6 m³ is 33.333…, shown as "33.33%".
        double f1 = new BigDecimal(baifenbi).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String bf = f1 + "%";
        tv_baifenbi.setText("百分比：" + bf);
        mCaijiExcelBean.setShouliao_baifenbi(bf);
        temp_baifenbi = bf;
        // Built from the raw, unrounded total volume and the full count of every row.
        String pingJunJinStr = CaiJiUtil.pingJunJinStr(sLength.getLength(), total_count, total_volume);
        tv_pingjunjin.setText("平均径：" + pingJunJinStr + "cm");
        mCaijiExcelBean.setShouliao_pingjunjng(pingJunJinStr);
        temp_pingjunjing = pingJunJinStr;
        // An empty saved total price and the EMPTY_PRICE text stand for an unknown total; the
        // Excel menu item checks that text and refuses to export.
        if (hasEmptyPrice) {
            tv_total_price.setText(EMPTY_PRICE);
            temp_total_price = "";
        } else {
            // The sum is passed through sisheWuRu and then formatted by Utils.getZongJiaJingDuStr;
            // that string feeds the view, the Excel bean and the saved history alike.
            double zongjia = CaiJiUtil.sisheWuRu(total_price);
            String zongjiaStr = Utils.getZongJiaJingDuStr(zongjia);

            mCaijiExcelBean.setShouliao_total_price(zongjiaStr);
            itemBean.setTotal_price(zongjiaStr);
            temp_total_price = zongjiaStr;
            tv_total_price.setText("总价格：" + zongjiaStr+"元");
        }
    }

    /**
     * Serves both as the displayed text and as the marker compared in the Excel menu handler, so
     * the two must stay identical.
     */
    private static final String EMPTY_PRICE = "总价格：--";
    /**
     * 添加数据
     * @param i              下标
     * @param diameter       直径
     * @param itemTotalCount 总量
     * @param totalVolume    总材积
     * @param u_price        单价
     * @param t_price        总价
     */
    private void addItem(int i, int diameter, int itemTotalCount, double totalVolume, double u_price, String t_price) {
        View item = View.inflate(this, R.layout.item_calculator_detail_item, null);
        // Gives alternating row backgrounds: even child indexes are white and odd ones are light
        // grey.
        if (i % 2 == 0) {
            item.setBackgroundColor(Color.WHITE);
        } else {
            item.setBackgroundColor(0xffe8e8e8);
        }
        TextView tv_diameter = (TextView)item.findViewById(R.id.tv_diameter);
        TextView tv_count = (TextView)item.findViewById(R.id.tv_count);
        TextView tv_volume = (TextView)item.findViewById(R.id.tv_volume);
        TextView tv_unit_price = (TextView)item.findViewById(R.id.tv_unit_price);
        TextView tv_total_price = (TextView)item.findViewById(R.id.tv_total_price);
        tv_unit_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText et = new EditText(CalculatorDetailActivity.this);
                // Prefills the editor only when the row already has a price; unpriced rows start
                // empty with the hint.
                if (u_price > 0) {
                    et.setText(String.valueOf(CaiJiUtil.sisheWuRu(u_price)));
                }
                // Input is limited to 9 characters, and the number input type asks for a digits
                // keyboard without a decimal key.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                et.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                et.setPadding(UIUtil.dip2px(15), UIUtil.dip2px(15), UIUtil.dip2px(15), UIUtil.dip2px(15));

                et.setHint("请输入价格");
                // The positive button gets a null listener here and a real one after show, because
                // getButton only returns the button once the dialog is shown. The replacement
                // listener keeps the dialog open on invalid input.
                final AlertDialog dialog = new AlertDialog.Builder(CalculatorDetailActivity.this)
                        .setTitle("设置单价(元/m³)").setView(et).setPositiveButton("确定", null)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.hideSoftKeyboard(CalculatorDetailActivity.this, et);
                        dialog.dismiss();
                    }
                }).create();
                dialog.show();
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String input = et.getText().toString().trim();
                        if (TextUtils.isEmpty(input)) {
                            toastShort("单价不能为空");
                            return;
                        }
                        // Values of zero or below are rejected so that a stored price is always
                        // positive.
                        double newprice = Double.parseDouble(input);
                        if (newprice <= 0) {
                            toastShort("单价必须大于0");
                            return;
                        }
                        // Upserts the price under the same three keys used by initData, so the
                        // next lookup for this row finds it.
                        Price price = App.getDaoSession().getPriceDao().queryBuilder()
                                .where(PriceDao.Properties.Tree_name.eq(sTreeType.getTree_name()),
                                        PriceDao.Properties.Length.eq(sLength.getLength()),
                                        PriceDao.Properties.Diameter.eq(diameter)).unique();
                        if (price == null) {
                            App.getDaoSession().getPriceDao().insert(new Price(null, sTreeType.getTree_name(), sLength.getLength(), diameter, newprice));
                        } else {
                            price.setPrice(newprice);
                            App.getDaoSession().getPriceDao().update(price);
                        }

                        // Rerunning initData rebuilds every row, including the one that opened
                        // this dialog, and recomputes all totals with the new price.
                        initData();
                        Utils.hideSoftKeyboard(CalculatorDetailActivity.this, et);
                        dialog.dismiss();
                    }
                });
            }
        });
        tv_diameter.setText(diameter + "");
        tv_count.setText(itemTotalCount + "");
        // The rounded volume, used for the cell and the history detail.
        String total_volumeStr = CaiJiUtil.sisheWuRu(totalVolume) + "";
        tv_volume.setText(total_volumeStr);
        CalculatorHistoryDetail detail_item = new CalculatorHistoryDetail();
        temp_datas.add(detail_item);
        detail_item.setCount(itemTotalCount + "");
        detail_item.setDiameter(diameter + "");
        detail_item.setVolume(total_volumeStr);
        // A zero unit price is treated as no price: both the cells and the saved detail get empty
        // strings.
        if (u_price != 0) {
            String u_price_Str = CaiJiUtil.sisheWuRu(u_price) + "";
            tv_unit_price.setText(u_price_Str);
            tv_total_price.setText(t_price);
            detail_item.setUnit_price(u_price_Str);
            detail_item.setTotal_price(t_price);
        } else {
            tv_unit_price.setText("");
            tv_total_price.setText("");
            detail_item.setUnit_price("");
            detail_item.setTotal_price("");
        }

        ll_tree_content.addView(item);
    }
    /**
     * Created only when AdUtils.isShowAd is true; every use checks for null.
     */
    private TTInteractionAd ttInteractionAd;
    @Override
    protected void initView() {
        super.initView();
        if (AdUtils.isShowAd()){
            ttInteractionAd = new TTInteractionAd(this,"YOUR_AD_SLOT_ID");
            ttInteractionAd.loadExpressAd();
        }
        // The selected standard name is read from preferences, with a default, and shown in the
        // receipt title.
        String biaozhun = SpTools.getString("select_biaozhun_key", "GB/T4814-2013(新)");
        tv_shouliao_title.setText("收料单-" + biaozhun);

        // Supplier and receiver start from the defaults in SystemConfig and can then be edited
        // through their dialogs.
        tv_provide.setText(SystemConfig.getDefProvide());
        tv_receive.setText(SystemConfig.getDefReceive());

        if (SpTools.getBoolean(IS_SHOW_HINT_PRICE_KEY, true)) {
            Intent intent = new Intent(this, DetailPriceSettingHintActivity.class);
            intent.putExtra(DetailPriceSettingHintActivity.FROM, IS_SHOW_HINT_PRICE_KEY);
            startActivity(intent);
        }
        temp_create_time = System.currentTimeMillis();
        tv_date.setText(DateUtil.getDateStr(temp_create_time));
        // Builds a 200dp-wide overflow menu whose two entries both save before sharing.
        TitleMenu menu = new TitleMenu(UIUtil.dip2px(200), this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> list = new ArrayList<>();
        list.add(new TitleMenuItem(R.id.menu_share_image, R.drawable.ic_share, "保存并分享图片"));
        list.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "保存并分享Excel"));
        menu.setMenus(list);
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menuItem) {
                switch (menuItem.menu_id) {
                    case R.id.menu_share_excel:
                        if (EMPTY_PRICE.equals(tv_total_price.getText().toString())) {
                            toastShort("请点击并输入单价，或者在设置中设置好价格再导出Excel");
                            return;
                        }
                        // Sets the flag so onResume shows the interstitial once the user returns
                        // from the share target.
                        clickShare = true;
                        // Auto-saves without an ad and without leaving, so sharing never skips the
                        // history record.
                        if (!isSaved) {
                            saveData(false, false);
                        }
                        // The header views are copied into the bean only here, because the edit
                        // dialogs change just the TextViews.
                        mCaijiExcelBean.setShouliao_name(tv_name.getText().toString());
                        mCaijiExcelBean.setShouliao_date(tv_date.getText().toString());
                        mCaijiExcelBean.setShouliao_receive(tv_receive.getText().toString());
                        mCaijiExcelBean.setShouliao_provide(tv_provide.getText().toString());
                        DialogUtil.shareExcelForResult(CalculatorDetailActivity.this, mCaijiExcelBean, SHARE_REQUEST_CODE);
                        break;
                    case R.id.menu_share_image:
                        clickShare = true;
                        // ll_via is shown only for the screenshot. The 800 ms post gives the view
                        // time to lay out before scroll_view is passed to the capture helper, and
                        // the view is hidden again after that call.
                        ll_via.setVisibility(View.VISIBLE);
                        if (!isSaved) {
                            saveData(false, false);
                        }
                        showWaitingDialog();
                        App.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitingDialog();
                                DialogUtil.saveScreenImageForResult(CalculatorDetailActivity.this, scroll_view, SHARE_REQUEST_CODE,new SaveScreenImageCallBack() {
                                    @Override
                                    public void onSaveClick() {
                                        if (ttInteractionAd!=null) {
                                            ttInteractionAd.showInteractionExpressAd();
                                        }
                                    }

                                    @Override
                                    public void onToWeiXinClick() {

                                    }

                                    @Override
                                    public void onToQQClick() {

                                    }
                                });
                                ll_via.setVisibility(View.GONE);
                            }
                        }, 800);
                        break;
                }
            }
        });
    }

    /**
     * Empty names are rejected and the dialog stays open; the text is not trimmed, so a name made
     * only of spaces is accepted.
     */
    @OnClick(R.id.tv_name)
    void setName() {
        final EditText et = new EditText(this);
        et.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et.setHint("请输入收料名称");
        et.setText(tv_name.getText().toString());
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("修改收料名称").setView(et).setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    toastShort("名称不能为空");
                } else {
                    tv_name.setText(s);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * A manual save shows the ad; saving a second time is refused with a toast because isSaved
     * stays true.
     */
    @OnClick(R.id.tv_save)
    void buttonsaveData() {
        if (!isSaved) {
            saveData(false, true);
        } else {
            toastShort("已保存");
        }
    }

    /**
     * Writes one CalculatorHistory under a new UUID and links each detail to it through
     * shouliao_id. It then locks the picture area. openlist opens the history list and closes this
     * screen, while showad shows the interstitial.
     */
    void saveData(boolean openlist,boolean showad) {
        CalculatorHistory history = new CalculatorHistory();
        String c_id = UUIDUtil.getUUIDStr();
        history.setC_id(c_id);
        history.setShouliao_name(tv_name.getText().toString());
        history.setTree_type(temp_tree_type);
        history.setCreate_time(temp_create_time);
        history.setShouliao_receive(tv_receive.getText().toString());
        history.setShouliao_provide(tv_provide.getText().toString());
        history.setLength(temp_length);
        history.setTotal_count(temp_total_count);
        history.setTotal_volume(temp_total_volume);
        history.setBaifenbi(temp_baifenbi);
        history.setPingjunjing(temp_pingjunjing);
        history.setTotal_price(temp_total_price);

        // Joins the photo paths with "&&": ["/a.jpg", "/b.jpg"] becomes "/a.jpg&&/b.jpg". With no
        // photos, save_pics is left unset.
        if (tempPics != null && tempPics.size() != 0) {
            String save_pics = null;
            for (String image : tempPics) {
                if(TextUtils.isEmpty(save_pics)) {
                    save_pics = image;
                } else {
                    save_pics = save_pics + "&&" + image;
                }
            }
            Log.d(TAG, "save_pics = " + save_pics);
            history.setSave_pics(save_pics);
        }
        // The parent is inserted before its details, whose shouliao_id refers to its c_id.
        App.getDaoSession().getCalculatorHistoryDao().insert(history);
        for (CalculatorHistoryDetail data : temp_datas) {
            // The key is cleared before each insert so every detail is stored as a new row under
            // this history.
            data.setC_d_id(null);
            data.setShouliao_id(c_id);
            App.getDaoSession().getCalculatorHistoryDetailDao().insert(data);
        }
        toastLong("保存成功");
        isSaved = true;
        tv_save.setVisibility(View.GONE);
        // After saving, the add tile and every delete icon are hidden, so the stored photo list
        // cannot change.
        rl_add_pic.setVisibility(View.GONE);
        int childCount = gl_pics.getChildCount();
        for(int i = 0;i<childCount;i++) {
            View child = gl_pics.getChildAt(i);
            if(child == null){
                continue;
            }
            // Finds the delete icon by the id that addImageItem gives it.
            View view = child.findViewById(R.id.tag_pic_del);
            if(view!=null) {
                view.setVisibility(View.GONE);
            }
        }
        if (showad&& ttInteractionAd !=null ){
            ttInteractionAd.showInteractionExpressAd();
        }
        if (openlist) {
            startActivity(new Intent(this, HistoryListActivity.class));
            finish();
        }
    }

    /**
     * Set by both share actions and consumed by the next onResume, so the ad shows at most once
     * per share.
     */
    private boolean clickShare = false;
    @Override
    protected void onResume() {
        super.onResume();
        if (clickShare){
            clickShare = false;
            if (ttInteractionAd !=null){
                ttInteractionAd.showInteractionExpressAd();
            }
        }
    }

    @OnClick(R.id.rl_add_pic)
    void addPic() {
        // Before Android M there are no runtime permissions, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            pickPic();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.CAMERA);
        }
        // 权限都已经有了，直接选择图片
        if (lackedPermission.size() == 0) {
            pickPic();
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    private void pickPic() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] items = new String[]{"打开相册","拍照"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 opens the album; any other choice opens the camera.
                if (which == 0) {
                    selectPic();
                } else {
                    openCamera();
                }
            }
        });
        builder.show();
    }

    private void selectPic() {
        // The picked image returns to onActivityResult under IMAGE_PICKER.
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(albumIntent, IMAGE_PICKER);
    }

    /**
     * The camera writes to the URI given in the intent, so this path is the only record of the
     * output file; it is cleared after the result arrives.
     */
    String temp_pic_path;
    private void openCamera() {
        // The folder is created before the file is named, so the camera has somewhere to write.
        File mediaStorageDir = new File(Constants.IMAGE_HIDE_PATH);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        File mediaFile = new File(Constants.IMAGE_HIDE_PATH + UUIDUtil.getUUIDStr() + ".jpg");
        temp_pic_path = mediaFile.getAbsolutePath();
        Uri imageUri = null;
        // From Android N, passing a file URI to another app throws FileUriExposedException, so a
        // FileProvider content URI is used. Its authority must match the provider declared for the
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(getApplicationContext(), "com.bririvan.fcassistant.fileprovider",
                    mediaFile);
        } else {
            imageUri = Uri.fromFile(mediaFile);
        }

        //判断图片Uri是否获取成功
        if (imageUri != null) {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 将拍取的照片保存到指定URI
            // Grants the camera app write access to the content URI.
            openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        } else {
            toastShort("图片选择错误 -1");
        }
    }

    /**
     * Returns false on the first denial. An empty array returns true, which is why the caller also
     * checks its length.
     */
    private boolean hasAllPermissionsGranted(int[]
                                                     grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        //如果请求被取消，则结果数组为空
        if (requestCode == 1024 && grantResults.length > 0 && hasAllPermissionsGranted(grantResults)) {
            pickPic();
        } else {
            //如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
            toastLong("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。");
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_provide)
    void setProvide() {
        final EditText et = new EditText(this);
        et.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et.setHint("请输入供货单位");
        et.setText(tv_provide.getText().toString());
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("修改供货单位").setView(et).setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    toastShort("供货单位不能为空");
                } else {
                    tv_provide.setText(s);
                    dialog.dismiss();
                }
            }
        });
    }

    @OnClick(R.id.tv_receive)
    void setReceive() {
        final EditText et = new EditText(this);
        et.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et.setHint("请输入收料单位");
        et.setText(tv_receive.getText().toString());
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("修改收料单位").setView(et).setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    toastShort("收料单位不能为空");
                } else {
                    tv_receive.setText(s);
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results need no handling here; ads after sharing are driven by clickShare in
        // onResume.
        if (requestCode == SHARE_REQUEST_CODE) {
        } else if (requestCode == TAKE_PICTURE) {
            // Only a successful capture adds the photo, but the path is reset in every case so a
            // later result cannot reuse it.
            if (resultCode == RESULT_OK) {
                addImageItem(temp_pic_path);
            }
            temp_pic_path = null;
        } else if (requestCode == IMAGE_PICKER) {
            // The picker result code is not checked; a null intent shows a toast and adds nothing.
            if (data == null) {
                Toast.makeText(CalculatorDetailActivity.this, "没有数据" ,Toast.LENGTH_SHORT).show();
            } else {
                if (data != null && requestCode == IMAGE_PICKER){
                    Uri uri = data.getData();
                    // The URI is turned into a file path and the image is copied into the app's
                    // image folder. Deleting the attachment later removes only the copy, not the
                    // album original.
                    String file = FileUtil.getFilePathByUri(this, uri);
                    if (!TextUtils.isEmpty(file)) {
                        //1 按照UUID生成图片名称，2 将原文件复制到此处
                        int lastIndexOf = file.lastIndexOf(".");
                        String suffix = lastIndexOf < 0 ? "" : file.substring(lastIndexOf); //图片后缀
                        String newFilePath = getUUIDFilePath(suffix);
                        //复制图片
                        boolean secssed = FileUtil.copyFile(file,newFilePath);
                        // If the copy fails, nothing is added and nothing is shown.
                        if (secssed) {
                            addImageItem(newFilePath);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取UUID文件路径
     * @return 文件路径
     */
    private String getUUIDFilePath(String suffix) {
        File mediaStorageDir = new File(Constants.IMAGE_HIDE_PATH);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        File mediaFile = new File(Constants.IMAGE_HIDE_PATH + UUIDUtil.getUUIDStr() + suffix);
        return mediaFile.getAbsolutePath();
    }

    /**
     * Holds photo paths in the order they were added. It gains an entry only after a tile is
     * built, loses one when a tile is deleted, and is joined by saveData.
     */
    private List<String> tempPics;
    private void addImageItem(String add_pic_path) {
        if (tempPics == null) {
            tempPics = new ArrayList<>();
        }
        // Rejects an empty path, such as the camera's after the app was recreated, or a file that
        // does not exist, before any view or list entry is created.
        if (TextUtils.isEmpty(add_pic_path) || (!new File(add_pic_path).exists())) {
            toastShort("图片选择错误 -2");
            return;
        }
        File image = new File(add_pic_path);
        // Each tile is a RelativeLayout with the image filling it and a 50dp delete icon in the
        // top-right corner.
        RelativeLayout layout = new RelativeLayout(this);
        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams ip = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(imageView, ip);
        ImageView del = new ImageView(this);
        del.setId(R.id.tag_pic_del);
        del.setPadding(UIUtil.dip2px(24), UIUtil.dip2px(3), UIUtil.dip2px(3), UIUtil.dip2px(24));
        del.setImageResource(R.drawable.del2);
        RelativeLayout.LayoutParams delp = new RelativeLayout.LayoutParams(UIUtil.dip2px(50), UIUtil.dip2px(50));
        delp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        delp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.addView(del, delp);
        // Tagging the delete icon with both the path and its own tile lets one listener remove
        // exactly this photo's entry, view and file.
        del.setTag(R.id.tag_pic_path, add_pic_path);
        del.setTag(R.id.tag_pic_layout, layout);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = (String)v.getTag(R.id.tag_pic_path);
                RelativeLayout layout = (RelativeLayout)v.getTag(R.id.tag_pic_layout);
                tempPics.remove(path);
                gl_pics.removeView(layout);
                // Errors while deleting the file are ignored; the entry and tile are already gone
                // by then.
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                }
            }
        });
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        // Lays out two columns with 6dp margins. On a 1080px screen where 6dp is 18px, each width
        // is (1080 − 3×18)/2 = 513.
        int count = 2;
        int hPadding = dip2px(6);
        int vPadding = dip2px(6);
        int itemWidth = (getScreenWidth() - (count + 1) * hPadding) / count;
        lp.leftMargin = hPadding;
        lp.topMargin = vPadding;
        lp.width = itemWidth;
        // Integer division comes first: 513/4 = 128, times 3 is 384, slightly under a true 3:4
        // ratio.
        lp.height = itemWidth/4*3;
        imageView.setTag(R.id.tag_pic_path, add_pic_path);
        // Tapping a tile opens ShowImageActivity on the file path stored in its tag.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = (String)v.getTag(R.id.tag_pic_path);
                Intent intent = new Intent(CalculatorDetailActivity.this, ShowImageActivity.class);
                intent.putExtra(ShowImageActivity.RESOURCE_TYPE_EXTRA, ShowImageActivity.RESOURCE_TYPE_FILE);
                intent.putExtra(ShowImageActivity.RESOURCE_DATA_STRING_EXTRA, path);
                CalculatorDetailActivity.this.startActivity(intent);
            }
        });
        gl_pics.addView(layout, lp);
        // Glide loads the image asynchronously into the tile that was just added.
        Glide.with(this).load(image).into(imageView);
        tempPics.add(add_pic_path);
    }

    @Override
    public void onBackPressed() {
        // An unsaved receipt needs confirmation before leaving; confirming calls finish and
        // discards it, while cancel keeps the screen.
        if (isSaved) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("您的收料单还未保存，退出后数据将无法找回，是否继续退出？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }
}
