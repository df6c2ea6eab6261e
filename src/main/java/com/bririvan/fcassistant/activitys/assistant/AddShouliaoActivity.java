/*
 * Records received logs into a receiving sheet. Each entry is a tree type, a length and a
 * diameter, saved as a ShouLiaoDetail under the sheet id shou_liao_dan_id, which comes from the
 * launching intent or is created as a UUID on the first add. Entries come one at a time from the
 * three select views via add, or as several identical ones from the batch dialog in addPiLiang.
 * Both paths go through addCache, which inserts the detail, creates or updates the parent ShouLiao
 * row, reloads the list through refreshContent and scrolls to the end. The list adapter overrides
 * notifyDataSetChanged to keep the title count in step, a long-press deletes a row, and the right
 * title button opens MakeShouliaoDanActivity once a ShouLiao row exists.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.adapter.CommAdapter;
import com.bririvan.fcassistant.adapter.ViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.cache.GOST_2708_75Cache;
import com.bririvan.fcassistant.greendao.bean.Diameter;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.ShouLiao;
import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.gen.DiameterDao;
import com.bririvan.fcassistant.greendao.gen.LengthDao;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDao;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDetailDao;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.UUIDUtil;
import com.bririvan.fcassistant.view.DiameterSelectView;
import com.bririvan.fcassistant.view.LengthSelectView;
import com.bririvan.fcassistant.view.TypeSelectView;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AddShouliaoActivity extends BaseTitleActivity {

    /**
     * SpTools keys holding the last chosen position in each batch-dialog spinner; positions, not
     * values, are stored, so addPiLiang checks each against the current list size before reusing
     * it.
     */
    private static final String DIAMETER_SELECTION_KEY = "add_shouliao_diameter_selection_key";
    private static final String LENGTH_SELECTION_KEY = "add_shouliao_length_selection_key";
    private static final String TREE_TYPE_SELECTION_KEY = "add_shouliao_tree_type_selection_key";

    private static final String DIAMETER_DATA_KEY = "diameter_data_key";
    private static final String LENGTH_DATA_KEY = "length_data_key";
    private static final String TYPE_DATA_KEY = "type_data_key";
    /**
     * SpTools flag written right after the first automatic hint launch, so initView shows the hint
     * only once.
     */
    private static final String IS_SHOWED_HINT_KEY = "is_showed_add_hint_key";

    @BindView(R.id.select_type)
    TypeSelectView select_type;

    @BindView(R.id.select_length)
    LengthSelectView select_length;

    @BindView(R.id.select_diameter)
    DiameterSelectView select_diameter;

    @BindView(R.id.lv_list_content)
    ListView lv_list_content;

    /**
     * Null or empty until the intent supplies one or the first add generates a UUID; while it is
     * empty, refreshContent loads nothing and hides the right title button.
     */
    private String shou_liao_dan_id;
    /**
     * Taken from the intent and written into the ShouLiao row only when addCache creates that row;
     * it may be null.
     */
    private String shou_liao_dan_name;

    private ContentAdapter contentAdapter;

    private Vibrator vibrator;


    private final String[] mColors = {
            "#FF3333",
            "#996666",
            "#ffff66",
            "#33ff33",
            "#66ffff",
            "#3333ff",
            "#9966CC",
            "#CC66CC",
            "#999900",
            "#00cc00",
            "#006600",
            "#009900",
            "#33cc99",
            "#6699ff",
            "#cc66ff",
            "#990099",
            "#ff6600",
            "#99ff00",
            "#00ff66",
            "#0099ff",
            "#6600ff",
            "#ff0099",
            "#cc9900",
            "#33cc00"
    };

    /**
     * 随机生成颜色
     */
    public static String getRandColorCode() {
        String r, g, b;
        Random random = new Random();
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        // Integer.toHexString drops the leading zero for values below 16, e.g. 10 gives "A";
        // padding to "0A" keeps every channel two digits, so results look like "#0AFF3C".
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        return "#" + r + g + b;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list from the database on every return to the activity, then forwards
        // onResume to the three select views.
        refreshContent();

        select_diameter.onResume();
        select_length.onResume();
        select_type.onResume();
    }

    @Override
    protected void initData() {
        refreshContent();
    }

    /**
     * Rebuilds mContentData from the database, clearing it first so no row is listed twice, and
     * notifies the adapter, whose override also updates the title. It dereferences bt_right and
     * contentAdapter, so it must not run before initView has assigned them.
     */
    private void refreshContent() {

        if (TextUtils.isEmpty(shou_liao_dan_id)) {
            bt_right.setVisibility(View.GONE);
        } else {
            bt_right.setVisibility(View.VISIBLE);
        }

        mContentData.clear();

        // Ordered by Id ascending, so the list and its 1-based numbering follow insertion order. A
        // new sheet with no id yet has no records.
        List<ShouLiaoDetail> list = TextUtils.isEmpty(shou_liao_dan_id) ? null : App.getDaoSession().getShouLiaoDetailDao()
                .queryBuilder()
                .where(ShouLiaoDetailDao.Properties.Shouliao_id.eq(shou_liao_dan_id))
                .orderAsc(ShouLiaoDetailDao.Properties.Id)
                .list();

        // A null or empty result leaves the list cleared, so the screen shows no rows and the
        // plain title.
        if (list != null && list.size() != 0) {
            mContentData.addAll(list);
        }

        contentAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_info)
    void iv_info() {
        startActivity(new Intent(this, AddShouliaoHintActivity.class));
    }

    @OnClick(R.id.iv_setting)
    void setting() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @OnClick(R.id.tv_add_piliang)
    void addPiLiang(View view) {

        // Opens a dialog for adding a given count of identical records at once, with type, length
        // and diameter chosen from spinners filled from the database.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_addshouliao_piliang);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final Spinner spinner_tree_type = (Spinner) dialog.findViewById(R.id.spinner_tree_type);
        final Spinner spinner_length = (Spinner) dialog.findViewById(R.id.spinner_length);
        final Spinner spinner_diameter = (Spinner) dialog.findViewById(R.id.spinner_diameter);
        final EditText et_count = (EditText) dialog.findViewById(R.id.et_count);

        // Lengths and diameters are sorted ascending; tree types keep their load order.
        List<Length> lengths = App.getDaoSession().getLengthDao()
                .queryBuilder()
                .orderAsc(LengthDao.Properties.Length)
                .list();
        List<TreeType> treeTypes = App.getDaoSession().getTreeTypeDao().loadAll();
        List<Diameter> diameters = App.getDaoSession().getDiameterDao()
                .queryBuilder()
                .orderAsc(DiameterDao.Properties.Diameter)
                .list();

        // The saved measuring standard decides whether lengths are filtered; the default string
        // applies when none has been saved.
        String biaozhun = SpTools.getString("select_biaozhun_key", "GB/T4814-2013(新)");

        if (biaozhun.equals("\u0413OCT 2708-75(俄罗斯)")) {  // 该标准下只保留允许范围内的长度

            double min_l = GOST_2708_75Cache.getMin_l();
            double max_l = GOST_2708_75Cache.getMax_l();

            // Walks backwards so that removing index i never shifts an element not yet checked;
            // e.g. with min 3 and max 6, sorted lengths 2, 4, 8 leave only 4.
            for (int i = lengths.size() - 1; i >= 0; i--) {
                Length length = lengths.get(i);
                if (length.getLength() < min_l || length.getLength() > max_l) {
                    lengths.remove(i);
                }
            }
        }


        spinner_length.setAdapter(getLengthAdpter(this, lengths));
        spinner_tree_type.setAdapter(getTreeTypesAdpter(this, treeTypes));
        spinner_diameter.setAdapter(getDiameterAdpter(this, diameters));

        spinner_length.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each change is saved at once, so the next dialog reopens on these positions even
                // if this one is cancelled.
                SpTools.setInt(LENGTH_SELECTION_KEY, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_diameter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpTools.setInt(DIAMETER_SELECTION_KEY, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_tree_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpTools.setInt(TREE_TYPE_SELECTION_KEY, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each position falls back to 0 when the saved one is past the end of its current list,
        // e.g. a saved length position 5 with only 3 lengths left after filtering. A saved
        // position selects whatever item now sits there.
        int diameter_selection = 0;
        int length_selection = 0;
        int tree_type_selection = 0;

        int d_s = SpTools.getInt(DIAMETER_SELECTION_KEY, 0);
        int l_s = SpTools.getInt(LENGTH_SELECTION_KEY, 0);
        int t_t_s = SpTools.getInt(TREE_TYPE_SELECTION_KEY, 0);

        if (d_s < diameters.size()) {
            diameter_selection = d_s;
        }

        if (l_s < lengths.size()) {
            length_selection = l_s;
        }

        if (t_t_s < treeTypes.size()) {
            tree_type_selection = t_t_s;
        }

        // If the listeners above fire here, they only write back these same positions.
        spinner_diameter.setSelection(diameter_selection);
        spinner_length.setSelection(length_selection);
        spinner_tree_type.setSelection(tree_type_selection);

        dialog.findViewById(R.id.bt_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty, non-numeric or non-positive count gives the same toast and keeps the
                // dialog open.
                String s = et_count.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    toastShort("请输入数量");
                    return;
                } else {
                    try {
                        int count = Integer.parseInt(s);
                        if (count <= 0) {
                            toastShort("请输入数量");
                            return;
                        } else {
                            Diameter diameter = (Diameter) spinner_diameter.getSelectedItem();
                            Length length = (Length) spinner_length.getSelectedItem();
                            TreeType treeType = (TreeType) spinner_tree_type.getSelectedItem();

                            // The id is created before the loop so every record in the batch
                            // shares one sheet.
                            if (TextUtils.isEmpty(shou_liao_dan_id)) {
                                shou_liao_dan_id = UUIDUtil.getUUIDStr();
                            }

                            // Each iteration is a full addCache, with one insert, one ShouLiao
                            // write and one list reload, so a count of 10 reloads the list 10
                            // times.
                            for (int i = 0; i < count; i++) {
                                addCache(shou_liao_dan_id, treeType.getTree_name(), length.getLength(), diameter.getDiameter());
                            }


                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        toastShort("请输入数量");
                        return;
                    }

                }
            }
        });

        dialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    private SpinnerAdapter getDiameterAdpter(Context context, List<Diameter> diameter) {

        // The three spinner adapters share one item layout and differ only in the label, e.g. a
        // diameter of 20 shows "20cm" and a length of 4.0 shows "4.0m".
        CommAdapter<Diameter> diameteradapter = new CommAdapter<Diameter>(context, diameter, R.layout.item_add_price_type) {
            @Override
            public void convert(ViewHolder holder, Diameter diameter) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(diameter.getDiameter() + "cm");
            }
        };

        return diameteradapter;
    }

    private SpinnerAdapter getTreeTypesAdpter(Context context, List<TreeType> treeTypes) {
        CommAdapter<TreeType> typeadapter = new CommAdapter<TreeType>(context, treeTypes, R.layout.item_add_price_type) {
            @Override
            public void convert(ViewHolder holder, TreeType type) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(type.getTree_name());
            }
        };

        return typeadapter;
    }

    private SpinnerAdapter getLengthAdpter(Context context, List<Length> lengths) {
        CommAdapter<Length> adapter = new CommAdapter<Length>(context, lengths, R.layout.item_add_price_type) {
            @Override
            public void convert(ViewHolder holder, Length length) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(length.getLength() + "m");
            }
        };

        return adapter;
    }

    @OnClick(R.id.bt_add)
    void add(View view) {
        // A missing choice is checked in the order type, length, diameter. It is reported by
        // toast, plus speech and vibration where their switches allow, and nothing is saved.
        TreeType tselect = select_type.getSelectItem();
        Length lselect = select_length.getSelectItem();
        Diameter dselect = select_diameter.getSelectItem();

        if (tselect == null) {
            String msg = "错误:请选择树种";
            toastShort(msg);
            speak(msg);
            vibrator();
            return;
        }

        if (lselect == null) {
            String msg = "错误:请选择长度";
            toastShort(msg);
            speak(msg);
            vibrator();
            return;


        }

        if (dselect == null) {
            String msg = "错误:请选择径级";
            toastShort(msg);
            speak(msg);
            vibrator();
            return;
        }

        // Formats the length to one decimal and drops ".0" for the spoken confirmation, e.g. 4.0
        // becomes "4" while 4.5 stays "4.5".
        DecimalFormat fnum = new DecimalFormat("##0.0");

        String l = fnum.format(lselect.getLength());
        if (l.contains(".0")) {
            l = l.replace(".0", "");
        }

        // The message is the tree name, the length in 米 and the bare diameter, e.g. "name  4米,20".
        String msg = String.format("%s  %s米,%d", tselect.getTree_name(), l, dselect.getDiameter());

        if (SystemConfig.isAssistantVoice()) {
            speak(msg);
        }
        if (SystemConfig.isAssistantVibrate()) {
            vibrator();
        }

        if (TextUtils.isEmpty(shou_liao_dan_id)) {
            shou_liao_dan_id = UUIDUtil.getUUIDStr();
        }

        addCache(shou_liao_dan_id, tselect.getTree_name(), lselect.getLength(), dselect.getDiameter());

        // Runs only after the record is saved, so each select view updates its list position once
        // per successful add.
        moveListViewPos();
    }

    private void moveListViewPos() {
        select_type.moveListViewPos();
        select_length.moveListViewPos();
        select_diameter.moveListViewPos();
    }

    /**
     * Fetches the system Vibrator on first use and plays off 100 ms, on 10 ms, off 100 ms, on 200
     * ms; the repeat index -1 plays the pattern once.
     */
    private void vibrator() {
        if (SystemConfig.isAssistantVibrate()) {
            if (vibrator == null) {
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            }
            vibrator.vibrate(new long[]{100, 10, 100, 200}, -1);
        }
    }

    private void addCache(String shouliao_id, String type, Double L, int D) {

        // Saves one record with a null id and with create and update time both set to now. The
        // parent ShouLiao row is then created with the sheet name and empty trailing fields, or,
        // if it exists, has its create time moved to now.
        long time = System.currentTimeMillis();
        App.getDaoSession().getShouLiaoDetailDao().insert(new ShouLiaoDetail(null, shouliao_id, type, L, D, time, time));


        ShouLiao shouliaodan = App.getDaoSession().getShouLiaoDao().load(shouliao_id);
        if (shouliaodan == null) {
            App.getDaoSession().getShouLiaoDao().insert(new ShouLiao(shouliao_id, shou_liao_dan_name, time, time, "", ""));
        } else {
            shouliaodan.setCreate_time(time);
            App.getDaoSession().getShouLiaoDao().update(shouliaodan);
        }

        // Reloads from the database rather than appending, so the list stays in Id order. The
        // scroll then lands on the newest row, which is last and which makes the size at least 1.
        refreshContent();

        lv_list_content.setSelection(mContentData.size() - 1);
    }

    /**
     * Appends a closing 。 when it is missing, and on first use creates the synthesizer with a
     * fixed voice, speed 50, volume 80 and the cloud engine. Does nothing when the voice switch is
     * off.
     */
    private void speak(String msg) {

        if (SystemConfig.isAssistantVoice()) {
            if (!msg.endsWith("。")) {
                msg = msg + "。";
            }

            if (mTts == null) {
                mTts = SpeechSynthesizer.createSynthesizer(this, null);
                mTts.setParameter("voice_name", "xiaoyan");
                mTts.setParameter("speed", "50");
                mTts.setParameter("volume", "80");
                mTts.setParameter("engine_type", "cloud");
                mTts.setParameter("tts_audio_path", "./sdcard/iflytek.pcm");
            }

            mTts.startSpeaking(msg, mSynListener);
        }
    }

    /**
     * Created by speak on first use and reused for every later message.
     */
    SpeechSynthesizer mTts;


    /**
     * Renders each record as its 1-based position, which follows the Id order set by
     * refreshContent, and a label such as "name 4.0米  20cm", where the length is printed as the
     * raw Double.
     */
    class ContentAdapter extends CommAdapter<ShouLiaoDetail> {

        public ContentAdapter(Context context, List<ShouLiaoDetail> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, ShouLiaoDetail yuanMuInfo) {
            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_num = holder.getView(R.id.tv_num);

            tv_name.setText(String.format("%s %s米  %dcm", yuanMuInfo.getTree_type_name(), yuanMuInfo.getLength(), yuanMuInfo.getDiameter()));
            tv_num.setText(String.format("%d", holder.getmPosition() + 1));


            // The number cell takes the colour the type selector holds for this tree name, or
            // white when it has none.
            String colorstr = select_type.colors.get(yuanMuInfo.getTree_type_name());
            if (TextUtils.isEmpty(colorstr)) {
                tv_num.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                tv_num.setBackgroundColor(Color.parseColor(colorstr));
            }

        }

        /**
         * Every list refresh passes through here, so the title count tracks the list without
         * separate calls.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

            refreshTitle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Right title button, assigned in initView; refreshContent shows it only once a sheet id
     * exists.
     */
    TextView bt_right;

    @Override
    protected void initView() {
        // Assigns the button, extras and adapter that refreshContent needs, and starts the hint at
        // most once by storing the flag right after scheduling it.
        super.initView();
        refreshTitle();

        if (!SpTools.getBoolean(IS_SHOWED_HINT_KEY, false)) {
            showHint();
            SpTools.setBoolean(IS_SHOWED_HINT_KEY, true);
        }

        // Does nothing without a sheet id. With one, it continues only if the ShouLiao row exists,
        // which addCache creates on the first saved record.
        bt_right = addTextButtonRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(shou_liao_dan_id)) {

                } else {
                    ShouLiao shouLiao = App.getDaoSession().getShouLiaoDao()
                            .queryBuilder()
                            .where(ShouLiaoDao.Properties.Shouliao_id.eq(shou_liao_dan_id))
                            .unique();
                    if (shouLiao == null) {
                        toastShort("请按中间圆形+号添加收料");
                    } else {
                        Intent intent = new Intent(AddShouliaoActivity.this, MakeShouliaoDanActivity.class);
                        intent.putExtra("shou_liao_dan_id", shou_liao_dan_id);
                        startActivity(intent);
                    }

                }
            }
        });

        // Sets up the speech utility here, before speak can create the synthesizer.
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");

        // An id from the intent makes refreshContent load that sheet's existing records.
        shou_liao_dan_id = getIntent().getStringExtra("shou_liao_dan_id");
        shou_liao_dan_name = getIntent().getStringExtra("shou_liao_dan_name");

        contentAdapter = new ContentAdapter(this, mContentData, R.layout.item_add_content);
        lv_list_content.setAdapter(contentAdapter);

        // A long-press asks for confirmation, deletes that record and reloads, and returns true to
        // consume the press. The parent ShouLiao row stays even if no records remain.
        lv_list_content.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long l) {
                final ShouLiaoDetail info = mContentData.get(pos);
                new AlertDialog.Builder(AddShouliaoActivity.this)
                        .setTitle("提示")
                        .setMessage("确定要删除这条记录？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                App.getDaoSession().getShouLiaoDetailDao().delete(info);
                                refreshContent();
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
                return true;
            }
        });

    }

    private void showHint() {

        // Starts the hint activity through App.handler after 20 ms rather than directly.
        App.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(AddShouliaoActivity.this, AddShouliaoHintActivity.class));

            }
        }, 20l);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add;
    }

    /**
     * Appends the count when there are records, e.g. 3 records give "添加收料-共3件"; an empty list
     * keeps the plain title.
     */
    private void refreshTitle() {
        String title = "添加收料";
        if (mContentData != null && mContentData.size() != 0) {
            title = String.format("添加收料-共%d件", mContentData.size());
        }

        setTitle(title);
    }

    /**
     * Backing list for the adapter. refreshContent clears and refills it in place, and a
     * long-press reads rows from it by list position.
     */
    private List<ShouLiaoDetail> mContentData = new ArrayList<>();


    /**
     * Passed to every startSpeaking call; all callbacks are empty, so speech progress, completion
     * and errors are ignored.
     */
    private SynthesizerListener mSynListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

}
