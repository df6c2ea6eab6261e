/*
 * Holds the kit's process-wide state in static fields and implements the lookups that IMUiKit
 * forwards to. init keeps the application context, maps seven built-in content types to holder
 * classes and gives each chat kind its own default action list. Later register calls add to or
 * overwrite those maps. To show a message, getMessageTypeHoderClass picks a holder either directly
 * from the message's content type or, for custom content, from the class the registered
 * MessageTypeParser returns.
 */
package com.bririvan.fcassistant.imuikit;

import android.content.Context;

import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import com.bririvan.fcassistant.imuikit.action.IMActionCamera;
import com.bririvan.fcassistant.imuikit.action.IMActionImage;
import com.bririvan.fcassistant.imuikit.action.IMChatActionBase;
import com.bririvan.fcassistant.imuikit.helper.ImageLoadHelper;
import com.bririvan.fcassistant.imuikit.helper.MessageTypeParser;
import com.bririvan.fcassistant.imuikit.msg.CustomMessage;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;
import com.bririvan.fcassistant.imuikit.recyclerview.holder.IMViewHolderEventNotification;
import com.bririvan.fcassistant.imuikit.recyclerview.holder.IMViewHolderFile;
import com.bririvan.fcassistant.imuikit.recyclerview.holder.IMViewHolderImage;
import com.bririvan.fcassistant.imuikit.recyclerview.holder.IMViewHolderLocation;
import com.bririvan.fcassistant.imuikit.recyclerview.holder.IMViewHolderText;
import com.bririvan.fcassistant.imuikit.recyclerview.holder.IMViewHolderVideo;
import com.bririvan.fcassistant.imuikit.recyclerview.holder.IMViewHolderVoice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IMUiKitImpl {
    /**
     * Application context, null until init runs.
     */
    private static Context context;
    /**
     * One holder class per built-in ContentType; the last registration for a type wins.
     */
    private static HashMap<ContentType, Class<? extends BaseIMViewHolder>> viewHolders = new HashMap<>();

    /**
     * The single parser that maps a custom message to a CustomMessage class; null until
     * registered.
     */
    private static MessageTypeParser messageTypeParser;
    /**
     * Second-stage map for custom content, keyed by the exact class the parser returns.
     */
    private static HashMap<Class<? extends CustomMessage>, Class<? extends BaseIMViewHolder>> customMsgViewHolders = new HashMap<>();
    private static ImageLoadHelper imageLoadHelper;

    /**
     * Each chat kind gets its own list from init, so changing one kind's actions leaves the others
     * untouched.
     */
    private static ArrayList<Class<? extends IMChatActionBase>> singleChatActions;
    private static ArrayList<Class<? extends IMChatActionBase>> groupChatActions;
    private static ArrayList<Class<? extends IMChatActionBase>> chatRoomActions;

    public static void init(Context ctx){
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held by this static field.
        context = ctx.getApplicationContext();
        // Any non-custom content type outside these seven resolves to no holder unless registered
        // later.
        register(ContentType.image,IMViewHolderImage.class);
        register(ContentType.video,IMViewHolderVideo.class);
        register(ContentType.location,IMViewHolderLocation.class);
        register(ContentType.text,IMViewHolderText.class);
        register(ContentType.voice,IMViewHolderVoice.class);
        register(ContentType.file,IMViewHolderFile.class);
        register(ContentType.eventNotification,IMViewHolderEventNotification.class);

        // Each chat kind gets a fresh list with image first, then camera.
        ArrayList<Class<? extends IMChatActionBase>> singleActions = new ArrayList<>();
        singleActions.add(IMActionImage.class);
        singleActions.add(IMActionCamera.class);
        setSingleChatActions(singleActions);

        ArrayList<Class<? extends IMChatActionBase>> groupActions = new ArrayList<>();
        groupActions.add(IMActionImage.class);
        groupActions.add(IMActionCamera.class);
        setGroupChatActions(groupActions);

        ArrayList<Class<? extends IMChatActionBase>> roomActions = new ArrayList<>();
        roomActions.add(IMActionImage.class);
        roomActions.add(IMActionCamera.class);
        setChatRoomActions(roomActions);
    }

    public static void registerCustomMessageTypeParser(MessageTypeParser parser){
        messageTypeParser = parser;
    }

    public static MessageTypeParser getCustomMessageTypeParser(){
        return messageTypeParser;
    }
    public static void registerCustomMsg(Class<? extends CustomMessage> type,
                                         Class<? extends BaseIMViewHolder> msgViewHolder) {
        if (customMsgViewHolders == null) {
            customMsgViewHolders = new HashMap<>();
        }
        // put replaces any earlier holder registered for the same CustomMessage class.
        customMsgViewHolders.put(type, msgViewHolder);
    }

    public static void register(ContentType attach,
                                Class<? extends BaseIMViewHolder> msgViewHolder) {
        if (viewHolders == null) {
            viewHolders = new HashMap<>();
        }
        viewHolders.put(attach, msgViewHolder);
    }

    public static Context getContext(){
        return context;
    }

    public static MessageTypeParser getMessageTypeParser(){
        return messageTypeParser;
    }

    public static Class<? extends BaseIMViewHolder> getMessageTypeHoderClass(Message message) {
        if(message == null) return null;
        ContentType attach = message.getContentType();
        // Custom content takes two steps: the parser names a CustomMessage class, then that class
        // selects the holder. With no parser, a null parser result or an unregistered class, the
        // method returns null.
        if (attach == ContentType.custom) {
            MessageTypeParser messageTypeHelper = getMessageTypeParser();
            if (messageTypeHelper != null) {
                Class<? extends CustomMessage> customMsgClass = messageTypeHelper.parserCustomMessageType(message);
                if (customMsgClass != null && customMsgViewHolders != null) {
                    return customMsgViewHolders.get(customMsgClass);
                }
            }
        } else {
            if (viewHolders != null) {
                // Built-in content is looked up directly by its ContentType.
                return viewHolders.get(attach);
            }
        }
        return null;
    }

    public static List<Class<? extends BaseIMViewHolder>> getAllViewHolders() {
        List<Class<? extends BaseIMViewHolder>> holders = new ArrayList<>();
        // Built-in holders are added before custom ones, and map order decides the order within
        // each group. values() keeps duplicates, so a class registered under two keys appears
        // twice.
        if (viewHolders != null && viewHolders.size() != 0) {
            holders.addAll(viewHolders.values());
        }
        if (customMsgViewHolders != null && customMsgViewHolders.size() != 0) {
            holders.addAll(customMsgViewHolders.values());
        }
        return holders;
    }

    public static void registerImageLoadHelper(ImageLoadHelper helper){
        imageLoadHelper = helper;
    }

    public static ImageLoadHelper getImageLoadHelper() {
        // Fails fast when no helper has been registered, so callers never receive null.
        if(imageLoadHelper == null) throw new RuntimeException("请先调用IMUiKit.registerImageLoadHelper初始化图片显示");
        return imageLoadHelper;
    }

    public static void setSingleChatActions(ArrayList<Class<? extends IMChatActionBase>> singleChatActions) {
        // Stores the caller's list itself, not a copy; the matching getter returns the same
        // reference.
        IMUiKitImpl.singleChatActions = singleChatActions;
    }

    public static void setGroupChatActions(ArrayList<Class<? extends IMChatActionBase>> groupChatActions) {
        IMUiKitImpl.groupChatActions = groupChatActions;
    }

    public static void setChatRoomActions(ArrayList<Class<? extends IMChatActionBase>> chatRoomActions) {
        IMUiKitImpl.chatRoomActions = chatRoomActions;
    }

    public static List<Class<? extends IMChatActionBase>> getSingleActions(){
        return singleChatActions;
    }

    public static List<Class<? extends IMChatActionBase>> getGroupChatActions(){
        return groupChatActions;
    }

    public static List<Class<? extends IMChatActionBase>> getChatRoomActions(){
        return chatRoomActions;
    }
}
