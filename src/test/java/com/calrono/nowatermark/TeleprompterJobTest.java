/*
 * Robolectric tests that drive the teleprompter screens: the banner switching views and staying
 * empty after destroy, the home button's path through the editor, play and history screens, and
 * settings and history picks kept in TeleprompterManager. next() opens whatever the previous click
 * started, using that same intent, so each step relies on the one before it. The manager singleton
 * carries state across the steps of a test. Async work moves only when Wait.until or a shadow
 * looper runs the paused main looper.
 */
package com.calrono.nowatermark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.managers.TeleprompterManager;
import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.calrono.nowatermark.mvp.v.activity.PromptListActivity;
import com.calrono.nowatermark.mvp.v.activity.TeleprompterActivity;
import com.calrono.nowatermark.mvp.v.activity.TeleprompterPlayActivity;
import com.calrono.nowatermark.mvp.v.activity.TeleprompterSettingsActivity;
import com.calrono.nowatermark.mvp.v.view.ScrollText;
import com.elmelio.library.ads.applovin.manager.AdManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeleprompterJobTest {
    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    /**
     * Takes the start the given activity queued, checks its class, and sets that class up with the
     * very same intent so the extras reach it. Each queued start is handed out once, so a second
     * call on the same activity sees the next start. With nothing queued, getComponent throws on
     * null.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The config (high tier first) is in and the ad managers are made, as the splash makes them. */
    private static void adsReady() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls for up to 15 s; a throw while reading the config counts as not ready yet.
        assertTrue(Wait.until(() -> { try { return TtdApplication.getInstance().getAppConfig() != null; } catch (Throwable t) { return false; } }, 15));
        TtdApplication.getInstance().initAds(main);
    }

    @Test
    public void bannerFallsBackOnEveryScreenThatOpens() throws Exception {
        adsReady();
        Robolectric.buildActivity(TeleprompterActivity.class).setup();
        // A condition that never holds makes Wait.until a plain second of main-looper time,
        // letting the first screen's ad work settle.
        Wait.until(() -> false, 1);
        ViewGroup banner = Robolectric.buildActivity(TeleprompterActivity.class).setup().get().findViewById(R.id.fl_ad_banner);
        View high = banner.getChildAt(0);
        // Passes once position 0 holds another object than the view captured right after setup,
        // within five seconds.
        assertTrue(Wait.until(() -> banner.getChildAt(0) != high, 5));
    }

    @Test
    public void bannerDestroyDropsThePendingRetry() throws Throwable {
        adsReady();
        ViewGroup banner = Robolectric.buildActivity(TeleprompterActivity.class).setup().get().findViewById(R.id.fl_ad_banner);
        // Runs only the tasks already due, without moving the clock, so the banner's start-up work
        // is queued before destroy.
        shadowOf(Looper.getMainLooper()).idle();
        AdManager.getInstance().getBannerManager().destroy();
        // A retry queued before destroy gets a second to run, and it must have added nothing.
        Wait.until(() -> false, 1);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void homeButtonEditorStartPlaysAndKeepsTheScript() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The result is ignored; a view still missing makes the click below throw.
        Wait.until(() -> main.findViewById(R.id.ll_teleprompter) != null, 10);
        main.findViewById(R.id.ll_teleprompter).performClick();
        TeleprompterActivity editor = next(main, TeleprompterActivity.class);
        assertEquals(editor.getString(R.string.teleprompter_title_str),
                ((TextView) editor.findViewById(R.id.toolbar_title)).getText().toString());

        ((EditText) editor.findViewById(R.id.et_start_prompter)).setText("  Hello prompter  ");
        editor.findViewById(R.id.tv_start_prompter).performClick();
        TeleprompterPlayActivity play = next(editor, TeleprompterPlayActivity.class);
        assertEquals("Hello prompter", ((TextView) play.findViewById(R.id.tv_prompterStr_flag)).getText().toString());

        play.findViewById(R.id.iv_play_btn).performClick();
        TextView count = play.findViewById(R.id.tv_down_time);
        ScrollText scroll = play.findViewById(R.id.tv_prompterStr);
        assertTrue(Wait.until(() -> "2".equals(count.getText().toString()), 5));
        assertTrue(Wait.until(scroll::isFlag, 5));

        // The play start was consumed above, so next(editor) now finds the history screen.
        editor.findViewById(R.id.iv_right).performClick();
        PromptListActivity list = next(editor, PromptListActivity.class);
        ListView rows = list.findViewById(R.id.lv_tp_msg);
        // Exactly one row: the played script was saved once, trimmed.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Hello prompter", rows.getAdapter().getItem(0));
    }

    @Test
    public void settingsPersistAndHistoryPicksAndDeletes() throws Exception {
        // Built first and kept, because the history pick at the end must land in its text field.
        TeleprompterActivity editor = Robolectric.buildActivity(TeleprompterActivity.class).setup().get();
        TeleprompterSettingsActivity settings = Robolectric.buildActivity(TeleprompterSettingsActivity.class,
                new Intent().putExtra("prompterStr", "abc")).setup().get();
        ((SeekBar) settings.findViewById(R.id.sb_font_size)).setProgress(50);
        settings.findViewById(R.id.rb_red).performClick();
        settings.findViewById(R.id.rb_b_white).performClick();
        TeleprompterManager tm = TeleprompterManager.getInstance();
        assertEquals(50, tm.getFontSize());
        // Compared through getColorForIndex, so it holds whatever index red is stored under.
        assertEquals(Color.RED, tm.getColorForIndex(tm.getFontColorIndex()));
        assertEquals(2, tm.getBackgroundColorIndex());
        TeleprompterPlayActivity play = Robolectric.buildActivity(TeleprompterPlayActivity.class,
                new Intent().putExtra("prompterStr", "abc")).setup().get();
        TextView preview = play.findViewById(R.id.tv_prompterStr_flag);
        assertEquals(Color.RED, preview.getCurrentTextColor());
        // Font size is in sp: with scaledDensity 1.5, 50 sp is 75 px; half a pixel of slack covers
        // rounding.
        assertEquals(50 * play.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.5f);

        // Seeded straight into the manager; the list opened with type 1 shows these entries.
        tm.setSubtitleTexts(Arrays.asList("first", "second"));
        PromptListActivity list = Robolectric.buildActivity(PromptListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ListView rows = list.findViewById(R.id.lv_tp_msg);
        shadowOf(rows).populateItems();
        // Deleting row 0 drops first, so second moves to position 0 for the click below.
        rows.getChildAt(0).findViewById(R.id.iv_del).performClick();
        assertEquals(Arrays.asList("second"), tm.getSubtitleTexts());
        shadowOf(rows).performItemClick(0);
        // A second of looper time lets the pick reach the editor.
        Wait.until(() -> false, 1);
        assertEquals("second", ((EditText) editor.findViewById(R.id.et_start_prompter)).getText().toString());
        assertTrue(list.isFinishing());
    }
}
