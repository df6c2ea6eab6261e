/*
 * Robolectric tests of MainActivity's first launch, checking the title text and the disclaimer
 * dialog. Each test builds the activity and drains the main looper before asserting. The tests
 * then check what agreeing to or refusing the dialog does to the stored flag
 * "home_is_accept_xieyi233" and to the activity.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.util.SpTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs the controller through setup, then idles the main looper so that work queued during
     * startup, such as showing a dialog, has run before the caller asserts anything.
     */
    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Assumes the most recently shown dialog is the disclaimer and is a support AlertDialog; any
     * other dialog class would make this cast throw.
     */
    private static AlertDialog disclaimer() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTitleAndDisclaimer() {
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(disclaimer().isShowing());
    }

    @Test
    public void agreeIsStoredAndTheDisclaimerDoesNotComeBack() {
        start();
        disclaimer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's queued work has to run before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SpTools.getBoolean("home_is_accept_xieyi233", false));

        // Without this reset, getLatestDialog would still report the first launch's dialog and the
        // null check below could never pass.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refuseClosesTheScreen() {
        MainActivity activity = start();
        disclaimer().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The default false is passed in, so this only proves that refusing stored no true value.
        assertFalse(SpTools.getBoolean("home_is_accept_xieyi233", false));
    }
}
