/*
 * Feeds a list of IM Message objects to a RecyclerView, one row per message. Each row's view type
 * comes from the holder class IMUiKit picks for the message. onCreateViewHolder turns that type
 * back into a class and builds it by reflection on the shared item_chat layout. The adapter also
 * decides which rows show a timestamp, keeping the chosen message ids in timedItems, which holders
 * read through needShowTime while binding. Activity results and destroy events reach the live
 * holders as local broadcasts, not direct calls.
 */
package com.bririvan.fcassistant.imuikit.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.im.android.api.model.Message;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.imuikit.recyclerview.holder.IMViewHolderUnknown;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseIMChatAdapter extends RecyclerView.Adapter<BaseIMViewHolder> {

    /**
     * Unrecognized messages use type 1, below every registered holder's type.
     */
    private final int UNKNOWN_MSG_ITEM_TYPE = 1;    // 未知消息
    /**
     * Registered holders get their list index plus this value: with three holders the types are 4,
     * 5 and 6, leaving 1 to 3 outside that range.
     */
    private final int ITEM_INDEX_SPACE = 4;         // 1~3预留

    private RecyclerView mRecyclerView;
    /**
     * Maps holder class to view type. The reverse lookup in getClassByType is a linear scan over
     * this map.
     */
    private final HashMap<Class<? extends BaseIMViewHolder>, Integer> mItemTypes;
    /**
     * Ids of messages whose row shows a time header. setShowTime maintains it and needShowTime
     * reads it.
     */
    private Set<Integer> timedItems;
    private final List<Message> mData;

    /**
     * Last message given a time. It is the starting anchor when updateShowTimeItem runs with
     * fromStart false.
     */
    private Message lastShowTimeItem;
    private final Activity activity;

    public BaseIMChatAdapter(Activity activty, RecyclerView recyclerView, List<Message> data) {
        activity = activty;
        mRecyclerView = recyclerView;
        this.mData = data;

        mItemTypes = new HashMap<>();
        this.timedItems = new HashSet<>();
        resetType();
    }

    /**
     * Called only from the constructor. The unknown holder is put last, so it keeps type 1 even if
     * the kit's list also contains it.
     */
    private void resetType() {
        timedItems.clear();

        List<Class<? extends BaseIMViewHolder>> vhs = IMUiKit.getAllViewHolders();
        for (int i = 0; i < vhs.size(); i++) {
            mItemTypes.put(vhs.get(i), i + ITEM_INDEX_SPACE);
        }

        mItemTypes.put(IMViewHolderUnknown.class, UNKNOWN_MSG_ITEM_TYPE);
    }

    public Activity getActivity(){
        return activity;
    }

    private Message getMessageByPosition(int position) {
        return this.mData.get(position);
    }

    private int getItemTypeByClass(Class<? extends BaseIMViewHolder> hoderClass) {
        // Unboxes the stored type, so the class must have been registered by resetType.
        return mItemTypes.get(hoderClass);
    }

    @Override
    public int getItemViewType(int position) {
        // A message the kit cannot map falls back to the unknown holder.
        Class<? extends BaseIMViewHolder> hoderClass = IMUiKit.getMessageTypeHoderClass(getMessageByPosition(position));
        if (hoderClass == null)
            hoderClass = IMViewHolderUnknown.class;
        return getItemTypeByClass(hoderClass);
    }

    private Class<? extends BaseIMViewHolder> getClassByType(int type) {
        for (Map.Entry<Class<? extends BaseIMViewHolder>, Integer> entry : mItemTypes.entrySet()) {
            // Comparison is on the unboxed value. If no class has this type, the unknown holder is
            // built.
            if (entry.getValue() == type) {
                return entry.getKey();
            }
        }

        return IMViewHolderUnknown.class;
    }

    @Override
    @NonNull
    public BaseIMViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Every holder gets the same item_chat row; the holder inflates its own content layout
        // into it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false);
        Class<? extends BaseIMViewHolder> hoderClass = getClassByType(viewType);
        BaseIMViewHolder holder = null;
        try{
            // getConstructor finds only public constructors, so each holder class needs a public
            // constructor taking a single View. On failure the exception is logged and holder
            // stays null.
            Constructor<? extends BaseIMViewHolder> constructor = hoderClass.getConstructor(View.class);
            constructor.setAccessible(true);
            holder = constructor.newInstance(view);
        }catch (Exception e){
            e.printStackTrace();
            Log.e("BaseIMViewHolder", "Exception :"+e.getMessage());
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseIMViewHolder viewHolder, int pos) {
        viewHolder.convert(this, getMessageByPosition(pos), pos);
    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            // The time flags are recomputed over the whole list on every count query, and the
            // final anchor is stored.
            updateShowTimeItem(mData, true, true);
            return mData.size();
        } else {
            return 0;
        }
    }

    public boolean needShowTime(Message message) {
        return this.timedItems.contains(message.getId());
    }

    /**
     * fromStart ignores the saved anchor and starts with none. update decides whether the final
     * anchor is written back.
     */
    public void updateShowTimeItem(List<Message> items, boolean fromStart, boolean update) {
        Message lastShowTimeItem = !fromStart ? this.lastShowTimeItem : null;

        for (Message item : items) {
            if (this.setShowTimeFlag(item, lastShowTimeItem)) {
                lastShowTimeItem = item;
            }
        }

        if (update) {
            this.lastShowTimeItem = lastShowTimeItem;
        }

    }

    /**
     * Returns true when the message becomes the new anchor. The gap is measured from the last
     * message that showed a time, not from the previous row. With interval I, messages at 0, 0.6I
     * and 1.2I get shown, hidden, shown.
     */
    private boolean setShowTimeFlag(Message messageItem, Message lastShowTimeItem) {
        boolean update = false;
        if (this.hideTimeAlways(messageItem)) {
            this.setShowTime(messageItem, false);
        } else if (lastShowTimeItem == null) {
            this.setShowTime(messageItem, true);
            update = true;
        } else {
            long time = lastShowTimeItem.getCreateTime();
            long now = messageItem.getCreateTime();
            // An equal timestamp also shows a time and, unlike the other branches, writes the
            // adapter-level anchor directly whatever update is.
            if (now - time == 0L) {
                this.setShowTime(messageItem, true);
                this.lastShowTimeItem = messageItem;
                update = true;
            } else if (now - time < IMUiKit.displayMsgTimeWithInterval) {
                this.setShowTime(messageItem, false);
            } else {
                this.setShowTime(messageItem, true);
                update = true;
            }
        }

        return update;
    }

    public Message getItem(int position) {
        return mData.get(position);
    }

    public int getDataSize() {
        return this.mData == null ? 0 : this.mData.size();
    }

    private void setShowTime(Message item, boolean show) {
        if (show) {
            this.timedItems.add(item.getId());
        } else {
            this.timedItems.remove(item.getId());
        }

    }

    /**
     * Expects the message to be already gone from mData, with index being its former position. If
     * it showed a time, that time moves to the row now at index, or to the new last row when the
     * deleted one was last.
     */
    private void relocateShowTimeItemAfterDelete(Message messageItem, int index) {
        if (this.needShowTime(messageItem)) {
            this.setShowTime(messageItem, false);
            Message nextItem;
            if (this.getDataSize() > 0) {
                // An index equal to the size means the deleted row was the last one.
                if (index == this.getDataSize()) {
                    nextItem = this.getItem(index - 1);
                } else {
                    nextItem = this.getItem(index);
                }

                if (this.hideTimeAlways(nextItem)) {
                    this.setShowTime(nextItem, false);
                    if (this.lastShowTimeItem == null || this.lastShowTimeItem != null && !this.isTheSame(this.lastShowTimeItem, messageItem)) {
                        return;
                    }

                    this.lastShowTimeItem = null;

                    // Searches backward for the latest row still showing a time and makes it the
                    // anchor.
                    for (int i = this.getDataSize() - 1; i >= 0; --i) {
                        Message item = this.getItem(i);
                        if (this.needShowTime(item)) {
                            this.lastShowTimeItem = item;
                            break;
                        }
                    }
                } else {
                    this.setShowTime(nextItem, true);
                    // The anchor moves only if the deleted message was the anchor.
                    if (this.lastShowTimeItem != null && !this.isTheSame(this.lastShowTimeItem, messageItem)) {
                        return;
                    }

                    this.lastShowTimeItem = nextItem;
                }
            } else {
                // With no rows left there is no anchor.
                this.lastShowTimeItem = null;
            }
        }

    }

    protected boolean isTheSame(Message lastShowTimeItem, Message messageItem) {
        return lastShowTimeItem.getId() == messageItem.getId();
    }

    /**
     * Always false, so no message is exempt from the interval rule.
     */
    private boolean hideTimeAlways(Message messageItem) {
        return false;
    }

    /**
     * Activity和Fragment回传数据给ViewHolder
     */
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Re-tags the result Intent with the holder action and both codes, then broadcasts it
        // locally, so every registered holder receives it. A null Intent sends nothing.
        try {
            if(data != null && getActivity() != null) {
                data.setAction(BaseIMViewHolder.INTENTFILTER_HOLDER_ACTIVITY_RESULT);
                data.putExtra(BaseIMViewHolder.IM_HOLDER_REQUESTCODE_EXTRA, requestCode);
                data.putExtra(BaseIMViewHolder.IM_HOLDER_RESULTCODE_EXTRA, resultCode);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(data);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Activity destroy时广播通知所有的ViewHolder
     */
    public void onDestroy() {
        try {
            // Tells every registered holder that the activity is finishing.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(BaseIMViewHolder.INTENTFILTER_HOLDER_ACTIVITY_FINISH));
        } catch (Exception e) {
        }
    }
}
