/*
 * Base for the chat tests. Accounts are registered directly through JMessageClient, while login,
 * sending, text input and reading lists go through the app's own screens and views. The type()
 * helper hands one screen's started-for-result intent to the input screen and feeds its result
 * back, so the caller must first make a screen start that input.
 */
package com.bririvan.fcassistant.imcustomer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ScreenTest;
import com.bririvan.fcassistant.imcustomer.message.LoginActivity;
import com.bririvan.fcassistant.imcustomer.message.MessageActivity;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.util.LoginUtils;

import org.robolectric.RuntimeEnvironment;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat screens with accounts of the IM service replacement: accounts are made through the
 * service, logins go through LoginActivity as a user's would.
 */
public abstract class ChatScreenTest extends ScreenTest {
    protected static final String PASSWORD = "123456";

    /**
     * Each callback fails the test unless the response code is 0, and it uses the service's
     * message as the assertion text. idle() runs once, after every name has been sent.
     */
    protected static void register(String... usernames) {
        for (String name : usernames) {
            JMessageClient.register(name, PASSWORD, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    assertEquals(responseMessage, 0, responseCode);
                }
            });
        }
        idle();
    }

    /** Logs in through the login screen; the message screen opens. */
    protected MessageActivity logIn(String username, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_name)).setText(username);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        click(login.findViewById(R.id.btn_login));
        return startNext(MessageActivity.class);
    }

    protected MessageActivity logIn(String username) {
        return logIn(username, PASSWORD);
    }

    /** Logs out as the app's own logout does, its screens closed. */
    protected void logOut() {
        // The screens are closed first; then the IMUtils and LoginUtils logouts run, and the
        // client's own logout runs last.
        closeScreens();
        IMUtils.logout();
        LoginUtils.logout();
        JMessageClient.logout();
    }

    protected static Intent chat(Class<?> screen, String extra, Object target) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A Long target goes in as a long extra and anything else is cast to String. So 40934552L
        // gives a long extra, "13800000002" gives a string extra, and any other type throws
        // ClassCastException.
        return target instanceof Long ? intent.putExtra(extra, (Long) target) : intent.putExtra(extra, (String) target);
    }

    protected static void say(android.app.Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        click(chat.findViewById(R.id.tv_send));
    }

    /** Types into the input screen that this screen asked for, taps 完成, and hands its result back. */
    protected void type(android.app.Activity screen, String input) {
        // If the screen started nothing for a result, this is null and reading .intent throws a
        // NullPointerException.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        com.bririvan.fcassistant.imcustomer.message.GetInputActivity typing = start(com.bririvan.fcassistant.imcustomer.message.GetInputActivity.class, asked);
        ((EditText) typing.findViewById(R.id.et_input)).setText(input);
        clickText(typing.getWindow().getDecorView(), "完成");
        // The input screen's result code and intent are passed back to the asking screen as its
        // onActivityResult would receive them.
        shadowOf(screen).receiveResult(asked, shadowOf(typing).getResultCode(), shadowOf(typing).getResultIntent());
        idle();
    }

    protected static RecyclerView list(android.app.Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Measuring and laying out at 720 by 4000 pixels gives the list child views, so getChildAt
        // returns rows instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list;
    }
}
