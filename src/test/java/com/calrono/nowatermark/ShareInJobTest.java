/*
 * Tests that text shared into the app puts its link into the main screen's link field, both when
 * nothing is running and when the main screen is already up, and that text with no link changes
 * nothing. share builds a plain-text ACTION_SEND for ShareLandingActivity, which passes the link
 * on and finishes.
 */
package com.calrono.nowatermark;

import android.content.Intent;
import android.widget.EditText;

import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.calrono.nowatermark.mvp.v.activity.ShareLandingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareInJobTest {
    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    static ShareLandingActivity share(String text) {
        return Robolectric.buildActivity(ShareLandingActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)).setup().get();
    }

    @Test
    public void sharedLinkLandsInTheHomeFieldColdAndWarm() throws Exception {
        // Cold: nothing of the app is running when the share arrives.
        String first = "https://www.tiktok.com/@user/video/7301234567890123456";
        // The link follows other words in the text; the landing screen finishes at once and starts
        // the main screen.
        assertTrue(share("Watch this " + first).isFinishing());
        Intent mainIntent = StartJobTest.started(MainActivity.class.getName(), 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        EditText field = main.findViewById(R.id.et_video_link);
        assertTrue(Wait.until(() -> first.equals(field.getText().toString()), 5));

        // Warm: the main screen is already up.
        String second = "https://twitter.com/user/status/1723456789012345678";
        // No new main screen is built, so the field of the existing one must change.
        share(second);
        assertTrue(Wait.until(() -> second.equals(field.getText().toString()), 5));

        // Text with no link is ignored.
        share("no link here");
        // Waits two seconds so that an update, had one been sent, would have arrived before the
        // field is checked.
        Wait.until(() -> false, 2);
        assertEquals(second, field.getText().toString());
    }
}
