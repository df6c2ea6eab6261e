/*
 * Builds the app's dialogs and the flows behind them, from a waiting indicator and theme-based
 * AlertDialog builders to screenshot and spreadsheet sharing. The screenshot flow captures a
 * ScrollView once and lets the user save it or pass the saved PNG to ShareUtil with a request
 * code. The spreadsheet flow shows BaseActivity's waiting dialog, lets DetailExcelUtils export off
 * the caller's thread, then dismisses the waiting dialog and offers sharing or reports failure.
 * Theme carries a stable integer per colour so stored values can be mapped back to a dialog style.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.bean.CaijiExcelBean;
import com.bririvan.fcassistant.callback.SaveScreenImageCallBack;
import com.bririvan.fcassistant.view.FSLVCircularSmile;

import java.io.File;

public class DialogUtil {

	/**
	 * No title and a transparent window background leave only the layout content visible; touching
	 * outside cancels the dialog.
	 */
	public static Dialog createWaitingDialog(Context context) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_waiting);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The animation is started from the show listener, so it begins each time the dialog is
		// shown, not when it is built.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				FSLVCircularSmile lVCircularSmile = (FSLVCircularSmile) ((Dialog) dialogInterface)
						.findViewById(R.id.lv_circularSmile);
				lVCircularSmile.startAnim();
			}
		});
		return dialog;
	}

	/**
	 * Makes an dialog builder with the associated theme.
	 *
	 * @param context the context
	 * @return the dialog builder object used to construct the dialog.
	 */
	public static AlertDialog.Builder makeDialogBuilderByTheme(
			Context context, Theme theme) {
		// Red is the starting style, so a theme matching no case keeps red; a null theme throws
		// NullPointerException at the switch.
		int style = R.style.RedDialogTheme;

		switch (theme) {
			case RED:
				style = R.style.RedDialogTheme;
				break;
			case BROWN:
				style = R.style.BrownDialogTheme;
				break;
			case BLUE:
				style = R.style.BlueDialogTheme;
				break;
			case BLUE_GREY:
				style = R.style.BlueGreyDialogTheme;
				break;
			case YELLOW:
				style = R.style.YellowDialogTheme;
				break;
			case DEEP_PURPLE:
				style = R.style.DeepPurpleDialogTheme;
				break;
			case PINK:
				style = R.style.PinkDialogTheme;
				break;
			case GREEN:
				style = R.style.GreenDialogTheme;
				break;

			default:
				break;
		}

		return new AlertDialog.Builder(context, style);
	}

	/**
	 * Makes an dialog builder with the green theme.
	 *
	 * @param context the context
	 * @return the dialog builder object used to construct the dialog.
	 */
	public static AlertDialog.Builder makeDialogBuilder(Context context) {
		return makeDialogBuilderByTheme(context, Theme.GREEN);
	}

	public static void saveScreenImageForResult(final Activity activity, ScrollView scroll_view, final int request_code) {
		// Same dialog without a callback.
		saveScreenImageForResult(activity, scroll_view, request_code, null);
	}

	public static void saveScreenImageForResult(final Activity activity, ScrollView scroll_view, final int request_code,
	                                            final SaveScreenImageCallBack callback) {
		// Name and bitmap are fixed once per dialog, so every button and every click saves the
		// same image under the same name.
		final String saveFileName = "cd_" + UUIDUtil.getUUIDStr();
		final Bitmap bitmap = BitmapUtil.shotScrollView(scroll_view);
		LinearLayout linearLayout = new LinearLayout(activity);
		ImageView iv = new ImageView(activity);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		                                                                 App.getScreenHeight() / 3);
		linearLayout.addView(iv, layoutParams);
		iv.setImageBitmap(bitmap);
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("生成收料单").setView(linearLayout).create();
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "保存到手机", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				String path = BitmapUtil.saveBitmapPNG(activity, bitmap, saveFileName);
				Toast.makeText(activity, "图片保存成功 " + path, Toast.LENGTH_SHORT).show();
				if (callback != null) {
					callback.onSaveClick();
				}
			}
		});

		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "发送到微信", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				String path = BitmapUtil.saveBitmapPNG(activity, bitmap, saveFileName);
				ShareUtil.sendImageToWeiXinFriendForResult(activity, path, request_code);
				if (callback != null) {
					callback.onToWeiXinClick();
				}
			}
		});

		dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "发送到QQ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Unlike the other two buttons, this one notifies the callback before saving and
				// sharing.
				if (callback != null) {
					callback.onToQQClick();
				}
				String path = BitmapUtil.saveBitmapPNG(activity, bitmap, saveFileName);
				ShareUtil.sendImageToQQForResult(activity, path, request_code);
			}
		});

		dialog.show();
	}

	public static void shareExcelForResult(final BaseActivity activity, CaijiExcelBean caijiExcelBean, final int request_code) {
		// The waiting dialog stays up until the export callback runs, which dismisses it on both
		// outcomes.
		activity.showWaitingDialog();
		DetailExcelUtils.exportExcel(caijiExcelBean, new DetailExcelUtils.CallBack() {
			@Override
			public void onResult(final File exportFile) {
				activity.dismissWaitingDialog();
				// A null file means the export threw; the user gets a short toast instead of the
				// share dialog.
				if (exportFile != null) {
					// Not cancelable, so it closes only through one of its three buttons; the
					// cancel button's listener adds nothing to the default dismissal.
					new AlertDialog.Builder(activity).setTitle("发送到好友").setCancelable(false).setMessage("发送收料单到微信或QQ").setNegativeButton(
							"发送到QQ", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ShareUtil.sendExcelToQQForResult(activity, exportFile.getAbsolutePath(), request_code);
								}
							}).setPositiveButton("发送到微信", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ShareUtil.sendExcelToWeiXinFriendForResult(activity, exportFile, request_code);
						}
					}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
				} else {
					activity.toastShort("导出失败");
				}
			}
		});
	}

	/**
	 * The enum Theme.
	 */
	public enum Theme {
		/**
		 * RED Theme.
		 */
		RED(0),
		/**
		 * BROWN Theme.
		 */
		BROWN(1),
		/**
		 * BLUE Theme.
		 */
		BLUE(2),
		/**
		 * BlueGrey Theme.
		 */
		BLUE_GREY(3),
		/**
		 * YELLOW Theme.
		 */
		YELLOW(4),
		/**
		 * DEEP_PURPLE Theme.
		 */
		DEEP_PURPLE(5),
		/**
		 * PINK Theme.
		 */
		PINK(6),
		/**
		 * GREEN Theme.
		 */
		GREEN(7);

		/**
		 * Integer id of each theme, 0 to 7 in declaration order, matched by mapValueToTheme.
		 */
		private int mValue;

		Theme(int value) {
			mValue = value;
		}

		/**
		 * Map value to theme theme.
		 *
		 * @param value the value
		 * @return the theme
		 */
		public static Theme mapValueToTheme(int value) {
			// Linear scan over all themes: 3 maps to BLUE_GREY, while a value with no match, like
			// 9 or -1, falls back to RED.
			for (Theme theme : values()) {
				if (value == theme.getIntValue()) {
					return theme;
				}
			}
			return getDefault();
		}

		/**
		 * Gets default.
		 *
		 * @return the default
		 */
		static Theme getDefault() {
			// Package-private fallback used by mapValueToTheme for unknown values.
			return RED;
		}

		/**
		 * Gets int value.
		 *
		 * @return the int value
		 */
		public int getIntValue() {
			return mValue;
		}
	}

	public interface OnResult {
		void onResultOK();

		void onResultFail();
	}
}
