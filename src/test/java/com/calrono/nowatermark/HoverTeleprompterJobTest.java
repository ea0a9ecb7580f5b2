/*
 * Robolectric test of the floating teleprompter. MainActivity's entry opens
 * HoverTeleprompterActivity. Starting it adds the typed script after the stored ones and shows an
 * overlay window. The arrows in that window step through the scripts, and the arrow that has
 * reached its end switches to its _g drawable.
 */
package com.calrono.nowatermark;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.calrono.nowatermark.managers.TeleprompterManager;
import com.calrono.nowatermark.mvp.v.activity.HoverTeleprompterActivity;
import com.calrono.nowatermark.mvp.v.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HoverTeleprompterJobTest {
    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    /**
     * Reads the resource id the arrow's drawable was created from, so its state can be compared
     * with drawable ids.
     */
    private static int res(View arrow) {
        return shadowOf(((ImageView) arrow).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsTheWindowAndArrowsWalkTheSavedScripts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The entry view can appear only after start-up work, so it is polled for before the
        // click.
        Wait.until(() -> main.findViewById(R.id.ll_hover_teleprompter) != null, 10);
        main.findViewById(R.id.ll_hover_teleprompter).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HoverTeleprompterActivity.class.getName(), open.getComponent().getClassName());
        HoverTeleprompterActivity hover = Robolectric.buildActivity(HoverTeleprompterActivity.class, open).setup().get();

        // One saved script, so the typed one becomes the second.
        TeleprompterManager.getInstance().setSubtitleTexts(Arrays.asList("one"));
        // With overlay permission granted, the start goes on to add its window.
        ShadowSettings.setCanDrawOverlays(true);
        ((EditText) hover.findViewById(R.id.et_start_prompter)).setText("two");
        hover.findViewById(R.id.tv_start_prompter).performClick();
        // A condition that is never true gives posted work about a second to run.
        Wait.until(() -> false, 1);
        assertEquals(Arrays.asList("one", "two"), TeleprompterManager.getInstance().getSubtitleTexts());

        Context app = RuntimeEnvironment.getApplication();
        // The overlay is the last view the window manager shadow holds.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View window = windows.get(windows.size() - 1);
        TextView text = window.findViewById(R.id.tv_prompterStr_flag);
        View back = window.findViewById(R.id.iv_top_next), forward = window.findViewById(R.id.tv_next);
        assertEquals("two", text.getText().toString());
        // On the last script the forward arrow shows its _g drawable.
        assertEquals(R.drawable.ic_baseline_arrow_forward_24_g, res(forward));

        // Back moves to the first script, so back turns _g and forward goes back to its normal
        // drawable.
        back.performClick();
        assertEquals("one", text.getText().toString());
        assertEquals(R.drawable.ic_baseline_arrow_back_24_g, res(back));
        assertEquals(R.drawable.ic_baseline_arrow_forward_24, res(forward));
        // Forward returns to the last script and swaps both drawables back.
        forward.performClick();
        assertEquals("two", text.getText().toString());
        assertEquals(R.drawable.ic_baseline_arrow_back_24, res(back));
        assertEquals(R.drawable.ic_baseline_arrow_forward_24_g, res(forward));
    }
}
