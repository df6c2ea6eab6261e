/*
 * Settings screen that loads stored preferences from SystemConfig and SpTools into its switches,
 * checkbox and labels in initView, and writes each change back as soon as the user makes it. Row
 * taps arrive through @OnClick methods, most of which build an AlertDialog in code, save the
 * chosen or typed value, then refresh the matching label. Choosing a measuring standard also posts
 * a CalculatorConnfChangeEvent through EventBusUtils after a waiting delay. Other rows open
 * further setting screens, a mini program, an update check, or the export history screen, which on
 * API 23 and up first needs both storage permissions. A banner ad is built only when
 * AdUtils.isShowAd() is true and is released in onDestroy.
 */
package com.bririvan.fcassistant.activitys;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ad.TTBannerAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.cache.GOST_2708_75Cache;
import com.bririvan.fcassistant.event.CalculatorConnfChangeEvent;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.ShareUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.util.WXUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The helpers dip2px, toastShort, showWaitingDialog and dismissWaitingDialog used throughout come
 * from the BaseTitleActivity hierarchy, not from this class.
 */
public class SettingActivity extends BaseTitleActivity {
    private static final String TAG = "SettingActivity";

    /**
     * Views below are injected by Butter Knife by id from the activity_setting layout; every use
     * of them is in initView or in later click callbacks.
     */
    @BindView(R.id.sb_assistant_vibrate)
   SwitchButton sb_assistant_vibrate;
    @BindView(R.id.sb_assistant_voice)
    SwitchButton sb_assistant_voice;
    /**
     * Mirrors SystemConfig.isDiameterMustEven; its listener is attached only after the stored
     * state is applied.
     */
    @BindView(R.id.checkbox1)
    CheckBox checkbox1;

