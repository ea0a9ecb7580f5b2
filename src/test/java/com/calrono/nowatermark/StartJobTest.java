package com.calrono.nowatermark;

import android.app.Activity;
import android.content.Intent;

import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.calrono.nowatermark.mvp.v.activity.SplashActivity;
import com.calrono.nowatermark.mvp.v.activity.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Test
    public void firstLaunchGoesThroughGuideToMain() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        for (int i = 0; i < 200; i++) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(20); }
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("NEXT: " + next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
