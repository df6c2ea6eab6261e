/*
 * Static entry point for the chat UI kit: nearly every method forwards to IMUiKitImpl, which holds
 * the view holder registries, the custom-message parser, the image loader and the chat action
 * lists. init must run first for the built-in holders and default actions to be in place. The only
 * logic of its own is getAllUsers. getAllUsers fetches one page of accounts from the IM REST
 * server, signed with the Basic header from getAuthorizationStrBase64. It parses the JSON into
 * UsersResponse and ListUser and reports every outcome through AllUsersCallBack. Constants for
 * message timestamp spacing and bubble backgrounds also live here.
 */
package com.bririvan.fcassistant.imuikit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jmessage.support.okio.ByteString;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imcustomer.CustomMessageTypeParser;
import com.bririvan.fcassistant.imuikit.action.IMChatActionBase;
import com.bririvan.fcassistant.imuikit.helper.ImageLoadHelper;
import com.bririvan.fcassistant.imuikit.helper.MessageTypeParser;
import com.bririvan.fcassistant.imuikit.msg.CustomMessage;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;
import com.bririvan.fcassistant.util.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class IMUiKit {
    /**
     * Resolved once, when the class is first loaded, by reading a string resource through App.app,
     * so that application object must already be set before any IMUiKit member is touched.
     */
    public static final String IM_API_SERVER = App.app.getString(R.string.im_api_server);

    /**
     * Receives the single result of getAllUsers. On each failure path, datas is null and count,
     * start and total are all zero, so a null list is the signal to check.
     */
    public interface AllUsersCallBack{
        void onResponse(String message, List<ListUser> datas,int count, int start, int total);
    }

    public interface BaseCallBack{
        void onResponse(int code, String message, String total_time);
    }

    /**
     * 提供一个时间间隔，用于展示msgItem上方的时间戳或者锁定消息的header的时间戳，目前的意义是：
     * 对于消息列表中的两条相邻的消息，或锁定消息列表中两条连续的锁定消息，
     * 如果两条消息间隔大于该时间，则上方显示时间戳。
     */
    public static final long displayMsgTimeWithInterval = 5 * 60 * 1000;

    /**
     * Drawable selector resources used as the backgrounds of left-aligned and right-aligned
     * message items.
     */
    public static final int messageLeftBackground = R.drawable.nim_message_item_left_selector;
    public static final int messageRightBackground = R.drawable.nim_message_item_right_selector;


    /**
     * 初始化IMUiKit
     */
    public static void init(Context context){
        // Calling this again re-registers the built-in holders and replaces all three action lists
        // with fresh defaults, discarding any earlier setSingleChatActions-style changes.
        IMUiKitImpl.init(context);
    }

    /**
     * 注册普通消息的viewholder
     *
     * @param attach
     *            : ContentType类别
     * @param msgViewHolder
     *            : 类别相对应的holder
     */
    public static void registerMsgItemViewHolder(ContentType attach,
                                                        Class<? extends BaseIMViewHolder> msgViewHolder) {

        // The registry is a map keyed by ContentType, so a second registration for the same type
        // replaces the first holder, including a built-in one set by init.
        IMUiKitImpl.register(attach, msgViewHolder);
    }

    /**
     * 注册自定义消息item的viewholder
     *
     * @param type
     *            : 自定消义类别
     * @param msgViewHolder
     *            : 自定消义类别相对应的holder
     */
    public static void registerCustomMsgItemViewHolder(Class<? extends CustomMessage> type,
                                                       Class<? extends BaseIMViewHolder> msgViewHolder) {
        // The lookup key is the exact class the registered parser returns for a message, so a
        // holder registered under a superclass is not found for a subclass.
        IMUiKitImpl.registerCustomMsg(type, msgViewHolder);
    }

    /**
     * 注册自定义聊天item消息的解析类型
     */
    public static void registerCustomMessageTypeParser(CustomMessageTypeParser parser){
        // Only one parser is kept; registering another replaces it, and while none is set every
        // custom message resolves to no holder.
        IMUiKitImpl.registerCustomMessageTypeParser(parser);
    }

    /**
     * 获取自定义聊天item对应的解析类型
     * @return 返回自定义消息类型解析器
     */
    public static MessageTypeParser getCustomMessageTypeParser(){
        return IMUiKitImpl.getCustomMessageTypeParser();
    }
    public static void registerImageLoadHelper(ImageLoadHelper helper){
        IMUiKitImpl.registerImageLoadHelper(helper);
    }

    public static ImageLoadHelper getImageLoadHelper() {
        // Throws a RuntimeException instead of returning null if registerImageLoadHelper has not
        // been called yet.
        return IMUiKitImpl.getImageLoadHelper();
    }
    /**
     * 获取ViewHolder Class
     * @return 根据消息的类型和自定义消息的类型返回对应的ViewHolder实现
     */
    public static Class<? extends BaseIMViewHolder> getMessageTypeHoderClass(Message message){
        // Returns null for a null message, an unregistered content type, or a custom message the
        // parser cannot map to a registered class.
        return IMUiKitImpl.getMessageTypeHoderClass(message);
    }

    /**
     * 获取所有注册的ViewHolder & 自定义ViewHolder
     * @return 返回所有注册的ViewHolder
     */
    public static List<Class<? extends BaseIMViewHolder>> getAllViewHolders() {
        return IMUiKitImpl.getAllViewHolders();
    }

    /**
     * 获取当前的context
     * @return 当前的Application Context
     */
    public static Context getContext(){
        // Null until init has run.
        return IMUiKitImpl.getContext();
    }

    /**
     * 设置单聊的chat actions
     */
    public static void setSingleChatActions(ArrayList<Class<? extends IMChatActionBase>> singleChatActions){
        // The list object is stored as given, not copied, so later changes the caller makes to it
        // show up in getSingleActions.
        IMUiKitImpl.setSingleChatActions(singleChatActions);
    }

    /**
     * 设置群聊的chat actions
     */
    public static void setGroupChatActions(ArrayList<Class<? extends IMChatActionBase>> groupChatActions){
        IMUiKitImpl.setGroupChatActions(groupChatActions);
    }

    /**
     * 设置聊天室的chat actions
     */
    public static void setChatRoomActions(ArrayList<Class<? extends IMChatActionBase>> chatRoomActions){
        IMUiKitImpl.setChatRoomActions(chatRoomActions);
    }

    /**
     * 获取单聊的chat actions
     */
    public static List<Class<? extends IMChatActionBase>> getSingleActions(){
        // Returns the stored list itself; after init it holds IMActionImage then IMActionCamera
        // unless replaced.
        return IMUiKitImpl.getSingleActions();
    }

    /**
     * 获取群聊的chat actions
     */
    public static List<Class<? extends IMChatActionBase>> getGroupChatActions(){
        return IMUiKitImpl.getGroupChatActions();
    }

    /**
     * 获取聊天室的chat actions
     */
    public static List<Class<? extends IMChatActionBase>> getChatRoomActions(){
        return IMUiKitImpl.getChatRoomActions();
    }

    /**
     * start is the offset and count the page size, both placed in the query string: start 0 and
     * count 50 give IM_API_SERVER followed by "/v1/users/?start=0&count=50". OkHttpUtils runs the
     * request asynchronously, and a non-null callBack gets exactly one onResponse call from
     * whichever branch below fires.
     */
    public static void getAllUsers(int start, int count, final AllUsersCallBack callBack) {
        String url = String.format("%s/v1/users/?start=%d&count=%d", IM_API_SERVER,start,count);
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Authorization", getAuthorizationStrBase64())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network or HTTP failures arrive here; the exception text becomes the
                        // callback message and no user list is passed.
                        Log.d("getAllUsers", "IMUiKit getAllUsers Exception  === " + e.getMessage());
                        if (callBack!=null) {
                            callBack.onResponse(e.getMessage(), null, 0,0,0);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getAllUsers", "IMUiKit getAllUsers response  === " + response +"      id = "+id);
                        if (callBack!=null) {
                            // A null or empty body is reported as "response is empty" without
                            // attempting to parse it.
                            if (!TextUtils.isEmpty(response)) {
                                UsersResponse data = JsonUtil.toObj(response,UsersResponse.class);
                                // A parse that yields null, or a result without a users list, is
                                // reported as "json Exception" rather than as an empty success.
                                if (data != null && data.getUsers()!=null) {
                                    callBack.onResponse("成功",data.getUsers(),data.getCount(),data.getStart(),data.getTotal());
                                } else {
                                    callBack.onResponse("json Exception", null,0,0,0);
                                }
                            } else {
                                callBack.onResponse("response is empty", null,0,0,0);
                            }
                        }
                    }
                });

    }

    /**
     * One page of the user listing as parsed from JSON; its count, start and total are passed to
     * AllUsersCallBack unchanged.
     */
    public class UsersResponse{
        private int count;
        private int start;
        private int total;
        private List<ListUser> users;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListUser> getUsers() {
            return users;
        }

        public void setUsers(List<ListUser> users) {
            this.users = users;
        }
    }

    /**
     * One user entry from the listing; ctime and mtime are kept as raw strings and never parsed
     * here.
     */
    public class ListUser{
        private String avatar;
        private String ctime;
        private String mtime;
        private String nickname;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getMtime() {
            return mtime;
        }

        public void setMtime(String mtime) {
            this.mtime = mtime;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Falls back to username when nickname is null or empty, e.g. nickname "" with username
         * "u1" yields "u1"; returns null if both are unset.
         */
        public String getDisplayName(){
            if(!TextUtils.isEmpty(getNickname()))
                return getNickname();

            return getUsername();
        }
    }

    /**
     * The app key and master secret are joined with a colon, UTF-8 encoded and Base64 encoded
     * through okio's ByteString, then prefixed with "Basic " to form the Authorization header
     * value.
     */
    private static String getAuthorizationStrBase64(){
        String appKey = "YOUR_APP_KEY";
        String masterSecret = "YOUR_MASTER_SECRET";
        String credentials = String.format("%s:%s",appKey,masterSecret);
        String strBase64 = ByteString.encodeUtf8(credentials).base64();
        return String.format("Basic %s",strBase64);
    }
}
