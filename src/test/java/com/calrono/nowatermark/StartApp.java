/*
 * Walks the app from its launcher activity to the main screen, building each activity from the
 * intent the one before it started and saving a PNG of every screen. On the guide it clicks the
 * three next buttons in order; on any other screen it only waits. The walk ends at MainActivity,
 * and throws if a screen starts nothing within 30 seconds.
 */
package com.calrono.nowatermark;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.calrono.nowatermark.mvp.v.activity.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a first launch on a device would, under Robolectric, against the local server:
 * the manifest's launcher activity, then each screen it goes on to (the guide is clicked through as
 * a user would) up to the main screen. Prints each screen's activity and writes target/screens/N-Name.png.
 * Not a test (no *Test name): run it with {@code mvn test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @BeforeClass
    public static void server() throws Exception {
        // Prints the server URL so the run's output shows where the app was pointed.
        System.out.println("server: " + LocalServer.start());
    }

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity is looked up from the manifest instead of named, so the walk
        // starts where a device would.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // n numbers the screens for the file names; the loop ends when no next intent turned up.
        for (int n = 1; intent != null; n++) {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Gives each screen two seconds to settle before it is drawn.
            Wait.until(() -> false, 2);
            File png = snap(screen, n);
            System.out.println("screen " + n + ": " + screen.getClass().getName() + " -> " + png);
            if (screen instanceof MainActivity) return;
            if (screen instanceof WelcomeActivity) {
                for (int id : new int[] {R.id.tv_next1, R.id.tv_next2, R.id.tv_next3}) {
                    View next = screen.findViewById(id);
                    // Each next button is waited for until it is shown before it is clicked.
                    Wait.until(next::isShown, 10);
                    next.performClick();
                    Wait.until(() -> false, 1);
                }
            }
            Intent[] started = new Intent[1];
            // The one-element array lets the lambda hand back the intent it found.
            Wait.until(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null, 30);
            intent = started[0];
        }
        throw new IllegalStateException("the app stopped before the main screen");
    }

    private static File snap(Activity activity, int n) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Native graphics mode makes drawing the decor view produce real pixels. createBitmap
        // throws if the view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens", n + "-" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens the first time it is needed.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
