/*
 * Base row for the chat list: subclasses supply a content layout and fill it, while this class
 * handles the shared parts around it. The constructor registers two local broadcast receivers,
 * finds the shared row views, inflates the subclass layout into message_item_content and calls
 * inflateContentView. The adapter calls convert on each bind; it stores the adapter, message and
 * position, then refresh sets avatar, nickname, time, send status, click routing, bubble side,
 * read mark and ack label before bindContentView. Protected hooks such as isMiddleItem and
 * isShowHeadImage change this layout. onDestroy undoes the receiver registrations.
 */
package com.bririvan.fcassistant.imuikit.recyclerview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imcustomer.message.UserInfoActivity;
import com.bririvan.fcassistant.imuikit.util.TimeUtil;
import com.bririvan.fcassistant.imuikit.view.HeadImageView;

public abstract class BaseIMViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    /**
     * Set by convert, so it is null until the first bind.
     */
    protected BaseIMChatAdapter adapter;

    protected int position;
    protected final View view;

    /**
     * Runs last in every refresh, after the shared parts are set, to fill the subclass content
     * from message.
     */
    protected abstract void bindContentView();

    /**
     * Layout inflated into message_item_content, only when that container has no children yet.
     */
    protected abstract int getContentResId();

    /**
     * Runs once from the constructor, after the content layout is in place, to look up the
     * subclass's own views.
     */
    protected abstract void inflateContentView();

    LinearLayout message_item_name_layout;
    TextView tv_item_nickname;
    ImageView message_item_name_icon;

    TextView tv_message_item_time;
    ProgressBar message_item_progress;
    HeadImageView iv_avatar_left;
    HeadImageView iv_avatar_right;
    ImageView message_item_alert;

    FrameLayout message_item_content;
    LinearLayout message_item_body;

    TextView team_ack_msg;

    // 显示已读未读
    TextView textViewAlreadyRead;

    // data
    protected Message message;

    private Context context;

    public final static String INTENTFILTER_HOLDER_ACTIVITY_RESULT = "com.bririvan.fcassistant.imuikit.holder.ACTIVITY_RESULT";
    public final static String IM_HOLDER_REQUESTCODE_EXTRA = "im_holder_requestcode_extra";
    public final static String IM_HOLDER_RESULTCODE_EXTRA = "im_holder_resultcode_extra";
    /**
     * Forwards each activity result broadcast to onActivityResult. Every holder receives every
     * result, so subclasses must filter by requestCode; missing codes arrive as -1.
     */
    private final BroadcastReceiver receiver_activity_result = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                int requestCode = intent.getIntExtra(IM_HOLDER_REQUESTCODE_EXTRA, -1);
                int resultCode = intent.getIntExtra(IM_HOLDER_RESULTCODE_EXTRA, -1);
                onActivityResult(requestCode, resultCode, intent);
            }
        }
    };
    public final static String INTENTFILTER_HOLDER_ACTIVITY_FINISH = "com.bririvan.fcassistant.imuikit.holder.ACTIVITY_FINISH";   // Activity销毁
    private final BroadcastReceiver receiver_activity_finish = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    public BaseIMViewHolder(@NonNull View itemView) {
        super(itemView);

        this.context = itemView.getContext();
        view = itemView;
        IntentFilter filter_activity_result = new IntentFilter();
        filter_activity_result.addAction(INTENTFILTER_HOLDER_ACTIVITY_RESULT);
        IntentFilter filter_activity_finish = new IntentFilter();
        filter_activity_finish.addAction(INTENTFILTER_HOLDER_ACTIVITY_FINISH);
        // adapter is still null here, so getActivity depends on the item view's context being an
        // Activity.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver_activity_result, filter_activity_result);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver_activity_finish, filter_activity_finish);

        // Inflation runs after registration so the view fields are ready before any bind.
        inflate();
    }

    private void inflate() {
        tv_message_item_time = (TextView) view.findViewById(R.id.tv_message_item_time);
        iv_avatar_left = (HeadImageView) view.findViewById(R.id.iv_avatar_left);
        iv_avatar_right = (HeadImageView) view.findViewById(R.id.iv_avatar_right);

        tv_item_nickname = (TextView) view.findViewById(R.id.tv_item_nickname);
        message_item_name_icon = (ImageView) view.findViewById(R.id.message_item_name_icon);
        message_item_name_layout = (LinearLayout) view.findViewById(R.id.message_item_name_layout);

        message_item_body = (LinearLayout) view.findViewById(R.id.message_item_body);
        message_item_progress = (ProgressBar) view.findViewById(R.id.message_item_progress);

        textViewAlreadyRead = (TextView) view.findViewById(R.id.textViewAlreadyRead);

        team_ack_msg = (TextView) view.findViewById(R.id.team_ack_msg);
        // contentContainer, should be setup after layoutBody's setup
        message_item_alert = (ImageView) view.findViewById(R.id.message_item_alert);
        message_item_content = (FrameLayout) view.findViewById(R.id.message_item_content);

        // The empty check keeps the content layout from being inflated twice into the same
        // container.
        if (message_item_content.getChildCount() == 0) {
            LayoutInflater.from(view.getContext()).inflate(getContentResId(), message_item_content, true);
        }

        inflateContentView();
    }

    protected void startActivity(Intent intent) {
        adapter.getActivity().startActivity(intent);
    }

    protected void startActivityForResult(Intent intent, int requestCode) {
        adapter.getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * Holders are reused for other messages, so every refresh step sets both its visible and
     * hidden states and leaves nothing from the last message.
     */
    public void convert(BaseIMChatAdapter adapter, Message data, int pos) {
        this.adapter = adapter;
        this.position = pos;
        this.message = data;

        refresh();
    }

    /**
     * adapter and message must be set first; the time and status steps read them.
     */
    private void refresh() {
        setHeadImageView();
        setNameTextView();
        setTimeTextView();
        setStatus();
        setOnClickListener();
        setLongClickListener();

        setContent();
        setReadReceipt();
        setAckMsg();

        bindContentView();
    }

    private void setReadReceipt() {
        // The read mark appears only on sent messages that the message reports as read.
        if (shouldDisplayReceipt() && !isReceivedMessage() && message.haveRead()) {
            textViewAlreadyRead.setVisibility(View.VISIBLE);
        } else {
            textViewAlreadyRead.setVisibility(View.GONE);
        }
    }

    private void setAckMsg() {
        team_ack_msg.setVisibility(View.GONE);
    }

    /**
     * Moves the content container to slot 0 of message_item_body for received messages or slot 4
     * for sent ones, so it sits beside the right avatar. It is skipped when the bubble is hidden
     * and the row is not a middle item.
     */
    private void setContent() {
        if (!isShowBubble() && !isMiddleItem()) {
            return;
        }

        int index;
        if (isReceivedMessage()) {      // left
            index = 0;
        } else {
            index = 4;
        }

        // Moves the container only when it is not already in that slot, so most rebinds avoid
        // reattaching it.
        if (message_item_body.getChildAt(index) != message_item_content) {
            message_item_body.removeView(message_item_content);
            message_item_body.addView(message_item_content, index);
        }

        if (isMiddleItem()) {
            setGravity(message_item_body, Gravity.CENTER);
        } else if (isReceivedMessage()) {
            setGravity(message_item_body, Gravity.LEFT);
            // left
            message_item_content.setBackgroundResource(leftBackground());
        } else {
            setGravity(message_item_body, Gravity.RIGHT);
            // right
            message_item_content.setBackgroundResource(rightBackground());
        }
    }

    /**
     * Bubble background for received messages; subclasses may override it.
     */
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    /**
     * Changes the existing params in place. The view must sit in a LinearLayout or the cast fails.
     */
    protected final void setGravity(View view, int gravity) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.gravity = gravity;
    }

    private void setLongClickListener() {
    }

    /**
     * All four targets route to onClick on this holder, which tells them apart by view id.
     */
    private void setOnClickListener() {
        iv_avatar_left.setOnClickListener(this);
        iv_avatar_right.setOnClickListener(this);
        message_item_content.setOnClickListener(this);
        message_item_alert.setOnClickListener(this);
    }

    private void setStatus() {
        // send_fail shows the resend alert, send_going shows the spinner, and any other status
        // hides both.
        MessageStatus status = message.getStatus();
        if (status == MessageStatus.send_fail) {
            message_item_progress.setVisibility(View.GONE);
            message_item_alert.setVisibility(View.VISIBLE);
        } else if (status == MessageStatus.send_going) {
            message_item_progress.setVisibility(View.VISIBLE);
            message_item_alert.setVisibility(View.GONE);
        } else {
            message_item_progress.setVisibility(View.GONE);
            message_item_alert.setVisibility(View.GONE);
        }
    }

    private void setTimeTextView() {
        // The adapter's timestamp pass decides which rows carry a time.
        if (adapter.needShowTime(message)) {
            tv_message_item_time.setVisibility(View.VISIBLE);
            String text = TimeUtil.getTimeShowString(message.getCreateTime(), false);
            tv_message_item_time.setText(text);
        } else {
            tv_message_item_time.setVisibility(View.GONE);
        }
    }

    private void setNameTextView() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_item_nickname.getLayoutParams();

        // Nicknames appear only in group or chat room conversations; see shouldDisplayNick.
        if (!shouldDisplayNick()) {
            message_item_name_layout.setVisibility(View.GONE);
            tv_item_nickname.setVisibility(View.GONE);
            return;
        }

        if (isReceivedMessage()) {
            // left
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv_item_nickname.setGravity(Gravity.LEFT);
        } else {
            // right
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tv_item_nickname.setGravity(Gravity.RIGHT);
        }

        message_item_name_layout.setVisibility(View.VISIBLE);
        tv_item_nickname.setVisibility(View.VISIBLE);
        tv_item_nickname.setText(getNameText());
    }

    /**
     * Picks the note name, else the display name, else the nickname; with no sender it returns an
     * empty string.
     */
    protected String getNameText() {
        String nameString = "";
        UserInfo info = message.getFromUser();
        if (info != null) {
            String notename = info.getNotename();
            if (TextUtils.isEmpty(notename)) {
                String displayName = info.getDisplayName();
                if (TextUtils.isEmpty(displayName)) {
                    nameString = info.getNickname();
                } else {
                    nameString = displayName;
                }
            } else {
                nameString = notename;
            }
        }
        return nameString;
    }

    protected boolean shouldDisplayNick() {
        // Group and chat room targets return true; any other target, including one-to-one chats,
        // returns false.
        Object object = message.getTargetInfo();
        if (object instanceof ChatRoomInfo){
            return true;
        } else if (object instanceof GroupInfo){
            return true;
        }

        return false;
    }

    /**
     * The avatar on the sender's side is shown and the other is always hidden. Both stay hidden
     * for middle items or when isShowHeadImage is false.
     */
    private void setHeadImageView() {
        HeadImageView show;
        if (isReceivedMessage()) {
            show = iv_avatar_left;
        } else {
            show = iv_avatar_right;
        }

        HeadImageView hide;
        if (isReceivedMessage()) {
            hide = iv_avatar_right;
        } else {
            hide = iv_avatar_left;
        }

        hide.setVisibility(View.GONE);

        if (!isShowHeadImage()) {
            show.setVisibility(View.GONE);
            return;
        }

        if (isMiddleItem()) {
            show.setVisibility(View.GONE);
        } else {
            show.setVisibility(View.VISIBLE);
            // Load the avatar image for this message's sender into the shown view.
            show.loadBuddyAvatar(message);
        }
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean shouldDisplayReceipt() {
        return true;
    }

    protected boolean isShowHeadImage() {
        // 是否显示头像
        return true;
    }

    protected boolean isReceivedMessage() {
        // Received messages are drawn on the left and sent ones on the right throughout this
        // class.
        return message.getDirect() == MessageDirect.receive;
    }

    /**
     * Hook for results broadcast by the adapter. It gets every result, not only ones this holder
     * requested.
     */
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the overridable click hooks; other ids are ignored.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_avatar_left:
                onAvatarLeftClicked();
                break;
            case R.id.iv_avatar_right:
                onAvatarRightClicked();
                break;
            case R.id.message_item_alert:
                onMessageAlertClicked();
                break;
            case R.id.message_item_content:
                onItemClick();
                break;
        }
    }

    protected Activity getActivity(){
        if(context instanceof Activity){
            return (Activity) context;
        }else{
            return adapter.getActivity();
        }
    }

    protected void toastShort(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void onMessageAlertClicked() {
        // 设置 callback
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                setStatus();
            }
        });
        JMessageClient.sendMessage(message);

        setStatus();
    }

    protected void onAvatarLeftClicked() {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        // Opens the profile of the message's sender.
        intent.putExtra(UserInfoActivity.USER_INFO_USER_NAME_EXTRA, this.message.getFromUser().getUserName());
        startActivity(intent);
    }

    protected void onAvatarRightClicked() {
        // The right avatar marks the user's own messages, so the logged-in user's name is used.
        String userName = JMessageClient.getMyInfo().getUserName();
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra(UserInfoActivity.USER_INFO_USER_NAME_EXTRA, userName);
        startActivity(intent);
    }

    protected void onItemClick() {
    }

    /**
     * 注销ViewHolder注册的广播接收器
     */
    protected void onDestroy() {
        // Removes both receivers registered in the constructor, using the same activity lookup.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver_activity_result);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver_activity_finish);
    }
}
