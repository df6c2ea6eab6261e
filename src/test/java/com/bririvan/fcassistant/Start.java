/*
 * Runs the app once on the JVM and reports what it shows. main runs the nested Robolectric test
 * through JUnitCore, prints each failure's trace and a pass/fail count, and exits with 0 only when
 * the run succeeded. The test starts the local replacement server on the port of the app_server
 * string and launches the activity that answers the launcher intent. It then walks the root views
 * of the windows from bottom to top, printing their visible texts and drawing them into one bitmap
 * saved as target/screen.png, and stops the server last.
 */
package com.bririvan.fcassistant;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app's server replacement starts, Robolectric creates the app and the launcher
 * activity that the manifest names, the main looper runs until idle, the texts of every window are printed and the screen is written
 * to target/screen.png.
 */
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Launch has one test method, so the line reads either 1 passed, 0 failed or 0 passed, 1
        // failed; JUnit counts thrown exceptions as failures too.
        System.out.println(result.getRunCount() - result.getFailureCount() + " passed, " + result.getFailureCount() + " failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics makes draw() paint real pixels, and the qualifiers fix a 360x640 dp screen
     * at xhdpi, a density of 2, so 720x1280 pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Launch {

        @Test
        public void start() throws Exception {
            // the app's server replacement where the setting app_server points, its store in target/
            int port = java.net.URI.create(RuntimeEnvironment.getApplication().getString(R.string.app_server)).getPort();
            // URI.getPort returns -1 when the app_server string carries no explicit port.
            com.bririvan.fcassistant.server.AppServer.start(port, new File("stubs/server/files"), new File("target", "app-server"));
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // get(0) throws if no MAIN/LAUNCHER activity resolves for this package; with several,
            // the first one resolved is started.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and making it visible, so
            // its views are attached and laid out before the windows are read.
            Robolectric.buildActivity(cls, main).setup();
            shadowOf(Looper.getMainLooper()).idle();

            List<View> windows = windows();
            // The bottom window sets the bitmap's size, which is also the frame every later window
            // is centred in.
            View screen = windows.get(0);
            int width = screen.getWidth(), height = screen.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (View window : windows) {
                System.out.println("[" + window.getClass().getSimpleName() + "]");
                printTexts(window);
                // Zero-sized windows still have their texts printed, but nothing is drawn for
                // them.
                if (window.getWidth() <= 0 || window.getHeight() <= 0) {
                    continue;
                }
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                // A dimming window darkens what lies under it before drawing itself; a dimAmount
                // of 0.6 paints black at alpha 153.
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
                }
                canvas.save();
                // Windows are centred horizontally, and all but the bottom one vertically too: a
                // 600x400 dialog on 720x1280 is drawn at (60, 440). save and restore keep each
                // translation to one window.
                canvas.translate((width - window.getWidth()) / 2f, window == screen ? 0 : (height - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
            File png = new File("target", "screen.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath());
            com.bririvan.fcassistant.server.AppServer.stop();
        }

        /** The root views of the open windows, bottom first. */
        @SuppressWarnings("unchecked")
        private static List<View> windows() throws Exception {
            // WindowManagerGlobal is a hidden framework class, so it is reached by reflection;
            // mViews holds the root view of each added window.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // The copy lets the sort below reorder windows without touching the framework's own
            // list.
            List<View> list = new ArrayList<>((List<View>) views.get(instance));
            // The activity's own window lies under its dialogs, whenever they were added.
            list.sort((a, b) -> Integer.compare(((WindowManager.LayoutParams) a.getLayoutParams()).type,
                    ((WindowManager.LayoutParams) b.getLayoutParams()).type));
            // List.sort is stable, so windows of equal type keep the order in which they were
            // added.
            return list;
        }

        /**
         * Walks the tree depth-first; a view that is not VISIBLE hides its whole subtree. EditText
         * and Button are TextViews, so their texts print too, and empty texts are skipped.
         */
        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
