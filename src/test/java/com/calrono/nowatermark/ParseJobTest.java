/*
 * Robolectric tests of parsing on the home screen. A pasted link fills the card and the history,
 * while bad or busy input is refused locally with a toast. Each server answer code opens its own
 * dialog, and the loading dialog's timeout fires only once. start() builds MainActivity and waits
 * for the config and a laid-out IndexFragment; parse() types a link, taps Download and waits two
 * seconds. The code test swaps the presenter's model for a reflective proxy.
 */
package com.calrono.nowatermark;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.mvp.m.entity.AnalyzedLink;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.MyResponse;
import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.calrono.nowatermark.mvp.v.fragment.IndexFragment;
import com.calrono.nowatermark.mvp.v.view.ToastIos;
import com.calrono.nowatermark.mvp.view.dialog.LoadingDialog;
import com.orm.SugarRecord;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import com.calrono.jess.arms.mvp.BasePresenter;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import contract.VideoParseContract;
import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParseJobTest {
    static final String TIKTOK = "https://www.tiktok.com/@tester/video/7301234567890123456";

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    /**
     * Set by start(), which every test calls first.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    IndexFragment home;

    void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        assertTrue(Wait.until(() -> config() != null && index() != null, 60));
        home = index();
    }

    static AppConfigInfo config() {
        // Returns null while the config is not ready, so start can poll for it.
        try { return TtdApplication.getInstance().getAppConfig(); } catch (Throwable t) { return null; }
    }

    IndexFragment index() {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof IndexFragment && f.getView() != null) return (IndexFragment) f;
        return null;
    }

    View view(int id) {
        return home.getView().findViewById(id);
    }

    void parse(String link) throws Exception {
        ((EditText) view(R.id.et_video_link)).setText(link);
        view(R.id.tv_download).performClick();
        // A never-true condition waits two seconds; the checks after parse assume that is enough
        // for the answer to arrive.
        Wait.until(() -> false, 2);
    }

    /**
     * ToastIos keeps its text view in a private field, so reflection reads the last text shown.
     */
    static TextView toast() throws Exception {
        Field f = ToastIos.class.getDeclaredField("tv_content");
        f.setAccessible(true);
        return (TextView) f.get(ToastIos.getInstance());
    }

    static String dialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog is showing, so comparisons fail rather than throw.
        return d != null && d.isShowing() ? ((TextView) d.findViewById(id)).getText().toString() : null;
    }

    @Test
    public void pastedLinkShowsResultCardAndStoresHistory() throws Exception {
        start();
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has text before the link; paste must pull out just the URL.
        cm.setPrimaryClip(ClipData.newPlainText("", "look " + TIKTOK));
        view(R.id.tv_paste).performClick();
        assertEquals(TIKTOK, ((EditText) view(R.id.et_video_link)).getText().toString());
        view(R.id.tv_download).performClick();
        assertTrue(Wait.until(() -> view(R.id.ll_video_info).getVisibility() == View.VISIBLE, 20));
        assertEquals(View.VISIBLE, view(R.id.tv_video_download).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_mp3_download).getVisibility());
        // The card's cover is the server's 160x120 image, not a placeholder.
        ImageView cover = (ImageView) view(R.id.iv_cover);
        // 160x120 is the stub cover's size, so a placeholder of any other size fails.
        assertTrue(Wait.until(() -> cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 160
                && ((BitmapDrawable) cover.getDrawable()).getBitmap().getHeight() == 120, 20));
        assertEquals("Test card sweep with a 440 Hz tone #testsrc #nowater", TtdApplication.getInstance().currentVideo.getText());
        assertTrue(TtdApplication.getInstance().currentVideo.getCover().endsWith(".jpg"));
        List<AnalyzedLink> rows = SugarRecord.find(AnalyzedLink.class, "url = ?", TIKTOK);
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getParsingStatus());

        // Back from another app with a link on the clipboard: the field is filled; clear empties it.
        cm.setPrimaryClip(ClipData.newPlainText("", TIKTOK));
        // Going through pause to resume runs the resume-time clipboard check that fills the field.
        controller.pause().stop().restart().resume();
        EditText field = (EditText) view(R.id.et_video_link);
        assertTrue(Wait.until(() -> TIKTOK.equals(field.getText().toString()), 5));
        view(R.id.iv_clean_link).performClick();
        assertEquals("", field.getText().toString());
    }

    @Test
    public void linkCheckRejectsBadLinksWithoutRequest() throws Exception {
        start();
        // Only an accepted link may raise this counter.
        int checks = TtdApplication.getInstance().getLinkIpRestrictedSuccessNum();
        // Each case pairs an input with the toast it must give; two links in one text count as
        // invalid.
        String[][] cases = {
                {"", main.getString(R.string.url_null_str)},
                {"https://www.youtube.com/watch?v=1", main.getString(R.string.Invalid_link_str)},
                {"https://tiktok.com", main.getString(R.string.Invalid_link_str)},
                {"https://vm.tiktok.com/a/ http://vm.tiktok.com/b/", main.getString(R.string.Invalid_link_str)},
        };
        for (String[] c : cases) {
            // Cleared first so that a toast left from the previous case cannot pass.
            toast().setText("");
            parse(c[0]);
            assertEquals(c[0], c[1], toast().getText().toString());
        }
        // A download in progress refuses a good link; once it is over, the link is accepted.
        TtdApplication.getInstance().isDownloading = true;
        parse(TIKTOK);
        assertEquals(main.getString(R.string.video_downloading_str), toast().getText().toString());
        // The counter is unchanged, so the busy refusal comes before any request.
        assertEquals(checks, TtdApplication.getInstance().getLinkIpRestrictedSuccessNum());
        TtdApplication.getInstance().isDownloading = false;
        // Text around a link is accepted, and the counter rises by exactly one.
        parse("Watch this: https://twitter.com/someone/status/1723456789012345678");
        assertTrue(Wait.until(() -> view(R.id.ll_video_info).getVisibility() == View.VISIBLE, 20));
        assertEquals(checks + 1, TtdApplication.getInstance().getLinkIpRestrictedSuccessNum());
    }

    @Test
    public void serverCodesOpenTheirDialogs() throws Exception {
        start();
        // mModel is private in BasePresenter, so reflection reads and replaces it.
        Field mModel = BasePresenter.class.getDeclaredField("mModel");
        mModel.setAccessible(true);
        Object real = mModel.get(home.mPresenter);
        // A one-element array lets the lambda see a code changed between parses; 0 passes every
        // call through.
        int[] code = {0};
        // The daily check answers the code under test; everything else reaches the local server.
        Object model = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{VideoParseContract.Model.class},
                (p, m, a) -> {
                    if (m.getName().equals("checkDailyIpLimit") && code[0] != 0) {
                        MyResponse<Object> r = new MyResponse<>();
                        r.setCode(code[0]);
                        r.setDetail("detail " + code[0]);
                        return Observable.just(r);
                    }
                    // Every other call, and every call while the code is 0, goes to the real
                    // model.
                    return m.invoke(real, a);
                });
        mModel.set(home.mPresenter, model);

        code[0] = 1006;
        parse(TIKTOK);
        assertEquals("Daily limit reached", dialog(R.id.tv_title));
        // Clearing earlier starts makes the next started activity the one the button opens.
        shadowOf(main).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        // The right button starts a page whose address ends with the lite package id.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("id=com.calrono.nowatermark.lite"));

        code[0] = 3039;
        parse(TIKTOK);
        assertEquals(main.getString(R.string.frequency_exceeds_str), dialog(R.id.tv_msg));

        // 3040 and 5555 both show the server's detail text as the message.
        for (int c : new int[]{3040, 5555}) {
            code[0] = c;
            parse(TIKTOK);
            assertEquals("detail " + c, dialog(R.id.tv_msg));
        }

        code[0] = 0;
        String unknown = "https://www.tiktok.com/@tester/video/1111111111111111111";
        parse(unknown);
        assertTrue(Wait.until(() -> main.getString(R.string.Invalid_link_str).equals(dialog(R.id.tv_title)), 20));
        // The unknown id passes the local checks but the server cannot parse it, so the link is
        // stored with status 2 and no card shows.
        assertEquals(2, SugarRecord.find(AnalyzedLink.class, "url = ?", unknown).get(0).getParsingStatus());
        assertFalse(view(R.id.ll_video_info).getVisibility() == View.VISIBLE);
        shadowOf(main).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_btn).performClick();
        // The left button starts an activity with the bundled help page as its url extra.
        assertEquals("file:///android_asset/help.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // Last: the forced update stops the parse for good.
        code[0] = 3038;
        // With the force flag set, code 3038 opens the new-version dialog and the parse goes no
        // further.
        config().setIsForceUpdate(1);
        parse(TIKTOK);
        assertEquals(main.getString(R.string.found_new_version), dialog(R.id.tv_title));
    }


    /** The ad-loading dialog's timeout runs once, and never after the dialog is closed. */
    @Test
    public void loadingDialogTimesOutOnceAndNotAfterItIsClosed() {
        int[] timeouts = {0};
        LoadingDialog dialog = new LoadingDialog(Robolectric.setupActivity(Activity.class));
        dialog.setOnTimeoutListener(() -> timeouts[0]++);
        dialog.show();
        dialog.startCountdown(1000);
        // 1020 ms passes the 1000 ms countdown, so the timeout fires once.
        ShadowLooper.idleMainLooper(1020, TimeUnit.MILLISECONDS);
        dialog.setAllowDismiss(true);
        // Another 200 ms after dismissal is allowed shows that the timeout does not fire again.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1, timeouts[0]);

        dialog.show();
        dialog.startCountdown(1000);
        dialog.setAllowDismiss(true);
        // Closing before the countdown ends must cancel it, so after 2 s the count is still 1.
        dialog.dismiss();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, timeouts[0]);
    }
}
