/*
 * Robolectric tests of start-up. They cover the first launch through the guide to the main screen,
 * a later launch that goes straight there, the splash handing off only once, and a blocked client
 * sent to the forbidden screen. started drains the application's queue of started activities until
 * one matches a class name or an action. launch builds SplashActivity the way the launcher would,
 * and the paywall and share tests reuse both helpers. The banned-client test runs its own server
 * process with a changed settings file, points the app at it, then restores the shared server.
 */
package com.calrono.nowatermark;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import androidx.viewpager.widget.ViewPager;

import com.calrono.nowatermark.app.TtdApplication;
import com.alibaba.fastjson.JSON;
import com.calrono.nowatermark.constant.AppConstants;
import com.calrono.nowatermark.mvp.m.entity.AdsConfig;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.v.activity.AaccessForbiddenAppActivity;
import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.calrono.nowatermark.mvp.v.activity.SplashActivity;
import com.calrono.nowatermark.mvp.v.activity.WebUrlActivity;
import com.calrono.nowatermark.mvp.v.activity.WelcomeActivity;
import com.calrono.nowatermark.tools.SpUtils;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    /**
     * URL of the shared local server, put back as the app's domain after the banned-client test.
     */
    private static String server;

    @BeforeClass
    public static void server() throws Exception {
        server = LocalServer.start();
    }

    /** Waits for the app to start an activity of the given class (or action) and returns its intent. */
    static Intent started(String target, long seconds) throws Exception {
        Intent[] found = new Intent[1];
        Wait.until(() -> {
            // Intents that do not match are taken off the queue and dropped, so a later call
            // cannot find them. The loop stops at the first match or when the queue is empty.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // A target matches either an intent's action or its component class name; an
                // intent with no component is compared by its action only.
                if (target.equals(i.getAction()) || i.getComponent() != null && target.equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        }, seconds);
        // Fails with the target named if nothing matched in the time allowed.
        assertNotNull("not started: " + target, found[0]);
        return found[0];
    }

    static Activity launch() {
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    @Test
    public void firstLaunchGuideToMainThenSecondLaunchStraightToMain() throws Throwable {
        launch();
        Intent guideIntent = started(WelcomeActivity.class.getName(), 30);
        // The year price comes from the config the splash loaded from the server.
        assertEquals("9.99", TtdApplication.getInstance().getAppConfig().getYearPrice());

        Activity guide = Robolectric.buildActivity(WelcomeActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.tv_next1).performClick();
        // The first next button reveals the button of the second page.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_next2).getVisibility());
        guide.findViewById(R.id.tv_next2).performClick();
        guide.findViewById(R.id.tv_next3).performClick();
        Intent mainIntent = started(MainActivity.class.getName(), 5);
        assertTrue(guide.isFinishing());
        // The default of -1 makes an unset key fail; finishing the guide must store 0.
        assertEquals(0, SpUtils.getInstance().getInt(AppConstants.SP_FREE_DOWNLOAD_NUM, -1));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        Wait.until(() -> false, 2);
        // The main screen has four pages, each backed by one fragment.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        main.findViewById(R.id.iv_right).performClick();
        // A certificate error never proceeds, not even past the dialog's continue button.
        WebView web = Robolectric.buildActivity(WebUrlActivity.class, started(WebUrlActivity.class.getName(), 2)).setup().get().findViewById(R.id.webview);
        boolean[] proceeded = {false};
        // The handler only records whether proceed is ever called; the SslError passed is null.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        }, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> false, 1);
        // Even after the dialog's positive button, the handler was never told to proceed.
        assertFalse(proceeded[0]);
        // Back on the main screen opens an exit dialog, and its left button leaves for the home
        // screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_btn).performClick();
        assertTrue(started(Intent.ACTION_MAIN, 2).hasCategory(Intent.CATEGORY_HOME));

        // Second launch, on a new day: straight to main, the daily counters start again.
        SpUtils.getInstance().putString(AppConstants.SP_DOWNLOAD_DATE, "2000-01-01");
        // A stored download date in the past makes the next launch count as a new day, so the
        // count of 3 must go back to 0.
        SpUtils.getInstance().putInt(AppConstants.SP_DOWNLOADED_NUM, 3);
        launch();
        started(MainActivity.class.getName(), 30);
        assertEquals(0, SpUtils.getInstance().getInt(AppConstants.SP_DOWNLOADED_NUM, -1));
    }

    /** The splash moves on once: not again after its timeout, and not at all once it is gone. */
    @Test
    public void splashMovesOnOnceAndNeverAfterItIsGone() throws Exception {
        AdsConfig ads = new AdsConfig();
        // A one-second ad load timeout, saved as the stored config before launch so that the
        // splash reads it.
        ads.setAdsLoadTime(1);
        AppConfigInfo config = new AppConfigInfo();
        config.setAdsConfig(ads);
        SpUtils.getInstance().putString(AppConstants.SP_APP_CONFIG, JSON.toJSONString(config));
        // The 1 s timeout moves on before the free user's ad load (3 s) fails.
        launch();
        started(WelcomeActivity.class.getName(), 5);
        Wait.until(() -> false, 4);
        // Four more seconds pass, which is past the failed ad load, and nothing else was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A splash destroyed right after setup must start nothing afterwards, even after its
        // timers would have run.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        Wait.until(() -> false, 5);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bannedClientGetsTheForbiddenScreen() throws Exception {
        Path dir = Files.createTempDirectory("banned");
        // Copies the server settings with this machine added to the ips list, so that the app is
        // banned.
        Files.writeString(dir.resolve("settings.json"), Files.readString(Paths.get("stubs/server/settings.json"))
                .replaceFirst("\"ips\": \\[\\]", "\"ips\": [\"127.0.0.1\"]"));
        // A second server runs as its own java process, launched from the source file with these
        // settings; its output and errors share one stream.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/NoWaterServer.java", "0", dir.toString()).redirectErrorStream(true).start();
        try {
            String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
            // The first output line holds the server's URL from its http onward, and the app's
            // requests are sent there.
            RetrofitUrlManager.getInstance().setGlobalDomain(line.substring(line.indexOf("http")));
            launch();
            started(AaccessForbiddenAppActivity.class.getName(), 30);
            // The ban is kept in preferences.
            assertTrue(SpUtils.getInstance().getBoolean(AppConstants.ACCESS_RESTRICTED_KEY, false));
            // The next launch leaves for the forbidden screen at once.
            assertTrue(launch().isFinishing());
            started(AaccessForbiddenAppActivity.class.getName(), 1);
        } finally {
            // Restores the shared server's domain and stops the process even when an assertion
            // failed.
            RetrofitUrlManager.getInstance().setGlobalDomain(server);
            p.destroy();
        }
    }
}
