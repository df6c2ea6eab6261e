/*
 * An image view that carries a popup list menu. The constructor builds a vertical layout holding a
 * thin divider line and a ListView, fills the list from menus through a CommAdapter, and wraps
 * both in a focusable PopupWindow of the chosen width. setMenus refills that list and notifies the
 * adapter. Tapping a row dismisses the popup and passes the matching TitleMenuItem to the listener
 * set with setOnMenuItemClickListener. Nothing in this class shows the popup; callers reach it
 * through getPopupWindow.
 */
package com.bririvan.fcassistant.base.menu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.CommAdapter;
import com.bririvan.fcassistant.adapter.ViewHolder;
import com.bririvan.fcassistant.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class TitleMenu extends AppCompatImageView {

    private final Context context;
    /**
     * Width given to the PopupWindow when it is built; assigning it later does not resize the
     * existing window.
     */
    private int menu_width;
    /**
     * Computed once, when the class loads, from UIUtil.dip2px(150); only the one-argument
     * constructor uses it.
     */
    private static final int MENU_WIDTH_DEF = UIUtil.dip2px(150);

    private PopupWindow mPopupWindow;
    private List<TitleMenuItem> menus;
    private OnMenuItemClickListener onMenuItemClickListener;
    private CommAdapter<TitleMenuItem> adapter;


    public TitleMenu(Context context) {
        this(MENU_WIDTH_DEF, context);
    }

    public TitleMenu(int m_width, Context context) {
        this(m_width, context, null);
    }

    public TitleMenu(int m_width, Context context, AttributeSet attrs) {
        this(m_width, context, attrs, 0);
    }

    /**
     * All the other constructors end here. menus must exist before initPopupWindow runs, because
     * the adapter and the click handler built there read it.
     */
    public TitleMenu(int m_width, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        menu_width = m_width;

        menus = new ArrayList<>();
        initPopupWindow();
    }


    private void initPopupWindow() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        View line = new View(context);
        line.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));

        LinearLayout.LayoutParams line_p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                UIUtil.dip2px(1));
        line.setLayoutParams(line_p);

        layout.addView(line);
        ListView listView = new ListView(context);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The popup is dismissed before the listener runs, and it is dismissed even when
                // no listener is set.
                mPopupWindow.dismiss();
                if (onMenuItemClickListener != null) {
                    // Position i indexes menus directly because no header views are added to the
                    // ListView, so menus must stay in the same order as the rows shown.
                    TitleMenuItem menuItem = menus.get(i);
                    onMenuItemClickListener.onMenuItemClick(menuItem);
                }
            }
        });

        layout.addView(listView);
        listView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

        // convert binds one row of item_titlemenu_menu: menu_icon as an image resource id and
        // menu_name as its text.
        adapter = new CommAdapter<TitleMenuItem>(context, menus, R.layout.item_titlemenu_menu) {
            @Override
            public void convert(ViewHolder holder, TitleMenuItem item) {
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                TextView tv_name = holder.getView(R.id.tv_name);

                iv_icon.setImageResource(item.menu_icon);
                tv_name.setText(item.menu_name);
            }
        };
        listView.setAdapter(adapter);

        // The last argument, true, makes the popup focusable; its height wraps the list content.
        mPopupWindow = new PopupWindow(layout, menu_width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // An empty BitmapDrawable gives the window a background, which older platform versions
        // need before outside touches dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
        // 设置popupWindow消失后的回调
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }


    public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
        this.onMenuItemClickListener = l;
    }


    /**
     * Returns the field itself, not a copy; changes made through it are redrawn only after
     * adapter.notifyDataSetChanged, which only setMenus calls.
     */
    public List<TitleMenuItem> getMenus() {
        return menus;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }


    /**
     * Refills the existing list in place instead of replacing the field, then notifies the
     * adapter. menu must not be null: addAll would throw after clear had already emptied the list.
     */
    public void setMenus(List<TitleMenuItem> menu) {
        this.menus.clear();
        this.menus.addAll(menu);
        adapter.notifyDataSetChanged();
    }

    public int getPopupWidth() {
        return menu_width;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(TitleMenuItem menuItem);
    }

}
