package com.bririvan.fcassistant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.common.Constants;
import com.bririvan.fcassistant.server.AppServer;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the real screens: starts activities as the app does, taps views, dialogs and title
 * menus, and waits for work the app does on its own threads. The screens are closed after each
 * test, so none stays registered on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** One shared storage for the whole run, as a phone has: the app resolves its folders on it once (Constants, FileProvider's roots). */
    private static java.nio.file.Path storage;

    /** Exports and saved pictures land in folders on the shared storage, so each test starts with them empty. */
    @Before
    public void noExportsYet() throws java.io.IOException {
        if (storage == null) {
            storage = java.nio.file.Files.createTempDirectory("external-storage");
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        for (File folder : new File[]{new File(Constants.EXCEL_SAVE_PATH), new File(storage.toFile(), "Pictures/fcassistant")}) {
            File[] left = folder.listFiles();
            for (int i = 0; left != null && i < left.length; i++) {
                left[i].delete();
            }
        }
    }

    /** Starts the app's server replacement where the setting app_server points; it stops after the test. */
    protected static void startServer() throws Exception {
        int port = java.net.URI.create(RuntimeEnvironment.getApplication().getString(R.string.app_server)).getPort();
        AppServer.start(port, new File("stubs/server/files"), java.nio.file.Files.createTempDirectory("app-server").toFile());
    }

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @After
    public void closeScreens() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        controllers.clear();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the activity that the app asked for last, which must be of this class. */
    protected <T extends Activity> T startNext(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no " + cls.getSimpleName() + " started", intent != null && cls.getName().equals(intent.getComponent().getClassName()));
        return start(cls, intent);
    }

    /** The user comes back to this screen from one started over it. */
    protected void returnTo(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().resume();
                idle();
                return;
            }
        }
        fail("not started here");
    }

    /** The user closes this screen. */
    protected void close(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                controllers.remove(controller);
                idle();
                return;
            }
        }
        fail("not started here");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app's background work has delivered its result. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Dialog dialog, int button) {
        click(dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((android.app.AlertDialog) dialog).getButton(button));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The newest receipt that was exported, or null before the export has finished. */
    protected static File exportedReceipt() {
        File[] files = new File(Constants.EXCEL_SAVE_PATH).listFiles();
        File newest = null;
        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith("收料单_") && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        return newest != null && newest.length() > 0 ? newest : null;
    }

    /** Taps the text view that shows this text. */
    protected static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no " + text, !found.isEmpty());
        click(found.get(0));
    }

    /** The first view of this class in the tree, depth first. */
    protected static <V extends View> V find(View root, Class<V> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks an item of the screen's title menu by its name. */
    protected static void menu(Activity activity, String name) {
        TitleMenu menu = find(activity.findViewById(R.id.ll_right), TitleMenu.class);
        click(menu);
        List<TitleMenuItem> items = menu.getMenus();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).menu_name.equals(name)) {
                ListView list = find(menu.getPopupWindow().getContentView(), ListView.class);
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no menu item " + name);
    }
}
