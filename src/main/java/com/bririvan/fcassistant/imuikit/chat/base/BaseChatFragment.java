/*
 * Base screen for one chat conversation: a message list above an input bar with a voice toggle, a
 * text field, a send button and a panel of action tiles. Subclasses supply the conversation and
 * the list adapter. onCreateView binds the views, then runs init and initView, which registers for
 * JMessage events, wires the list and input listeners and builds the action panel. Messages are
 * appended to datas and the list scrolls to its end; a sent text message is added when its send
 * callback reports, whatever the result. onDestroy undoes the binding and event registration and
 * broadcasts a finish intent locally, and activity results go to the adapter and are rebroadcast
 * to the actions.
 */
package com.bririvan.fcassistant.imuikit.chat.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.imuikit.action.IMChatActionBase;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMChatAdapter;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.util.UIUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public abstract class BaseChatFragment extends Fragment {

    public static final String SINGLE_CHAT_TARGET_USERNAME = "single_chat_target_username";
    public static final String CHAT_TARGET_ID = "chat_target_id";
    /**
     * Grows only by appending; scrollToBottom takes its size to find the last row.
     */
    protected List<Message> datas = new ArrayList<>();
    @BindView(R.id.rv_list)
    protected RecyclerView recyclerView;

    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.tv_voice)
    TextView tv_voice;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.sv_action_content)
    ScrollView sv_action_content;
    @BindView(R.id.gl_action_content)
    GridLayout gl_action_content;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    private Unbinder unbinder;
    /**
     * Assigned in initView, so addMsgToList, onDestroy or onActivityResult before the view is
     * created would find it null.
     */
    private BaseIMChatAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_chat, container, false);
        // Binding comes before init and initView because both may use the bound views.
        unbinder = ButterKnife.bind(this, inflate);
        init();
        initView();
        return inflate;
    }

    /**
     * Hook that runs after binding and before initView; empty by default.
     */
    protected void init() {

    }

    protected abstract BaseIMChatAdapter getAdapter();

    protected abstract Conversation getConversation();

    /**
     * Notifies the whole data set instead of the inserted range, then scrolls to show the newest
     * message.
     */
    protected void addMsgToList(List<Message> messages) {
        for (Message message : messages) {
            datas.add(message);
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    protected void addMsgToList(Message message) {
        datas.add(message);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    protected void initView() {
        // Paired with the unregister in onDestroy; the two must stay matched for this fragment
        // instance.
        JMessageClient.registerEventReceiver(this);
        // 实例化标准布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        // 设置为垂直布局，这也是默认的
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置增加或删除条目的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // getAdapter is called only here; the same instance serves all later notify, destroy and
        // result calls.
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
        // A press on the list closes the keyboard and action panel; returning false lets the list
        // still scroll and dispatch row touches.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideInput();
                    hindeMore();
                }
                return false;
            }
        });
        // Start state matches an empty field: the more button shows and send is hidden.
        tv_send.setVisibility(View.GONE);
        iv_more.setVisibility(View.VISIBLE);
        et_input.setText("");
        // When the keyboard opens, the list scrolls so the last message stays visible above it.
        IMUtils.setOnSoftKeyBoardChangeListener(getActivity(), ll_root, new IMUtils.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                scrollToBottom();
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
        et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the field closes the panel, so the panel and keyboard are not open
                // together.
                if (hasFocus) {
                    hindeMore();
                }
            }
        });
        et_input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // Send and more swap places: any text shows send, an empty field shows more.
                if (s != null && s.length() > 0) {
                    tv_send.setVisibility(View.VISIBLE);
                    iv_more.setVisibility(View.GONE);
                } else {
                    tv_send.setVisibility(View.GONE);
                    iv_more.setVisibility(View.VISIBLE);
                }
            }
        });
        setActions();
    }

    private void setActions() {
        ViewGroup.LayoutParams layoutParams = sv_action_content.getLayoutParams();
        if (layoutParams != null) {
            // Panel height is half the screen height less IMUtils.dip2px(60); if that call returns
            // 180 on a 1920-pixel screen, the panel is 960 - 180 = 780.
            layoutParams.height = IMUtils.getScreenHeight() / 2 - IMUtils.dip2px(60);
        }
        gl_action_content.removeAllViews();
        List<Class<? extends IMChatActionBase>> imChatActions = null;
        Conversation conv = getConversation();
        // A null conversation leaves the list null, so the panel stays empty; any type other than
        // group or chatroom gets the single-chat actions.
        if (conv != null) {
            if (conv.getType() == ConversationType.group) {
                imChatActions = IMUiKit.getGroupChatActions();
            } else if (conv.getType() == ConversationType.chatroom) {
                imChatActions = IMUiKit.getChatRoomActions();
            }else{
                imChatActions = IMUiKit.getSingleActions();
            }
        }

        if (imChatActions != null && imChatActions.size() != 0) {
            for (int i = 0; i < imChatActions.size(); i++) {
                Class<? extends IMChatActionBase> clc = imChatActions.get(i);
                IMChatActionBase actionBase = null;
                try {
                    // getConstructor finds only a public constructor whose parameter types are
                    // exactly BaseChatFragment and Conversation; any other class has its failure
                    // logged and gets no tile.
                    Constructor<? extends IMChatActionBase> constructor = clc.getConstructor(BaseChatFragment.class, Conversation.class);
                    constructor.setAccessible(true);
                    actionBase = constructor.newInstance(this, conv);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("IMChatActionBase", "Exception :" + e.getMessage());
                }

                if (actionBase != null) {
                    // convert runs before getView, so each action is set up before its view is
                    // placed.
                    actionBase.convert();
                }
                int columnCount = 3;
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                int padding = IMUtils.dip2px(1);
                int line = IMUtils.dip2px(1);
                // Three square tiles per row with four gaps of IMUtils.dip2px(1); a 1080-wide
                // screen with a gap of 3 gives (1080 - 12) / 3 = 356.
                int width = (IMUtils.getScreenWidth() - (columnCount + 1) * padding) / columnCount;
                int topMargin = IMUtils.dip2px(0);
                int height = width;
                lp.leftMargin = padding;
                lp.width = width;
                lp.height = height;
                // Items 0 to 2 form the first row with no top margin; later rows get a one-unit
                // line above. The index also counts actions that failed to build.
                if (i / columnCount == 0) {
                    lp.topMargin = topMargin;
                } else {
                    lp.topMargin = line;
                }
                if (actionBase != null) {
                    gl_action_content.addView(actionBase.getView(), lp);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Views are unbound first, and nothing after this touches them. getConversation must not
        // return null here.
        unbinder.unbind();
        // Clears the conversation's unread count when the screen goes.
        getConversation().resetUnreadCount();
        JMessageClient.unRegisterEventReceiver(this);
        adapter.onDestroy();
        try {
            // Sent within the app, where the actions listen. Any failure, such as having no
            // activity, is ignored.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(IMChatActionBase.INTENTFILTER_ACTION_ACTIVITY_FINISH));
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the adapter first. Then the same Intent is rebroadcast locally with
        // its action replaced and the request and result codes and the screen added. Nothing is
        // sent when data is null.
        adapter.onActivityResult(requestCode, resultCode, data);

        // The result reaches the adapter even when data is null; only the rebroadcast needs data.
        if (data != null) {
            try {
                data.setAction(IMChatActionBase.INTENTFILTER_ACTION_ACTIVITY_RESULT);
                data.putExtra(IMChatActionBase.IM_ACTION_REQUESTCODE_EXTRA, requestCode);
                data.putExtra(IMChatActionBase.IM_ACTION_RESULTCODE_EXTRA, resultCode);
                // The activity's identity hash lets receivers tell which screen produced the
                // result.
                data.putExtra(IMChatActionBase.IM_ACTION_ACTIVITY_EXTRA, System.identityHashCode(getActivity()));
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(data);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Shows a menu of width UIUtil.dip2px(100) beside the touch point, moved away from the finger
     * by finger_size and to the left or above in the right or lower half of the screen. Every
     * point matches one of the four branches, and a point exactly on a half line takes the first
     * branch that matches.
     */
    private void showPop(int pos, float x, float y) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_layout, null);
        int popup_width = UIUtil.dip2px(100);
        view.setBackgroundResource(R.drawable.shadow_bg);
        final PopupWindow popup = new PopupWindow(view, popup_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.setFocusableInTouchMode(true);
        popup.update();
        // Measuring first gives the content a height, which the two lower cases subtract so the
        // menu sits above the finger.
        UIUtil.measureView(view);
        int finger_size = UIUtil.dip2px(20);
        int height = App.getScreenHeight();
        int width = App.getScreenWidth();

        int h_height = height / 2;
        int h_width = width / 2;

        int popup_height1 = popup.getContentView().getMeasuredHeight();
        int x_ = 0;
        int y_ = 0;
        if (x <= h_width && y <= h_height) { //左上
            x_ = (int) (x + finger_size);
            y_ = (int) (y - finger_size);
            popup.showAtLocation(ll_root, Gravity.TOP | Gravity.LEFT, x_, y_);
        } else if (x >= h_width && y <= h_height) {//右上
            x_ = (int) (x - finger_size - popup_width);
            y_ = (int) (y - finger_size);
            popup.showAtLocation(ll_root, Gravity.TOP | Gravity.LEFT, x_, y_);
        } else if (x <= h_width && y >= h_height) {//左下
            x_ = (int) (x + finger_size);
            y_ = (int) (y - finger_size - popup_height1);
            popup.showAtLocation(ll_root, Gravity.TOP | Gravity.LEFT, x_, y_);
        } else if (x >= h_width && y >= h_height) {//右下
            x_ = (int) (x - finger_size - popup_width);
            y_ = (int) (y - finger_size - popup_height1);
            popup.showAtLocation(ll_root, Gravity.TOP | Gravity.LEFT, x_, y_);
        }
    }

    protected void toastShort(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.iv_voice)
    void voice() {
        // The visible voice label is the only record of which mode is on.
        if (isShowVoice()) {
            hindeVoice();
            // Leaving voice mode brings back the text field and keyboard; entering it hides the
            // keyboard.
            showInput(et_input);
        } else {
            showVoice();
            hideInput();
        }
    }

    private void hindeVoice() {
        tv_voice.setVisibility(View.GONE);
        et_input.setVisibility(View.VISIBLE);
        iv_voice.setImageResource(R.drawable.input_icon_voice);
    }

    private void showVoice() {
        tv_voice.setVisibility(View.VISIBLE);
        et_input.setVisibility(View.GONE);
        iv_voice.setImageResource(R.drawable.input_icon_jianpan);
    }

    private boolean isShowVoice() {
        return tv_voice.getVisibility() == View.VISIBLE;
    }


    @OnClick(R.id.iv_more)
    void more() {
        // Panel visibility is the only record of its state; opening it hides the keyboard and
        // closing it reopens the keyboard.
        if (isShowMore()) {
            hindeMore();
            showInput(et_input);
        } else {
            showMore();
            hideInput();
        }
    }

    private void hindeMore() {
        sv_action_content.setVisibility(View.GONE);
    }

    private void showMore() {
        sv_action_content.setVisibility(View.VISIBLE);
        // Showing the panel shrinks the list, so it scrolls to keep the last message in view.
        scrollToBottom();
    }

    private boolean isShowMore() {
        return sv_action_content.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.tv_send)
    void sendMesg() {
        // Reachable only through tv_send, which the text watcher shows only while the field has
        // text.
        String text = et_input.getText().toString();
        final Conversation conv = getConversation();
        final Message msg = conv.createSendTextMessage(text);
        // The message joins the list whatever the callback's result code, and possibly after the
        // screen is gone.
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                addMsgToList(msg);
            }
        });
        JMessageClient.sendMessage(msg);
        // Clearing the field makes the text watcher hide send and show more again.
        et_input.setText("");
        hideInput();
    }

    /**
     * A send that completes after the screen is gone finds the list unbound and has nothing to
     * scroll.
     */
    protected void scrollToBottom() {
        // After onDestroy unbinds the views, this is null, so a late send completion scrolls
        // nothing.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(datas.size() - 1);
        }
    }

    public void showInput(EditText editText) {
        // Focusing first lets showSoftInput attach to the field, and also triggers the focus
        // listener that closes the panel.
        editText.requestFocus();
        InputMethodManager ms = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        ms.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideInput() {
        // Two separate try blocks, so a failure in hiding the keyboard still lets the window mode
        // change and the field lose focus.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getActivity().getWindow().peekDecorView();
            if (null != v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }

        try {
            // Sets the window so the keyboard stays hidden; clearing focus keeps the field from
            // reopening it.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            et_input.clearFocus();
        } catch (Exception e) {
        }
    }


}
