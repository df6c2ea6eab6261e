/*
 * Fills a RecyclerView from a shared conversation list plus one extra row at the top: adapter
 * position 0 is the header and position n is conversation n - 1. Each bind reads the latest
 * message, the unread count and the avatar straight from the Conversation. Click handlers look up
 * their listener at click time, so listeners may be set after binding.
 */
package com.bririvan.fcassistant.imcustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imcustomer.message.MessageActivity;
import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.imuikit.util.TimeUtil;
import com.bririvan.fcassistant.view.pullrefresh.RCommAdapter;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * The message screen's list: a header of four shortcuts (contacts and groups with their request
 * badges, chat rooms, me), then one row per conversation. Positions given to the listeners index
 * the conversation list.
 */
public class MessageAdapter extends RecyclerView.Adapter<RCommAdapter.ItmeHolder> {
    /**
     * View types: only adapter position 0 is the header.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONVERSATION = 1;

    private final MessageActivity activity;
    /**
     * Held by reference; the owner changes it and must notify the adapter.
     */
    private final List<Conversation> datas;
    private OnHeadClickClickListener onHeadClickClickListener;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public MessageAdapter(MessageActivity activity, List<Conversation> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        // One more than the list for the header, so an empty list still shows the header alone.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_CONVERSATION;
    }

    @Override
    public RCommAdapter.ItmeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout.
        int layout = viewType == TYPE_HEAD ? R.layout.item_message_head : R.layout.item_message_conversation;
        return new RCommAdapter.ItmeHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RCommAdapter.ItmeHolder holder, int position) {
        if (position == 0) {
            bindHead(holder);
        } else {
            // Shifts past the header: position 3 binds datas.get(2).
            bindConversation(holder, position - 1);
        }
    }

    private void bindHead(RCommAdapter.ItmeHolder holder) {
        // Badges are recomputed on every bind of the header, so refreshing them means rebinding
        // position 0.
        badge(holder.<TextView>getView(R.id.tv_contact_badge), IMUtils.getUnreadContactNotifyMsg());
        badge(holder.<TextView>getView(R.id.tv_group_badge), IMUtils.getUnreadGroupReqtNotifyMsg());
        holder.getView(R.id.ll_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up when clicked, so a listener set after binding still fires; with none
                // set, the click does nothing.
                if (onHeadClickClickListener != null) {
                    onHeadClickClickListener.onContactClick();
                }
            }
        });
        holder.getView(R.id.ll_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeadClickClickListener != null) {
                    onHeadClickClickListener.onGroupClick();
                }
            }
        });
        holder.getView(R.id.ll_chat_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeadClickClickListener != null) {
                    onHeadClickClickListener.onChatRoomClick();
                }
            }
        });
        holder.getView(R.id.ll_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeadClickClickListener != null) {
                    onHeadClickClickListener.onPersonalClick();
                }
            }
        });
    }

    /**
     * Counts of 0 or less hide the badge; 42 shows "42" and 150 shows "99+". The text is set even
     * when the badge is hidden.
     */
    private static void badge(TextView view, int count) {
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        view.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    private void bindConversation(RCommAdapter.ItmeHolder holder, final int index) {
        Conversation conversation = datas.get(index);
        holder.<TextView>getView(R.id.tv_name).setText(conversation.getTitle());
        // A conversation with no messages gets empty text and time rather than a null crash.
        Message latest = conversation.getLatestMessage();
        holder.<TextView>getView(R.id.tv_desc).setText(latest == null ? "" : summary(latest));
        holder.<TextView>getView(R.id.tv_time).setText(latest == null ? "" : TimeUtil.getTimeShowString(latest.getCreateTime(), true));
        badge(holder.<TextView>getView(R.id.tv_badge), conversation.getUnReadMsgCnt());

        File avatar = null;
        // Only user and group targets supply an avatar file here; any other target falls back to
        // the default picture.
        Object target = conversation.getTargetInfo();
        if (target instanceof UserInfo) {
            avatar = ((UserInfo) target).getAvatarFile();
        } else if (target instanceof GroupInfo) {
            avatar = ((GroupInfo) target).getAvatarFile();
        }
        // A null path is passed on as null, and avatar_default serves as both the placeholder and
        // the error image.
        IMUiKit.getImageLoadHelper().loadImage(activity, avatar == null ? null : avatar.getAbsolutePath(),
                holder.<ImageView>getView(R.id.iv_head), R.drawable.avatar_default, R.drawable.avatar_default);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the index fixed at bind time, not a fresh adapter position.
                    onItemClickListener.onItemClick(index);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(index);
                }
                // Always true, so the long press is consumed and no ordinary click follows, even
                // with no listener set.
                return true;
            }
        });
    }

    /**
     * Only text and event notification messages show their own words; image, custom and any other
     * kind get a fixed bracketed label.
     */
    private static String summary(Message message) {
        switch (message.getContentType()) {
            case text:
                return ((TextContent) message.getContent()).getText();
            case eventNotification:
                return ((EventNotificationContent) message.getContent()).getEventText();
            case image:
                return "[图片]";
            case custom:
                return "[链接]";
            default:
                return "[消息]";
        }
    }

    /**
     * Replaces any earlier listener; null turns the header clicks into no-ops.
     */
    public void setOnHeadClickClickListener(OnHeadClickClickListener listener) {
        this.onHeadClickClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public interface OnHeadClickClickListener {
        void onContactClick();

        void onGroupClick();

        void onChatRoomClick();

        void onPersonalClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
