/*
 * Base screen for an IM chat. It builds the message list, the text and voice input bar, and a grid
 * of action cells chosen by conversation type, and it sends text messages through JMessageClient.
 * Subclasses supply the adapter and the Conversation. initView wires the views, registers this
 * object for IM events and fills the action grid through setActions; onDestroy undoes the
 * registration and notifies the actions. Click, focus, touch and text listeners switch the input
 * bar, the voice mode and the action panel against the soft keyboard. Activity results go to the
 * adapter first and are then rebroadcast locally for the actions.
 */
package com.bririvan.fcassistant.imuikit.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.imuikit.action.IMChatActionBase;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMChatAdapter;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.util.UIUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * IM聊天activity基类
 */
public  abstract  class IMBaseChatActivity extends BaseTitleActivity implements View.OnClickListener{
    public static final String CHAT_TARGET_ID = "chat_target_id";//单聊对方(项目环境)
    public static final String SINGLE_CHAT_TARGET_USERNAME = "single_chat_target_username";//单聊对方用户名

    /**
     * Set from getAdapter in initView; addMsgToList, onDestroy and onActivityResult all use it, so
     * they need initView to have run first.
     */
    private BaseIMChatAdapter adapter;
    /**
     * Messages appended by both addMsgToList overloads; scrollToBottom takes its last index as the
     * target position.
     */
    protected List<Message> datas = new ArrayList<>();
    /**
     * Its visibility is the "more" panel state that isShowMore reads, and setActions sets its
     * height.
     */
    protected ScrollView sv_action_content;//其他功能view
    protected RecyclerView recyclerView;
    protected GridLayout gl_action_content;
    protected ImageView iv_more;//更多功能
    protected TextView tv_send;//发送
    protected EditText et_input;//输入框
    /**
     * Its visibility is the voice-mode state that isShowVoice reads; it is shown in place of
     * et_input.
     */
    protected TextView tv_voice;//录制音频
    protected ImageView iv_voice;//显示录制音频，显示键盘
    /**
     * Root view passed to the soft-keyboard listener and used as the anchor for popups.
     */
    protected LinearLayout ll_root;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat_base;
    }

    /**
     * Builds a text message from the current input in the subclass's conversation. The message
     * enters the list only inside its send-complete callback, so it appears after the send result
     * arrives, whatever responseCode is. Clearing the input afterwards fires the TextWatcher,
     * which swaps the send button back to the more button.
     */
    void  sendMesg(){
        String text=et_input.getText().toString();
        Conversation conv=getConversation();
         final Message msg = conv.createSendTextMessage(text);
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage){
                addMsgToList(msg); //添加消息到UI界面
            }
        });
        JMessageClient.sendMessage(msg);
        et_input.setText("");
        hideInput();
    }
    @Override
    public void onClick(View v) {
        // Each toggle swaps its panel with the soft keyboard: opening the panel hides the
        // keyboard, and closing it focuses et_input and asks for the keyboard.
        switch (v.getId()){
            case R.id.tv_send://发送
                  sendMesg();
                break;
            case R.id.iv_more://更多功能
                if (isShowMore()){
                    hindeMore();
                    showInput(et_input);
                }else {
                    showMore();
                    hideInput();
                }
                break;
            case R.id.iv_voice://语音输入，展示键盘
                // Voice mode hides et_input and shows tv_voice; leaving it restores et_input
                // before focusing it.
                if (isShowVoice()){
                    hindeVoice();
                    showInput(et_input);
                }else {
                    showVoice();
                    hideInput();
                }
                break;
        }

    }

    @Override
    protected void initView() {
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        gl_action_content = (GridLayout) findViewById(R.id.gl_action_content);
        sv_action_content = (ScrollView) findViewById(R.id.sv_action_content);

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        et_input = (EditText) findViewById(R.id.et_input);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_voice = (TextView) findViewById(R.id.tv_voice);
        iv_voice.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        tv_send.setOnClickListener(this);

        //注册一个消息接收器，在消息到来的地方回调即可
        JMessageClient.registerEventReceiver(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
          // The adapter comes from the subclass and must exist before any addMsgToList call, since
          // both overloads notify it.
          adapter=getAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN closes the keyboard and the panel; returning false leaves the
                // event to the RecyclerView, so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideInput();
                    hindeMore();
                }
                return false;
            }
        });

        //默认显示更多
        tv_send.setVisibility(View.GONE);
        // This initial state is set by hand because the TextWatcher below is not attached yet; it
        // matches what the watcher would choose for empty text.
        iv_more.setVisibility(View.VISIBLE);
        et_input.setText("");
        IMUtils.setOnSoftKeyBoardChangeListener(this, ll_root, new IMUtils.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Keeps the newest message in view when the keyboard shrinks the layout.
                scrollToBottom();
            }

            @Override
            public void keyBoardHide(int height){

            }
        });

        //焦点输入
        et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus closes the action panel, so the requestFocus in showInput also
                // hides it.
                if (hasFocus) {
                    hindeMore();
                }
            }
        });
        //监听输入
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even only spaces, shows the send button in place of the more
                // button; empty text reverses this.
                if (s != null && s.length() > 0){
                    tv_send.setVisibility(View.VISIBLE);
                    iv_more.setVisibility(View.GONE);
                }else{
                    tv_send.setVisibility(View.GONE);
                    iv_more.setVisibility(View.VISIBLE);
                }
            }
        });
        // Runs last, once the views and adapter exist; it calls getConversation, so the subclass
        // must already be able to return its conversation here.
        setActions();
    }

    protected abstract BaseIMChatAdapter getAdapter();

    protected abstract Conversation getConversation();

    /**
     * 添加一批消息到adapter
     */
    protected void addMsgToList(List<Message> msgs) {
        for (Message msg : msgs ) {
            datas.add(msg);
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * 添加一条消息到adapter
     */
    public void addMsgToList(final Message message) {
        // A null message is ignored. The attached send-complete callback refreshes the adapter
        // again, so a later change in the message's send state is redrawn.
        if (null != message){
            message.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    adapter.notifyDataSetChanged();
                }
            });
            datas.add(message);
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }
    private void setActions(){
        // The action panel takes half the screen height minus 60dp; for example, a 1920px screen
        // where dip2px(60) gives 180 yields 960 - 180 = 780px.
        ViewGroup.LayoutParams layoutParams = sv_action_content.getLayoutParams();
        if (layoutParams != null){
            layoutParams.height = IMUtils.getScreenHeight()/2 - IMUtils.dip2px(60);
        }

        gl_action_content.removeAllViews();
        // actions stays null when getConversation returns null, and the grid is then left empty.
        // Group and chat-room conversations get their own lists, and any other type uses the
        // single-chat list.
        List<Class<? extends IMChatActionBase>> actions = null;
        Conversation conv = getConversation();
        if(conv != null){
            if(conv.getType() == ConversationType.group){
                actions = IMUiKit.getGroupChatActions();//群聊
            }else if(conv.getType() == ConversationType.chatroom){
                actions = IMUiKit.getChatRoomActions(); //聊天室
            }else{
                actions = IMUiKit.getSingleActions();//单聊
            }
        }

        if(actions != null && actions.size() != 0){
            for (int i = 0; i < actions.size(); i++) {
                Class<? extends IMChatActionBase> clc = actions.get(i);
                IMChatActionBase action = null;
                try {
                    // Each action class needs a public (Activity, Conversation) constructor;
                    // getConstructor finds only public ones. A class that fails is logged and
                    // leaves no cell.
                    Constructor<? extends IMChatActionBase> c = clc.getConstructor(Activity.class, Conversation.class);
                    c.setAccessible(true);
                    action = c.newInstance(this, conv);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("IMChatActionBase","Exception :"+e.getMessage());
                }
                // convert runs before the action's view is taken and added to the grid below.
                if(action != null){
                    action.convert();
                }

                // Cells are square, and three fit across the screen width with a 1dp gap before
                // each. For example, a width of 1080px and a 3px gap give (1080 - 4*3)/3 = 356px
                // per side.
                int horizontalCount = 3;
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                int hPadding = IMUtils.dip2px(1);
                int vPadding = IMUtils.dip2px(1);
                int itemWidth = (IMUtils.getScreenWidth() - (horizontalCount + 1) * hPadding) / horizontalCount;
                int topMargin = IMUtils.dip2px(0);
                lp.leftMargin = hPadding;
                lp.width = itemWidth;
                lp.height = itemWidth;
                // i/3 is the row: the first row (i 0..2) uses topMargin, and later rows use the
                // 1dp gap. The row is counted from i, so an action that failed still takes a slot
                // in this count.
                if(i/horizontalCount == 0){
                    lp.topMargin = topMargin;
                }else{
                    lp.topMargin = vPadding;
                }
                if(action != null){
                    gl_action_content.addView(action.getView(), lp);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Leaving the chat clears the conversation's unread count; after that the event receiver
        // registered in initView is removed.
        getConversation().resetUnreadCount();
        JMessageClient.unRegisterEventReceiver(this);
        adapter.onDestroy();
        try {
            // Lets this screen's actions, listening within the app, know it is going away; any send
            // error is ignored.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(IMChatActionBase.INTENTFILTER_ACTION_ACTIVITY_FINISH));
        } catch (Exception e) {}
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter sees the result first; then the same Intent is rebroadcast within the app
        // with the codes and this screen added, so this screen's actions get it. No data means no
        // broadcast.
        adapter.onActivityResult(requestCode, resultCode, data);
        if(data != null) {
            try {
                // The returned Intent itself is changed: its action is overwritten and the two
                // codes are added as extras.
                data.setAction(IMChatActionBase.INTENTFILTER_ACTION_ACTIVITY_RESULT);
                data.putExtra(IMChatActionBase.IM_ACTION_REQUESTCODE_EXTRA, requestCode);
                data.putExtra(IMChatActionBase.IM_ACTION_RESULTCODE_EXTRA, resultCode);
                // identityHashCode gives receivers a value to match the broadcast against the chat
                // screen that created them.
                data.putExtra(IMChatActionBase.IM_ACTION_ACTIVITY_EXTRA, System.identityHashCode(this));
                LocalBroadcastManager.getInstance(this).sendBroadcast(data);
            } catch (Exception e) {}
        }
    }
    private void showPop(final int pos, float X, float Y) { //点击某个条目，显示相应功能
        View view= LayoutInflater.from(this).inflate(R.layout.pop_layout,null);
        int popup_width=UIUtil.dip2px(100f);
        view.setBackgroundResource(R.drawable.shadow_bg);
        final PopupWindow popup=new PopupWindow(view,popup_width,ViewGroup.LayoutParams.WRAP_CONTENT);

        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        view.setFocusableInTouchMode(true);
        popup.update();

        UIUtil.measureView(view);
        int finger_size=UIUtil.dip2px(20f);
        int height= App.getScreenHeight();
        int width=App.getScreenWidth();
        int h_height=height/2;
        int h_width=width/2;
        int popup_height=popup.getContentView().getMeasuredHeight();
        //分成四个象限，默认第一象限,
        if (X<=h_width&&Y<=h_height){//左上
            popup.showAtLocation(ll_root, Gravity.LEFT | Gravity.TOP,(int) X+finger_size, (int) Y-finger_size);
        }else if (X>=h_width&&Y<=h_height){//右上
            popup.showAtLocation(ll_root, Gravity.LEFT | Gravity.TOP,(int) X-finger_size-popup_width, (int) Y-finger_size);
        }else if (X<=h_width&&Y>=h_height){//左下
            popup.showAtLocation(ll_root, Gravity.LEFT | Gravity.TOP,(int) X+finger_size, (int) Y-finger_size-popup_height);
        }else  if (X>=h_width&&Y>=h_height){//右下
            popup.showAtLocation(ll_root, Gravity.LEFT | Gravity.TOP,(int) X-finger_size-popup_width, (int) Y-finger_size-popup_height);
        }

    }

    /**
     * Leaves voice mode by showing the input box again and switching the icon back to the voice
     * icon.
     */
    private void hindeVoice(){
        tv_voice.setVisibility(View.GONE);
        et_input.setVisibility(View.VISIBLE);
        iv_voice.setImageResource(R.drawable.input_icon_voice);
    }

    /**
     * Enters voice mode: the record view replaces the input box, and the icon switches to the
     * keyboard icon.
     */
    private void  showVoice(){
        tv_voice.setVisibility(View.VISIBLE);
        et_input.setVisibility(View.GONE);
        iv_voice.setImageResource(R.drawable.input_icon_jianpan);
    }

    private boolean isShowVoice(){
        return tv_voice.getVisibility() == View.VISIBLE;
    }

    /**
     * Changes only the panel; callers handle the keyboard themselves.
     */
    private void  hindeMore(){
        sv_action_content.setVisibility(View.GONE);
    }

    /**
     * Scrolls to the newest message because the panel takes space from the list.
     */
    private void  showMore(){
        sv_action_content.setVisibility(View.VISIBLE);
        scrollToBottom();
    }

    private boolean  isShowMore(){
        return sv_action_content.getVisibility() == View.VISIBLE;
    }

    /**
     * 滚动至列表最底部
     */
    protected void scrollToBottom() {
        recyclerView.scrollToPosition(datas.size() - 1);
    }

    /**
     * requestFocus fires et_input's focus listener, which closes the action panel; SHOW_IMPLICIT
     * asks for the keyboard without forcing it.
     */
    public void showInput(EditText et) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏输入法
     */
    protected void hideInput() {
        // The two steps sit in separate try blocks, so a failure while hiding the keyboard still
        // clears focus. With no decor view yet, the direct hide is skipped, and
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard hidden when the window regains focus.
        try {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getWindow().peekDecorView();
            if (null != v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            et_input.clearFocus();
        } catch (Exception e) {
        }
    }
}
