/*
 * Robolectric tests of MyWebViewManager's backup parse. load() sets the test config, attaches the
 * web view, starts a task and returns the bridge registered under java_obj. A test then calls
 * responseData with a page's HTML, as the injected script would. Each outcome arrives as a
 * NativeAnalyzeVideoLinkResEvent on the default EventBus; this instance collects it and result()
 * takes the oldest first. The tests cover success for task types 6 and 7, retries on empty reads,
 * the timeout, and the certificate dialog.
 */
package com.calrono.nowatermark;

import android.app.Application;
import android.content.DialogInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.managers.MyWebViewManager;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.NativeAnalyzeVideoLinkResEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The backup parse: a third-party page's HTML, read back by the injected script, picked apart by the config's selectors. */
@RunWith(RobolectricTestRunner.class)
public class WebParseJobTest {
    /**
     * Passed as the order id; every event is expected to carry it back as its old video URL.
     */
    static final String LINK = "https://www.tiktok.com/@tester/video/7301234567890123456";
    final List<NativeAnalyzeVideoLinkResEvent> events = new ArrayList<>();

    /**
     * EventBus's default thread mode delivers on the posting thread, so the list fills as the
     * manager posts.
     */
    @Subscribe
    public void on(NativeAnalyzeVideoLinkResEvent e) {
        events.add(e);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Unregistering keeps this test's instance from collecting events posted during later
        // tests.
        EventBus.getDefault().unregister(this);
    }

    static String read(String name) throws Exception {
        // A missing resource gives a null stream, and readAllBytes then throws.
        try (InputStream in = WebParseJobTest.class.getResourceAsStream("/webparse/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** As MainActivity starts a backup parse: the test config's selectors, the web view in a container, the user's link as order id. */
    MyWebViewManager.JsBridge load(int taskType) throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        // The config is parsed again on every call, so each task starts from the same selectors.
        TtdApplication.getInstance().initAnalyzeConf(JSON.parseObject(read("config.json"), AppConfigInfo.class));
        MyWebViewManager m = MyWebViewManager.getInstance().init(app);
        m.attachToContainer(new FrameLayout(app), taskType);
        m.setOrderId(LINK);
        m.startLoad("http://127.0.0.1/", taskType);
        return (MyWebViewManager.JsBridge) shadowOf(m.getWebView()).getJavascriptInterface("java_obj");
    }

    NativeAnalyzeVideoLinkResEvent result() throws Exception {
        // Waits up to five seconds for any event, then takes the oldest one.
        assertTrue(Wait.until(() -> !events.isEmpty(), 5));
        return events.remove(0);
    }

    @Test
    public void pageHtmlBecomesResultForBothSites() throws Throwable {
        load(6).responseData(read("tikmate.html"));
        NativeAnalyzeVideoLinkResEvent t = result();
        assertTrue(t.isSuccess());
        assertEquals(6, t.getTaskType());
        assertEquals(LINK, t.getOldVideoUrl());
        assertEquals("http://127.0.0.1/files/t.jpg", t.getCover());
        assertEquals("Tikmate caption", t.getText());
        // For type 6 the backup link is the second of the two URLs.
        assertEquals(Arrays.asList("http://127.0.0.1/files/t.mp4", "https://tikmate.online/download.php?id=7"), t.getVideoUrlList());
        assertEquals("https://tikmate.online/download.php?id=7", t.getBackupVideoUrl());

        load(7).responseData(read("musicaldown.html"));
        NativeAnalyzeVideoLinkResEvent m = result();
        assertTrue(m.isSuccess());
        assertEquals(7, m.getTaskType());
        assertEquals(LINK, m.getOldVideoUrl());
        assertEquals("http://127.0.0.1/files/m.jpg", m.getCover());
        assertEquals("tester Musicaldown caption", m.getText());
        assertEquals(Arrays.asList("http://127.0.0.1/files/m.mp4?type=mp4", "http://127.0.0.1/files/m.mp3"), m.getVideoUrlList());
        // For type 7 the backup link is the first URL, the mp4 link.
        assertEquals("http://127.0.0.1/files/m.mp4?type=mp4", m.getBackupVideoUrl());
    }

    @Test
    public void emptyReadsAreRetriedThenAPageWithoutMatchFails() throws Throwable {
        for (int type : new int[]{6, 7}) {
            MyWebViewManager.JsBridge bridge = load(type);
            WebView web = MyWebViewManager.getInstance().getWebView();
            for (int i = 0; i < 3; i++) {
                // An empty read neither succeeds nor fails: the manager loads its read call again
                // and posts nothing.
                bridge.responseData(null);
                // Two seconds of looper time, enough for the repeated read to have been loaded.
                Wait.until(() -> false, 2);
                // Each site has its own read call, f6 for type 6 and f9 for type 7.
                assertEquals(type == 6 ? "javascript: f6();" : "javascript: f9();", shadowOf(web).getLastLoadedUrl());
                assertTrue("read " + i + " of site " + type, events.isEmpty());
            }
            // After three empty reads, HTML that the selectors cannot match ends the task with
            // error 2001.
            bridge.responseData("<p>nothing here</p>");
            NativeAnalyzeVideoLinkResEvent fail = result();
            assertFalse(fail.isSuccess());
            assertEquals(type, fail.getTaskType());
            assertEquals(2001, fail.getErrorCode());
            assertEquals(LINK, fail.getOldVideoUrl());
        }
    }

    @Test
    public void timeoutAfterAnEarlierSuccessFailsTheNewTask() throws Throwable {
        // A finished first task must not stop the next task's timer from firing.
        load(6).responseData(read("tikmate.html"));
        assertTrue(result().isSuccess());
        load(7);
        // Advances the looper clock 61 seconds and runs every task due in that span, so the time
        // limit is at most that long.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        NativeAnalyzeVideoLinkResEvent late = result();
        assertFalse(late.isSuccess());
        assertEquals(7, late.getTaskType());
        assertEquals(2001, late.getErrorCode());
    }

    @Test
    public void certificateErrorNeverProceeds() throws Throwable {
        // The dialog needs an activity's theme, as MainActivity passes itself to init.
        WebView web = MyWebViewManager.getInstance().init(Robolectric.setupActivity(AppCompatActivity.class)).getWebView();
        List<String> calls = new ArrayList<>();
        // Calls the client's handler directly with a recording handler; the SslError argument is
        // null.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                calls.add("proceed");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        }, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Allows up to two seconds for the handler to be called.
        Wait.until(() -> !calls.isEmpty(), 2);
        assertEquals(Arrays.asList("cancel"), calls);
    }
}
