/*
 * Shows a list of JMessage messages as RecyclerView rows and reports taps, long presses and every
 * touch on a row to listeners set by the host. Each row is inflated from item_chat with the
 * adapter itself as its click and touch listener. onBindViewHolder stores the row's position in
 * the view tag, which onClick and onTouch read back to tell listeners which item was hit. The list
 * is kept by reference, so the caller's changes appear after a notify call. Long presses are found
 * inside onTouch from event times, using two flags and the press coordinates held as adapter
 * fields shared by all rows.
 */
package com.bririvan.fcassistant.imuikit.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import com.bririvan.fcassistant.R;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHoder>
        implements View.OnClickListener, View.OnTouchListener {

    /**
     * Milliseconds since the gesture's down event after which a following touch event on the row
     * counts as a long press.
     */
    private static final long LONG_CLICK_TIME = 500;
    private final List<Message> datas;
    private final Context context;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or when a long press fires, so one gesture fires
     * at most one long press.
     */
    boolean isLongClickEnable = false;
    /**
     * True once this gesture fired a long press; its later UP or CANCEL then returns true,
     * consuming the event so the row's normal click does not also run.
     */
    boolean isLongClickStop = false;
    private OnItemTouchListener onItemTouchListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemClickListener onItemClickListener;

    public ChatAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.datas = messages;
    }


    @NonNull
    @Override
    public ChatViewHoder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat, viewGroup, false);
        // One adapter instance serves as the listener for every row; the row is told apart by its
        // view tag.
        view.setOnClickListener(this);
        view.setOnTouchListener(this);
        return new ChatViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHoder chatViewHoder, int i) {
        Message entity = datas.get(i);
        String content;
        // Only text messages show their text; any other type shows its content type name followed
        // by a fixed suffix.
        if (ContentType.text == entity.getContentType()) {
            TextContent textContent = (TextContent) entity.getContent();
            content = textContent.getText();
        } else {
            content = entity.getContentType() + "类型的消息";
        }
        // The row's content area shows the text, replacing what an earlier bind put there.
        TextView tv_content = new TextView(context);
        tv_content.setText(content);
        // Clearing first matters because recycled rows still hold the TextView from their previous
        // bind.
        chatViewHoder.message_item_content.removeAllViews();
        chatViewHoder.message_item_content.addView(tv_content);
        // Position at bind time, read back as an int by onClick and onTouch.
        chatViewHoder.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (datas != null) {
            return datas.size();
        }
        return 0;
    }


    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        // A tap with no listener set is ignored.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The touch listener hears every event of every row, before any long-press logic.
        if (onItemTouchListener != null) {
            onItemTouchListener.onItemTouch();
        }
        // Time since the down event: 0 on ACTION_DOWN itself, 620 for a move at 620 ms.
        final long Diff = motionEvent.getEventTime() - motionEvent.getDownTime();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isLongClickEnable = true;
                isLongClickStop = false;
                // Raw screen coordinates of the press, later handed to the long-click listener.
                x = motionEvent.getRawX();
                y = motionEvent.getRawY();
                Log.d("ChatRoomAdapter", "MotionEvent.ACTION_DOWN");
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isLongClickStop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.d("ChatRoomAdapter", "MotionEvent.ACTION_UP");
                isLongClickEnable = false;
                if (isLongClickStop) {
                    return true;
                }
                break;
        }

        // Nothing is scheduled, so a long press is only noticed when some event, such as a move at
        // 620 ms, arrives after 500 ms while the enable flag is set. UP has already cleared the
        // flag, so a late release never fires it, whereas a CANCEL arriving late does.
        if (Diff > LONG_CLICK_TIME && isLongClickEnable) {
            if (onItemLongClickListener != null) {
                int pos = (int) view.getTag();
                onItemLongClickListener.onItemLongClick(pos, x, y);
            }
            Log.d("ChatRoomAdapter", "Long Click ");
            isLongClickEnable = false;
            isLongClickStop = true;
            // Consuming the event keeps the view from also treating this gesture as a click.
            return true;
        }
        // Returning false lets the view handle the event itself, so ordinary taps still reach
        // onClick.
        return false;
    }


    /**
     * Inner, not static, so each holder is tied to its adapter; its fields are filled by
     * ButterKnife when constructed.
     */
    public class ChatViewHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_message_item_time)
        TextView tv_message_item_time;

        @BindView(R.id.iv_avatar_left)
        ImageView iv_avatar_left;

        @BindView(R.id.iv_avatar_right)
        ImageView iv_avatar_right;

        @BindView(R.id.message_item_name_icon)
        ImageView message_item_name_icon;

        @BindView(R.id.message_item_name_layout)
        LinearLayout message_item_name_layout;

        @BindView(R.id.message_item_body)
        LinearLayout message_item_body;

        @BindView(R.id.message_item_progress)
        ProgressBar message_item_progress;

        @BindView(R.id.tv_item_nickname)
        TextView tv_item_nickname;

        @BindView(R.id.textViewAlreadyRead)
        TextView textViewAlreadyRead;

        @BindView(R.id.team_ack_msg)
        TextView team_ack_msg;

        @BindView(R.id.message_item_alert)
        ImageView message_item_alert;

        @BindView(R.id.message_item_content)
        FrameLayout message_item_content;

        public ChatViewHoder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Coordinates of the latest down on any row, shared by all rows.
     */
    float x, y;


    /**
     * Item长按监听
     */
    public interface OnItemLongClickListener {
        /**
         * pos comes from the row's view tag; x and y are the raw screen coordinates of the down
         * event.
         */
        public void onItemLongClick(int pos, float x, float y);
    }

    /**
     * 单击监听
     */
    public interface OnItemClickListener {
        public void onItemClick(int pos);
    }

    /**
     * 事件监听
     */
    public interface OnItemTouchListener {
        /**
         * Called for every touch event of every row, with no details passed.
         */
        public void onItemTouch();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        this.onItemLongClickListener = l;
    }

    public void setOnItemTouchListener(OnItemTouchListener l) {
        this.onItemTouchListener = l;
    }
}
