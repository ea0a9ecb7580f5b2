/*
 * Robolectric tests of the history tabs. They cover the downloaded tab's counts, details, delete,
 * re-parse, play and audio extraction, and the checked-links tab's re-parse and delete. Each test
 * saves rows straight into the Sugar database, builds MainActivity and switches tabs by posting
 * SwitchMoreWallet. It then taps the first list row, whose view it gets from the adapter at
 * position 0. The stub server starts once for the class.
 */
package com.calrono.nowatermark;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.mvp.m.entity.AnalyzedLink;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.NwVideoInfo;
import com.calrono.nowatermark.mvp.m.entity.SwitchMoreWallet;
import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.calrono.nowatermark.mvp.v.activity.SuperVideoPlayerActivity;
import com.calrono.nowatermark.mvp.v.fragment.CheckedLinkFragment;
import com.calrono.nowatermark.mvp.v.fragment.DownloadedFragment;
import com.calrono.nowatermark.mvp.v.fragment.IndexFragment;
import com.calrono.nowatermark.tools.FileUtils;
import com.calrono.nowatermark.tools.HashUtils;
import com.orm.SugarRecord;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {
    static final String TIKTOK = "https://www.tiktok.com/@tester/video/7301234567890123456";
    static final String TWITTER = "https://twitter.com/someone/status/1723456789012345678";

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Test
    public void downloadedTabDeletesFileAndRowAndReparsesFailure() throws Exception {
        // A 100-byte file is enough here, since this test only lists and deletes it and never
        // reads its contents.
        File video = new File(FileUtils.getRootDir() + "download/video", "tiktok_a.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[100]);
        // One finished row with a file and one failed row with none, so each list holds exactly
        // one entry.
        row(TIKTOK, 1, video);
        row(TWITTER, 2, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posting SwitchMoreWallet(1) brings up the downloaded tab; 2 brings up the checked-links
        // tab in the last test.
        EventBus.getDefault().post(new SwitchMoreWallet(1));
        View tab = fragment(main, DownloadedFragment.class).getView();
        // Running the main looper's queued tasks lets the tab load its rows before the counts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(1)", text(tab, R.id.tv_history_video_size));
        assertEquals("(1)", text(tab, R.id.tv_download_failure_size));

        // The row's more button opens a popup; its details entry shows the row's caption in a
        // dialog.
        row(tab, R.id.lv_download_history).findViewById(R.id.iv_more_order).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_see_details).performClick();
        assertEquals("caption 1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString());
        row(tab, R.id.lv_download_history).findViewById(R.id.iv_more_order).performClick();
        // Delete removes both the file on disk and the database row, and the count label drops to
        // zero.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_del).performClick();
        assertFalse(video.exists());
        assertEquals(0, SugarRecord.count(NwVideoInfo.class, "url = ?", new String[]{TIKTOK}));
        assertEquals("(0)", text(tab, R.id.tv_history_video_size));

        // Re-parse on the failed row sends its link back to the home field, which fills in after a
        // short delay.
        row(tab, R.id.lv_download_history_failure).findViewById(R.id.tv_to_parsing).performClick();
        EditText field = fragment(main, IndexFragment.class).getView().findViewById(R.id.et_video_link);
        assertTrue(Wait.until(() -> TWITTER.equals(field.getText().toString()), 10));
    }

    @Test
    public void downloadedTabPlaysWhenTheAdIntervalIsZero() throws Exception {
        File video = new File(FileUtils.getRootDir() + "download/video", "tiktok_a.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[100]);
        row(TIKTOK, 1, video);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new SwitchMoreWallet(1));
        View tab = fragment(main, DownloadedFragment.class).getView();
        // The play decision reads the app config, so the test waits for it to load before changing
        // it.
        assertTrue(Wait.until(() -> config() != null, 10));
        // An ad was shown before, so plays follow the interval, which the config sets to zero.
        config().setWatchAdsSeq(0);
        config().getAdsConfig().setInterstitialAdsTimes(5);
        TtdApplication.getInstance().addInterstitialCount(1);
        row(tab, R.id.lv_download_history).findViewById(R.id.ll_player).performClick();
        // The player gets the row's file path in its url extra.
        assertEquals(video.getPath(), StartJobTest.started(SuperVideoPlayerActivity.class.getName(), 5).getStringExtra("url"));
    }

    @Test
    public void downloadedTabExtractsAudioAfterTheTapReturns() throws Exception {
        File video = new File(FileUtils.getRootDir() + "download/video", "tiktok_a.mp4");
        video.getParentFile().mkdirs();
        // A real stub MP4 is copied in because extraction needs an actual audio track to pull out.
        Files.copy(Paths.get("stubs/server/videos/tiktok_7301234567890123456.mp4"), video.toPath());
        row(TIKTOK, 1, video);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new SwitchMoreWallet(1));
        View tab = fragment(main, DownloadedFragment.class).getView();
        shadowOf(Looper.getMainLooper()).idle();

        // The tap puts up the dialog and leaves the work to the io worker, held here until triggered.
        TestScheduler io = new TestScheduler();
        // Every Schedulers.io() call now returns the TestScheduler, so work sent there waits for
        // triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        row(tab, R.id.lv_download_history).findViewById(R.id.iv_more_order).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_getMp3).performClick();
        // Reset right after the tap: the extraction is already queued on io, and later code gets
        // the real schedulers back.
        RxJavaPlugins.reset();
        File mp3 = new File(video.getParent(), "tiktok_" + HashUtils.hash(TIKTOK) + ".mp3");
        // Until the io work runs there is no mp3, yet the loading dialog already shows, so the tap
        // returned without doing the work.
        assertFalse(mp3.exists());
        assertEquals(main.getString(R.string.audio_extraction), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.loading_text));
        // Runs the queued extraction; its result reaches the views later on the main thread, hence
        // the wait.
        io.triggerActions();
        // The count becomes (2) because the mp3 is listed as a second downloaded row.
        assertTrue(Wait.until(() -> "(2)".equals(text(tab, R.id.tv_history_video_size)), 10));
        assertTrue(mp3.length() > 0);
        // The loading dialog closes once extraction is done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkedLinksTabReparsesFailedLinkAndDeletes() throws Exception {
        AnalyzedLink failed = new AnalyzedLink();
        failed.setUrl(TIKTOK);
        // Status 2 marks the link as failed, so it shows in the failure list.
        failed.setParsingStatus(2);
        failed.setParsingTime(1);
        failed.save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new SwitchMoreWallet(2));
        View tab = fragment(main, CheckedLinkFragment.class).getView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(1)", text(tab, R.id.tv_failure_link_size));

        // Re-parse: the link goes back to the home field; Download parses it and it moves to the OK list.
        row(tab, R.id.lv_parsing_history_failure).findViewById(R.id.tv_to_parsing).performClick();
        View home = fragment(main, IndexFragment.class).getView();
        EditText field = home.findViewById(R.id.et_video_link);
        assertTrue(Wait.until(() -> TIKTOK.equals(field.getText().toString()), 10));
        home.findViewById(R.id.tv_download).performClick();
        // The re-parse must leave a row with status 1; the delete later leaving zero rows shows
        // that the failed row was updated, not copied.
        assertTrue(Wait.until(() -> SugarRecord.count(AnalyzedLink.class, "parsing_status = 1", null) == 1, 30));
        // Posting the tab switch again makes the tab reload both lists from the database.
        EventBus.getDefault().post(new SwitchMoreWallet(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(0)", text(tab, R.id.tv_failure_link_size));
        assertEquals(0, ((ListView) tab.findViewById(R.id.lv_parsing_history_failure)).getAdapter().getCount());
        assertEquals("(1)", text(tab, R.id.tv_success_link_size));

        // Delete on the OK row removes the database row and updates the count.
        row(tab, R.id.lv_parsing_history).findViewById(R.id.tv_to_del).performClick();
        assertEquals(0, SugarRecord.count(AnalyzedLink.class));
        assertEquals("(0)", text(tab, R.id.tv_success_link_size));
    }

    /**
     * Saves a row whose status sets both download_success and createTime and gives the caption
     * "caption <status>". file is null for a failed row with nothing on disk.
     */
    static void row(String url, int status, File file) {
        NwVideoInfo info = new NwVideoInfo();
        info.setUrl(url);
        info.setText("caption " + status);
        info.setPlatform("tiktok");
        info.setDownloadSuccess(status);
        info.setCreateTime(status);
        if (file != null) {
            info.setFilePath(file.getParent());
            info.setFileName(file.getName());
            info.setFileSize(file.length());
        }
        info.save();
    }

    /**
     * Builds the row view straight from the adapter, so clicks reach the listeners it binds
     * without laying out the ListView.
     */
    static View row(View tab, int listId) {
        ListView list = tab.findViewById(listId);
        return list.getAdapter().getView(0, null, list);
    }

    static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /**
     * Any Throwable from getAppConfig fails the test as an AssertionError that keeps the cause.
     */
    static AppConfigInfo config() {
        try {
            return TtdApplication.getInstance().getAppConfig();
        } catch (Throwable t) {
            throw new AssertionError(t);
        }
    }

    /**
     * Returns the first attached fragment of the class, or fails the test if there is none.
     */
    static Fragment fragment(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
