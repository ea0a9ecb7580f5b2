/*
 * Robolectric tests of the main screen's settings rows and of the update check. click performs a
 * row's click and returns the next activity the screen asked to start, so each row is judged by
 * the intent it produced. The rows checked are the store page, the share and mail choosers, the
 * guide, the privacy page and the about screen. The settings screen reached through Navigator is
 * checked for the same rows. The second test lowers the installed version so that the update check
 * offers a newer one after the app config loads, and declining it is recorded.
 */
package com.calrono.nowatermark;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.managers.Navigator;
import com.calrono.nowatermark.mvp.v.activity.AboutAppActivity;
import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.calrono.nowatermark.mvp.v.activity.SettingsActivity;
import com.calrono.nowatermark.mvp.v.activity.WebUrlActivity;
import com.calrono.nowatermark.mvp.v.activity.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    /**
     * Each call takes one entry off the screen's queue of started activities; it returns null if
     * the click started nothing.
     */
    private static Intent click(Activity a, int row) {
        a.findViewById(row).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to 10 seconds for the settings rows to be in the layout before any of them is
        // clicked.
        Wait.until(() -> main.findViewById(R.id.ll_about) != null, 10);
        return main;
    }

    @Test
    public void settingsRowsStartTheirScreens() throws Throwable {
        MainActivity main = main();
        String pkg = main.getPackageName();
        assertEquals("market://details?id=" + pkg, click(main, R.id.ll_star).getDataString());
        // Share and feedback start a chooser, so the real intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = click(main, R.id.ll_Share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(pkg));
        Intent mail = click(main, R.id.ll_feedback_str).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(main.getString(R.string.feedback_str), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent guide = click(main, R.id.ll_download_help);
        assertEquals(WelcomeActivity.class.getName(), guide.getComponent().getClassName());
        // The default of 0 makes a missing extra fail; the guide opened from settings must carry
        // type 1.
        assertEquals(1, guide.getIntExtra("type", 0));
        assertEquals(WebUrlActivity.class.getName(), click(main, R.id.ll_see_privacy_policy).getComponent().getClassName());
        Intent about = click(main, R.id.ll_about);
        AboutAppActivity aboutApp = Robolectric.buildActivity(AboutAppActivity.class, about).setup().get();
        // The about screen's version text must end with the app's version name.
        assertTrue(((TextView) aboutApp.findViewById(R.id.tv_version)).getText().toString().endsWith("1.0.0"));

        Navigator.getInstance().openSettings(main);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(WebUrlActivity.class.getName(), click(settings, R.id.ll_see_privacy_policy).getComponent().getClassName());
        assertEquals(1, click(settings, R.id.ll_download_help).getIntExtra("type", 0));
    }

    @Test
    public void updateCheckFindsANewerStoreVersion() throws Exception {
        MainActivity main = main();
        // Lowering the installed version name to 0.9 makes the check see the store's version as
        // newer.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "0.9";
        // getAppConfig may throw before the config has loaded, and that counts as not ready yet.
        assertTrue(Wait.until(() -> { try { return TtdApplication.getInstance().getAppConfig() != null; } catch (Throwable t) { return false; } }, 15));
        main.findViewById(R.id.ll_check_version).performClick();
        assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.found_new_version),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_left_btn).performClick();
        // The dialog's left button declines the update, and the app records the refusal.
        assertTrue(TtdApplication.getInstance().isUpdateDeclined());
    }
}
