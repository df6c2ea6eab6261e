/*
 * Shows one stored receiving sheet and lets the user edit its header, price it and share it as an
 * image or an Excel file. The sheet id comes from the intent extra "shou_liao_dan_id". On every
 * resume, refreshData reloads the header and detail rows through greenDAO and groups the details
 * by tree type, length and diameter into the static sDataMap. From those groups it builds
 * TreeInfo/Grade summaries in the static sDetailinfo, with volumes from CaiJiUtil and unit prices
 * from the Price table. resetShouliaoItem then turns sDetailinfo into one TreeItemView per
 * type/length pair plus a totals row, and fills mCaijiExcelBean for export. It must therefore run
 * after refreshData, which relies on shou_liao_dan_id having been set in initView.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.DetailPriceSettingHintActivity;
import com.bririvan.fcassistant.activitys.PriceSettingActivity;
import com.bririvan.fcassistant.ad.TTInteractionAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.CaijiExcelBean;
import com.bririvan.fcassistant.bean.CaijiExcelItemBean;
import com.bririvan.fcassistant.bean.CaijiExcelItemBeanItem;
import com.bririvan.fcassistant.bean.Grade;
import com.bririvan.fcassistant.bean.ShouliaoDetail;
import com.bririvan.fcassistant.bean.TreeInfo;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.callback.SaveScreenImageCallBack;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.bean.ShouLiao;
import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;
import com.bririvan.fcassistant.greendao.gen.PriceDao;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDao;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDetailDao;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.view.TreeItemView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MakeShouliaoDanActivity extends BaseTitleActivity {

    /**
     * Three-level grouping of detail rows: tree type name, then length, then diameter, then the
     * rows sharing all three. Being public static, one map is shared by every instance and is
     * emptied and refilled on each refreshData.
     */
    public static HashMap<String, HashMap<Double, HashMap<Integer, List<ShouLiaoDetail>>>> sDataMap = new HashMap<>();
    /**
     * Replaced by a new object on each refreshData; resetShouliaoItem reads its trees list, so the
     * two must run in that order.
     */
    public static ShouliaoDetail sDetailinfo;

    /**
     * Request code passed to both the image and the Excel share dialogs; onActivityResult below
     * only forwards to super.
     */
    private static final int SHARE_REQUEST_CODE = 1001;
    /**
     * SpTools flag that defaults to true, so the price hint screen opens on every entry until the
     * flag is cleared; this class passes the key to that screen but never writes it itself.
     */
    private static final String IS_SHOW_MAKESHOULIAODAN_HINT_PRICE_KEY = "is_show_makeshouliaodan_hint_price_key";
    /**
     * SpTools flag for the save/share tip dialog; it defaults to true and is set to false only
     * when the user taps the dialog's button.
     */
    private static final String IS_SHOW_MAKESHOULIAODAN_HINT_KEY = "is_show_makeshouliaodan_hint_key";

    @BindView(R.id.tv_shouliao_title)
    TextView tv_shouliao_title;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_provide)
    TextView tv_provide;
    @BindView(R.id.tv_receive)
    TextView tv_receive;
    @BindView(R.id.ll_via)
    LinearLayout ll_via;
    @BindView(R.id.ll_tree_content)
    LinearLayout ll_tree_content;

    /**
     * Header entity for the current sheet, reloaded in initView and refreshData; the three edit
     * dialogs change it and persist it at once with ShouLiaoDao.update.
     */
    private ShouLiao shouLiao;
    private String shou_liao_dan_id;
    /**
     * Detail rows of this sheet, ordered by tree type, length and diameter; refreshData replaces
     * the list on each call.
     */
    private List<ShouLiaoDetail> detaildatas;
    /**
     * Created only when AdUtils.isShowAd() is true, so every use checks for null.
     */
    private TTInteractionAd ttInteractionAd;
    /**
     * Set just before a share action leaves this screen; onResume consumes it to show the
     * interstitial ad once on return.
     */
    private boolean clickShare = false;//点击分享标志位
    /**
     * Created lazily on the first resetShouliaoItem and then reused; its item list is cleared and
     * refilled on every rebuild, and its header fields are filled only when Excel export starts.
     */
    private CaijiExcelBean mCaijiExcelBean;
    /**
     * Recomputed by resetShouliaoItem from every TreeItemView; while true, Excel export is refused
     * and the totals row shows a warning.
     */
    private boolean hasEmptyPrice = false; //是否包含未设置价格的树种

    @Override
    protected int getContentViewId() {
        return R.layout.activity_make_shouliaodan;
    }

    /**
     * Edits the sheet name in a dialog. The positive button is created with a null listener and
     * given its own listener after show(). That way an empty entry only shows a toast and leaves
     * the dialog open instead of closing it.
     */
    @OnClick(R.id.tv_name)
    void setName() {
        final EditText et = new EditText(this);
        et.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et.setHint("请输入新名称");
        et.setText(tv_name.getText().toString());
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("修改新名称")
                .setView(et)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        // getButton is used only after show(), when the dialog's buttons exist.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    toastShort("名称不能为空");
                } else {
                    // Writes the new name to the entity and saves it right away, so the next
                    // refreshData reads the same value back.
                    shouLiao.setShouliao_name(s);
                    App.getDaoSession().getShouLiaoDao().update(shouLiao);
                    tv_name.setText(s);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Same dialog pattern as setName, for the supplier field; the entered text replaces whatever
     * was shown, including a SystemConfig default.
     */
    @OnClick(R.id.tv_provide)
    void setProvide() {
        final EditText et = new EditText(this);
        et.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et.setHint("请输入供货单位");
        et.setText(tv_provide.getText().toString());
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("修改供货单位")
                .setView(et)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    toastShort("供货单位不能为空");
                } else {
                    // Saved immediately; after this, the stored value is non-empty, so initView no
                    // longer falls back to the default.
                    shouLiao.setShouliao_provide(s);
                    App.getDaoSession().getShouLiaoDao().update(shouLiao);
                    tv_provide.setText(s);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Same dialog pattern as setName, for the receiving-unit field.
     */
    @OnClick(R.id.tv_receive)
    void setReceive() {
        final EditText et = new EditText(this);
        et.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et.setHint("请输入收料单位");
        et.setText(tv_receive.getText().toString());
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("修改收料单位")
                .setView(et)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    toastShort("收料单位不能为空");
                } else {
                    // Saved immediately, which also replaces any SystemConfig default that was
                    // only being displayed.
                    shouLiao.setShouliao_receive(s);
                    App.getDaoSession().getShouLiaoDao().update(shouLiao);
                    tv_receive.setText(s);
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        //插屏广告初始化
        if (AdUtils.isShowAd()) {
            ttInteractionAd = new TTInteractionAd(this, "945273252");
            ttInteractionAd.loadExpressAd();
        }
        //价格
        if (SpTools.getBoolean(IS_SHOW_MAKESHOULIAODAN_HINT_PRICE_KEY, true)) {
            Intent intent = new Intent(this, DetailPriceSettingHintActivity.class);
            intent.putExtra(DetailPriceSettingHintActivity.FROM, IS_SHOW_MAKESHOULIAODAN_HINT_PRICE_KEY);
            startActivity(intent);
        }
        //提醒
        if (SpTools.getBoolean(IS_SHOW_MAKESHOULIAODAN_HINT_KEY, true)) {
            // Tip dialog; only its button clears the flag, so if the dialog is dismissed another
            // way it appears again next time.
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("点击右上角图标可保存此收料单，或者分享给微信、QQ好友")
                    .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SpTools.setBoolean(IS_SHOW_MAKESHOULIAODAN_HINT_KEY, false);
                        }
                    }).show();
        }

        setTitle("收料单");
        TitleMenu menu = new TitleMenu(this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> list = new ArrayList<>();
        list.add(new TitleMenuItem(R.id.menu_edit_shouliao, R.drawable.ic_edit, "编辑收料"));
        list.add(new TitleMenuItem(R.id.menu_edit_save, R.drawable.ic_share, "图片分享"));
        list.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "Excel分享"));
        list.add(new TitleMenuItem(R.id.menu_add_price, R.drawable.ic_set, "设置价格"));
        list.add(new TitleMenuItem(R.id.menu_add_price_help, R.drawable.ic_help, "帮助"));
        menu.setMenus(list);
        // Menu dispatch. Editing and price setting open other screens, and the changes they make
        // appear when onResume rebuilds the data.
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menuItem) {
                switch (menuItem.menu_id) {
                    case R.id.menu_edit_shouliao://编辑收料
                        Intent intent2 = new Intent(MakeShouliaoDanActivity.this, AddShouliaoActivity.class);
                        intent2.putExtra("shou_liao_dan_id", shou_liao_dan_id);
                        startActivity(intent2);
                        break;
                    case R.id.menu_edit_save:
                        // Makes ll_via visible so it appears in the capture of scroll_view. The
                        // capture runs 800 ms later on App.handler, behind a waiting dialog, after
                        // the newly visible view has had time to lay out.
                        clickShare = true;
                        ll_via.setVisibility(View.VISIBLE);
                        // 延迟消失菊花
                        showWaitingDialog();
                        App.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitingDialog();
                                DialogUtil.saveScreenImageForResult(MakeShouliaoDanActivity.this, scroll_view, SHARE_REQUEST_CODE, new SaveScreenImageCallBack() {
                                    @Override
                                    public void onSaveClick() {
                                        if (ttInteractionAd != null) {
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
                                // Hides ll_via again once the image share dialog has been
                                // requested, so it shows on screen only during the capture step.
                                ll_via.setVisibility(View.GONE);
                            }
                        }, 800);
                        break;
                    case R.id.menu_add_price://设置价格
                        Intent intent = new Intent(MakeShouliaoDanActivity.this, PriceSettingActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.menu_add_price_help://帮助
                        showHint();
                        break;
                    case R.id.menu_share_excel://excel分享
                        // Export is blocked while any grade lacks a unit price; return leaves
                        // clickShare false, so no ad is shown on the next resume.
                        if (hasEmptyPrice) {
                            toastShort("请点击并输入单价，或者在设置中设置好价格再导出Excel");
                            return;
                        }
                        clickShare = true;
                        // Header values are copied from the TextViews rather than the entity, so a
                        // displayed SystemConfig default is exported even when nothing is stored.
                        mCaijiExcelBean.setShouliao_name(tv_name.getText().toString());
                        mCaijiExcelBean.setShouliao_date(tv_date.getText().toString());
                        mCaijiExcelBean.setShouliao_receive(tv_receive.getText().toString());
                        mCaijiExcelBean.setShouliao_provide(tv_provide.getText().toString());
                        DialogUtil.shareExcelForResult(MakeShouliaoDanActivity.this, mCaijiExcelBean, SHARE_REQUEST_CODE);
                        break;
                }
            }
        });
        //初始化数据
        shou_liao_dan_id = getIntent().getStringExtra("shou_liao_dan_id");
        // Expects the intent id to match exactly one stored sheet; the header views below read it
        // without further checks.
        shouLiao = App.getDaoSession().getShouLiaoDao().queryBuilder()
                .where(ShouLiaoDao.Properties.Shouliao_id.eq(shou_liao_dan_id))
                .unique();
        tv_name.setText(shouLiao.getShouliao_name());
        // When the stored supplier is empty, the SystemConfig default is only displayed, not
        // written back; the receiving unit below works the same way.
        if (!TextUtils.isEmpty(shouLiao.getShouliao_provide())) {
            tv_provide.setText(shouLiao.getShouliao_provide());
        } else {
            tv_provide.setText(SystemConfig.getDefProvide());
        }
        if (!TextUtils.isEmpty(shouLiao.getShouliao_receive())) {
            tv_receive.setText(shouLiao.getShouliao_receive());
        } else {
            tv_receive.setText(SystemConfig.getDefReceive());
        }
        // The creation time is formatted by DateUtil, and this text is later copied into the Excel
        // export.
        tv_date.setText(DateUtil.getDateStr(shouLiao.getCreate_time()));

    }

    /**
     * Shows a multi-line help text about prices in a dialog; the positive button's listener has no
     * body.
     */
    private void showHint() {
        String msg =
                "1、点击右上角可添加树种和价格\n" +
                        "2、图表的点表示当前径级下的价格\n" +
                        "3、两点之间连线表示这两个径级之间的价格\n" +
                        "4、点击价格条目的删除则删除当前树种当前长度的所有价格\n" +
                        "5、点击价格条目的编辑可以编辑当前价格\n" +
                        "6、没有设置过价格的不显示";
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("不再提醒", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The selected standard name comes from SpTools, with the listed default when nothing is
        // stored, and is shown in the sheet title.
        String biaozhun = SpTools.getString("select_biaozhun_key", "GB/T4814-2013(新)");
        tv_shouliao_title.setText("收料单-" + biaozhun);
        // Rebuilds on every resume, so changes made in the edit or price screens appear on return;
        // refreshData must come first because resetShouliaoItem reads the sDetailinfo it builds.
        refreshData();
        resetShouliaoItem();
        // Resets the flag before showing the ad, so the ad appears once for each share action.
        if (clickShare) {
            clickShare = false;
            if (ttInteractionAd != null) {
                ttInteractionAd.showInteractionExpressAd();
            }
        }
    }

    /**
     * Rebuilds sDataMap and sDetailinfo from the database; if the sheet has no detail rows, trees
     * stays an empty list and the screen shows only totals of zero.
     */
    private void refreshData() {
        sDetailinfo = new ShouliaoDetail();
        // Empties the shared map first; otherwise rows from earlier resumes would stay and be
        // counted twice.
        clearMap(sDataMap);
        shouLiao = App.getDaoSession().getShouLiaoDao().queryBuilder()
                .where(ShouLiaoDao.Properties.Shouliao_id.eq(shou_liao_dan_id))
                .unique();
        sDetailinfo.name = shouLiao.getShouliao_name();
        sDetailinfo.create_time = shouLiao.getCreate_time();
        sDetailinfo.create_time_str = DateUtil.getDateStr(shouLiao.getCreate_time());
        sDetailinfo.trees = new ArrayList<>();
        // The SQL ordering is lost once rows go into HashMaps, which is why resetShouliaoItem
        // sorts the resulting TreeInfo list.
        detaildatas = App.getDaoSession().getShouLiaoDetailDao().queryBuilder()
                .where(ShouLiaoDetailDao.Properties.Shouliao_id.eq(shou_liao_dan_id))
                .orderAsc(ShouLiaoDetailDao.Properties.Tree_type_name, ShouLiaoDetailDao.Properties.Length, ShouLiaoDetailDao.Properties.Diameter)
                .list();
        if (detaildatas != null && detaildatas.size() > 0) {
            HashMap<String, HashMap<Double, HashMap<Integer, List<ShouLiaoDetail>>>> typeMap = sDataMap;
            for (int i = 0; i < detaildatas.size(); i++) {
                ShouLiaoDetail info = detaildatas.get(i);
                //把同树种的放在同一map中
                if (typeMap.get(info.getTree_type_name()) == null) {
                    HashMap<Double, HashMap<Integer, List<ShouLiaoDetail>>> lenghMap = new HashMap<>();
                    typeMap.put(info.getTree_type_name(), lenghMap);
                }
                //把同长度的放在map中
                if (typeMap.get(info.getTree_type_name()).get(info.getLength()) == null) {
                    HashMap<Integer, List<ShouLiaoDetail>> dMap = new HashMap<>();
                    typeMap.get(info.getTree_type_name()).put(info.getLength(), dMap);
                }
                //把同粗细的放在map中
                if (typeMap.get(info.getTree_type_name()).get(info.getLength()).get(info.getDiameter()) == null) {
                    ArrayList<ShouLiaoDetail> list = new ArrayList<>();
                    typeMap.get(info.getTree_type_name()).get(info.getLength()).put(info.getDiameter(), list);
                }
                //同树种，同长度，同粗细的放在list中
                typeMap.get(info.getTree_type_name()).get(info.getLength()).get(info.getDiameter()).add(info);
            }
            //转换
            /**
             * typeMap
             *  -->"原木"
             *      -->6
             *          -->26
             *              -->List<ShouLiaoDetail>(原木 6 26 XXX)
             *              -->List<ShouLiaoDetail>(原木 6 26 YYY)
             *          -->27
             *              -->List<ShouLiaoDetail>(原木 6 27 XXX)
             *              -->List<ShouLiaoDetail>(原木 6 27 YYY)
             *      -->8
             *          -->26
             *              -->List<ShouLiaoDetail>(原木 8 26 XXX)
             *              -->List<ShouLiaoDetail>(原木 8 26 YYY)
             *          -->27
             *              -->List<ShouLiaoDetail>(原木 8 27 XXX)
             *              -->List<ShouLiaoDetail>(原木 8 27 YYY)
             */
            List<TreeInfo> list = sDetailinfo.trees;
            // Walks the grouping to produce one TreeInfo per type/length pair, holding one Grade
            // per diameter.
            Iterator<Map.Entry<String, HashMap<Double, HashMap<Integer, List<ShouLiaoDetail>>>>> t_iter = typeMap.entrySet().iterator();
            while (t_iter.hasNext()) {
                Map.Entry<String, HashMap<Double, HashMap<Integer, List<ShouLiaoDetail>>>> t_entry = t_iter.next();
                String t_key = t_entry.getKey();
                HashMap<Double, HashMap<Integer, List<ShouLiaoDetail>>> t_value = t_entry.getValue();
                Iterator<Map.Entry<Double, HashMap<Integer, List<ShouLiaoDetail>>>> l_iter = t_value.entrySet().iterator();
                while (l_iter.hasNext()) {
                    TreeInfo treeInfo = new TreeInfo();
                    list.add(treeInfo);
                    treeInfo.tree_name = t_key;
                    ArrayList<Grade> grades = new ArrayList<>();
                    treeInfo.grade = grades;
                    Map.Entry<Double, HashMap<Integer, List<ShouLiaoDetail>>> l_entry = l_iter.next();
                    Double key = l_entry.getKey();
                    // "##0.0" always shows one decimal, so a length of 6 becomes "6.0"; this
                    // string goes to the Excel item.
                    DecimalFormat fnum = new DecimalFormat("##0.0");
                    treeInfo.length = key;
                    treeInfo.length_str = fnum.format(key);
                    HashMap<Integer, List<ShouLiaoDetail>> value = l_entry.getValue();
                    Iterator<Map.Entry<Integer, List<ShouLiaoDetail>>> v_iter = value.entrySet().iterator();
                    double gropV = 0;
                    while (v_iter.hasNext()) {
                        Grade grade = new Grade();
                        grades.add(grade);
                        double itemV = 0;
                        Map.Entry<Integer, List<ShouLiaoDetail>> v_entry = v_iter.next();
                        Integer v_key = v_entry.getKey();
                        grade.diameter = v_key;
                        grade.unit = "元/m³";
                        List<ShouLiaoDetail> v_value = v_entry.getValue();
                        // Every row in v_value shares the same type and length because of the
                        // grouping, so taking the values from the last row gives t_key and key.
                        String tree_name = "";
                        Double length = 0d;
                        for (ShouLiaoDetail item : v_value) {
                            tree_name = item.getTree_type_name();
                            length = item.getLength();
                            // Volume of each piece comes from CaiJiUtil.getCaiJi(length,
                            // diameter); the sum is kept unrounded.
                            itemV += CaiJiUtil.getCaiJi(item.getLength(), item.getDiameter());
                        }
                        grade.count = v_value.size();
                        // Only the stored grade volume is rounded by sisheWuRu; gropV below adds
                        // the unrounded itemV, so treeInfo.total can differ slightly from the sum
                        // of the grade volumes.
                        grade.total_volume = CaiJiUtil.sisheWuRu(itemV);
                        // A price must match tree name, length and diameter exactly; unique()
                        // expects at most one such row.
                        Price price = App.getDaoSession().getPriceDao()
                                .queryBuilder()
                                .where(PriceDao.Properties.Tree_name.eq(tree_name), PriceDao.Properties.Length.eq(length), PriceDao.Properties.Diameter.eq(v_key))
                                .unique();
                        // Without a matching price, unit_price keeps whatever value Grade starts
                        // with.
                        if (price != null && price.getPrice() != null) {
                            grade.unit_price = price.getPrice();
                        }
                        gropV += itemV;
                    }
                    treeInfo.total = gropV;
                }
            }
        }
    }

    /**
     * Clears from the innermost lists outwards and then the outer map, so any list or map taken
     * from sDataMap earlier is also left empty.
     */
    private void clearMap(HashMap<String, HashMap<Double, HashMap<Integer, List<ShouLiaoDetail>>>> typeMap) {
        Iterator<Map.Entry<String, HashMap<Double, HashMap<Integer, List<ShouLiaoDetail>>>>> t_iter = typeMap.entrySet().iterator();
        while (t_iter.hasNext()) {
            Map.Entry<String, HashMap<Double, HashMap<Integer, List<ShouLiaoDetail>>>> t_entry = t_iter.next();
            HashMap<Double, HashMap<Integer, List<ShouLiaoDetail>>> t_value = t_entry.getValue();
            Iterator<Map.Entry<Double, HashMap<Integer, List<ShouLiaoDetail>>>> l_iter = t_value.entrySet().iterator();
            while (l_iter.hasNext()) {
                Map.Entry<Double, HashMap<Integer, List<ShouLiaoDetail>>> l_entry = l_iter.next();
                HashMap<Integer, List<ShouLiaoDetail>> value = l_entry.getValue();
                Iterator<Map.Entry<Integer, List<ShouLiaoDetail>>> v_iter = value.entrySet().iterator();
                while (v_iter.hasNext()) {
                    Map.Entry<Integer, List<ShouLiaoDetail>> v_entry = v_iter.next();
                    List<ShouLiaoDetail> v_value = v_entry.getValue();
                    v_value.clear();
                }
                value.clear();
            }
            t_value.clear();
        }
        typeMap.clear();
    }

    //重置树种分类
    private void resetShouliaoItem() {

        // Created only once; later calls reuse the same bean and its item list.
        if (mCaijiExcelBean == null) {
            mCaijiExcelBean = new CaijiExcelBean();
            ArrayList<CaijiExcelItemBean> itemBeans = new ArrayList<>();
            mCaijiExcelBean.setItems(itemBeans);
        }
        // Removes all rows, including the old totals row, because the whole list and the totals
        // are appended again below.
        ll_tree_content.removeAllViews();
        List<TreeInfo> trees = sDetailinfo.trees;
        //1、对Info进行排序
        Collections.sort(trees, new TreeInfoComparator());
        //2、总计
        double total_price = 0;
        double total_volume = 0;
        int total_count = 0;
        //3、展示
        hasEmptyPrice = false;//是否有未设置价格的树种
        // Cleared so repeated rebuilds, such as those triggered by onPriceReset, do not duplicate
        // export items.
        mCaijiExcelBean.getItems().clear();
        for (int i = 0; i < trees.size(); i++) {
            TreeInfo info = trees.get(i);
            List<Grade> grade = info.grade;
            TreeItemView itemView = new TreeItemView(this);
            itemView.setShouliaoid(shou_liao_dan_id);
            // A price change inside one item rebuilds the whole list from the current sDetailinfo
            // without reloading the database, which keeps the totals and hasEmptyPrice up to date.
            itemView.setOnPriceResetListner(new TreeItemView.OnPriceResetListner() {
                @Override
                public void onPriceReset() {
                    resetShouliaoItem();
                }
            });
            // The checks and totals read from itemView below come after setData has given it this
            // TreeInfo.
            itemView.setData(info);
            //是否有空价格的树种
            if (itemView.hasEmptyPrice()) {
                hasEmptyPrice = true;
            }
            //总计
            double item_price = itemView.getTtemTotalPrice();
            double item_volume = itemView.getTtemTotalVolume();
            int item_count = itemView.getTtemTotalCount();
            total_price += item_price;
            total_volume += item_volume;
            total_count += item_count;
            //添加到layout种
            ll_tree_content.addView(itemView);
            //初始化excel信息
            CaijiExcelItemBean itemBean = new CaijiExcelItemBean();
            itemBean.setTree_type(info.tree_name);
            itemBean.setTree_length(info.length_str);
            itemBean.setTotal_count(itemView.getTtemTotalCount());
            // Each item's volume and price are rounded separately for export, while the grand
            // totals below add the unrounded item values.
            itemBean.setTotal_volume(String.valueOf(CaiJiUtil.sisheWuRu(itemView.getTtemTotalVolume())));
            itemBean.setTotal_price(String.valueOf(CaiJiUtil.sisheWuRu(itemView.getTtemTotalPrice())));
            //条目
            ArrayList<CaijiExcelItemBeanItem> datas = new ArrayList<>();
            datas.addAll(itemView.getDatas());
            itemBean.setDatas(datas);
            mCaijiExcelBean.getItems().add(itemBean);
        }
        //设置excel带的
        mCaijiExcelBean.setShouliao_total_count("" + total_count);
        mCaijiExcelBean.setShouliao_total_volume("" + CaiJiUtil.sisheWuRu(total_volume));
        mCaijiExcelBean.setShouliao_total_price("" + CaiJiUtil.sisheWuRu(total_price));
        mCaijiExcelBean.setShouliao_baifenbi("/");
        mCaijiExcelBean.setShouliao_pingjunjng("/");
        //添加总计
        addTotalPrice(total_count, total_volume, total_price);
    }

    /**
     * 总计
     */
    private void addTotalPrice(int total_count, double total_volume, double total_price) {
        // A new totals row is inflated on each rebuild and added last, below all tree items.
        View view = View.inflate(this, R.layout.item_make_shpouliaodan_totalprice, null);
        TextView tv_total_count = view.findViewById(R.id.tv_total_count);
        TextView tv_total_volume = view.findViewById(R.id.tv_total_volume);
        TextView tv_total = view.findViewById(R.id.tv_total);
        TextView tv_hint = view.findViewById(R.id.tv_hint);
        tv_total_count.setText("总数量：" + total_count);
        tv_total_volume.setText("总材积：" + CaiJiUtil.sisheWuRu(total_volume) + "m³");
        // The total price is rounded by sisheWuRu and then formatted by Utils.getZongJiaJingDuStr
        // before it is shown.
        double zongjia = CaiJiUtil.sisheWuRu(total_price);
        String zongjiaStr = Utils.getZongJiaJingDuStr(zongjia);
        tv_total.setText("总金额：¥" + zongjiaStr + "元");
        // Relies on hasEmptyPrice having been updated by the loop in resetShouliaoItem before this
        // call.
        if (hasEmptyPrice) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("* 由于存在没有设置价格的项目，此金额不是全部金额，请先在设置中添加价格");
        } else {
            tv_hint.setVisibility(View.GONE);
        }
        ll_tree_content.addView(view);
    }

    /**
     * Orders by tree name using String.compareTo, then by length ascending. For example, (原木,8.0)
     * against (原木,6.0) returns 1, and only an equal name and length returns 0.
     */
    public class TreeInfoComparator implements Comparator<TreeInfo> {
        @Override
        public int compare(TreeInfo o1, TreeInfo o2) {
            if (o1.tree_name.equals(o2.tree_name)) {
                if (o1.length < o2.length) {
                    return -1;
                } else if (o1.length > o2.length) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return o1.tree_name.compareTo(o2.tree_name);
            }
        }
    }

    /**
     * Only forwards to super; the return from sharing is handled through clickShare in onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
