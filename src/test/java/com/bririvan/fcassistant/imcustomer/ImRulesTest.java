package com.bririvan.fcassistant.imcustomer;

import android.os.Looper;

import com.bririvan.fcassistant.imcustomer.custom.WebMessage;
import com.bririvan.fcassistant.imcustomer.message.GroupChatActivity;
import com.bririvan.fcassistant.imuikit.util.TimeUtilAccess;

import org.junit.Test;

import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import cn.jpush.im.android.api.IMService;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class ImRulesTest extends ChatScreenTest {

    @Test
    public void customMessagesOfTypeOneAreWebCards() {
        register("13800000001");
        logIn("13800000001");
        Conversation c = Conversation.createSingleConversation("kefu");
        CustomMessageTypeParser parser = new CustomMessageTypeParser();
        Map<String, String> card = Collections.singletonMap("_type_key", "1");
        assertSame(WebMessage.class, parser.parserCustomMessageType(c.createSendCustomMessage(card)));
        assertNull(parser.parserCustomMessageType(c.createSendCustomMessage(Collections.singletonMap("_type_key", "2"))));
        assertNull(parser.parserCustomMessageType(c.createSendTextMessage("1")));
    }

    @Test
    public void timeLabelsGoFromTheHourToTheDate() {
        Calendar now = Calendar.getInstance();
        now.set(2026, Calendar.DECEMBER, 16, 15, 0, 0);
        Calendar then = (Calendar) now.clone();
        then.set(Calendar.HOUR_OF_DAY, 9);
        then.set(Calendar.MINUTE, 5);
        long t = now.getTimeInMillis();
        assertEquals("09:05", TimeUtilAccess.label(then.getTimeInMillis(), t, false));
        then.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("昨天 09:05", TimeUtilAccess.label(then.getTimeInMillis(), t, false));
        then.add(Calendar.DAY_OF_MONTH, -2); // Sunday 13th
        assertEquals("星期日", TimeUtilAccess.label(then.getTimeInMillis(), t, true));
        then.add(Calendar.DAY_OF_MONTH, -30);
        assertEquals("11月13日 09:05", TimeUtilAccess.label(then.getTimeInMillis(), t, false));
        then.add(Calendar.YEAR, -1);
        assertEquals("2025年11月13日", TimeUtilAccess.label(then.getTimeInMillis(), t, true));
    }

    /** Receives by method name only, each kind on its own thread. */
    public static class Receiver {
        Thread background;
        Thread main;
        int calls;

        public void onEvent(MessageEvent event) {
            background = Thread.currentThread();
            calls++;
        }

        public void onEventMainThread(MessageEvent event) {
            main = Thread.currentThread();
            calls++;
        }

        public void onEventMainThread(String notAnEvent) {
            calls += 100;
        }
    }

    @Test
    public void eventsGoByMethodNameAndThreadOnceAReceiver() throws Exception {
        register("13800000001");
        logIn("13800000001");
        MessageEvent event = new MessageEvent(Conversation.createSingleConversation("kefu").createSendTextMessage("hi"));
        Receiver receiver = new Receiver();
        JMessageClient.registerEventReceiver(receiver);
        JMessageClient.registerEventReceiver(receiver); // twice: still delivered once
        IMService.dispatch(event);
        waitFor(() -> receiver.calls == 2);
        assertSame(Looper.getMainLooper().getThread(), receiver.main);
        assertNotSame(Looper.getMainLooper().getThread(), receiver.background);
        JMessageClient.unRegisterEventReceiver(receiver);
        IMService.dispatch(event);
        Thread.sleep(100);
        idle();
        assertEquals(2, receiver.calls);
    }

    @Test
    public void aChatShowsOnlyItsOwnConversationsMessages() {
        register("13800000001");
        logIn("13800000001");
        GroupChatActivity group = start(GroupChatActivity.class, chat(GroupChatActivity.class, "chat_target_id", 40934552L));
        Message other = Conversation.createSingleConversation("kefu").createSendTextMessage("不是群里的");
        IMService.dispatch(new MessageEvent(other));
        idle();
        assertEquals(0, list(group).getAdapter().getItemCount());
        Message own = Conversation.createGroupConversation(40934552L).createSendTextMessage("群里的");
        IMService.dispatch(new MessageEvent(own));
        idle();
        assertEquals(1, list(group).getAdapter().getItemCount());
    }
}
