/*
 * Replacement in stubs/ for the JMessage IM SDK (cn.jpush.im...), which no registry serves and whose
 * service can't be had. This class is the service itself, kept on this machine: accounts with
 * passwords, nicknames, note names and avatars; friends and invitations; groups with owners,
 * members and join requests; chat rooms; each account's conversations with their messages, unread
 * counts and send states. One account is logged in at a time. What reaches an account that is not
 * logged in (messages, invitations, join requests) waits and is delivered as events when it logs
 * in. Events go to the registered receivers by method name: onEvent(X) on a background thread,
 * onEventMainThread(X) on the main thread. Callbacks run on the main thread, 0 meaning success.
 * The state lives in the app's files (jmessage/state.json); its starting data is the asset
 * jmessage_seed.json, as the service's operator set it up.
 */
package cn.jpush.im.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.jpush.android.service.JCommonService;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

public final class IMService {
    /** Codes the callbacks report. */
    public static final int OK = 0;
    public static final int NOT_LOGGED_IN = 871300;
    public static final int USER_NOT_EXIST = 801003;
    public static final int WRONG_PASSWORD = 801004;
    public static final int USER_EXISTS = 898001;
    public static final int GROUP_NOT_EXIST = 898006;
    public static final int NOT_GROUP_MEMBER = 898008;
    public static final int NOT_GROUP_OWNER = 898009;
    public static final int ROOM_NOT_EXIST = 847001;
    public static final int NOT_IN_ROOM = 847002;
    public static final int INVALID_INPUT = 899001;

    public static class Account {
        public String username;
        public String password;
        public String nickname = "";
        public String avatar;
        public long userId;
        public long ctime;
        public long mtime;
        public List<String> friends = new ArrayList<>();
        public Map<String, String> notes = new LinkedHashMap<>();
        public List<ContactNotifyEvent> contactEvents = new ArrayList<>();
        public List<GroupApprovalEvent> approvalEvents = new ArrayList<>();
    }

    public static class Group {
        public long id;
        public String name = "";
        public String description = "";
        public String owner;
        public String avatar;
        public List<String> members = new ArrayList<>();
    }

    public static class Room {
        public long id;
        public String name = "";
        public String description = "";
        public List<String> members = new ArrayList<>();
    }

    public static class Conv {
        public ConversationType type;
        public String target;
        public int unread;
        public List<Msg> messages = new ArrayList<>();
    }

    public static class Msg {
        public int id;
        /** The sender's own message that this received copy came from. */
        public int origin;
        public long time;
        public ContentType type;
        public String from;
        public MessageDirect direct;
        public MessageStatus status;
        public boolean read;
        public boolean delivered;
        public String text;
        public String path;
        public String thumb;
        public String eventType;
        public Map<String, String> custom;
    }

    static class State {
        String appKey = "";
        String current;
        long nextUserId = 10000;
        long nextGroupId = 50000000;
        int nextMessageId = 1;
        long nextEventId = 1;
        Map<String, Account> accounts = new LinkedHashMap<>();
        Map<Long, Group> groups = new LinkedHashMap<>();
        Map<Long, Room> rooms = new LinkedHashMap<>();
        Map<String, List<Conv>> conversations = new LinkedHashMap<>();
    }

    private static final Object LOCK = new Object();
    private static final Gson GSON = new GsonBuilder().create();
    private static final List<WeakReference<Object>> receivers = new ArrayList<>();
    private static final ExecutorService background = Executors.newSingleThreadExecutor();
    private static Handler main;
    private static Context context;
    private static File file;
    private static State state;

    private IMService() {
    }

