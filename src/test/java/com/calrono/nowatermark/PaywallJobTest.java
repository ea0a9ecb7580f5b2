/*
 * Robolectric tests of the subscription paywall, run against the local server that is started once
 * per class. openMain brings up the main screen as a returning user after the splash. paywallAfter
 * runs an action and returns the newest paywall dialog it opened. records reads what the server
 * has logged, so assertions can look for reported events. One test follows a free user through the
 * download counts, the prices, a failed purchase, the used-up quota and the free button. The other
 * sets a purchase on the billing client to make a subscriber, then removes it to make a free user
 * again.
 */
package com.calrono.nowatermark;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.constant.AppConstants;
import com.calrono.nowatermark.mvp.m.entity.AppProEvent;
import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.calrono.nowatermark.mvp.view.dialog.AppProDialog;
import com.calrono.nowatermark.tools.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaywallJobTest {
    /**
     * Base URL returned by LocalServer.start; records queries this same server.
     */
    private static String server;

    @BeforeClass
    public static void server() throws Exception {
        server = LocalServer.start();
    }

    /**
     * Fetches the server's /records log as text and strips every space, so contains checks match
     * the JSON however it was spaced. Any IO failure yields an empty string, which makes those
     * checks fail instead of throw.
     */
    static String records() {
        try (java.io.InputStream in = new URL(server + "/records").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(" ", "");
        } catch (java.io.IOException e) {
            return "";
        }
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** A returning user's launch: splash (which sets up the ad stand-in) then the main screen. */
    static MainActivity openMain() throws Exception {
        // Marking the first launch as already used makes the splash skip the guide and go on to
        // the main screen.
        SpUtils.getInstance().putString(AppConstants.KEY_FIRST_LAUNCH, AppConstants.FIRST_USE_KEY);
        StartJobTest.launch();
        Intent intent = StartJobTest.started(MainActivity.class.getName(), 30);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The main screen is treated as loaded once docsText is set, so dialogs opened after this
        // have their texts.
        assertTrue(Wait.until(() -> TtdApplication.getInstance().docsText != null, 10));
        return main;
    }

    static AppProDialog paywallAfter(Runnable open) throws Exception {
        // The dialog seen before the action is kept so that a paywall left from an earlier step is
        // not mistaken for the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        open.run();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AppProDialog && ShadowDialog.getLatestDialog() != before, 3);
        return (AppProDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void freeUserSeesCountsPricesAndTheUnpaidAnswer() throws Exception {
        MainActivity main = openMain();
        SpUtils.getInstance().putInt(AppConstants.SP_DOWNLOADED_NUM, 2);
        AppProDialog pay = paywallAfter(() -> main.findViewById(R.id.rl_toolbar).findViewById(R.id.iv_left).performClick());
        // With 2 of the 5 daily free downloads used, the count reads (2/5).
        assertTrue(text(pay, R.id.tv_free_download_num).endsWith("(2/5)"));
        assertEquals("$0.99/month", text(pay, R.id.tv_ll_month_pay_p));
        assertEquals("$9.99/year", text(pay, R.id.tv_ll_year_pay_p));
        assertTrue(text(pay, R.id.tv_dydocs).startsWith("No Watermark Pro"));
        pay.findViewById(R.id.ll_month_pay).performClick();
        // The condition never holds, so this waits the full second for the purchase attempt to end
        // and show its toast.
        Wait.until(() -> false, 1);
        assertEquals("google_connect_error", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString());
        assertFalse(TtdApplication.getInstance().isEffectiveSubscription());

        // The daily quota used up (as the download gate posts it): the paywall opens with the
        // free button and the count clamped to the limit, and the limit is reported.
        SpUtils.getInstance().putInt(AppConstants.SP_DOWNLOADED_NUM, 7);
        pay = paywallAfter(() -> EventBus.getDefault().post(new AppProEvent(true)));
        assertTrue(text(pay, R.id.tv_free_download_num).endsWith("(5/5)"));
        // The stored count of 7 is above the limit of 5, so both the dialog and getDownloadedNum
        // report 5.
        assertEquals(5, TtdApplication.getInstance().getDownloadedNum());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_free).getVisibility());
        assertTrue(Wait.until(() -> records().contains("adsDailyLimit\",\"client\""), 5));
        assertTrue(records().contains("\"adsType\":3"));

        // With free downloads left, the free button offers the rewarded ad.
        SpUtils.getInstance().putInt(AppConstants.SP_DOWNLOADED_NUM, 1);
        pay = paywallAfter(() -> EventBus.getDefault().post(new AppProEvent(true)));
        pay.findViewById(R.id.ll_free).performClick();
        // Choosing the free button closes the paywall before the ad action is reported to the
        // server.
        assertFalse(pay.isShowing());
        assertTrue(Wait.until(() -> records().contains("\"action\":9"), 5));
    }

    @Test
    public void aPurchaseSetByTheTestMakesASubscriberAndItsLapseAFreeUser() throws Exception {
        long now = System.currentTimeMillis();
        // The purchase JSON names the yearly product, bought now, auto-renewing and acknowledged;
        // the billing client hands it to the app's start-up purchase check.
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase("{\"productId\":\"com.ttdownload.year\","
                + "\"purchaseTime\":" + now + ",\"autoRenewing\":true,\"acknowledged\":true,\"purchaseToken\":\"t\"}", "")));
        try {
            MainActivity main = openMain();
            assertTrue(Wait.until(() -> TtdApplication.getInstance().isEffectiveSubscription(), 5));
            SpUtils.getInstance().putInt(AppConstants.SP_DOWNLOADED_NUM, 7);
            // A subscriber passes the quota check even with 7 downloads stored.
            assertTrue(TtdApplication.getInstance().checkDownloadQuota());
            AppProDialog pay = paywallAfter(() -> main.findViewById(R.id.rl_toolbar).findViewById(R.id.iv_left).performClick());
            String expiry = TtdApplication.getInstance().getExpiredDate();
            // The expiry text is ten characters long, and the dialog shows exactly that string.
            assertEquals(10, expiry.length());
            assertEquals(expiry, text(pay, R.id.tv_expired_nubscription));

            // The subscription ends: the next start-up check finds no purchase.
            BillingClient.setPurchasesForTest(Collections.emptyList());
            // A fresh main screen runs the purchase check again, and this time it finds nothing.
            Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(Wait.until(() -> !TtdApplication.getInstance().isEffectiveSubscription(), 5));
            assertEquals("", TtdApplication.getInstance().getExpiredDate());
        } finally {
            // The purchases are set through a static call, so they are cleared even when an
            // assertion fails; otherwise later tests would start as subscribers.
            BillingClient.setPurchasesForTest(null);
        }
    }
}
