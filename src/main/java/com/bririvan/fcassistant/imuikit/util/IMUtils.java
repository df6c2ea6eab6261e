/*
 * Collects static helpers for the instant-messaging screens. They cover login flags kept through
 * SpTools, pixel and screen-size values read from the IMUiKit context, soft-keyboard detection on
 * a layout, and a friend list cached in a static field and fetched through ContactManager. They
 * also keep unread counters and default group settings in two named SharedPreferences files.
 * Between calls the only shared state is the cached friend list and the stored preferences. Friend
 * lookups answer through callbacks, so isMyFriend reports from inside getMyFriendsFromNet's
 * callback when the cache is empty or bypassed.
 */
package com.bririvan.fcassistant.imuikit.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.util.SpTools;

import java.util.ArrayList;
import java.util.List;

public class IMUtils {

	/**
	 * Preference keys read and written through SpTools; logout resets all three to false or the
	 * empty string.
	 */
	private static final String IS_JPUSH_LOGIN = "msg_is_jpush_login";
	private static final String JPUSH_LOGIN_USERNAME = "msg_jpush_login_username";
	private static final String JPUSH_LOGIN_PWD = "msg_jpush_login_pwd";

	public static boolean isLogin() {
		return SpTools.getBoolean(IS_JPUSH_LOGIN, false);
	}

	public static void setLogin(boolean isLogin) {
		SpTools.setBoolean(IS_JPUSH_LOGIN, isLogin);
	}

	public static void setLoginUserName(String username) {
		SpTools.setString(JPUSH_LOGIN_USERNAME, username);
	}

	public static String getLoginUserName() {
		return SpTools.getString(JPUSH_LOGIN_USERNAME, "");
	}

	/**
	 * The password is not kept on the device, as in LoginUtils.setLoginUserPwd.
	 */
	public static void setLoginUserPwd(String pwd) {
		// The argument is ignored, so the stored value is the empty string whatever is passed in.
		SpTools.setString(JPUSH_LOGIN_PWD, "");
	}

	public static String getLoginUserPwd() {
		return SpTools.getString(JPUSH_LOGIN_PWD, "");
	}

	/**
	 * Clears the flag first and then both stored credentials, so isLogin reads false once this
	 * returns.
	 */
	public static void logout() {
		setLogin(false);
		setLoginUserName("");
		setLoginUserPwd("");
	}

