/*
 * Checks the app's IM rules against the IM service, one rule per test. Most tests first register
 * and log in the same phone number. They then build messages through Conversation, push events
 * with IMService.dispatch, and call idle before asserting, so that work posted to the main thread
 * has already run. The time-label test needs no login. It passes one fixed "now" to
 * TimeUtilAccess, so its results don't depend on the real clock.
 */
package com.bririvan.fcassistant.imcustomer;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imcustomer.custom.WebMessage;
import com.bririvan.fcassistant.imcustomer.message.GroupChatActivity;
import com.bririvan.fcassistant.imcustomer.message.MessageActivity;
import com.bririvan.fcassistant.imuikit.chat.GroupChatFragment;
import com.bririvan.fcassistant.imuikit.chat.SingleChatFragment;
import com.bririvan.fcassistant.imuikit.chat.adapter.ChatAdapter;
import com.bririvan.fcassistant.imuikit.chat.base.BaseChatFragment;
import com.bririvan.fcassistant.imuikit.util.TimeUtilAccess;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import cn.jpush.im.android.api.IMService;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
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
        // Only the value "1" under "_type_key" maps to WebMessage. The next two assertions give
        // null for "2" and for a plain text message whose text is "1", so the parser reads the
        // custom map, not any text.
        Map<String, String> card = Collections.singletonMap("_type_key", "1");
        assertSame(WebMessage.class, parser.parserCustomMessageType(c.createSendCustomMessage(card)));
        assertNull(parser.parserCustomMessageType(c.createSendCustomMessage(Collections.singletonMap("_type_key", "2"))));
        assertNull(parser.parserCustomMessageType(c.createSendTextMessage("1")));
    }

    @Test
    public void timeLabelsGoFromTheHourToTheDate() {
        Calendar now = Calendar.getInstance();
        now.set(2026, Calendar.DECEMBER, 16, 15, 0, 0);
        // The clone starts equal to now, so each later shift of then is measured from the same
        // instant, 15:00 on now's day.
        Calendar then = (Calendar) now.clone();
        then.set(Calendar.HOUR_OF_DAY, 9);
        then.set(Calendar.MINUTE, 5);
        // Every call gets this same now, even as then moves further back. Each step below
        // therefore adds to the earlier ones: one day, then three, then thirty-three, then a year
        // and thirty-three days.
        long t = now.getTimeInMillis();
        // Same day, six hours before now: the test expects only hour and minute.
        assertEquals("09:05", TimeUtilAccess.label(then.getTimeInMillis(), t, false));
        then.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("昨天 09:05", TimeUtilAccess.label(then.getTimeInMillis(), t, false));
        then.add(Calendar.DAY_OF_MONTH, -2); // Sunday 13th
        // The third argument is true here, and the test expects the bare weekday with no time.
        assertEquals("星期日", TimeUtilAccess.label(then.getTimeInMillis(), t, true));
        then.add(Calendar.DAY_OF_MONTH, -30);
        // With abbreviate false and thirty more days back, the test expects month, day and time
        // but no year.
        assertEquals("11月13日 09:05", TimeUtilAccess.label(then.getTimeInMillis(), t, false));
        then.add(Calendar.YEAR, -1);
        // One more year back and abbreviated: the test expects the full date with the year and no
        // time.
        assertEquals("2025年11月13日", TimeUtilAccess.label(then.getTimeInMillis(), t, true));
    }

    /** Receives by method name only, each kind on its own thread. */
    public static class Receiver {
        /**
         * Set by onEvent, which the service runs off the main thread.
         */
        Thread background;
        Thread main;
        /**
         * Each MessageEvent method adds 1 and the String overload adds 100. A total of exactly 2
         * therefore shows that both event methods ran once and the overload never did.
         */
        int calls;

        public void onEvent(MessageEvent event) {
            background = Thread.currentThread();
            calls++;
        }

        public void onEventMainThread(MessageEvent event) {
            main = Thread.currentThread();
            calls++;
        }

        /**
         * A MessageEvent is no String, so dispatch skips this method even though its name matches.
         */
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
        // onEvent runs on a background executor, so the count is polled rather than read at once.
        // The target 2 means one call from each method; the second register added no second
        // delivery.
        waitFor(() -> receiver.calls == 2);
        assertSame(Looper.getMainLooper().getThread(), receiver.main);
        assertNotSame(Looper.getMainLooper().getThread(), receiver.background);
        // After this, the next dispatch must reach neither method.
        JMessageClient.unRegisterEventReceiver(receiver);
        IMService.dispatch(event);
        // The sleep gives the background executor time to run a stray onEvent, and idle drains the
        // main looper. Only then does the unchanged count of 2 prove that nothing was delivered.
        Thread.sleep(100);
        idle();
        assertEquals(2, receiver.calls);
    }

    @Test
    public void aChatShowsOnlyItsOwnConversationsMessages() {
        register("13800000001");
        logIn("13800000001");
        // The activity is opened on the group with id 40934552, the same id used to create own
        // below.
        GroupChatActivity group = start(GroupChatActivity.class, chat(GroupChatActivity.class, "chat_target_id", 40934552L));
        Message other = Conversation.createSingleConversation("kefu").createSendTextMessage("不是群里的");
        IMService.dispatch(new MessageEvent(other));
        idle();
        // The single chat's message must not appear in the group screen, so its list stays empty.
        assertEquals(0, list(group).getAdapter().getItemCount());
        Message own = Conversation.createGroupConversation(40934552L).createSendTextMessage("群里的");
        IMService.dispatch(new MessageEvent(own));
        idle();
        assertEquals(1, list(group).getAdapter().getItemCount());

        // the same for the chat fragments, offline messages too
        BaseChatFragment groupChat = host(new GroupChatFragment(), chat(FragmentActivity.class, "chat_target_id", 40934552L));
        BaseChatFragment singleChat = host(new SingleChatFragment(), chat(FragmentActivity.class, "single_chat_target_username", "kefu"));
        // These baselines let the assertions look only at growth from the three dispatches below,
        // whatever the fragments loaded at start.
        int inGroup = rows(groupChat);
        int inSingle = rows(singleChat);
        IMService.dispatch(new MessageEvent(other));
        IMService.dispatch(new MessageEvent(own));
        IMService.dispatch(new OfflineMessageEvent(Conversation.createSingleConversation("kefu"), Collections.singletonList(other)));
        idle();
        // Of the three events, only own belongs to the group, so the group fragment grows by 1.
        assertEquals(inGroup + 1, rows(groupChat));
        // other reaches the single chat twice, once in a MessageEvent and once inside the
        // OfflineMessageEvent. Both are counted, so the single chat grows by 2.
        assertEquals(inSingle + 2, rows(singleChat));
    }

    private static int rows(BaseChatFragment chat) {
        // This needs a fragment whose view exists, as host ensures.
        return ((android.support.v7.widget.RecyclerView) chat.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount();
    }

    /**
     * The intent carries the chat target extras to the hosting activity, whose content view then
     * receives the fragment.
     */
    private <F extends BaseChatFragment> F host(F fragment, Intent intent) {
        FragmentActivity activity = start(FragmentActivity.class, intent);
        // commitNow attaches the fragment and builds its view before returning. A plain commit
        // would leave getView null when rows or findViewById run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void aMessageSentFromAChatFragmentLeftAtOnceDoesNotCrash() {
        register("13800000001");
        logIn("13800000001");
        BaseChatFragment chat = host(new SingleChatFragment(), chat(FragmentActivity.class, "single_chat_target_username", "kefu"));
        ((EditText) chat.getView().findViewById(R.id.et_input)).setText("在吗");
        chat.getView().findViewById(R.id.tv_send).performClick();
        chat.getFragmentManager().beginTransaction().remove(chat).commitNow(); // before the send completes
        // Idle runs the posted send, whose completion then finds its fragment already removed.
        idle();
        // The service still stored the text as the conversation's latest message, even though its
        // screen was gone.
        assertEquals("在吗", ((TextContent) JMessageClient.getSingleConversation("kefu").getLatestMessage().getContent()).getText());
    }

    @Test
    public void theChatAdapterShowsEachMessagesText() {
        register("13800000001");
        logIn("13800000001");
        FragmentActivity activity = start(FragmentActivity.class);
        Message text = Conversation.createSingleConversation("kefu").createSendTextMessage("东北松");
        ChatAdapter adapter = new ChatAdapter(activity, Collections.singletonList(text));
        // The view holder is built with view type 0 and a bare FrameLayout as its parent.
        ChatAdapter.ChatViewHoder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        ArrayList<View> shown = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case. A
        // size of 1 means exactly one view in the row shows it.
        row.itemView.findViewsWithText(shown, "东北松", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void aClosedMessageListHearsNoMoreEvents() {
        register("13800000001");
        MessageActivity messages = logIn("13800000001");
        int shown = list(messages).getAdapter().getItemCount();
        close(messages);
        IMService.dispatch(new MessageEvent(Conversation.createSingleConversation("kefu").createSendTextMessage("新会话")));
        idle();
        // The message opens a new conversation. A list that still listened would have gained a
        // row, so the count must equal the one taken before close.
        assertEquals(shown, list(messages).getAdapter().getItemCount());
    }
}
