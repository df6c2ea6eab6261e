/*
 * Keeps a list of diameter values stored through the DAO session and shows them in a list with one
 * highlighted selection. Users add values through a number dialog and delete them with a long
 * press. refreshData reloads the shared mDData list from the database sorted ascending, hides odd
 * values when the even-only setting is on, and moves the selection if needed; every add, delete
 * and onResume goes through it. A selection is matched by diameter value, not by object identity.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.CommAdapter;
import com.bririvan.fcassistant.adapter.ViewHolder;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.Diameter;
import com.bririvan.fcassistant.greendao.gen.DiameterDao;
import com.bririvan.fcassistant.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DiameterSelectView extends BaseSelectView {
	private List<Diameter> mDData;
	private DAdapter dAdapter;

	public DiameterSelectView(Context context) {
		this(context, null);
	}

	public DiameterSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DiameterSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// initView must run before initData, because initData calls dAdapter.addSelect and
		// dAdapter is only created inside initView.
		initView();
		initData();
	}

	private void initData() {
		List<Diameter> diameters = App.getDaoSession().getDiameterDao().loadAll();
		if (diameters == null || diameters.size() == 0) {
			// Seed default diameters 10, 12, ..., 48
			for (int i = 0; i < 20; i++) {
				App.getDaoSession().getDiameterDao().insert(new Diameter(null, 10 + i * 2));
			}
			diameters = App.getDaoSession().getDiameterDao().loadAll();
		}
		// The first element loadAll returns becomes the initial selection; in the seeded case that
		// is the row holding 10.
		dAdapter.addSelect(diameters.get(0));
		refreshData();
	}

	private void refreshData() {
		mDData.clear();
		// Sorting ascending makes list positions line up with mDData indices, which the click,
		// long-click and getSelection code all rely on.
		List<Diameter> diameters = App.getDaoSession().getDiameterDao().queryBuilder().orderAsc(DiameterDao.Properties.Diameter).list();
		if (diameters != null && diameters.size() > 0) {
			// Odd values are only hidden, not deleted: with 11 and 12 stored and even-only on, the
			// list shows just 12, and 11 comes back once the setting is turned off.
			if (SystemConfig.isDiameterMustEven()) {
				for (Diameter di : diameters) {
					if (!Utils.isOdd(di.getDiameter())) {
						mDData.add(di);
					}
				}
			} else {
				mDData.addAll(diameters);
			}
		}
		if (SystemConfig.isDiameterMustEven()) {
			// If the selected value is odd and now hidden, the selection moves to the smallest
			// shown value; if nothing is shown, the hidden selection is kept.
			if (getSelectItem() != null && Utils.isOdd(getSelectItem().getDiameter())) {
				if (mDData != null && mDData.size() > 0) dAdapter.addSelect(mDData.get(0));
			}
		}
		dAdapter.notifyDataSetChanged();
		// Scrolls to the selected row, or to row 0 when the selection is absent from the list.
		moveListViewPos();
	}

	private void initView() {
		iv_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final EditText et = new EditText(mContext);
				// Three characters cap the value at 999, so parseInt below stays well inside int
				// range.
				et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
				et.setInputType(InputType.TYPE_CLASS_NUMBER);
				new AlertDialog.Builder(mContext).setTitle("添加径级").setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String input = et.getText().toString();
						if (TextUtils.isEmpty(input)) {
							toastShort("径级不能为空！");
							return;
						}
						final int in = Integer.parseInt(input);
						if (in <= 0) {
							toastShort("径级必须大于0");
							return;
						}
						if (SystemConfig.isDiameterMustEven()) {
							if (Utils.isOdd(in)) {
								toastLong("径级必须是偶数，请在设置中修改");
								return;
							}
						}
						Diameter info = new Diameter(null, in);
						// On a duplicate, the new unsaved Diameter is still usable as the
						// selection, because isSelect compares values and will match the stored
						// row.
						if (isAddedDInfo(info)) {
							toastShort("此径级已存在");
							dAdapter.addSelect(info);
							moveListViewPos();
						} else {
							App.getDaoSession().getDiameterDao().insert(info);
							// Selecting before refreshData lets the refresh scroll straight to the
							// newly inserted row.
							dAdapter.addSelect(info);
							refreshData();
						}
					}
				}).setNegativeButton("取消", null).show();
			}
		});
		tv_title.setText("径级(cm)");
		mDData = new ArrayList<>();
		dAdapter = new DAdapter(mContext, mDData, R.layout.item_add_d);
		listView.setAdapter(dAdapter);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确定要删除吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// position indexes mDData directly, since mDData is the adapter's own data
						// list.
						Diameter info = mDData.get(position);
						mDData.remove(info);
						App.getDaoSession().getDiameterDao().delete(info);
						// A deleted selection falls back to the first remaining row, or to null
						// when the list is now empty.
						if (dAdapter.isSelect(info)) {
							if (mDData.size() == 0) {
								dAdapter.addSelect(null);
							} else {
								dAdapter.addSelect(mDData.get(0));
							}
						}
						refreshData();
					}
				}).setNegativeButton("否", null).show();
				return true;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Diameter info = mDData.get(position);
				dAdapter.addSelect(info);
			}
		});
	}

	private boolean isAddedDInfo(Diameter info) {
		if (info == null || mDData.size() == 0) return false;
		for (int i = 0; i < mDData.size(); i++) {
			Diameter di = mDData.get(i);
			if (di.getDiameter().equals(info.getDiameter())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null after the last row is deleted.
	 */
	public Diameter getSelectItem() {
		return dAdapter.getSelectItem();
	}

	public void moveListViewPos() {
		listView.setSelection(dAdapter.getSelection());
	}


	public void onResume() {
		refreshData();
	}

	/**
	 * Adapter over mDData that holds a single selected Diameter and paints that row with the
	 * highlight colour and every other row white.
	 */
	class DAdapter extends CommAdapter<Diameter> {
		private Diameter selectItem;

		public DAdapter(Context context, List<Diameter> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, Diameter info) {
			TextView tv_name = holder.getView(R.id.tv_name);
			if (isSelect(info)) {
				tv_name.setBackgroundColor(Color.parseColor("#FF4081"));
			} else {
				tv_name.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			tv_name.setText(info.getDiameter() + "");
		}

		/**
		 * Passing null clears the selection; any change redraws all rows.
		 */
		public void addSelect(Diameter diameter) {
			selectItem = diameter;
			notifyDataSetChanged();
		}

		public boolean isSelect(Diameter diameter) {
			if (diameter == null || selectItem == null) return false;
			// Matches on the diameter value with equals, so two distinct objects holding 14 count
			// as the same selection.
			return diameter.getDiameter().equals(selectItem.getDiameter());
		}

		public Diameter getSelectItem() {
			return selectItem;
		}
		/**
		 * Returns the row index of the selection, or 0 when nothing is selected or it is not
		 * shown; for example, with 14 selected in [10, 12, 14] it returns 2.
		 */
		public int getSelection() {
			for (int i = 0; i < mDatas.size(); i++) {
				if (getSelectItem() != null) {
					if (isSelect(mDatas.get(i))) return i;
				}
			}
			return 0;
		}
	}
}