    /**
     * Unlike the real JMessage SDK, whose accounts live on its server, init rebuilds everything
     * from the saved state file. When that file is missing or unreadable, it falls back to the
     * seed asset, or to an empty State if the asset cannot be opened. Seed accounts then get fresh
     * user ids and creation times, so the same seed account can have a different userId on each
     * new install.
     */
    public static void init(Context ctx) {
        synchronized (LOCK) {
            context = ctx.getApplicationContext();
            main = new Handler(Looper.getMainLooper());
            file = new File(new File(context.getFilesDir(), "jmessage"), "state.json");
            synchronized (receivers) {
                receivers.clear(); // a new start of the app: its receivers register again
            }
            state = null;
            if (file.exists()) {
                try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    state = GSON.fromJson(in, State.class);
                } catch (IOException | RuntimeException e) {
                    state = null;
                }
            }
            if (state == null) {
                try (Reader in = new InputStreamReader(context.getAssets().open("jmessage_seed.json"), StandardCharsets.UTF_8)) {
                    state = GSON.fromJson(in, State.class);
                } catch (IOException e) {
                    state = new State();
                }
                for (Account a : state.accounts.values()) {
                    a.userId = state.nextUserId++;
                    a.ctime = a.mtime = System.currentTimeMillis();
                }
                save();
            }
        }
    }

    static State state() {
        if (state == null) {
            throw new IllegalStateException("JMessageClient.init was not called");
        }
        return state;
    }

    public static Object lock() {
        return LOCK;
    }

    public static Context context() {
        return context;
    }

    public static String appKey() {
        return state().appKey;
    }

    public static void save() {
        synchronized (LOCK) {
            file.getParentFile().mkdirs();
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                GSON.toJson(state, out);
            } catch (IOException e) {
                throw new IllegalStateException("cannot save " + file, e);
            }
        }
    }

    // ---- lookups -------------------------------------------------------------------------------

    public static String current() {
        return state().current;
    }

    public static void setCurrent(String username) {
        state().current = username;
        save();
    }

    /** The name that every user sees: the nickname, else the user name (note names are each user's own). */
    public static String publicName(Account a) {
        return a.nickname == null || a.nickname.isEmpty() ? a.username : a.nickname;
    }

    public static Account account(String username) {
        return username == null ? null : state().accounts.get(username);
    }

    public static List<Account> accounts() {
        return new ArrayList<>(state().accounts.values());
    }

    public static Account newAccount(String username, String password) {
        Account a = new Account();
        a.username = username;
        a.password = password;
        a.userId = state().nextUserId++;
        a.ctime = a.mtime = System.currentTimeMillis();
        state.accounts.put(username, a);
        save();
        return a;
    }

    public static Group group(long id) {
        return state().groups.get(id);
    }

    public static List<Group> groups() {
        return new ArrayList<>(state().groups.values());
    }

    public static Group newGroup(String owner, String name, String description) {
        Group g = new Group();
        g.id = state().nextGroupId++;
        g.owner = owner;
        g.name = name == null ? "" : name;
        g.description = description == null ? "" : description;
        g.members.add(owner);
        state.groups.put(g.id, g);
        save();
        return g;
    }

    public static void removeGroup(long id) {
        state().groups.remove(id);
        save();
    }

    public static Room room(long id) {
        return state().rooms.get(id);
    }

    public static List<Room> rooms() {
        return new ArrayList<>(state().rooms.values());
    }

    public static long nextEventId() {
        return state().nextEventId++;
    }

    /** The owner's conversations, newest message first. */
    public static List<Conv> conversations(String owner) {
        List<Conv> list = state().conversations.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            state.conversations.put(owner, list);
        }
        return list;
    }

    public static Conv conv(String owner, ConversationType type, String target, boolean create) {
        for (Conv c : conversations(owner)) {
            if (c.type == type && c.target.equals(target)) {
                return c;
            }
        }
        if (!create) {
            return null;
        }
        Conv c = new Conv();
        c.type = type;
        c.target = target;
        conversations(owner).add(0, c);
        save();
        return c;
    }

    public static boolean removeConv(String owner, ConversationType type, String target) {
        Conv c = conv(owner, type, target, false);
        if (c == null) {
            return false;
        }
        conversations(owner).remove(c);
        save();
        return true;
    }

    /** A new message of the logged-in user in one of its conversations, not sent yet. */
    public static Msg newMessage(Conv conv, ContentType type) {
        Msg m = new Msg();
        m.id = state().nextMessageId++;
        m.time = System.currentTimeMillis();
        m.type = type;
        m.from = state.current;
        m.direct = MessageDirect.send;
        m.status = MessageStatus.created;
        m.delivered = true;
        conv.messages.add(m);
        save();
        return m;
    }

    /** A notice shown in the conversation of every member of the group, such as a join. */
    public static void groupNotice(Group g, String eventType, String text) {
        for (String member : g.members) {
            Conv c = conv(member, ConversationType.group, String.valueOf(g.id), true);
            Msg m = new Msg();
            m.id = state.nextMessageId++;
            m.time = System.currentTimeMillis();
            m.type = ContentType.eventNotification;
            m.from = g.owner;
            m.direct = MessageDirect.receive;
            m.status = MessageStatus.receive_success;
            m.read = true;
            m.delivered = true;
            m.text = text;
            m.eventType = eventType;
            c.messages.add(m);
        }
        save();
    }

    public static Msg findMessage(int id) {
        for (List<Conv> list : state().conversations.values()) {
            for (Conv c : list) {
                for (Msg m : c.messages) {
                    if (m.id == id) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    // ---- sending -------------------------------------------------------------------------------

    /**
     * The message goes to send_going now; on the main thread it is delivered (or refused), gets
     * send_success or send_fail, and then its send-complete callback runs.
     */
    public static void send(final Message message) {
        synchronized (LOCK) {
            message.record().status = MessageStatus.send_going;
        }
        post(new Runnable() {
            @Override
            public void run() {
                int code;
                synchronized (LOCK) {
                    code = deliver(message.owner(), message.conv(), message.record());
                    message.record().status = code == OK ? MessageStatus.send_success : MessageStatus.send_fail;
                    save();
                }
                message.sendComplete(code, code == OK ? "Success" : "send failed: " + code);
            }
        });
    }

    /**
     * Where the real service carries a message over the network, delivery here reaches only the
     * accounts held in this local state. It runs at once, under LOCK on the main thread. A sender
     * that is not the logged-in account gets NOT_LOGGED_IN, and so do an unknown target or a
     * sender who is not a member.
     */
    private static int deliver(String owner, Conv conv, Msg msg) {
        if (owner == null || !owner.equals(state.current)) {
            return NOT_LOGGED_IN;
        }
        List<String> recipients = new ArrayList<>();
        if (conv.type == ConversationType.single) {
            if (account(conv.target) == null) {
                return USER_NOT_EXIST;
            }
            recipients.add(conv.target);
        } else if (conv.type == ConversationType.group) {
            Group g = group(Long.parseLong(conv.target));
            if (g == null) {
                return GROUP_NOT_EXIST;
            }
            if (!g.members.contains(owner)) {
                return NOT_GROUP_MEMBER;
            }
            recipients.addAll(g.members);
        } else {
            Room r = room(Long.parseLong(conv.target));
            if (r == null) {
                return ROOM_NOT_EXIST;
            }
            if (!r.members.contains(owner)) {
                return NOT_IN_ROOM;
            }
            recipients.addAll(r.members);
        }
        recipients.remove(owner);
        for (String to : recipients) {
            String target = conv.type == ConversationType.single ? owner : conv.target;
            Conv theirs = conv(to, conv.type, target, true);
            Msg copy = GSON.fromJson(GSON.toJson(msg), Msg.class);
            copy.id = state.nextMessageId++;
            copy.origin = msg.id;
            copy.direct = MessageDirect.receive;
            copy.status = MessageStatus.receive_success;
            copy.read = false;
            copy.delivered = false;
            theirs.messages.add(copy);
            theirs.unread++;
            conversations(to).remove(theirs);
            conversations(to).add(0, theirs);
        }
        conversations(owner).remove(conv);
        conversations(owner).add(0, conv);
        return OK;
    }

    /** Marks what the logged-in user has received in this conversation as read, for its senders too. */
    public static void markRead(Conv conv) {
        conv.unread = 0;
        for (Msg m : conv.messages) {
            if (m.direct == MessageDirect.receive && !m.read) {
                m.read = true;
                Msg origin = findMessage(m.origin);
                if (origin != null) {
                    origin.read = true;
                }
            }
        }
        save();
    }

    // ---- events --------------------------------------------------------------------------------

    public static void register(Object receiver) {
        synchronized (receivers) {
            for (WeakReference<Object> ref : receivers) {
                if (ref.get() == receiver) {
                    return;
                }
            }
            receivers.add(new WeakReference<>(receiver));
        }
    }

    public static void unregister(Object receiver) {
        synchronized (receivers) {
            for (Iterator<WeakReference<Object>> it = receivers.iterator(); it.hasNext(); ) {
                Object o = it.next().get();
                if (o == null || o == receiver) {
                    it.remove();
                }
            }
        }
    }

    /** Hands the event to each receiver's onEvent(X) on a background thread and onEventMainThread(X) on the main thread. */
    public static void dispatch(final Object event) {
        List<Object> targets = new ArrayList<>();
        synchronized (receivers) {
            for (WeakReference<Object> ref : receivers) {
                Object o = ref.get();
                if (o != null) {
                    targets.add(o);
                }
            }
        }
        for (final Object receiver : targets) {
            for (final Method method : receiver.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !params[0].isInstance(event)) {
                    continue;
                }
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            method.invoke(receiver, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                        }
                    }
                };
                if (method.getName().equals("onEvent")) {
                    background.execute(call);
                } else if (method.getName().equals("onEventMainThread")) {
                    main.post(call);
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        main.post(runnable);
    }

    /** Gives the callback, if any, its code on the main thread. */
    public static void answer(final BasicCallback callback, final int code) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, code == OK ? "Success" : "failed: " + code);
            }
        });
    }

    /**
     * What reached the account while it was logged out, now that it has logged in: the
     * invitations and join requests, then the messages, each conversation as one event.
     */
    public static void deliverWaiting() {
        List<Object> events = new ArrayList<>();
        Message latest = null;
        synchronized (LOCK) {
            Account me = account(state.current);
            if (me == null) {
                return;
            }
            events.addAll(me.contactEvents);
            events.addAll(me.approvalEvents);
            me.contactEvents.clear();
            me.approvalEvents.clear();
            for (Conv c : conversations(me.username)) {
                List<Message> waiting = new ArrayList<>();
                for (Msg m : c.messages) {
                    if (!m.delivered) {
                        m.delivered = true;
                        waiting.add(new Message(me.username, c, m));
                    }
                }
                if (waiting.isEmpty()) {
                    continue;
                }
                latest = waiting.get(waiting.size() - 1);
                events.add(c.type == ConversationType.chatroom ? new ChatRoomMessageEvent(waiting)
                        : new OfflineMessageEvent(new Conversation(me.username, c), waiting));
            }
            save();
        }
        for (Object event : events) {
            dispatch(event);
        }
        if (latest != null) {
            notify(latest);
        }
    }

    /** An event for an account: delivered now if it is logged in, else when it logs in. */
    public static void deliverTo(String username, Object event) {
        synchronized (LOCK) {
            Account a = account(username);
            if (a == null) {
                return;
            }
            if (!username.equals(state.current)) {
                if (event instanceof ContactNotifyEvent) {
                    a.contactEvents.add((ContactNotifyEvent) event);
                } else {
                    a.approvalEvents.add((GroupApprovalEvent) event);
                }
                save();
                return;
            }
        }
        dispatch(event);
    }

    /** New messages for the logged-in user show as a notification; a tap on it gives a NotificationClickEvent. */
    private static void notify(Message message) {
        ComponentName service = pushService();
        if (service == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("jmessage", "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "jmessage");
        } else {
            builder = new Notification.Builder(context);
        }
        Intent click = new Intent(JCommonService.ACTION_NOTIFICATION_CLICK).setComponent(service)
                .putExtra(JCommonService.EXTRA_MESSAGE_ID, message.getId());
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.getFromUser().getDisplayName())
                .setContentText(message.summary())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getService(context, message.getId(), click,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(message.getId(), builder.build());
    }

    /** Called by the app's JCommonService when a notification was tapped. */
    public static void notificationClicked(int messageId) {
        Message message = null;
        synchronized (LOCK) {
            String me = state.current;
            if (me == null) {
                return;
            }
            for (Conv c : conversations(me)) {
                for (Msg m : c.messages) {
                    if (m.id == messageId) {
                        message = new Message(me, c, m);
                    }
                }
            }
        }
        if (message != null) {
            dispatch(new NotificationClickEvent(message));
        }
    }

    private static ComponentName pushService() {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (int i = 0; services != null && i < services.length; i++) {
                if (JCommonService.class.isAssignableFrom(Class.forName(services[i].name))) {
                    return new ComponentName(context, services[i].name);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            return null;
        }
        return null;
    }

    // ---- files ---------------------------------------------------------------------------------

    /** Copies a picture into the service's own store, so that it outlives the sender's file. */
    public static String keep(File source, String name) throws IOException {
        File dir = new File(new File(context.getFilesDir(), "jmessage"), "files");
        dir.mkdirs();
        File copy = new File(dir, name);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return copy.getAbsolutePath();
    }
}
