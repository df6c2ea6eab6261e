/*
 * Shows one saved receiving record, found by the id passed in the launching Intent, and rebuilds
 * an export bean from it for sharing. init reads the id, and initView sets up the title, optional
 * ads and a two-item share menu. initData queries the history row and its detail rows, fills the
 * header text views, lays the saved pictures out in a grid, adds one table row per detail and
 * copies the same values into mCaijiExcelBean. The share handlers hand that bean, or a capture of
 * the scroll view, to DialogUtil, and the clickShare flag makes onResume show the interaction ad
 * once after returning.
 */
package com.bririvan.fcassistant.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ad.TTBannerAd;
import com.bririvan.fcassistant.ad.TTInteractionAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.CaijiExcelBean;
import com.bririvan.fcassistant.bean.CaijiExcelItemBean;
import com.bririvan.fcassistant.bean.CaijiExcelItemBeanItem;
import com.bririvan.fcassistant.callback.SaveScreenImageCallBack;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistory;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetail;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryDao;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryDetailDao;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryDetailActivity extends BaseTitleActivity {

    private static final String TAG = "HistoryDetail";

    /**
     * Intent extra key under which the caller passes the record id; HistoryListActivity fills it
     * from getC_id().
     */
    public static final String ID = "c_id";
    /**
     * Record id read in init; initData matches it against CalculatorHistory.C_id and against the
     * Shouliao_id of the detail rows.
     */
    private String c_id;
    /**
     * Created on the first initData that finds a record and refilled on each later call; it
     * remains null if no record was found, and the Excel share passes it as it stands.
     */
    private CaijiExcelBean mCaijiExcelBean;
    /**
     * Request code given to both share dialogs; onActivityResult only forwards to super and does
     * not look at it.
     */
    private static final int SHARE_REQUEST_CODE = 1004;
    /**
     * Set by either share menu item and cleared in onResume, so onResume shows the interaction ad
     * at most once per share action.
     */
    private boolean clickShare = false;

    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;
    @BindView(R.id.ll_tree_content)
    LinearLayout ll_tree_content;
    @BindView(R.id.ll_via)
    LinearLayout ll_via;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_receive)
    TextView tv_receive;
    @BindView(R.id.tv_provide)
    TextView tv_provide;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.tv_total_volume)
    TextView tv_total_volume;
    @BindView(R.id.tv_total_count)
    TextView tv_total_count;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_baifenbi)
    TextView tv_baifenbi;
    @BindView(R.id.tv_pingjunjin)
    TextView tv_pingjunjin;
    @BindView(R.id.tv_shouliao_title)
    TextView tv_shouliao_title;
    @BindView(R.id.gl_pics)
    GridLayout gl_pics;

    private TTBannerAd ttBannerAd;
    private TTInteractionAd ttInteractionAd;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        c_id = getIntent().getStringExtra(ID);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a resume that follows a share action shows the ad; clearing the flag first stops
        // later resumes, such as returning from ShowImageActivity, from showing it again.
        if (clickShare) {
            clickShare = false;
            if (ttInteractionAd != null) {
                ttInteractionAd.showInteractionExpressAd();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("历史记录");
        tv_shouliao_title.setText("收料记录");
        // Both ad objects stay null when ads are off, which is why onResume, the save callback and
        // onDestroy check them before use.
        if (AdUtils.isShowAd()) {
            Log.d("loadBannerAd", "loadBannerAd ===");
            ttBannerAd = new TTBannerAd(this, "YOUR_HISTORY_DETAIL_BANNER_AD_ID", fl_ad_content);
            ttBannerAd.loadBannerAd640_100();
            ttInteractionAd = new TTInteractionAd(this, "YOUR_HISTORY_INTERACTION_AD_ID");
            ttInteractionAd.loadExpressAd();
        }

        TitleMenu menu = new TitleMenu(this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);

        List<TitleMenuItem> list = new ArrayList<>();
        list.add(new TitleMenuItem(R.id.menu_share_image, R.drawable.ic_share, "分享图片"));
        list.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "分享Excel"));
        menu.setMenus(list);
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(TitleMenuItem menuItem) {
                switch (menuItem.menu_id) {
                    case R.id.menu_share_image:
                        clickShare = true;
                        //分享图片
                        ll_via.setVisibility(View.VISIBLE);
                        showWaitingDialog();
                        // ll_via is shown before the capture and hidden right after
                        // saveScreenImageForResult returns, so it can appear in the shared image
                        // but not on screen afterwards; the 800 ms delay under the waiting dialog
                        // gives the layout time to show it before scroll_view is captured.
                        App.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitingDialog();
                                DialogUtil.saveScreenImageForResult(HistoryDetailActivity.this, scroll_view, SHARE_REQUEST_CODE
                                        , new SaveScreenImageCallBack() {

                                            @Override
                                            public void onSaveClick() {
                                                // Saving the image shows the interaction ad at once,
                                                // on top of the onResume path driven by clickShare.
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
                                ll_via.setVisibility(View.GONE);
                            }
                        }, 800);
                        break;
                    case R.id.menu_share_excel:
                        //生成Excel
                        clickShare = true;
                        // Sends the bean as the last initData left it, header values, image paths
                        // and detail items included.
                        DialogUtil.shareExcelForResult(HistoryDetailActivity.this, mCaijiExcelBean, SHARE_REQUEST_CODE);
                        break;
                }
            }
        });
    }

    /**
     * Paths of the saved pictures for the current record; initData clears and refills it and hands
     * it to the export bean.
     */
    private List<String> images = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();

        // unique() expects at most one history row per c_id; if none exists, the method toasts and
        // returns before touching any view or the bean.
        CalculatorHistory mCalculatorHistory = App.getDaoSession().getCalculatorHistoryDao().queryBuilder().where(CalculatorHistoryDao.Properties.C_id.eq(c_id)).unique();
        if (mCalculatorHistory == null) {
            toastShort("此收料单不存在");
            return;
        }
        // Detail rows for this record in query order; each one becomes one table row and one
        // export item further down.
        List<CalculatorHistoryDetail> details = App.getDaoSession().getCalculatorHistoryDetailDao().queryBuilder().where(CalculatorHistoryDetailDao.Properties.Shouliao_id.eq(c_id)).list();

        // The bean gets exactly one item block with an empty data list, which is read back later
        // with get(0).
        if (mCaijiExcelBean == null) {
            mCaijiExcelBean = new CaijiExcelBean();
            List<CaijiExcelItemBean> items = new ArrayList<>();
            CaijiExcelItemBean item = new CaijiExcelItemBean();
            List<CaijiExcelItemBeanItem> datas = new ArrayList<>();
            item.setDatas(datas);
            items.add(item);
            mCaijiExcelBean.setItems(items);
        }

        tv_name.setText(mCalculatorHistory.getShouliao_name());
        tv_date.setText(DateUtil.getDateStr(mCalculatorHistory.getCreate_time()));
        tv_receive.setText(mCalculatorHistory.getShouliao_receive());
        tv_provide.setText(mCalculatorHistory.getShouliao_provide());

        // Type and length run together with an m suffix, so a length of 4 shows as the type name
        // followed by 4m.
        tv_type.setText(String.format("%s%s", mCalculatorHistory.getTree_type(), mCalculatorHistory.getLength() + "m"));
        tv_total_count.setText("总数量：" + mCalculatorHistory.getTotal_count());
        tv_total_volume.setText("总材积：" + mCalculatorHistory.getTotal_volume() + "m³");

        tv_baifenbi.setText("百分比：" + mCalculatorHistory.getBaifenbi());
        tv_pingjunjin.setText("平均径：" + mCalculatorHistory.getPingjunjing() + "cm");
        tv_total_price.setText("总价格：" + mCalculatorHistory.getTotal_price() + "元");


        mCaijiExcelBean.setShouliao_name(mCalculatorHistory.getShouliao_name());
        mCaijiExcelBean.setShouliao_date(DateUtil.getDateStr(mCalculatorHistory.getCreate_time()));
        mCaijiExcelBean.setShouliao_receive(mCalculatorHistory.getShouliao_receive());
        mCaijiExcelBean.setShouliao_provide(mCalculatorHistory.getShouliao_provide());
        mCaijiExcelBean.setShouliao_total_count(mCalculatorHistory.getTotal_count());
        mCaijiExcelBean.setShouliao_total_volume(mCalculatorHistory.getTotal_volume());
        mCaijiExcelBean.setShouliao_baifenbi(mCalculatorHistory.getBaifenbi());
        mCaijiExcelBean.setShouliao_pingjunjng(mCalculatorHistory.getPingjunjing());
        mCaijiExcelBean.setShouliao_total_price(mCalculatorHistory.getTotal_price());

        // Clearing before the refill keeps a repeat initData from listing the same paths twice in
        // the export.
        images.clear();
        mCaijiExcelBean.setImages(images);
        String save_pics = mCalculatorHistory.getSave_pics();
        if (!TextUtils.isEmpty(save_pics)) {
            // save_pics holds paths joined by &&; empty segments are skipped by the check below.
            String[] strs = save_pics.split("&&");
            for (String path : strs) {
                Log.d(TAG, "path = " + path);
                if (!TextUtils.isEmpty(path)) {
                    // A path goes into the export list even when its file no longer exists; only
                    // the thumbnail differs.
                    images.add(path);
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams();

                    // two images per row, each with a 4:3 aspect ratio
                    int imageNum = 2;
                    int ph = 6;
                    int pv = 6;
                    // With a 1080 px screen and dip2px(6) returning 18, w = (1080 - 3 * 18) / 2 =
                    // 513; each image's 18 px left margin plus the 18 px left over at the right
                    // edge make the three gaps.
                    int w = (getScreenWidth() - (imageNum + 1) * dip2px(ph)) / imageNum;

                    lp.leftMargin = dip2px(ph);
                    lp.topMargin = dip2px(pv);
                    lp.width = w;
                    // Integer division runs before the multiply, so w = 513 gives 513 / 4 * 3 =
                    // 128 * 3 = 384 rather than 384.75.
                    lp.height = w / 4 * 3;
                    gl_pics.addView(imageView, lp);
                    File file = new File(path);
                    // Only files that exist get a click handler; a missing file shows the fail_pic
                    // placeholder and does nothing on tap.
                    if (file.exists()) {
                        Glide.with(this).load(file).into(imageView);
                        // The absolute path is stored as a view tag so the listener reads it from
                        // the clicked view and passes it to ShowImageActivity as a file resource.
                        imageView.setTag(R.id.tag_pic_path, file.getAbsolutePath());
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String path = (String) v.getTag(R.id.tag_pic_path);
                                Intent intent = new Intent(HistoryDetailActivity.this, ShowImageActivity.class);
                                intent.putExtra(ShowImageActivity.RESOURCE_TYPE_EXTRA, ShowImageActivity.RESOURCE_TYPE_FILE);
                                intent.putExtra(ShowImageActivity.RESOURCE_DATA_STRING_EXTRA, path);
                                startActivity(intent);
                            }
                        });
                    } else {
                        Glide.with(this).load(R.drawable.fail_pic).into(imageView);
                    }
                }
            }
        }

        // Clearing the table first keeps a repeat initData from appending a second copy of every
        // row.
        ll_tree_content.removeAllViews();
        CaijiExcelItemBean mCaijiExcelItemBean = mCaijiExcelBean.getItems().get(0);
        mCaijiExcelItemBean.setTree_type(mCalculatorHistory.getTree_type());
        mCaijiExcelItemBean.setTree_length(mCalculatorHistory.getLength());
        // The block's 合计 row, as the live receipt sets it.
        mCaijiExcelItemBean.setTotal_count(Integer.parseInt(mCalculatorHistory.getTotal_count()));
        mCaijiExcelItemBean.setTotal_volume(mCalculatorHistory.getTotal_volume());
        mCaijiExcelItemBean.setTotal_price(mCalculatorHistory.getTotal_price());

        List<CaijiExcelItemBeanItem> datas = mCaijiExcelItemBean.getDatas();
        // Cleared so the export list matches exactly the rows added to ll_tree_content in this
        // pass.
        datas.clear();
        for (int i = 0; i < details.size(); i++) {
            CalculatorHistoryDetail mCalculatorHistoryDetail = details.get(i);
            // The table row shows the raw strings, while the export item built below holds parsed
            // numbers.
            addItem(i, mCalculatorHistoryDetail.getDiameter(), mCalculatorHistoryDetail.getCount(), mCalculatorHistoryDetail.getVolume(), mCalculatorHistoryDetail.getUnit_price(), mCalculatorHistoryDetail.getTotal_price());

            CaijiExcelItemBeanItem mCaijiExcelItemBeanItem = new CaijiExcelItemBeanItem();
            int diameter = 0;
            // A diameter or count that is null or not an integer is stored as 0 in the export
            // item, so "12.5" becomes 0 there while the screen still shows "12.5".
            try {
                diameter = Integer.parseInt(mCalculatorHistoryDetail.getDiameter());
            } catch (Exception e) {

            }

            int count = 0;
            try {
                count = Integer.parseInt(mCalculatorHistoryDetail.getCount());
            } catch (Exception e) {

            }

            mCaijiExcelItemBeanItem.setDiameter(diameter);
            mCaijiExcelItemBeanItem.setCount(count);
            mCaijiExcelItemBeanItem.setVolume(mCalculatorHistoryDetail.getVolume());
            mCaijiExcelItemBeanItem.setUnit_ptice(mCalculatorHistoryDetail.getUnit_price());
            mCaijiExcelItemBeanItem.setTotal_price(mCalculatorHistoryDetail.getTotal_price());
            datas.add(mCaijiExcelItemBeanItem);
        }
    }

    /**
     * Inflates one table row and appends it to ll_tree_content; i only picks the stripe colour,
     * white for even indexes and 0xFFE8E8E8 for odd ones, so rows 0, 1, 2 come out white, grey,
     * white.
     */
    private void addItem(int i, String diameter, String itemTotalCount, String totalVolume, String u_price, String t_price) {
        View item = View.inflate(this, R.layout.item_calculator_detail_item, null);
        if (i % 2 == 0) {
            item.setBackgroundColor(Color.WHITE);
        } else {
            item.setBackgroundColor(0xFFE8E8E8);
        }

        TextView tv_diameter = (TextView) item.findViewById(R.id.tv_diameter);
        TextView tv_count = (TextView) item.findViewById(R.id.tv_count);

        TextView tv_volume = (TextView) item.findViewById(R.id.tv_volume);
        TextView tv_unit_price = (TextView) item.findViewById(R.id.tv_unit_price);
        TextView tv_total_price = (TextView) item.findViewById(R.id.tv_total_price);

        tv_diameter.setText(diameter);
        tv_count.setText(itemTotalCount);
        tv_volume.setText(totalVolume);
        tv_unit_price.setText(u_price);
        tv_total_price.setText(t_price);
        ll_tree_content.addView(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases whichever ad objects initView created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ttInteractionAd != null) {
            ttInteractionAd.onDestroy();
        }
        if (ttBannerAd != null) {
            ttBannerAd.onDestroy();
        }
    }

}
