/*
 * Base for one tile in a chat screen's action panel. It inflates the item layout, sizes the icon
 * and lets subclasses set the name, icon and click in initView. A result from a started screen
 * reaches a tile only as a local broadcast carrying the request code, the result code and the chat
 * screen's identity hash. The receiver passes that to onActivityResult only when the hash matches
 * its own activity. sendMessage shows a message in the chat screen's list, then sends it.
 * onDestroy unregisters both receivers, and it runs once a finish broadcast finds the screen
 * destroyed.
 */
package com.bririvan.fcassistant.imuikit.action;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.ui.IMBaseChatActivity;
import com.bririvan.fcassistant.imuikit.util.IMUtils;

public class IMChatActionBase {
    public static final String IM_ACTION_REQUESTCODE_EXTRA = "im_action_requestcode_extra";
    public static final String IM_ACTION_RESULTCODE_EXTRA = "im_action_resultcode_extra";
    /** The chat screen whose result it is, so the actions of a chat open beneath it leave it alone. */
    public static final String IM_ACTION_ACTIVITY_EXTRA = "im_action_activity_extra";

    /**
     * Both receivers are registered in the constructor and released only in onDestroy.
     */
    private final BroadcastReceiver receiver_activity_result;
    private final BroadcastReceiver receiver_activity_finish;
    public static final String INTENTFILTER_ACTION_ACTIVITY_RESULT = "com.bririvan.fcassistant.imuikit.action.ACTIVITY_RESULT";
    public static final String INTENTFILTER_ACTION_ACTIVITY_FINISH = "com.bririvan.fcassistant.imuikit.action.ACTIVITY_FINISH";

    private final Activity activity;
    protected final Conversation conversation;
    protected final View view;

    private TextView tv_name;
    private ImageView iv_image;

    /**
     * Request codes shared by the subclasses; the camera and image tiles each check for their own.
     */
    public static final int CHOOSE_REQUEST_CAMERA = 101;
    public static final int CHOOSE_REQUEST_IMAGE = 102;

    /**
     * Registers the receivers first, then inflates the view, then runs inflate() and initView().
     * Because initView is called from this constructor, a subclass override runs before that
     * subclass's own field initializers.
     */
    public IMChatActionBase (Activity activity, Conversation conversation) {
        this.activity = activity;
        this.conversation = conversation;

        receiver_activity_result = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast with no activity extra reads as 0 and is ignored unless the hash
                // happens to be 0.
                if(intent != null && intent.getIntExtra(IM_ACTION_ACTIVITY_EXTRA, 0) == System.identityHashCode(activity)) {
                    // A missing request or result code arrives as -1, which matches neither
                    // request code nor RESULT_OK.
                    int requestCode = intent.getIntExtra(IM_ACTION_REQUESTCODE_EXTRA, -1);
                    int resultCode = intent.getIntExtra(IM_ACTION_RESULTCODE_EXTRA, -1);
                    onActivityResult(requestCode, resultCode, intent);
                }
            }
        };

        receiver_activity_finish = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Sent by a chat screen as it is destroyed; the actions of that screen let go.
                if (activity.isDestroyed()) {
                    // Every action of every chat screen hears each finish broadcast, so this check
                    // keeps the actions of screens that are still alive registered.
                    onDestroy();
                }
            }
        };

        IntentFilter filter_activity_result = new IntentFilter();
        filter_activity_result.addAction(INTENTFILTER_ACTION_ACTIVITY_RESULT);
        IntentFilter filter_activity_finish = new IntentFilter();
        filter_activity_finish.addAction(INTENTFILTER_ACTION_ACTIVITY_FINISH);
        // Within the app only: no other app can hand in a result or hear one.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver_activity_result, filter_activity_result);
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver_activity_finish, filter_activity_finish);

        // Inflated without a parent, so the root's layout attributes take effect only once a
        // container adds the view.
        view = LayoutInflater.from(activity).inflate(R.layout.item_chat_action, null);
        // inflate() must come first, since setName and setImageResource inside initView use the
        // views it finds.
        inflate();
        initView();
    }

    /**
     * If the activity is not an IMBaseChatActivity, the message is still sent but is not added to
     * any list on screen.
     */
    private void addMsgToList(Message message) {
        if (activity != null && activity instanceof IMBaseChatActivity) {
            ((IMBaseChatActivity) activity).addMsgToList(message);
        }
    }

    /**
     * The message goes into the list before it is sent, so it appears at once.
     */
    protected void sendMessage(Message message) {
        addMsgToList(message);
        JMessageClient.sendMessage(message);
    }

    /**
     * Subclasses call this first and then set their own listener. A subclass that sets none stays
     * unclickable.
     */
    protected void initView() {
        setOnClickListener(null);
    }

    protected void setOnClickListener(@Nullable View.OnClickListener l) {
        view.setOnClickListener(l);
    }

    protected void setName(String name) {
        tv_name.setText(name);
    }

    protected void setImageResource(@DrawableRes int resId) {
        iv_image.setImageResource(resId);
    }

    protected void inflate() {

        tv_name = view.findViewById(R.id.tv_name);
        iv_image = view.findViewById(R.id.iv_image);

        ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
        if (layoutParams != null) {
            // The icon becomes a square of one sixth of the screen width, with a quarter of that
            // as padding. For example, 1080 px gives 180 px sides and 45 px padding on each edge.
            // If the image has no layout params yet, its size is left as is.
            int width = IMUtils.getScreenWidth()/6;
            layoutParams.width = width;
            layoutParams.height = width;
            int pading = width/4;
            iv_image.setPadding(pading,pading,pading,pading);
        }
    }

    public void convert() {
    }

    public Activity getActivity() {
        return activity;
    }

    public void toastShort(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public View getView() {
        return view;
    }

    /**
     * The result arrives at the activity; it reaches onActivityResult here only through the
     * ACTIVITY_RESULT broadcast.
     */
    protected void startActivityForResult(@RequiresPermission Intent intent, int requestCode) {
        if(activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    protected void startActivity(Intent intent) {
        if(activity != null) {
            activity.startActivity(intent);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * After this the tile gets no more results or finish notices.
     */
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver_activity_result);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver_activity_finish);
    }
}