    @BindView(R.id.tv_provide)
    TextView tv_provide;
    @BindView(R.id.tv_receive)
    TextView tv_receive;
    @BindView(R.id.tv_calculator_start)
    TextView tv_calculator_start;
    @BindView(R.id.tv_calculator_end)
    TextView tv_calculator_end;
    @BindView(R.id.tv_zongjiamolin)
    TextView tv_zongjiamolin;
    @BindView(R.id.tv_xiaoji_jinger)
    TextView tv_xiaoji_jinger;
    @BindView(R.id.tv_checkupgrade)
    TextView tv_checkupgrade;
    @BindView(R.id.tv_biaozhun)
    TextView tv_biaozhun;
    @BindView(R.id.tv_calculator_zhanbi)
    TextView tv_calculator_zhanbi;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }
    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;
    /**
     * Stays null when AdUtils.isShowAd() was false during initView, which is why onDestroy checks
     * it before releasing.
     */
    private TTBannerAd ttBannerAd;

    @Override
    protected void initView() {
        // Base setup runs first, before any bound view below is touched.
        super.initView();
        setTitle("设置");
        // The ad fills fl_ad_content only when ads are enabled; otherwise that container is left
        // as the layout defines it.
        if(AdUtils.isShowAd()) {
            Log.d("loadBannerAd","loadBannerAd ===");
            ttBannerAd = new TTBannerAd(this, "YOUR_BANNER_AD_ID", fl_ad_content);
            ttBannerAd.loadBannerAd();
        }

        // Each toggle is written to SystemConfig at once, so there is no separate save step when
        // leaving the screen.
        sb_assistant_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SystemConfig.setAssistantVoice(isChecked);
            }
        });
        sb_assistant_vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SystemConfig.setAssistantVibrate(isChecked);
            }
        });
        // Restores the stored states through initSwitchButton so the switches appear already in
        // place instead of sliding on first display.
        initSwitchButton(sb_assistant_voice,SystemConfig.isAssistantVoice());
        initSwitchButton(sb_assistant_vibrate,SystemConfig.isAssistantVibrate());

        // setChecked runs while no listener is attached yet, so restoring the stored state does
        // not call SystemConfig.setDiameterMustEven.
        checkbox1.setChecked(SystemConfig.isDiameterMustEven());
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SystemConfig.setDiameterMustEven(isChecked);
            }
        });
        tv_provide.setText(SystemConfig.getDefProvide());
        tv_receive.setText(SystemConfig.getDefReceive());
        // Appending "" turns the stored start and end values into Strings before they reach
        // setText.
        tv_calculator_start.setText(SystemConfig.getDefCalculatorStart() + "");
        tv_calculator_end.setText(SystemConfig.getDefCalculatorEnd() + "");
        tv_zongjiamolin.setText(SystemConfig.getZJJD());
        tv_xiaoji_jinger.setText(SystemConfig.getXJJD());
        tv_checkupgrade.setText(String.format("V %s","2.2.3"));

        // Reads the same key the standard dialog writes; when nothing was saved yet the label
        // shows the GB/T4814-2013 entry.
        String biaozhun = SpTools.getString("select_biaozhun_key","GB/T4814-2013(新)");
        tv_biaozhun.setText(biaozhun);
    }

    /**
     * Sets the animation duration to 0 around setChecked so the switch jumps straight to the
     * stored state, then restores the previous duration so later user taps still animate.
     */
    private void initSwitchButton(SwitchButton switchButton, boolean status) {
        long temp_duration = switchButton.getAnimationDuration();
        switchButton.setAnimationDuration(0);
        switchButton.setChecked(status);
        switchButton.setAnimationDuration(temp_duration);
    }

    /**
     * Holds the latest standard dialog so the option listeners can close it; it is assigned before
     * show(), so by the time any option can be tapped it refers to the dialog on screen.
     */
    AlertDialog biaozhunDialog;
    @OnClick(R.id.ll_biaozhun)
    void ll_biaozhun(){
        // A fresh view and dialog are built on every tap of the row, so nothing from an earlier
        // opening is reused.
        View view = View.inflate(this,R.layout.biaozhun_dialog,null);

        TextView tv_gb2013 = view.findViewById(R.id.tv_gb2013);
        TextView tv_gb1984 = view.findViewById(R.id.tv_gb1984);
        TextView tv_гoct_2708_75 = view.findViewById(R.id.tv_гoct_2708_75);
        tv_gb2013.setText("GB/T4814-2013(新)");
        tv_gb1984.setText("GB4814-1984(旧)");
        tv_гoct_2708_75.setText("\u0413OCT 2708-75(俄罗斯)");

        tv_gb2013.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option first closes the chooser, then persists the choice under
                // select_biaozhun_key and updates tv_biaozhun, so the label and the stored value
                // always match.
                if(biaozhunDialog!=null && biaozhunDialog.isShowing()) biaozhunDialog.dismiss();
                SpTools.setString("select_biaozhun_key","GB/T4814-2013(新)");
                tv_biaozhun.setText("GB/T4814-2013(新)");
                // The waiting dialog stays up for 1000 ms on App.handler; only after it is
                // dismissed do event subscribers receive CalculatorConnfChangeEvent.
                showWaitingDialog();
                App.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        EventBusUtils.post(new CalculatorConnfChangeEvent());
                    }
                },1000);
            }
        });
        tv_gb1984.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the option above, differing only in the stored and displayed
                // text.
                if(biaozhunDialog!=null && biaozhunDialog.isShowing()) biaozhunDialog.dismiss();
                SpTools.setString("select_biaozhun_key","GB4814-1984(旧)");
                tv_biaozhun.setText("GB4814-1984(旧)");
                showWaitingDialog();
                App.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        EventBusUtils.post(new CalculatorConnfChangeEvent());
                    }
                },1000);
            }
        });
        // This choice also calls GOST_2708_75Cache.loadData before the event, and waits 5000 ms
        // instead of 1000 before notifying listeners.
        tv_гoct_2708_75.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(biaozhunDialog!=null && biaozhunDialog.isShowing()) biaozhunDialog.dismiss();
                // The text stored here must match the one set on tv_гoct_2708_75 above, since
                // tv_biaozhun is restored from this saved value in initView.
                SpTools.setString("select_biaozhun_key","\u0413OCT 2708-75(俄罗斯)");
                tv_biaozhun.setText("\u0413OCT 2708-75(俄罗斯)");
                GOST_2708_75Cache.loadData(SettingActivity.this,null);
                showWaitingDialog();
                App.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        EventBusUtils.post(new CalculatorConnfChangeEvent());
                    }
                },5000);
            }
        });

        // The dialog has no positive button; picking an option closes it, and the negative button
        // only dismisses without changing anything.
        biaozhunDialog=new AlertDialog.Builder(this)
                .setView(view)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        biaozhunDialog.show();
    }

    @OnClick(R.id.ll_start_miniptogram)
    void ll_start_miniptogram(){
        // Stops with a toast before creating any API object when ShareUtil.isWeixinAvilible
        // reports the app is missing.
        if (!ShareUtil.isWeixinAvilible(this)) {
            toastShort("检测到您的手机未安装微信！");
            return;
        }
        String appId = WXUtil.getWeixinAppId();// 填应用AppId
        // A new IWXAPI is created per tap with the id from WXUtil; the request below opens the
        // release build of the mini program.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    @OnClick(R.id.ll_checkupgrade)
    void ll_checkupgrade(){
        // Update checking is handed entirely to the Beta module; nothing here waits for or reads
        // its result.
        Beta.checkUpgrade(true,false);
    }

    @OnClick(R.id.ll_xiaoji_jinger)
    void ll_xiaoji_jinger(){
        // Builds the option list in code: a vertical LinearLayout with one clickable TextView per
        // precision choice, all sharing one listener.
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(dip2px(15), dip2px(15), dip2px(15),dip2px(15));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's own text is what gets stored, so the saved value is the
                // display name (XIAOJI_JINDU_DEF_NAME or XIAOJI_JINDU_XS_NAME) that initView later
                // shows via getXJJD.
                if(v instanceof TextView){
                    TextView tv = (TextView)v;
                    SystemConfig.setXJJD(tv.getText().toString());
                    tv_xiaoji_jinger.setText(tv.getText().toString());
                    if(xiaoji_moling_dialog!=null && xiaoji_moling_dialog.isShowing()) xiaoji_moling_dialog.dismiss();
                }
            }
        };

        TextView def = new TextView(this);
        def.setOnClickListener(listener);
        def.setPadding(dip2px(15), dip2px(15), dip2px(15),dip2px(15));
        def.setText(SystemConfig.XIAOJI_JINDU_DEF_NAME);
        ll.addView(def);

        TextView xs = new TextView(this);
        xs.setOnClickListener(listener);
        xs.setPadding(dip2px(15), dip2px(15), dip2px(15),dip2px(15));
        xs.setText(SystemConfig.XIAOJI_JINDU_XS_NAME);
        ll.addView(xs);

        // Assigned before show(), so the shared listener can find and dismiss this dialog when an
        // option is tapped.
        xiaoji_moling_dialog = new AlertDialog.Builder(this)
                .setTitle(SystemConfig.XIAOJI_JINDU_DIALOG_TITLE)
                .setView(ll)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        xiaoji_moling_dialog.show();
    }
    /**
     * Fields rather than locals because the option listeners, built before the dialogs exist, must
     * reach them later to dismiss them.
     */
    AlertDialog xiaoji_moling_dialog,zongjia_moling_dialog;
    @OnClick(R.id.ll_zongjia_moling)
    void ll_zongjia_moling(){
        // Same pattern as ll_xiaoji_jinger, but with four choices, saved through setZJJD and shown
        // in tv_zongjiamolin.
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(dip2px(15), dip2px(15), dip2px(15),dip2px(15));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v instanceof TextView){
                    TextView tv = (TextView)v;
                    // As in the other precision dialog, the option's displayed text is itself the
                    // value passed to SystemConfig.setZJJD.
                    SystemConfig.setZJJD(tv.getText().toString());
                    tv_zongjiamolin.setText(tv.getText().toString());
                    if(zongjia_moling_dialog!=null && zongjia_moling_dialog.isShowing()) zongjia_moling_dialog.dismiss();
                }
            }
        };
        TextView def = new TextView(this);
        def.setOnClickListener(listener);
        def.setPadding(dip2px(15), dip2px(15), dip2px(15),dip2px(15));
        def.setText(SystemConfig.ZONGJIA_JINDU_DEF_NAME);
        ll.addView(def);

        TextView xs = new TextView(this);
        xs.setOnClickListener(listener);
        xs.setPadding(dip2px(15), dip2px(15), dip2px(15),dip2px(15));
        xs.setText(SystemConfig.ZONGJIA_JINDU_XS_NAME);
        ll.addView(xs);

        TextView gw = new TextView(this);
        gw.setOnClickListener(listener);
        gw.setPadding(dip2px(15), dip2px(15), dip2px(15),dip2px(15));
        gw.setText(SystemConfig.ZONGJIA_JINDU_GW_NAME);
        ll.addView(gw);

        TextView sw = new TextView(this);
        sw.setOnClickListener(listener);
        sw.setPadding(dip2px(15), dip2px(15), dip2px(15),dip2px(15));
        sw.setText(SystemConfig.ZONGJIA_JINDU_SW_NAME);
        ll.addView(sw);

        zongjia_moling_dialog = new AlertDialog.Builder(this)
            .setTitle(SystemConfig.ZONGJIA_JINDU_DIALOG_TITLE)
            .setView(ll)
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .create();
        zongjia_moling_dialog.show();
    }

    @OnClick(R.id.ll_calculator_zhanbi)
    void ll_calculator_zhanbi(){
        startActivity(new Intent(this,ZhanbiConfActivity.class));
    }


    @OnClick(R.id.ll_about_us)
    void ll_about_us(){
        // Records the open_about analytics event before starting AboutActivity.
        MobclickAgent.onEvent(this,"open_about");
        startActivity(new Intent(this,AboutActivity.class));

    }

    @OnClick(R.id.ll_price)
    void ll_price(){
        startActivity(new Intent(this,PriceSettingActivity.class));
    }

    @OnClick(R.id.ll_tree_type)
    void ll_tree_type(){
        startActivity(new Intent(this,TreeTypeSettingActivity.class));
    }

    @OnClick(R.id.ll_length)
    void ll_length(){
        startActivity(new Intent(this,LengthSettingActivity.class));
    }

    @OnClick(R.id.ll_diameter)
    void ll_diameter(){
        startActivity(new Intent(this,DiameterSettingActivity.class));
    }

    @OnClick(R.id.ll_output_history)
    void ll_output_history(){
        // Below API 23 storage permissions are granted at install, so the history screen opens
        // directly; from API 23 the runtime check decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        }else{
            startActivity(new Intent(this,OutputExcelHistoryActivity.class));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        // Each storage permission not yet granted is collected, so the request below asks only for
        // what is missing, e.g. just WRITE when READ is already held.
        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // With both already granted the list is empty and the history screen opens without any
        // prompt.
        if (lackedPermission.size() == 0) {
            startActivity(new Intent(this,OutputExcelHistoryActivity.class));
        } else {
            // Request the missing storage permissions.
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // 0x400 is the request code that onRequestPermissionsResult matches before opening the
            // history screen.
            requestPermissions(requestPermissions, 0x400);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the history screen only for request code 0x400 with no denial; any other code or
        // any denial shows the toast, opens this app's system details page and finishes this
        // activity.
        if (requestCode == 0x400 && hasAllPermissionsGranted(grantResults)) {
            startActivity(new Intent(this,OutputExcelHistoryActivity.class));
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns false at the first PERMISSION_DENIED; an empty grantResults array has nothing to
     * reject and yields true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.ll_provide)
    void setProvide(){
        // The field is prefilled with the current label, so confirming without edits saves the
        // same text again.
        final EditText et = new EditText(this);
        et.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et.setHint("请输入供货单位");
        et.setText(tv_provide.getText().toString());
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("修改供货单位").setView(et)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        // The positive button got a null listener and is rewired after show(), because getButton
        // has no button before show(); a listener set this way does not dismiss automatically, so
        // the dialog stays open after an empty-input toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et.getText().toString();
                // An empty entry is refused with a toast; on success the label and SystemConfig
                // are both updated before closing.
                if(TextUtils.isEmpty(s)){
                    toastShort("供货单位不能为空");
                }else{
                    tv_provide.setText(s);
                    SystemConfig.setDefProvide(s);
                    dialog.dismiss();
                }
            }
        });
    }

    @OnClick(R.id.ll_receive)
    void setReceive(){
        // Mirrors setProvide for the receiving unit, saving through SystemConfig.setDefReceive.
        final EditText et = new EditText(this);
        et.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et.setHint("请输入收料单位");
        et.setText(tv_receive.getText().toString());
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("修改收料单位").setView(et)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        // Wired after show() for the same reason as in setProvide, so invalid input keeps the
        // dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et.getText().toString();
                if(TextUtils.isEmpty(s)){
                    toastShort("收料单位不能为空");
                }else{
                    tv_receive.setText(s);
                    SystemConfig.setDefReceive(s);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Both the start and the end rows open this single dialog, which edits the two values
     * together.
     */
    @OnClick({R.id.ll_calculator_start,R.id.ll_calculator_end})
    void calculator_start(){
        final EditText et_start = new EditText(this);
        final EditText et_end = new EditText(this);
        // Each field accepts at most three characters, which keeps the parsed values no larger
        // than 999.
        et_start.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        et_end.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        et_start.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et_start.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_start.setHint("请输入起始径级");
        et_start.setText(tv_calculator_start.getText().toString());

        et_end.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et_end.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_end.setHint("请输入结束径级");
        et_end.setText(tv_calculator_end.getText().toString());

        ll.addView(et_start);
        ll.addView(et_end);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("材积计算器默认起始径级").setView(ll)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String start_input = et_start.getText().toString();
                String end_input = et_end.getText().toString();
                // Checks run in this order and the first failure shows its toast and returns,
                // leaving the dialog open and nothing saved.
                if(TextUtils.isEmpty(start_input)){
                    toastShort("请输入起始径级");
                    return;
                }
                if(TextUtils.isEmpty(end_input)){
                    toastShort("请输入结束径级");
                    return;
                }
                int start = Integer.parseInt(start_input);
                int end = Integer.parseInt(end_input);
                // The smaller of the two must be at least 4, so 4 passes while 2 is rejected; e.g.
                // start 4, end 3 fails here because min is 3.
                if(Math.min(start,end)<4){
                    toastShort("原木直径必须大于4cm");
                    return;
                }
                // Odd values are rejected via Utils.isOdd, so e.g. start 5, end 30 stops here.
                if(Utils.isOdd(start)){
                    toastShort("默认起始径级必须是偶数");
                    return;
                }
                if(Utils.isOdd(end)){
                    toastShort("默认结束径级必须是偶数");
                    return;
                }
                // Equal values fail too: start 6, end 6 is rejected, while start 6, end 30 passes
                // and is saved.
                if(start>=end){
                    toastShort("起始径级必须小于结束径级");
                    return;
                }
                // Stored first, then shown, so the labels reflect exactly what SystemConfig now
                // holds.
                SystemConfig.setDefCalculatorStart(start);
                SystemConfig.setDefCalculatorEnd(end);

                tv_calculator_start.setText(start+"");
                tv_calculator_end.setText(end+"");

                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the banner created in initView needs releasing; when ads were off there is nothing
        // to destroy.
        if(ttBannerAd!=null){
            ttBannerAd.onDestroy();
        }
    }
}