	public static int dip2px(float dpValue) {
		float scale = IMUiKit.getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
		// density 2.75 gives 27.5 + 0.5 = 28.0, so 28; the cast itself truncates toward zero.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 获取屏幕宽度
	 * @return
	 */
	public static int getScreenWidth() {
		int screenW;
		try {
			Resources resources = IMUiKit.getContext().getResources();
			DisplayMetrics dm = resources.getDisplayMetrics();
			screenW = dm.widthPixels;
		} catch (Exception e) {
			screenW = App.getScreenWidth();
		}
		return screenW;
	}

	/**
	 * 获取屏幕高度
	 * @return
	 */
	public static int getScreenHeight() {
		int screenH;
		try {
			Resources resources = IMUiKit.getContext().getResources();
			DisplayMetrics dm = resources.getDisplayMetrics();
			screenH = dm.heightPixels;
		} catch (Exception e) {
			screenH = App.getScreenHeight();
		}
		return screenH;
	}

	/**
	 * Both callbacks receive the change in visible window height in pixels, not a separately
	 * measured keyboard size.
	 */
	public interface OnSoftKeyBoardChangeListener {
		void keyBoardShow(int height);
		void keyBoardHide(int height);
	}

	/**
	 * 键盘
	 * @param onSoftKeyBoardChangeListener
	 */
	public static void setOnSoftKeyBoardChangeListener(Activity activity, final ViewGroup parentLayout, final OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
		//得到当前界面的装饰视图
		final View rootView = activity.getWindow().getDecorView();

		// The listener is attached to parentLayout but measures the decor view's visible frame, so
		// it runs on every global layout of parentLayout and compares against the last height it
		// accepted.
		parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private int statusBarHeight;
			/**
			 * 键盘: this screen's own last visible height, 0 until its first layout.
			 */
			private int rootViewVisibleHeight = 0;

			@Override
			public void onGlobalLayout() {
				//获取当前界面可视部分
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);
				// The window's visible display frame height is the only value compared between
				// callbacks.
				int visibleHeight = r.height();
				System.out.println("" + visibleHeight);
				//首次回调，记录可视高度
				if (rootViewVisibleHeight == 0) {
					rootViewVisibleHeight = visibleHeight;
					return;
				}
				//如果两次高度相同，不处理
				if (rootViewVisibleHeight == visibleHeight) {
					return;
				}
				//如果布局小于原来的布局，即为软键盘打开状态
				if (rootViewVisibleHeight - visibleHeight > 200) {
					if (onSoftKeyBoardChangeListener != null) {
						onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
					}
					rootViewVisibleHeight = visibleHeight;
					return;
				}
				//如果布局大于原来的布局，即为软键盘收起状态
				if (visibleHeight - rootViewVisibleHeight > 200) {
					if (onSoftKeyBoardChangeListener != null) {
						onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
					}
					rootViewVisibleHeight = visibleHeight;
					return;
				}
			}
		});
	}

	/**
	 * Returns exactly getScreenWidth, including its fallback.
	 */
	public static int getDisplayWidth() {
		return getScreenWidth();
	}

	/*********************** 好友相关 ***********************/

	private static List<UserInfo> friends;

	public interface GetFriendsCallBack {
		void onResult(List<UserInfo> friends);
	}

	/**
	 * An empty cached list counts as no cache, so a user with no friends triggers a network fetch
	 * on every call; otherwise the cached list itself is handed to the callback.
	 */
	public static void getMyFriends(GetFriendsCallBack callBack) {
		if (friends == null || friends.size() == 0) {
			getMyFriendsFromNet(callBack);
		} else {
			if (callBack != null) {
				callBack.onResult(friends);
			}
		}
	}

	/**
	 * The result replaces the cache contents whatever responseCode is, so a null list leaves the
	 * cache empty; the callback gets the static list itself, and later fetches change it in place.
	 */
	public static void getMyFriendsFromNet(GetFriendsCallBack callBack) {
		ContactManager.getFriendList(new GetUserInfoListCallback() {
			@Override
			public void gotResult(int responseCode, String responseMessage, List<UserInfo> list) {
				if (friends == null) {
					friends = new ArrayList<>();
				}
				friends.clear();
				if (list != null) {
					friends.addAll(list);
				}
				if (callBack != null) {
					callBack.onResult(friends);
				}
			}
		});
	}

	public interface ISMyFriendCallBack {
		void isMyFriend(boolean isFriend);
	}

	/**
	 * useCache false always fetches through ContactManager; true reuses the cache unless it is
	 * empty. Either way checkFriend runs inside the fetch callback, so the answer may arrive after
	 * this method returns.
	 */
	public static void isMyFriend(final String userName, boolean useCache, final ISMyFriendCallBack callBack) {
		if (useCache) {
			getMyFriends(new GetFriendsCallBack() {
				@Override
				public void onResult(List<UserInfo> friends) {
					checkFriend(userName, friends, callBack);
				}
			});
		} else {
			getMyFriendsFromNet(new GetFriendsCallBack() {
				@Override
				public void onResult(List<UserInfo> friends) {
					checkFriend(userName, friends, callBack);
				}
			});
		}
	}

	/**
	 * Reports false for an empty list or an empty userName, true on the first friend whose
	 * getUserName equals userName exactly (case-sensitive), and false when none matches.
	 */
	private static void checkFriend(String userName, List<UserInfo> friends, ISMyFriendCallBack callBack) {
		if (friends == null || friends.size() == 0) {
			if (callBack != null) {
				callBack.isMyFriend(false);
			}
		} else {
			if (TextUtils.isEmpty(userName)) {
				if (callBack != null) {
					callBack.isMyFriend(false);
				}
				return;
			}
			for (UserInfo userInfo : friends) {
				if (userName.equals(userInfo.getUserName())) {
					if (callBack != null) {
						callBack.isMyFriend(true);
					}
					return;
				}
			}
			if (callBack != null) {
				callBack.isMyFriend(false);
			}
		}
	}

	/*********************** 验证消息 ***********************/

	//发送好友验证和回复
	public static void showSendInvitationRequestDialog(Context context) {
		// Inflated with a null parent, so layout params declared on the XML root are not applied.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_send_invitation_request, null, false);
		AlertDialog.Builder dialog = new AlertDialog.Builder(context)
				.setTitle("好友请求")
				.setView(view)
				.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
	}

	public final static String ACTION_UNREAD_CONTACT_NOTIFY_MSG_CHANGE = "action_unread_contact_notify_msg_change";
	private final static String CONTACT_NOTIFY_MSG_NAME = "CONTACT_NOTIFY_MSG_NAME";
	private final static String CONTACT_NOTIFY_COUNT_KEY = "contact_notify_count_key";

	/**
	 * The count lives in its own preferences file, apart from SpTools, and reads 0 until first
	 * set.
	 */
	public static int getUnreadContactNotifyMsg() {
		SharedPreferences preferences = IMUiKit.getContext().getSharedPreferences(CONTACT_NOTIFY_MSG_NAME, Context.MODE_PRIVATE);
		return preferences.getInt(CONTACT_NOTIFY_COUNT_KEY, 0);
	}

	public static void setUnreadContactNotifyMsg(int count) {
		SharedPreferences preferences = IMUiKit.getContext().getSharedPreferences(CONTACT_NOTIFY_MSG_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt(CONTACT_NOTIFY_COUNT_KEY, count);
		// commit blocks until the value is written to disk.
		edit.commit();
	}

	public final static String ACTION_UNREAD_GROUP_REQ_NOTIFY_MSG_CHANGE = "action_unread_group_req_notify_msg_change";
	private final static String GROUPAPPROVALEVENT_MSG_NAME = "GROUPAPPROVALEVENT_MSG_NAME";
	private final static String GROUPAPPROVALEVENT_NOTIFY_COUNT_KEY = "groupapprovalevent_notify_count_key";
	private final static String DEF_GROUP_ID_KEY = "def_group_id_key";
	private final static String DEF_JOIN_GROUP_RESION_KEY = "def_join_group_resion_key";

	/**
	 * The group-request count, default group id and join reason share the
	 * GROUPAPPROVALEVENT_MSG_NAME file, each under its own key.
	 */
	public static int getUnreadGroupReqtNotifyMsg() {
		SharedPreferences preferences = IMUiKit.getContext().getSharedPreferences(GROUPAPPROVALEVENT_MSG_NAME, Context.MODE_PRIVATE);
		return preferences.getInt(GROUPAPPROVALEVENT_NOTIFY_COUNT_KEY, 0);
	}

	public static void setUnreadGroupReqtNotifyMsg(int count) {
		SharedPreferences preferences = IMUiKit.getContext().getSharedPreferences(GROUPAPPROVALEVENT_MSG_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt(GROUPAPPROVALEVENT_NOTIFY_COUNT_KEY, count);
		edit.commit();
	}

	/*********************** 入群 ***********************/

	public static void setDefGroupId(long group_id) {
		SharedPreferences preferences = IMUiKit.getContext().getSharedPreferences(GROUPAPPROVALEVENT_MSG_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putLong(DEF_GROUP_ID_KEY, group_id);
		edit.commit();
	}

	public static long getDefGroupId() {
		SharedPreferences preferences = IMUiKit.getContext().getSharedPreferences(GROUPAPPROVALEVENT_MSG_NAME, Context.MODE_PRIVATE);
		// With nothing stored a fixed built-in id comes back, so callers cannot tell an unset id
		// from a saved one.
		return preferences.getLong(DEF_GROUP_ID_KEY, 40934552L);
	}

	public static void setDefGroupResion(String join_group_resion) {
		SharedPreferences preferences = IMUiKit.getContext().getSharedPreferences(GROUPAPPROVALEVENT_MSG_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(DEF_JOIN_GROUP_RESION_KEY, join_group_resion);
		edit.commit();
	}

	public static String getDefGroupResion() {
		SharedPreferences preferences = IMUiKit.getContext().getSharedPreferences(GROUPAPPROVALEVENT_MSG_NAME, Context.MODE_PRIVATE);
		// Falls back to a fixed join-reason text when none has been saved.
		return preferences.getString(DEF_JOIN_GROUP_RESION_KEY, "注册自动申请入总群");
	}

}
