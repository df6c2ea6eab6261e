/*
 * Manages per-diameter log prices for one tree type and one length, kept in the Price table. Two
 * spinners pick the tree type and length. Every selection change, insert or delete calls
 * refreshData, which queries the matching Price rows and rebuilds ll_content with one row per
 * price, each with its own delete icon. initView uses the extras read in init to choose between
 * listing every stored Length and TreeType or only the single pair passed in. Both add buttons
 * open a dialog whose positive button checks the input and replaces any existing price at the same
 * diameter before inserting.
 */
package com.bririvan.fcassistant.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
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
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.gen.LengthDao;
import com.bririvan.fcassistant.greendao.gen.PriceDao;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 传入tree_type_name时，树种和长度只能选择传入的那一项
 */
public class AddPriceActivity extends BaseTitleActivity {

    @BindView(R.id.spinner_tree_type)
    Spinner spinner_tree_type;
    @BindView(R.id.spinner_length)
    Spinner spinner_length;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * When non-empty, the spinners offer only this tree type and the length extra; when null or
     * empty, every stored tree type and length is listed.
     */
    private String tree_type_name;
    /**
     * Read with a default of 0, so a caller that passes a tree type name without a length gets a
     * single zero-length entry.
     */
    private double length;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_price;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tree_type_name = getIntent().getStringExtra("tree_type_name");
        length = getIntent().getDoubleExtra("length", 0);
    }

    /**
     * Only the positive button stores the flag; closing the dialog any other way leaves it false,
     * so the hint appears again on the next initView. The help menu item shows it whatever the
     * flag says.
     */
    private void showHint() {
        String msg = "1、点击编辑进来不能修改树种和长度\n" +
                "2、点击添加价格输入径级和价格可设置对应径级的价格\n" +
                "3、点击批量添加可设置多个径级的价格\n" +
                "4、点击右侧红色图标可删除对应的价格\n" +
                "5、设置完成以后在材积计算及收料助手中就可以使用设置的价格来计算金额了";
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("不再提醒", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SpTools.setBoolean("is_add_price_showed", true);
                    }
                })
                .show();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("设置价格");
        // The hint opens automatically until the user taps the "不再提醒" button once.
        if (!SpTools.getBoolean("is_add_price_showed", false)) {
            showHint();
        }
        TitleMenu menu = new TitleMenu(this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> list = new ArrayList<>();
        list.add(new TitleMenuItem(R.id.menu_add_price_help, R.drawable.ic_help, "帮助"));
        menu.setMenus(list);
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menuItem) {
                if (menuItem.menu_id == R.id.menu_add_price_help) {
                    showHint();
                }
            }
        });

        //获取原木规格和树种的spinner

        if (TextUtils.isEmpty(tree_type_name)) {
            // Lengths are sorted ascending so the spinner lists the shortest first; tree types
            // keep the order loadAll returns.
            List<Length> lengths = App.getDaoSession().getLengthDao()
                    .queryBuilder().orderAsc(LengthDao.Properties.Length)
                    .list();
            List<TreeType> treeTypes = App.getDaoSession().getTreeTypeDao()
                    .loadAll();
            spinner_length.setAdapter(getLengthAdpter(this, lengths));
            spinner_tree_type.setAdapter(getTreeTypesAdpter(this, treeTypes));
        } else {
            // These Length and TreeType objects get null ids and are never inserted; they only
            // carry the passed values. Queries and inserts compare by name and length value, so
            // prices saved here still match rows stored for that pair.
            List<Length> lengths = new ArrayList<>();
            List<TreeType> treeTypes = new ArrayList<>();
            lengths.add(new Length(null, length));
            treeTypes.add(new TreeType(null, tree_type_name));
            spinner_length.setAdapter(getLengthAdpter(this, lengths));
            spinner_tree_type.setAdapter(getTreeTypesAdpter(this, treeTypes));
        }
        spinner_length.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_tree_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // With an empty Length or TreeType table, getSelectedItem returns null and refreshData
        // shows no prices.
        refreshData();

    }

    /**
     * Returns early, leaving the list as it was, when either spinner has no selection. Otherwise
     * it loads the prices for the selected tree name and length in ascending diameter order and
     * rebuilds the rows. For example, stored diameters 20, 12 and 16 display as 12cm, 16cm and
     * 20cm.
     */
    private void refreshData() {
        Length length = (Length) spinner_length.getSelectedItem();
        TreeType treeType = (TreeType) spinner_tree_type.getSelectedItem();
        if (length == null || treeType == null) {
            return;
        }
        // The length is compared by equality, so a price is found only when its stored length
        // equals the selected value exactly.
        List<Price> list = App.getDaoSession().getPriceDao().queryBuilder()
                .where(PriceDao.Properties.Tree_name.eq(treeType.getTree_name()),
                        PriceDao.Properties.Length.eq(length.getLength()))
                .orderAsc(PriceDao.Properties.Diameter)
                .list();
        // Clearing first lets refreshData run any number of times without duplicating rows.
        ll_content.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View item = View.inflate(this, R.layout.item_price, null);
            TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
            TextView tv_value = (TextView) item.findViewById(R.id.tv_value);
            ImageView iv_delete = (ImageView) item.findViewById(R.id.iv_delete);
            Price price = list.get(i);
            tv_name.setText(price.getDiameter() + "cm");
            tv_value.setText(price.getPrice() + "元/m³");
            // The tag carries the row's Price so the click handler deletes exactly that entity.
            // The handler then rebuilds the whole list, not just the one row.
            iv_delete.setTag(price);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Price tag = (Price) v.getTag();
                    App.getDaoSession().getPriceDao().delete(tag);
                    refreshData();
                }
            });
            ll_content.addView(item);
        }
    }

    /**
     * Each spinner item shows the tree name. The selected item is read back as a TreeType in
     * refreshData and in both add dialogs.
     */
    private SpinnerAdapter getTreeTypesAdpter(final Context context, List<TreeType> treeTypes) {
        CommAdapter<TreeType> typeadapter = new CommAdapter<TreeType>(context, treeTypes,
                R.layout.item_add_price_type) {
            @Override
            public void convert(ViewHolder holder, TreeType type) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(type.getTree_name());
            }
        };
        return typeadapter;
    }

    /**
     * Each spinner item shows the length followed by "m".
     */
    private SpinnerAdapter getLengthAdpter(Context context, List<Length> lengths) {
        CommAdapter<Length> adapter = new CommAdapter<Length>(context, lengths,
                R.layout.item_add_price_type) {
            @Override
            public void convert(ViewHolder holder, Length length) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(length.getLength() + "m");
            }
        };
        return adapter;
    }

    /**
     * Adds a single diameter by reusing the batch dialog layout with the end field hidden, so only
     * et_start and et_price are read.
     */
    @OnClick(R.id.bt_add_item)
    void addPriceItem() {
        View dialogView = View.inflate(this, R.layout.addprice_item_dialog, null);
        final EditText et_start = (EditText) dialogView.findViewById(R.id.et_start);
        final EditText et_end = (EditText) dialogView.findViewById(R.id.et_end);
        final EditText et_price = (EditText) dialogView.findViewById(R.id.et_price);
        //限制内容长度
        et_start.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        et_end.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        // Diameters take at most three characters and the price at most nine.
        et_price.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        et_start.setHint("输入径级");

        et_end.setVisibility(View.GONE);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("添加价格")
                .setView(dialogView)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // The positive button is given a null listener when built and its real listener only after
        // show, because getButton returns the button only once the dialog is shown. A listener set
        // this way does not close the dialog by itself, so a failed check keeps it open with the
        // entered text intact.
        dialog.show();
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String start_input = et_start.getText().toString()
                        .trim();
                String price = et_price.getText().toString().trim();
                if (TextUtils.isEmpty(start_input)) {
                    toastShort("径级不能为空");
                    return;
                }
                // Checks run in this order: empty diameter, diameter below 4, odd diameter while
                // even diameters are required, empty price, unparsable price, missing spinner
                // selection. Each failure shows a toast and returns. For example, "3" fails, "5"
                // fails when even diameters are required, and "6" passes.
                int start = Integer.parseInt(start_input);
                if (start < 4) {
                    toastShort("原木直径必须大于4cm");
                    return;
                }
                if (SystemConfig.isDiameterMustEven()&&Utils.isOdd(start)) {
                    toastShort("径级必须是偶数，请在设置中修改");
                    return;
                }
                if (TextUtils.isEmpty(price)) {
                    toastShort("价格不能为空");
                    return;
                }
                // A null result from parseDecimal is treated as a bad format.
                Double newprice = Utils.parseDecimal(price);
                if (newprice == null) {
                    toastShort("价格格式不正确");
                    return;
                }
                Length _length = (Length) spinner_length.getSelectedItem();
                TreeType _treeType = (TreeType) spinner_tree_type.getSelectedItem();
                if (_length == null || _treeType == null) {
                    toastShort("请先添加树种和长度");
                    return;
                }

                //先删除已有的同径级价格，再插入
                List<Price> oldlist = App.getDaoSession().getPriceDao()
                        .queryBuilder()
                        .where(PriceDao.Properties.Tree_name.eq(_treeType.getTree_name()),
                                PriceDao.Properties.Length.eq(_length.getLength()),
                                PriceDao.Properties.Diameter.eq(start)
                        )
                        .list();
                // Removing every earlier row for this tree, length and diameter leaves one price
                // per diameter after the insert, even if duplicates had built up before.
                if (oldlist != null) {
                    for (Price oldprice : oldlist) {
                        App.getDaoSession().getPriceDao().delete(oldprice);
                    }
                }
                PriceDao priceDao = App.getDaoSession().getPriceDao();
                // The row stores the selected tree name and length value, which are the same keys
                // refreshData filters on, so the new price appears immediately.
                Price price1 = new Price(null, _treeType.getTree_name(),_length.getLength(), start, newprice);
                priceDao.insert(price1);
                refreshData();
                dialog.dismiss();
            }
        });
    }

    //批量添加径级和价格
    @OnClick(R.id.bt_add_mutil_item)
    void addPriceItemPiLiang() {
        View dialogView = View.inflate(this, R.layout.addprice_item_dialog, null);

        final EditText et_start = (EditText) dialogView.findViewById(R.id.et_start);
        final EditText et_end = (EditText) dialogView.findViewById(R.id.et_end);
        final EditText et_price = (EditText) dialogView.findViewById(R.id.et_price);
        //限制内容长度

        et_start.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        et_end.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        et_price.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("添加价格")
                .setView(dialogView)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        dialog.show();
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = et_price.getText().toString().trim();
                String start_input = et_start.getText().toString();
                String end_input = et_end.getText().toString();
                if (TextUtils.isEmpty(start_input)) {
                    toastShort("请输入起始径级");
                    return;
                }
                if (TextUtils.isEmpty(end_input)) {
                    toastShort("请输入结束径级");
                    return;
                }
                int start = Integer.parseInt(start_input);
                int end = Integer.parseInt(end_input);
                // Both bounds are checked against the minimum before parity and order, so a start
                // of 2 gives the minimum-size message even when the end is also invalid.
                if (end < 4||start<4) {
                    toastShort("原木直径必须大于4cm");
                    return;
                }
                if (SystemConfig.isDiameterMustEven()&&Utils.isOdd(start)) {
                    toastShort("径级必须是偶数，请在设置中修改");
                    return;
                }
                if (SystemConfig.isDiameterMustEven()&&Utils.isOdd(end)) {
                    toastShort("径级必须是偶数，请在设置中修改");
                    return;
                }
                // A range of one diameter (start equal to end) is rejected; the single-add dialog
                // covers that case.
                if (start >= end) {
                    toastShort("起始径级必须小于结束径级");
                    return;
                }

                if (TextUtils.isEmpty(price)) {
                    toastShort("价格不能为空");
                    return;
                }
                Double newprice = Utils.parseDecimal(price);
                if (newprice == null) {
                    toastShort("价格格式不正确");
                    return;
                }
                Length _length = (Length) spinner_length.getSelectedItem();
                TreeType _treeType = (TreeType) spinner_tree_type.getSelectedItem();
                if (_length == null || _treeType == null) {
                    toastShort("请先添加树种和长度");
                    return;
                }

                //径级必须为偶数时步长为2
                int x=1;
                if (SystemConfig.isDiameterMustEven()) {
                    x=2;
                }
                // With even diameters required, start 10 and end 16 step by 2 and write 10, 12, 14
                // and 16, four rows. Without that setting they step by 1 and write 10 through 16,
                // seven rows. Each diameter replaces its older rows before the insert, just as in
                // the single add.
                for (int i = start; i <= end; i+=x) {
                    //先删除已有的同径级价格，再插入
                    List<Price> oldlist = App.getDaoSession().getPriceDao()
                            .queryBuilder()
                            .where(PriceDao.Properties.Tree_name.eq(_treeType.getTree_name()),
                                    PriceDao.Properties.Length.eq(_length.getLength()),
                                    PriceDao.Properties.Diameter.eq(i)
                            )
                            .list();
                    if (oldlist != null) {
                        for (Price oldprice : oldlist) {
                            App.getDaoSession().getPriceDao().delete(oldprice);
                        }
                    }
                    Price price1 = new Price(null, _treeType.getTree_name(),_length.getLength(),
                            i, newprice);
                    App.getDaoSession().getPriceDao().insert(price1);
                }
                // The list is rebuilt once after the whole range is written, not once per
                // diameter.
                refreshData();
                dialog.dismiss();
            }
        });
    }
}
