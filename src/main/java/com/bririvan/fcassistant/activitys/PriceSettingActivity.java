/*
 * Lists every stored tree type and, under each, a price chart for every length that has prices for
 * that tree. The screen also lets the user add tree types, open AddPriceActivity to add or edit
 * prices, and delete all prices for one tree and length. onResume calls refreshData, which reloads
 * the tree types and notifies the adapter. The adapter's convert then calls addPriceItem for each
 * row, and that method queries lengths and prices and wires the edit and delete actions through
 * setItemEvent. Every change made here ends in refreshData, so the list is rebuilt from the
 * database instead of being patched in place.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.CommAdapter;
import com.bririvan.fcassistant.adapter.ViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.gen.LengthDao;
import com.bririvan.fcassistant.greendao.gen.PriceDao;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.view.PriceChart;

import java.util.ArrayList;
import java.util.List;

public class PriceSettingActivity extends BaseTitleActivity {
    /**
     * Preference key that records the user tapping the hint dialog's positive button; initView
     * reads it to decide whether to show the hint automatically.
     */
    private static final String IS_SHOWED_PRICE_SETTING_HINT_KEY = "is_showed_price_setting_hint_key";
    
    /**
     * Backing list handed to the adapter in initView; refreshData clears and refills this same
     * instance before notifying that adapter.
     */
    List<TreeType> datas = new ArrayList<>();

    private CommAdapter<TreeType> adapter;
    
    @BindView(R.id.lv_listview) ListView lv_listview;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_price_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("单价设置");
        // Overflow menu on the title bar; the listener below dispatches its three items by
        // menu_id.
        TitleMenu menu = new TitleMenu(this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> list = new ArrayList<>();
        list.add(new TitleMenuItem(R.id.menu_add_price, R.drawable.ic_edit, "添加价格"));
        list.add(new TitleMenuItem(R.id.menu_add_tree, R.drawable.ic_set, "添加树种"));
        list.add(new TitleMenuItem(R.id.menu_add_price_help, R.drawable.ic_help, "帮助"));
        menu.setMenus(list);
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menuItem) {
                switch (menuItem.menu_id){
                    case R.id.menu_add_price://添加价格
                        Intent intent = new Intent(PriceSettingActivity.this, AddPriceActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.menu_add_tree://添加树种
                        // Input field for a new tree name, capped at 20 characters by the length
                        // filter.
                        final EditText et = new EditText(PriceSettingActivity.this);
                        et.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
                        et.setHint("请输入新树种名");
                        et.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(20) });
                        new AlertDialog.Builder(PriceSettingActivity.this).setTitle("添加树种")
                                .setView(et)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //按下确定键后的事件
                                        String input = et.getText().toString();
                                        // Empty names are rejected, and duplicates are checked
                                        // against datas in memory, so the check reflects the list
                                        // as of the last refreshData.
                                        if(TextUtils.isEmpty(input)) {
                                            toastShort("名称不能为空");
                                        } else {
                                            if(isAdded(input)) {
                                                toastShort("该树种名称已存在");
                                            } else {
                                                // A null id lets the DAO assign the key; after the
                                                // reload the new tree shows only its name, since
                                                // addPriceItem adds charts only for lengths that
                                                // already have prices.
                                                App.getDaoSession().getTreeTypeDao().insert(new TreeType(null, input));
                                                refreshData();
                                            }
                                        }
                                    }
                                }).setNegativeButton("取消", null).show();
                        break;
                    case R.id.menu_add_price_help://帮助
                        showHint();
                        break;
                }
            }
        });
        // Each row shows the tree name and rebuilds its charts every time it is bound, so every
        // bind runs the database queries in addPriceItem.
        adapter = new CommAdapter<TreeType>(this, datas, R.layout.item_price_setting) {
            @Override
            public void convert(ViewHolder holder, final TreeType treeType) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(treeType.getTree_name());
                LinearLayout ll_content = holder.getView(R.id.ll_content);
                addPriceItem(ll_content, treeType);
            }
        };
        lv_listview.setAdapter(adapter);
        
        // The hint appears on each visit until its positive button is tapped; closing it any other
        // way leaves the flag false.
        if(!SpTools.getBoolean(IS_SHOWED_PRICE_SETTING_HINT_KEY, false)) {
            showHint();
        }
    }
    
    /**
     * Only the positive button stores the flag, and showHint never reads it, so the help menu item
     * still opens the dialog after the user dismisses it for good.
     */
    private void showHint(){
        String msg = "1、点击右上角可添加树种和价格\n"
                    +"2、图表的点表示当前径级下的价格\n"
                    +"3、两点之间连线表示这两个径级之间的价格\n"
                    +"4、点击价格条目的删除则删除当前树种当前长度的所有价格\n"
        			+"5、点击价格条目的编辑可以编辑当前价格\n"
        			+"6、没有设置过价格的不显示"
        			;

        new AlertDialog.Builder(this).setTitle("提示").setMessage(msg).setPositiveButton("不再提醒", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SpTools.setBoolean(IS_SHOWED_PRICE_SETTING_HINT_KEY, true);
            }
        }).show();
    }
    
    // 给每个树种添加所有的价格条目
    private void addPriceItem(LinearLayout ll_content, TreeType treeType) {
        // Clearing first stops a row that is bound again from piling up charts from an earlier
        // bind.
        ll_content.removeAllViews();
        // Lengths are sorted ascending, so charts appear shortest first; each length costs one
        // price query, e.g. 5 lengths mean 5 queries per bound row.
        List<Length> lengths = App.getDaoSession().getLengthDao().queryBuilder()
                .orderAsc(LengthDao.Properties.Length).list();
        for (int i = 0; i < lengths.size(); i++) {
            Length length = lengths.get(i);
            List<Price> list = App.getDaoSession().getPriceDao().queryBuilder()
                    .where(PriceDao.Properties.Tree_name.eq(treeType.getTree_name()),
                            PriceDao.Properties.Length.eq(length.getLength()))
                    .list();
            // A length with no prices for this tree gets no chart, which matches point 6 of the
            // hint.
            if (list != null && list.size() > 0) {
                View item = View.inflate(this, R.layout.price_item, null);
                PriceChart lp_price = (PriceChart) item.findViewById(R.id.lp_price);
                TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
                TextView tv_edit = (TextView) item.findViewById(R.id.tv_edit);
                TextView tv_delete = (TextView) item.findViewById(R.id.tv_delete);
                // The Double length is concatenated directly, so a length of 4.0 is labelled
                // "4.0m".
                tv_name.setText(length.getLength()+"m");
                lp_price.setPriceDatas(list);
                ll_content.addView(item);
                
                // The handlers capture this tree name, length and price list, so each chart's
                // buttons act only on its own combination.
                setItemEvent(item, treeType.getTree_name(), length.getLength(), list);
            }
        }
    }
    
    // 添加条目点击事件
    private void setItemEvent(final View item, final String tree_name, final Double length, final List<Price> list) {
        //编辑
        item.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing passes the tree name and length as extras so AddPriceActivity opens on
                // that pair; the add-price menu item starts it without extras.
                Intent intent = new Intent(PriceSettingActivity.this, AddPriceActivity.class);
                intent.putExtra("tree_type_name", tree_name);
                intent.putExtra("length", length);
                startActivity(intent);
            }
        });

        //删除
        item.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(PriceSettingActivity.this).setTitle("提示").setMessage("确定要删除吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletes each Price in the list captured when the row was built, which is
                        // every price for this tree and length at that moment, then reloads the
                        // list.
                        if(list != null) {
                            for (Price price : list) {
                                App.getDaoSession().getPriceDao().delete(price);
                            }
                        }
                        refreshData();
                    }
                }).setNegativeButton("否", null).show();
            }
        });
    }

    /**
     * Exact, case-sensitive match against the in-memory list; an empty list returns false at once.
     */
    private boolean isAdded(String input) {
        if(datas == null || datas.size() == 0) return false;
        for (TreeType item : datas) {
            if(item.getTree_name().equals(input)){
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up prices added or edited in AddPriceActivity after it
        // returns.
        refreshData();
    }

    /**
     * The adapter is dereferenced without a check, so it must already be set before this runs.
     */
    private void refreshData() {
        datas.clear();
        List<TreeType> types = App.getDaoSession().getTreeTypeDao().loadAll();
        if (types != null && types.size() > 0) {
            datas.addAll(types);
        }
        adapter.notifyDataSetChanged();
    }
}
