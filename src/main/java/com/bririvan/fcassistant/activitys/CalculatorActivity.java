/*
 * A timber volume calculator screen: a column of rows, one per log diameter, takes counts, and the
 * bottom line shows the total log count, the total volume and the share of volume whose diameter
 * falls in the chosen range config. Three spinners pick length, tree species and range config;
 * refreshConfigData refills their lists from the database and SystemConfig, restores the stored
 * positions and then calls refreshCalculateData, which pushes the selections into every row and
 * sums them. The string addItem validates diameter input and the Diameter addItem inserts rows in
 * ascending order. Row edits come back through onValueChage, and the save button hands the rows
 * and selections to the detail screen. refreshConfigData notifies the adapters built in initView,
 * so those must exist before it runs.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.CommAdapter;
import com.bririvan.fcassistant.adapter.ViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.cache.GOST_2708_75Cache;
import com.bririvan.fcassistant.event.CalculatorConnfChangeEvent;
import com.bririvan.fcassistant.greendao.bean.Diameter;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.gen.LengthDao;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.view.CalculatorItem;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CalculatorActivity extends BaseTitleActivity implements CalculatorItem.OnvalueChageListener{

    /**
     * Preference keys in SpTools: three hold the last chosen position of each spinner so a reload
     * can restore it, and one holds whether the first-run hint dialog should still appear.
     */
    private static final String TREE_TYPE_SELECTION_KEY = "tree_type_selection_key";
    private static final String LENGTH_SELECTION_KEY = "length_selection_key";
    private static final String IS_SHOW_CALCULATOR_HINT_KEY = "is_show_calculator_hint_key";
    private static final String BAIFENBI_SELECTION_KEY = "bai_fen_bi_selection_key";
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.spinner_tree_type)
    Spinner spinner_tree_type;
    @BindView(R.id.spinner_length)
    Spinner spinner_length;
    @BindView(R.id.spinner_baifenbi)
    Spinner spinner_baifenbi;
    @BindView(R.id.tv_total_volume)
    TextView tv_total_volume;

    /**
     * Backing lists shared by reference with the spinner adapters; refreshConfigData clears and
     * refills them in place, so the adapters keep pointing at the current data.
     */
    private List<Length> lengths = new ArrayList<>();
    private List<TreeType> treeTypes = new ArrayList<>();
    private List<ZhanBiConf> baifenbiconfs = new ArrayList<>();
    private CommAdapter<TreeType> typeadapter;
    private CommAdapter<Length> lengthadapter;
    private CommAdapter<ZhanBiConf> baifenbiadapter;
    /**
     * Total log count as of the last refreshCalculateData; save checks it so a receipt is only
     * produced when at least one log is counted.
     */
    private int mTotalCount;

    /**
     * A settings change can alter the configs and the standard, so the spinner lists are reloaded
     * and the totals recomputed.
     */
    @Subscribe
    public void onEvent(CalculatorConnfChangeEvent e) {
        // The title names the selected standard, falling back to the same default string used
        // elsewhere in this class when none is stored.
        setTitle("材积计算器-" + SpTools.getString("select_biaozhun_key", "GB/T4814-2013(新)"));
        refreshConfigData();
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_calculator;
    }

    @OnClick(R.id.tv_save)
    void save() {
        //生成收料单
        if(mTotalCount > 0) {
            //木材标尺收料单
            CalculatorDetailActivity.sll_content = ll_content;
            Length length = (Length) spinner_length.getSelectedItem();
            TreeType treeType = (TreeType) spinner_tree_type.getSelectedItem();
            ZhanBiConf conf = (ZhanBiConf) spinner_baifenbi.getSelectedItem();
            CalculatorDetailActivity.sLength = length;
            CalculatorDetailActivity.sTreeType = treeType;
            CalculatorDetailActivity.sConf = conf;
            Intent  intent = new Intent(this, CalculatorDetailActivity.class);
            startActivity(intent);
        } else {
            toastShort("数量为0不能生成收料单");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The flag defaults to true, so the hint shows until the user taps the dismiss button;
        // closing the dialog any other way leaves the flag set and it shows again next time.
        if(SpTools.getBoolean(IS_SHOW_CALCULATOR_HINT_KEY, true)) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("在设置中可修改默认径级起始值，底部添加了生成收料单功能按钮")
                    .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SpTools.setBoolean(IS_SHOW_CALCULATOR_HINT_KEY,false);
                        }
                    }).show();
        }
        String biaozhun = SpTools.getString("select_biaozhun_key", "GB/T4814-2013(新)");
        setTitle("材积计算器-" + biaozhun);
        // The overflow menu gathers history, adding species, lengths and diameters, settings and
        // clearing; each item's id picks the branch in the switch below.
        TitleMenu menu = new TitleMenu(this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> list = new ArrayList<>();
        list.add(new TitleMenuItem(R.id.menu_history,R.drawable.ic_form,"历史记录"));
        list.add(new TitleMenuItem(R.id.menu_add_tree,R.drawable.ic_add,"添加树种"));
        list.add(new TitleMenuItem(R.id.menu_add_length,R.drawable.ic_add,"添加长度"));
        list.add(new TitleMenuItem(R.id.menu_add_price_help,R.drawable.ic_add,"添加径级"));
        list.add(new TitleMenuItem(R.id.menu_add_baifenbi,R.drawable.ic_set,"设置"));
        list.add(new TitleMenuItem(R.id.menu_clear,R.drawable.ic_close,"清空"));
        menu.setMenus(list);
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menuItem) {
                switch (menuItem.menu_id) {
                    case R.id.menu_history:
                        startActivity(new Intent(CalculatorActivity.this, HistoryListActivity.class));
                        MobclickAgent.onEvent(CalculatorActivity.this,"caijijisuanqi_history_list");
                        break;
                    case R.id.menu_add_tree:
                        final EditText et = new EditText(CalculatorActivity.this);
                        // Species names are limited to 20 characters; the padding is given in dp
                        // and converted to pixels.
                        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                        et.setPadding(dip2px(15),dip2px(15),dip2px(15),dip2px(15));
                        et.setHint("请输入新树种名");
                        new AlertDialog.Builder(CalculatorActivity.this)
                                .setTitle("添加树种")
                                .setView(et)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String input = et.getText().toString();
                                        if(TextUtils.isEmpty(input)) {
                                            toastShort("名称不能为空");
                                            return;
                                        }
                                        // Duplicate check is an exact, case-sensitive match
                                        // against the species list as loaded by the last refresh.
                                        if(isTreeTypeAdded(input)) {
                                            toastShort("该树种名称已存在");
                                            return;
                                        }
                                        App.getDaoSession().getTreeTypeDao().insert(new TreeType(null, input));
                                        // Reloading makes the new species appear in the spinner
                                        // and re-applies the stored selection.
                                        refreshConfigData();
                                    }
                                }).setNegativeButton("取消", null).show();
                        break;
                    case R.id.menu_add_length: {
                        final EditText etl= new EditText(CalculatorActivity.this);
                        // Input is numeric with a decimal point and at most 4 characters, so
                        // values such as 2.5 or 10.5 fit.
                        etl.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        etl.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        new AlertDialog.Builder(CalculatorActivity.this)
                                .setTitle("添加长度")
                                .setView(etl)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String input = etl.getText().toString();
                                        if(TextUtils.isEmpty(input)) {
                                            toastShort("长度不能为空");
                                            return;
                                        }
                                        // parseDecimal returns null for text it cannot read, which
                                        // is reported instead of inserting.
                                        Double in = Utils.parseDecimal(input);
                                        if (in == null) {
                                            toastShort("长度格式不正确");
                                            return;
                                        }
                                        Length info = new Length(null, in);
                                        if(isAddedLInfo(info)) {
                                            toastShort("此长度已存在");
                                            return;
                                        }
                                        App.getDaoSession().getLengthDao().insert(info);
                                        refreshConfigData();
                                    }
                                }).setNegativeButton("取消", null).show();
                        }
                        break;
                    case R.id.menu_add_price_help:{
                        // Two equal-weight fields side by side take a start and an end diameter of
                        // up to three digits each.
                        LinearLayout ll = new LinearLayout(CalculatorActivity.this);
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                        final EditText start= new EditText(CalculatorActivity.this);
                        final EditText end= new EditText(CalculatorActivity.this);
                        start.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        end.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        LinearLayout.LayoutParams start_p = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams end_p = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
                        start_p.weight = 1;
                        end_p.weight = 1;
                        ll.addView(start, start_p);
                        ll.addView(end, end_p);
                        start.setInputType(InputType.TYPE_CLASS_NUMBER);
                        end.setInputType(InputType.TYPE_CLASS_NUMBER);
                        start.setHint("起始径级");
                        end.setHint("结束径级");
                        new AlertDialog.Builder(CalculatorActivity.this)
                                .setTitle("添加径级")
                                .setView(ll)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String start_input = start.getText().toString();
                                        String end_input = end.getText().toString();
                                        // Only both fields empty is rejected here; if just one is
                                        // filled, addItem treats it as a single diameter.
                                        if(TextUtils.isEmpty(start_input) && TextUtils.isEmpty(end_input)) {
                                            toastShort("径级不能都为空");
                                            return;
                                        }
                                        // New rows are inserted first, then the reload recomputes
                                        // the totals including them.
                                        addItem(start_input ,end_input);
                                        refreshConfigData();
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    break;
                    case R.id.menu_clear:
                        clear();
                    break;
                    case R.id.menu_add_baifenbi:
                        startActivity(new Intent(CalculatorActivity.this, SettingActivity.class));
                    break;
                }
            }
        });
        // All three adapters use the same item layout and read the shared lists; lengths show with
        // an "m" suffix (2.5 becomes "2.5m") and range configs as "name: start - end".
        typeadapter = new CommAdapter<TreeType>(this, treeTypes, R.layout.item_add_price_type) {

            @Override
            public void convert(ViewHolder holder, TreeType type) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(type.getTree_name());
            }
        };
        lengthadapter = new CommAdapter<Length>(this, lengths, R.layout.item_add_price_type) {

            @Override
            public void convert(ViewHolder holder, Length length) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(length.getLength() + "m");
            }
        };
        baifenbiadapter = new CommAdapter<ZhanBiConf>(this, baifenbiconfs, R.layout.item_add_price_type) {

            @Override
            public void convert(ViewHolder holder, ZhanBiConf conf) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(conf.getName() + ": " + conf.getStart() + " - " + conf.getEnd());
            }
        };
        spinner_length.setAdapter(lengthadapter);
        spinner_tree_type.setAdapter(typeadapter);
        spinner_baifenbi.setAdapter(baifenbiadapter);
        // Each selection listener stores the new position so refreshConfigData can restore it,
        // then recomputes since volume depends on length, species and range.
        spinner_length.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpTools.setInt(LENGTH_SELECTION_KEY,position);
                refreshCalculateData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_tree_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpTools.setInt(TREE_TYPE_SELECTION_KEY,position);
                refreshCalculateData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_baifenbi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpTools.setInt(BAIFENBI_SELECTION_KEY,position);
                refreshCalculateData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Clears the input of each row but keeps the rows themselves, then recomputes so the summary
     * reflects the cleared counts.
     */
    private void clear() {
        int childCount = ll_content.getChildCount();
        for (int i = 0; i < childCount; i++) {
            CalculatorItem item = (CalculatorItem)ll_content.getChildAt(i);
            item.clearInput();
        }
        refreshCalculateData();
    }

    /**
     * Each row is given the current length, species and range config before its volume and count
     * are read, so row figures always match the spinners. Rows whose diameter lies inside the
     * inclusive range [start, end] of the chosen config add to select_volume. Example: total
     * volume 3.0 m³, selected 1.0 m³ gives 33.333…%, rounded half-up to two places as 33.33%.
     */
    private void refreshCalculateData() {
        Length length = (Length) spinner_length.getSelectedItem();
        TreeType treeType = (TreeType) spinner_tree_type.getSelectedItem();
        ZhanBiConf conf = (ZhanBiConf) spinner_baifenbi.getSelectedItem();
        double total_volume = 0;
        int total_count = 0;
        double select_volume = 0;
        int childCount = ll_content.getChildCount();
        for (int i = 0; i < childCount; i++) {
            CalculatorItem item = (CalculatorItem)ll_content.getChildAt(i);
            item.setLength(length);
            item.setTreeType(treeType);
            item.setZhanBiConf(conf);
            total_volume += item.getTotalVolume();
            total_count += item.getTotalCount();

            if(item.getDiameter() >= conf.getStart() && item.getDiameter() <= conf.getEnd()) {
                select_volume += item.getTotalVolume();
            }
        }
        mTotalCount = total_count;
        String baifenbiStr;
        // Guards the division: with no logs or no volume the share is shown as 0% instead of
        // dividing by zero.
        if(total_count == 0 || total_volume == 0) {
            baifenbiStr = "0%";
        } else {
            double baifenbi = (select_volume / total_volume) * 100;
            double f1 = new BigDecimal(baifenbi).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            baifenbiStr = f1 + "%";
        }
        // The summary shows the count, the volume formatted by CaiJiUtil and the share string.
        tv_total_volume.setText(String.format(" 共计：%d根 %sm³ %s", total_count, CaiJiUtil.valueOf(total_volume), baifenbiStr));
    }

    /**
     * Turns dialog or default text into rows. With one field filled, that value becomes a single
     * diameter; with both, start to end inclusive. Every value must be positive, even when
     * SystemConfig demands even diameters, and at least 4.
     */
    private void addItem(String start_input, String end_input) {
        if(!TextUtils.isEmpty(start_input) && TextUtils.isEmpty(end_input)) {
            //end_input为空
            int start = Integer.parseInt(start_input);
            if(start <= 0) {
                toastShort("径级必须大于0");
                return;
            }
            // When the setting demands even diameters, an odd entry is refused with a hint
            // pointing to the settings screen.
            if(SystemConfig.isDiameterMustEven() && Utils.isOdd(start)) {
                toastLong("径级必须是偶数，请在设置中修改");
                return;
            }
            Diameter info = new Diameter(null, start);

            // Diameters below 4 are refused; 4 itself is accepted.
            if(info.getDiameter() >= 4) {
                addItem(info);
            } else {
                toastShort("原木直径必须大于4cm");
            }

        } else if(TextUtils.isEmpty(start_input) && !TextUtils.isEmpty(end_input)) {
            //start_input为空
            int end = Integer.parseInt(end_input);
            if(end <= 0) {
                toastShort("径级必须大于0");
                return;
            }
            if(SystemConfig.isDiameterMustEven() && Utils.isOdd(end)) {
                toastLong("径级必须是偶数，请在设置中修改");
                return;
            }

            Diameter info = new Diameter(null, end);

            if(info.getDiameter() >= 4) {
                addItem(info);
            } else {
                toastShort("原木直径必须大于4cm");
            }
        } else if(!TextUtils.isEmpty(start_input) && !TextUtils.isEmpty(end_input)){
            int start = Integer.parseInt(start_input);
            int end = Integer.parseInt(end_input);
            // Both ends are checked for being positive and, when required, even before the range
            // is expanded.
            if(end <= 0 || start <= 0) {
                toastShort("径级必须大于0");
                return;
            }
            if(SystemConfig.isDiameterMustEven() && Utils.isOdd(start)) {
                toastLong("径级必须是偶数，请在设置中修改");
                return;
            }
            if(SystemConfig.isDiameterMustEven() && Utils.isOdd(end)) {
                toastLong("径级必须是偶数，请在设置中修改");
                return;
            }
            if(start > end) {
                toastShort("起始径级必须小于结束径级");
                return;
            }
            // Equal ends produce one row, with the same minimum-of-4 check as the single-field
            // cases.
            if(start == end) {
                Diameter info = new Diameter(null, end);
                if(info.getDiameter() >= 4) {
                    addItem(info);
                } else {
                    toastShort("原木直径必须大于4cm");
                }
            } else if(start >= 4){
                int x;
                if(SystemConfig.isDiameterMustEven()) {
                    x = 2;
                } else {
                    x = 1;
                }
                for (int i = start; i <= end; i += x) {
                    Diameter info = new Diameter(null, i);
                    addItem(info);
                }
            } else {
                toastShort("原木直径必须大于4cm");
            }
        }
    }

    /**
     * Inserts a row so the column stays in strictly ascending diameter order; a diameter already
     * present is silently skipped. Empty column: index 0. One row: before it, after it, or dropped
     * if equal. More rows: before the first, after the last, or else a scan stops at the first
     * larger diameter. Example: rows 6, 8, 12 and diameter 10 give index 2, so 6, 8, 10, 12.
     */
    private void addItem(Diameter info) {
        if(info == null)
            return;
        int diameter = info.getDiameter();
        int index = 0;
        int childCount = ll_content.getChildCount();
        if(childCount == 0) {
            index = 0;
        } else if(childCount == 1) {
            CalculatorItem item0 = (CalculatorItem) ll_content.getChildAt(0);
            if(diameter < item0.getDiameter()) {
                index = 0;
            } else if(diameter > item0.getDiameter()) {
                index = 1;
            } else {
                return;
            }
        } else {
            CalculatorItem item0 = (CalculatorItem) ll_content.getChildAt(0);
            CalculatorItem item_end = (CalculatorItem) ll_content.getChildAt(childCount - 1);
            if(diameter < item0.getDiameter()) {
                index = 0;
            } else if(diameter > item_end.getDiameter()){
                index = childCount;
            } else {
                for (int i = 0; i < childCount; i++) {
                    CalculatorItem item = (CalculatorItem) ll_content.getChildAt(i);
                    if(diameter == item.getDiameter()) {
                        return;
                    } else if(diameter < item.getDiameter()) {
                        index = i;
                        break;
                    }
                }
            }
        }

        // The new row reports value changes back to this activity, which recomputes the totals.
        CalculatorItem itemView = new CalculatorItem(this);
        itemView.setDiameter(info);
        itemView.setOnvalueChageListener(this);
        ll_content.addView(itemView, index);
    }
    /**
     * Lengths are read sorted ascending from the database, species in load order, and range
     * configs from SystemConfig.
     */
    private void refreshConfigData() {
        List<Length> ls = App.getDaoSession().getLengthDao().queryBuilder().orderAsc(LengthDao.Properties.Length).list();
        List<TreeType> ts = App.getDaoSession().getTreeTypeDao().loadAll();
        List<ZhanBiConf> conf = SystemConfig.getZhanbiConf();
        treeTypes.clear();
        lengths.clear();
        baifenbiconfs.clear();
        treeTypes.addAll(ts);
        // For the standard compared against here, lengths outside the minimum and maximum from
        // GOST_2708_75Cache are dropped. The loop runs backwards so removing an entry does not
        // shift entries still to be visited.
        if (SpTools.getString("select_biaozhun_key","GB/T4814-2013(新)").equals("\u0413OCT 2708-75(俄罗斯)")) {
            double min_l = GOST_2708_75Cache.getMin_l();
            double max_l = GOST_2708_75Cache.getMax_l();
            for (int i = ls.size() - 1; i >= 0; i--) {
                Length length = ls.get(i);
                if(length.getLength() < min_l || length.getLength() > max_l) {
                    ls.remove(i);
                }
            }
            String showLengthHintMsg = String.format("您当前选择%s标准的长度范围为%s~%s，" +
                            "不能选择此范围外的长度，2m以下与6径级以下的不计算材积，计算结果将返回0，请悉知",
                    "\u0413OCT 2708-75(俄罗斯)", min_l+"m", max_l+"m");
            // This hint appears on every reload while this standard is selected, until the user
            // taps the button that stores false under this key.
            if(SpTools.getBoolean("BIAOZHUN_\u0413OCT_2708_75_SHOW_HINT",true)) {
                new AlertDialog.Builder(this)
                        .setMessage(showLengthHintMsg)
                        .setNegativeButton("不再提示", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SpTools.setBoolean("BIAOZHUN_\u0413OCT_2708_75_SHOW_HINT", false);
                            }
                        }).setTitle("提示").show();
            }

        }
        // The filtered lists are copied into the shared backing lists and each adapter is told to
        // redraw.
        lengths.addAll(ls);
        baifenbiconfs.addAll(conf);
        typeadapter.notifyDataSetChanged();
        lengthadapter.notifyDataSetChanged();
        baifenbiadapter.notifyDataSetChanged();

        int length_selection = 0;
        int tree_type_selection = 0;
        int baifenbi_selection = 0;
        int l_s = SpTools.getInt(LENGTH_SELECTION_KEY,0);
        int t_t_s = SpTools.getInt(TREE_TYPE_SELECTION_KEY,0);
        int b_f_s = SpTools.getInt(BAIFENBI_SELECTION_KEY,0);
        // A stored position is reused only if it is still inside the reloaded list; otherwise the
        // first item is chosen. Example: stored length position 5 with only 3 lengths left falls
        // back to 0.
        if(l_s < lengths.size()) {
            length_selection = l_s;
        }
        if(t_t_s < treeTypes.size()) {
            tree_type_selection = t_t_s;
        }
        if(b_f_s < baifenbiconfs.size()) {
            baifenbi_selection = b_f_s;
        }
        // A change of selection reaches the listeners, which store the position and recompute the
        // totals. The same position does not, though the reloaded list may hold another item there,
        // so the totals are recomputed here as well.
        spinner_length.setSelection(length_selection);
        spinner_tree_type.setSelection(tree_type_selection);
        spinner_baifenbi.setSelection(baifenbi_selection);
        refreshCalculateData();
    }

    @Override
    protected void initData() {
        super.initData();
        refreshConfigData();
        // The initial rows come from the default start and end diameters in settings, passed as
        // text through the same validation as dialog input.
        addItem(SystemConfig.getDefCalculatorStart()+"", SystemConfig.getDefCalculatorEnd()+"");
    }

    /**
     * Returns true when a species with exactly this name is already in the loaded list; an empty
     * list means nothing matches.
     */
    private boolean isTreeTypeAdded(String input) {
        if(treeTypes == null || treeTypes.size() == 0)
            return false;
        for (TreeType item : treeTypes) {
            if(item.getTree_name().equals(input)) {
                return true;
            }
        }
        return false;
    }

    private boolean isAddedLInfo(Length info) {
        if(info == null || lengths.size() == 0)
            return false;
        for (int i=0; i<lengths.size();i++) {
            // Lengths are compared with equals on the boxed values, so an entered 2.0 matches a
            // stored 2.0.
            if(lengths.get(i).getLength().equals(info.getLength())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onValueChage() {
        refreshCalculateData();
    }
}
