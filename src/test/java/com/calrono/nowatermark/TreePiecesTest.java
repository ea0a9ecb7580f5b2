/*
 * Robolectric tests of three pieces that no screen reaches. They cover BatteryCache's packed
 * status and its history of the newest ten records, dagger's DoubleCheck provider caching a single
 * instance, and ToastIos laying out an icon above its text.
 */
package com.calrono.nowatermark;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrono.nowatermark.mvp.v.view.ToastIos;

import com.welvarix.sys.ces.battery.BatteryCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Rules of the tree's pieces that no screen reaches (issue 20). */
@RunWith(RobolectricTestRunner.class)
public class TreePiecesTest {
    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Test
    public void batteryCachePacksPlugTypeAndLevelAndKeepsNewestTen() {
        Context app = RuntimeEnvironment.getApplication();
        BatteryCache cache = BatteryCache.getInstance(app);
        // What the cache reports before any status has been recorded.
        assertEquals("-10001", cache.getBatteryStatus());
        for (int level = 0; level <= 20; level++) {
            // Twenty-one broadcasts with USB plugged, level 0 to 100 in steps of 5 of scale 200,
            // each recorded right after it is sent.
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                    .putExtra(BatteryManager.EXTRA_LEVEL, level * 5)
                    .putExtra(BatteryManager.EXTRA_SCALE, 200));
            cache.recordStatus();
        }
        // The expected strings fit USB's plug value 2 times 10000 plus the percentage rounded
        // down. The last, level 100 of 200, is 50 percent, giving 20050, while level 55 gives
        // 27.5, kept as 20027.
        assertEquals("20050", cache.getBatteryStatus());
        // Only the last ten records, levels 55 to 100, oldest first, joined by commas.
        assertEquals("20027,20030,20032,20035,20037,20040,20042,20045,20047,20050", cache.joinHistory());
    }

    @Test
    public void cachingProviderHandsOutOneInstance() {
        AtomicInteger calls = new AtomicInteger();
        Provider<Object> cached = DoubleCheck.provider(() -> {
            calls.incrementAndGet();
            return new Object();
        });
        // Two gets give one object, and the factory runs only once.
        assertSame(cached.get(), cached.get());
        assertEquals(1, calls.get());
        // Wrapping a provider that already caches hands that same provider back.
        assertSame(cached, DoubleCheck.provider(cached));
    }

    @Test
    public void iconToastShowsItsMessageUnderTheIcon() throws Throwable {
        ToastIos.toastView(RuntimeEnvironment.getApplication(), "saved", R.drawable.success_icon);
        LinearLayout view = (LinearLayout) ShadowToast.getLatestToast().getView();
        assertTrue(view.getChildAt(0) instanceof ImageView);
        assertEquals("saved", ((TextView) view.getChildAt(1)).getText().toString());
    }
}
