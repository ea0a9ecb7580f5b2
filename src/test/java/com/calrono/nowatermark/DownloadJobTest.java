/*
 * Robolectric end-to-end tests of downloading against the local stub server. A parsed link
 * downloads its video and cover, then its mp3, which plays and is shared. A free user over the
 * daily limit gets the paywall event, a missing file falls back to a backup URL and ends in the
 * fail dialog, and the result page reacts to a finish event. The class copies the server data once
 * and starts the server on that copy. Each test binds FileDownloader's service in-process and
 * registers on EventBus; teardown pauses and unbinds so the next test binds afresh.
 */
package com.calrono.nowatermark;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.managers.Navigator;
import com.calrono.nowatermark.mvp.m.entity.AppProEvent;
import com.calrono.nowatermark.mvp.m.entity.DownloadVideoEvent;
import com.calrono.nowatermark.mvp.m.entity.NwVideoInfo;
import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.calrono.nowatermark.mvp.v.activity.SuperVideoPlayerActivity;
import com.calrono.nowatermark.mvp.v.activity.VideoDownloadSuccessActivity;
import com.calrono.nowatermark.mvp.v.fragment.IndexFragment;
import com.calrono.nowatermark.tools.FileUtils;
import com.calrono.nowatermark.tools.HashUtils;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.orm.SugarRecord;

