/*
 * Shows a log-volume table for the standard stored under select_biaozhun_key. It also lets the
 * user export a chosen length and diameter range to a spreadsheet file and share that file.
 * initView creates the empty row, column and cell lists and gives the adapter to the ExcelPanel.
 * initData relies on those lists already existing, refills them from VolumeChartUtils and hands
 * them to the adapter. The share button opens an input dialog whose defaults and limits depend on
 * the selected standard; ExcelUtils then writes the file and a second dialog offers two share
 * targets. Starting a share sets clickShare, so the next onResume shows the interstitial ad once,
 * if one was created.
 */
package com.bririvan.fcassistant.activitys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ad.TTInteractionAd;
import com.bririvan.fcassistant.adapter.CaiJiAdapter;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.cache.GOST_2708_75Cache;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.ExcelUtils;
import com.bririvan.fcassistant.util.ShareUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.util.VolumeChartUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VolumeChartActivity extends BaseTitleActivity {

    @BindView(R.id.content_container)
    ExcelPanel excelPanel;

    /**
     * The three table lists are created once and passed by reference to the adapter, so initData
     * clears and refills them instead of replacing them.
     */
    private List<String> rowTitles;
    private List<String> colTitles;

    private TTInteractionAd ttInteractionAd;

    private List<List<String>> cells;
    private CaiJiAdapter adapter;

    /**
     * Read here only for the title; the dialog code rereads the preference itself, so a change
     * made elsewhere is seen at export time.
     */
    private String biaozhun;

    /**
     * Set just before a share is launched and consumed in onResume, so the ad appears once per
     * share and not on ordinary resumes.
     */
    private boolean clickShare = false;

    @Override
    protected void initView() {
        super.initView();
        // The ad object exists only when AdUtils allows ads, which is why onResume and onDestroy
        // check it for null.
        if (AdUtils.isShowAd()) {
            ttInteractionAd = new TTInteractionAd(this, "YOUR_AD_SLOT_ID");
            ttInteractionAd.loadExpressAd();
        }
        biaozhun = SpTools.getString("select_biaozhun_key", "GB/T4814-2013(新)");
        setTitle("材积表-" + biaozhun);
        rowTitles = new ArrayList<>();
        colTitles = new ArrayList<>();
        cells = new ArrayList<>();
        adapter = new CaiJiAdapter(this);
        excelPanel.setAdapter(adapter);
        addImageButtonRight(R.drawable.ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOutputDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (clickShare) {
            // Reset before showing, so a later resume, for example after the ad closes, does not
            // show it again.
            clickShare = false;
            if (null != ttInteractionAd)
                ttInteractionAd.showInteractionExpressAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != ttInteractionAd)
            ttInteractionAd.onDestroy();
    }

    private void showOutputDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_volume_chart_output, null);
        EditText et_l_start = (EditText) view.findViewById(R.id.et_l_start);
        EditText et_l_end = (EditText) view.findViewById(R.id.et_l_end);
        EditText et_d_start = (EditText) view.findViewById(R.id.et_d_start);
        EditText et_d_end = (EditText) view.findViewById(R.id.et_d_end);
        // Lengths allow four characters, such as 10.5, and diameters three, such as 120, the
        // largest accepted for standards other than GOST 2708-75.
        et_l_start.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        et_l_end.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        et_d_start.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        et_d_end.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        String biaozhun = SpTools.getString("select_biaozhun_key", "GB/T4814-2013(新)");

        // For GOST 2708-75 the fields are seeded from the cached table limits, with an odd minimum
        // diameter raised by one when diameters must be even, so 7 becomes 8. Other standards get
        // fixed defaults of 0.5–11 m and 4–100 cm.
        if (biaozhun.equals("ГOCT 2708-75(俄罗斯)")) {
            et_l_start.setText(String.valueOf(GOST_2708_75Cache.getMin_l()));
            et_l_end.setText(String.valueOf(GOST_2708_75Cache.getMax_l()));
            int min_d = GOST_2708_75Cache.getMin_d();
            if (SystemConfig.isDiameterMustEven()) {
                if (Utils.isOdd(min_d)) {
                    et_d_start.setText("" + (min_d + 1));
                } else et_d_start.setText("" + min_d);
            } else et_d_start.setText("" + min_d);

            et_d_end.setText("100");
        } else {
            et_l_start.setText("0.5");
            et_l_end.setText("11");
            et_d_start.setText("4");
            et_d_end.setText("100");
        }
        // The positive button gets a null listener here and its real one after show(), because
        // getButton only returns the button once the dialog is shown. A listener set that way does
        // not dismiss the dialog, so a failed check keeps the user's input on screen.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("导出材积表")
                .setView(view)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reread at click time; this local shadows the field and also names the file in
                // the share message.
                String biaozhun = SpTools.getString("select_biaozhun_key", "GB/T4814-2013(新)");
                String et_l_start_input = et_l_start.getText().toString();
                String et_l_end_input = et_l_end.getText().toString();
                String et_d_start_input = et_d_start.getText().toString();
                String et_d_end_input = et_d_end.getText().toString();
                if (TextUtils.isEmpty(et_l_start_input)) {
                    toastShort("请输入起始长度");
                    return;
                }
                if (TextUtils.isEmpty(et_l_end_input)) {
                    toastShort("请输入结束长度");
                    return;
                }
                if (TextUtils.isEmpty(et_d_start_input)) {
                    toastShort("请输入起始径级");
                    return;
                }
                if (TextUtils.isEmpty(et_d_end_input)) {
                    toastShort("请输入结束径级");
                    return;
                }
                float l_start = 0;
                float l_end = 0;
                int d_start = 0;
                int d_end = 0;
                try {
                    l_start = Float.parseFloat(et_l_start_input);
                    l_end = Float.parseFloat(et_l_end_input);
                    d_start = Integer.parseInt(et_d_start_input);
                    d_end = Integer.parseInt(et_d_end_input);
                } catch (Exception e) {
                    // unparsable input stays 0 and is rejected by the checks below
                }
                // Checks run in this order and stop at the first failure with a toast. With the
                // non-GOST defaults 0.5–11 m and 4–100 cm, every check passes: both lengths are at
                // least 0.1, 0.5 ≤ 11, both diameters are ≥ 4, 4 and 100 are even, 4 < 100, 11 ≤
                // 20 and 100 ≤ 120.
                if (l_start < 0.1 || l_end < 0.1) {
                    toastShort("原木长度必须大于0.1m");
                    return;
                }
                if (l_start > l_end) {
                    toastShort("原木结束长度必须大于起始长度");
                    return;
                }
                // 4 cm is the floor for other standards; GOST replaces it with its cached minimum,
                // rounded up to even in the same way as the dialog defaults.
                int min_dd = 4;
                if (biaozhun.equals("ГOCT 2708-75(俄罗斯)")) {
                    int min_d = GOST_2708_75Cache.getMin_d();
                    if (SystemConfig.isDiameterMustEven()) {
                        if (Utils.isOdd(min_d)) {
                            min_dd = min_d + 1;
                        } else {
                            min_dd = min_d;
                        }
                    } else {
                        min_dd = min_d;
                    }

                    if (d_start < min_dd || d_end < min_dd) {
                        toastShort(String.format("原木直径必须大于%dcm", min_dd));
                        return;
                    }
                } else {
                    if (d_start < min_dd || d_end < min_dd) {
                        toastShort(String.format("原木直径必须大于%dcm", min_dd));
                        return;
                    }
                }
                // Only applied when the setting requires even diameters; otherwise odd values such
                // as 5 pass.
                if (SystemConfig.isDiameterMustEven()) {
                    if (Utils.isOdd(d_start)) {
                        toastShort("径级必须是偶数，请在设置中修改");
                        return;
                    }
                    if (Utils.isOdd(d_end)) {
                        toastShort("径级必须是偶数，请在设置中修改");
                        return;
                    }
                }
                // Unlike lengths, equal diameters are rejected: 10 to 10 cm fails here, while 4 m
                // to 4 m passes the length check above.
                if (d_start >= d_end) {
                    toastShort("起始径级必须小于结束径级");
                    return;
                }
                // Upper limits come from the GOST cache for that standard and are fixed at 20 m
                // and 120 cm for all others.
                if (biaozhun.equals("ГOCT 2708-75(俄罗斯)")) {
                    if (l_end > GOST_2708_75Cache.getMax_l()) {
                        toastLong("ГOCT 2708-75(俄罗斯)标准最大长度不超过" + GOST_2708_75Cache.getMax_l() + "m");
                        return;
                    }
                    if (d_end > GOST_2708_75Cache.getMax_d()) {
                        toastLong("ГOCT 2708-75(俄罗斯)标准最大径级不超过" + GOST_2708_75Cache.getMax_d() + "cm");
                        return;
                    }
                } else {
                    if (l_end > 20) {
                        toastShort("最大长度不超过20m");
                        return;
                    }
                    if (d_end > 120) {
                        toastShort("最大径级不超过120cm");
                        return;
                    }
                }

                // Not cancelable, so the user cannot dismiss it while the export runs; the
                // callback closes it on both success and failure.
                Dialog waitingDialog = showWaitingDialog();
                waitingDialog.setCancelable(false);
                ExcelUtils.exportExcel(l_start, l_end, d_start, d_end, new ExcelUtils.CallBack() {
                    @Override
                    public void onResult(File exportFile) {
                        dismissWaitingDialog();
                        // A null file is how the callback reports a failed export.
                        if (exportFile != null) {
                            toastLong("导出成功:" + exportFile.getAbsolutePath());
                            new AlertDialog.Builder(VolumeChartActivity.this)
                                    .setTitle("发送到好友").setCancelable(false)
                                    .setMessage("发送原木材积表" + biaozhun + ".xls到微信或QQ")
                                    .setNegativeButton("发送到QQ", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Set before the share activity starts, so returning
                                            // from it triggers the ad in onResume.
                                            clickShare = true;
                                            // This share call takes the file path while the other
                                            // takes the File object; both pass SHARE_REQUEST_CODE.
                                            ShareUtil.sendExcelToQQForResult(VolumeChartActivity.this, exportFile.getAbsolutePath(), SHARE_REQUEST_CODE);
                                        }
                                    })
                                    .setPositiveButton("发送到微信", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            clickShare = true;
                                            ShareUtil.sendExcelToWeiXinFriendForResult(VolumeChartActivity.this, exportFile, SHARE_REQUEST_CODE);
                                        }
                                    }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                        } else {
                            toastShort("导出失败");
                        }
                    }
                });
                // The input dialog is closed as soon as exportExcel returns, without waiting for
                // its callback.
                dialog.dismiss();

            }
        });


    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_volume_chart;
    }

    @Override
    protected void initData() {
        // Each inner row list is cleared before the outer list, so a repeated call starts from
        // empty.
        rowTitles.clear();
        colTitles.clear();
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).clear();
        }
        cells.clear();
        // Dismissed in both onResult and onError, so a failed load does not leave it showing.
        showWaitingDialog();
        VolumeChartUtils.getVolumeChartDatas(new VolumeChartUtils.VolumeChartCallBack() {
            @Override
            public void onResult(List<String> rowtitles, List<String> coltitles, List<List<String>> cels) {
                dismissWaitingDialog();
                rowTitles.addAll(rowtitles);
                colTitles.addAll(coltitles);
                cells.addAll(cels);
                // setAllData takes the column titles first, then the row titles, then the cells.
                adapter.setAllData(colTitles, rowTitles, cells);
            }

            @Override
            public void onError() {
                dismissWaitingDialog();
            }
        });
    }

    /**
     * The request code handed to both share calls.
     */
    private static final int SHARE_REQUEST_CODE = 1003;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