import cn.jzvd.JzvdStd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {
    /**
     * Temp copy of the stub data shared by every test in the class, so a file deleted here stays
     * deleted for the rest of the run.
     */
    static Path data;
    /**
     * Base URL of the server; the expected file names hash URLs built from it, so they change with
     * the port.
     */
    static String server;
    /**
     * Last paywall event seen by on(); JUnit makes a new instance per test, so it starts null each
     * time.
     */
    AppProEvent paywall;

    /** The server serves a copy of its data, so a test can take a video away. */
    @BeforeClass
    public static void server() throws Exception {
        data = Files.createTempDirectory("nowater");
        Files.copy(Paths.get("stubs/server/settings.json"), data.resolve("settings.json"));
        Files.createDirectory(data.resolve("videos"));
        // Files.list keeps a directory stream open, hence try-with-resources; the cast lets the
        // stream's iterator drive the for-each.
        try (var files = Files.list(Paths.get("stubs/server/videos"))) {
            for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, data.resolve("videos").resolve(f.getFileName()));
        }
        server = LocalServer.start(data.toString());
    }

    /** Robolectric starts no service on bind and reports no free space: give FileDownloader both. */
    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // buildService creates the service directly in this JVM; its binder is then returned for
        // any bindService call that matches this intent.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(intent));
        // Service and app side share one static message flow in this JVM; the new service took it.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // A million total, free and available blocks for "/", far more than the test files need.
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000);
        // Granting storage permissions up front keeps the download from stopping at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered so that on() receives the paywall event.
        EventBus.getDefault().register(this);
    }

    /** FileDownloader keeps its connection in statics: let the next test bind its own service. */
    @After
    public void done() {
        EventBus.getDefault().unregister(this);
        // Running tasks are paused before the binding is dropped, so no task outlives the service.
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().unBindService();
    }

    @Subscribe
    public void on(AppProEvent event) {
        paywall = event;
    }

    @Test
    public void goodLinkDownloadsToDiskAndOpensResult() throws Exception {
        // The id in this link matches the stub files that the server serves under /files.
        String link = "https://www.tiktok.com/@tester/video/7301234567890123456";
        MainActivity main = parse(link);
        clickDownload(main);
        // Gives the parse, the download and the switch to the result page up to 60 s.
        assertTrue("result page", Wait.until(() -> started(main, VideoDownloadSuccessActivity.class), 60));
        // Exactly one row for the link must have download_success 1.
        List<NwVideoInfo> rows = SugarRecord.find(NwVideoInfo.class, "url = ? and download_success = 1", link);
        assertEquals(1, rows.size());
        File mp4 = new File(rows.get(0).getFilePath(), rows.get(0).getFileName());
        // The file name is the platform prefix plus a hash of the server file URL, not of the
        // link.
        assertEquals(FileUtils.getRootDir() + "download/video/tiktok_" + HashUtils.hash(server + "/files/tiktok_7301234567890123456.mp4") + ".mp4", mp4.getPath());
        // The length must equal the stub video's size, so a partial write fails.
        assertEquals(12457, mp4.length());
        File cover = new File(FileUtils.getRootDir() + "download/cover/tiktok_" + HashUtils.hash(server + "/files/tiktok_7301234567890123456.jpg") + ".jpg");
        // The cover is fetched on its own and can finish after the result page opens, hence the
        // wait.
        assertTrue(Wait.until(() -> cover.length() == 3617, 10));
        // The finished download counts once toward the daily tally.
        assertEquals(1, TtdApplication.getInstance().getDownloadedNum());

        // Mp3: the audio track alone goes into an mp3 beside the video; its result page plays and shares that file.
        index(main).getView().findViewById(R.id.tv_mp3_download).performClick();
        Intent audioPage = StartJobTest.started(VideoDownloadSuccessActivity.class.getName(), 60);
        // The mp3 name hashes the link itself, while the video name hashes the server URL.
        File mp3 = new File(mp4.getParent(), "tiktok_" + HashUtils.hash(link) + ".mp3");
        // The audio row is keyed by the link with mp3 appended and has download_success 0, apart
        // from the video row's 1.
        assertEquals(mp3.getName(), SugarRecord.find(NwVideoInfo.class, "url = ? and download_success = 0", link + "mp3").get(0).getFileName());
        // Opening the mp3 as an MP4 container and listing its track handlers proves it holds
        // exactly one sound track and no video.
        assertEquals(List.of("soun"), MovieCreator.build(mp3.getPath()).getTracks().stream().map(Track::getHandler).toList());
        VideoDownloadSuccessActivity page = Robolectric.buildActivity(VideoDownloadSuccessActivity.class, audioPage).setup().get();
        page.findViewById(R.id.tv_video_Play).performClick();
        Intent play = StartJobTest.started(SuperVideoPlayerActivity.class.getName(), 10);
        assertEquals("a new task would cancel the player's result", 0, play.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The player is built from the exact intent the page started.
        JzvdStd player = Robolectric.buildActivity(SuperVideoPlayerActivity.class, play).setup().get().findViewById(R.id.jz_video);
        assertEquals(mp3.getPath(), player.jzDataSource.getCurrentUrl());
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "share.target";
        target.activityInfo.name = "share.target.Send";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("audio/*"), target);
        page.findViewById(R.id.tv_share_video_link).performClick();
        // Sharing goes through a chooser; the wrapped ACTION_SEND carries the file in
        // EXTRA_STREAM.
        Intent send = StartJobTest.started(Intent.ACTION_CHOOSER, 5).getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream is a content URI from the app's file provider under external_files, not a
        // plain file path.
        assertEquals(Uri.parse("content://com.calrono.nowatermark.tools.fileProvider/external_files/download/video/" + mp3.getName()),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void freeUserPastTheDailyLimitGetsThePaywall() throws Exception {
        // Uses up the whole daily allowance first, so this download is one over the limit.
        TtdApplication.getInstance().addDownloadedNum(TtdApplication.getInstance().getDailyLimit());
        MainActivity main = parse("https://www.douyin.com/video/7309876543210987654");
        clickDownload(main);
        assertTrue("paywall", Wait.until(() -> paywall != null, 10));
        // The refusal leaves no download running and no video folder on disk.
        assertFalse(TtdApplication.getInstance().isDownloading);
        assertFalse(new File(FileUtils.getRootDir() + "download/video").exists());
    }

    @Test
    public void missingFileRetriesThroughBackupThenShowsFailDialog() throws Exception {
        // With the stub file gone, the primary URL fails and the app must move on to its backup.
        Files.delete(data.resolve("videos/twitter_1723456789012345678.mp4"));
        String link = "https://twitter.com/someone/status/1723456789012345678";
        MainActivity main = parse(link);
        clickDownload(main);
        assertTrue("fail dialog", Wait.until(() -> failDialogShown(main), 60));
        String path = FileUtils.getRootDir() + "download/video/twitter_" + HashUtils.hash(server + "/files/twitter_1723456789012345678.mp4") + ".mp4";
        // The backup attempt shows as an errored FileDownloader task for /downloadFile that
        // targets the same path as the primary.
        assertTrue("backup tried", Wait.until(() -> FileDownloader.getImpl().getStatus(server + "/downloadFile", path) == FileDownloadStatus.error, 10));
        // The link ends with download_success 2, the state the history tab lists as failed.
        assertEquals(1, SugarRecord.find(NwVideoInfo.class, "url = ? and download_success = 2", link).size());
        // The server's /records log must show that the app reported the failure.
        assertTrue(Wait.until(() -> records().contains("videoUploadException"), 10));
    }

    @Test
    public void resultPageOpenedMidDownloadShowsProgressUntilDone() throws Throwable {
        Activity from = Robolectric.setupActivity(Activity.class);
        Navigator.getInstance().openVideoResult(from, server + "/files/tiktok_7301234567890123456.mp4", "clip", "", 1, null);
        // The page is built from the intent that openVideoResult started.
        VideoDownloadSuccessActivity page = Robolectric.buildActivity(VideoDownloadSuccessActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(page.findViewById(R.id.pv_downloading).isShown());
        assertFalse(page.findViewById(R.id.ll_btn).isShown());
        DownloadVideoEvent done = new DownloadVideoEvent();
        // Code 6666 is the one the page treats as finished: the progress view hides and the
        // buttons appear.
        done.setCode(6666);
        EventBus.getDefault().post(done);
        assertFalse(page.findViewById(R.id.pv_downloading).isShown());
        assertTrue(page.findViewById(R.id.ll_btn).isShown());
    }

    /**
     * True only while the latest dialog shows and its title is the try_again text; no dialog or
     * another dialog gives false.
     */
    static boolean failDialogShown(MainActivity main) {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView title = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_title);
        return title != null && main.getString(R.string.try_again).contentEquals(title.getText());
    }

    /**
     * Any failure reading /records yields an empty string, so a polling wait just tries again.
     */
    static String records() {
        try (var in = new java.net.URL(server + "/records").openStream()) {
            return new String(in.readAllBytes());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds a fresh MainActivity, types the link and taps parse. The download button appears only
     * after a good parse, so waiting 30 s for it proves the parse.
     */
    static MainActivity parse(String link) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = index(main).getView();
        ((EditText) root.findViewById(R.id.et_video_link)).setText(link);
        root.findViewById(R.id.tv_download).performClick();
        assertTrue("parsed", Wait.until(root.findViewById(R.id.tv_video_download)::isShown, 30));
        return main;
    }

    static void clickDownload(MainActivity main) {
        index(main).getView().findViewById(R.id.tv_video_download).performClick();
    }

    /**
     * Fails the test when the home fragment is not attached.
     */
    static IndexFragment index(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) return (IndexFragment) f;
        }
        throw new AssertionError("no IndexFragment");
    }

    /**
     * Drains the started-activity queue until an intent for cls appears; intents skipped on the
     * way are consumed, so a later call never sees them.
     */
    static boolean started(MainActivity main, Class<?> cls) {
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) return true;
        }
        return false;
    }
}
