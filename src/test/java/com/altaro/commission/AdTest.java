/*
 * Drives Main's ad dialog end to end: opens SaleResult screens from the buy tab, brings Main back,
 * and treats any dialog newer than the one noted beforehand as the ad. The tests check its texts,
 * its countdown, its picture and its action button, and the cases where no ad may appear.
 */
package com.altaro.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaro.commission.activity.Main;
import com.altaro.commission.activity.SaleResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.AppServer;

public class AdTest extends AppHost {

    /** Opens result screens from the buy tab and gives the latest dialog from before them. */
    private static Dialog results(ActivityController<Main> main, int results) {
        Dialog before = ShadowDialog.getLatestDialog();
        type(main.get(), R.id.price, "200000000");
        for (int i = 0; i < results; i++) {
            // Robolectric starts no activity by itself, so each result screen is built from the
            // intent the button recorded.
            Robolectric.buildActivity(SaleResult.class, click(main.get(), R.id.FeedbackButton)).setup();
        }
        return before;
    }

    /** Opens result screens from the buy tab, returns to Main and gives the ad it shows, or null. */
    private static Dialog resultsThenBack(ActivityController<Main> main, int results) {
        Dialog before = results(main, results);
        // Pausing and resuming stands for coming back to Main from the result screens; an ad, if
        // any, appears after this.
        main.pause().resume();
        return awaitDialog(before);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void afterTwoResultsTheServersAdCountsDownAndItsButtonOpensTheAdsUrl() {
        ActivityController<Main> main = start();
        Dialog dialog = resultsThenBack(main, 2);
        List<Map<String, String>> ads = new Gson().fromJson(
                new InputStreamReader(getClass().getResourceAsStream("/ads.json"), StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, String>>>() {}.getType());
        // The server hands ads out in turn, so this takes the first entry when its title matches
        // and the second otherwise.
        Map<String, String> ad = ads.get(ads.get(0).get("title").equals(text(dialog, R.id.ads_title)) ? 0 : 1);
        assertEquals(ad.get("title"), text(dialog, R.id.ads_title));
        assertEquals(ad.get("body"), text(dialog, R.id.ads_body));
        assertEquals(ad.get("action_title"), text(dialog, R.id.ads_action_button));

        View close = dialog.findViewById(R.id.close_button);
        assertEquals(View.GONE, close.getVisibility());
        // The later checks pass only if the countdown runs out within the eleven seconds idled
        // here.
        int left = Integer.parseInt(text(dialog, R.id.timer));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(String.valueOf(left - 1), text(dialog, R.id.timer));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.timer).getVisibility());

        ImageView picture = dialog.findViewById(R.id.ads_img);
        // Picasso loads the picture off the main thread, so this polls 100 times 50 ms, five
        // seconds in all. A value of -1 afterwards means the drawable came from no resource, so it
        // is the downloaded picture.
        for (int i = 0; i < 100 && shadowOf(picture.getDrawable()).getCreatedFromResId() == R.drawable.img_default_ads; i++) {
            pause(50);
        }
        assertEquals(-1, shadowOf(picture.getDrawable()).getCreatedFromResId());

        dialog.findViewById(R.id.ads_action_button).performClick();
        Intent opened = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(ad.get("url"), opened.getDataString());
        // The click goes through the server, which counts it once for that ad's id.
        assertEquals(1, server.clicks(ad.get("id")));

        close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theAdWaitsForExactlyTwoResults() {
        ActivityController<Main> main = start();
        // One result gives no ad, and two more, three in all, give none either, so the count must
        // be exactly two.
        assertSame(null, resultsThenBack(main, 1));
        assertSame(null, resultsThenBack(main, 2));
    }

    @Test
    public void anAdThatArrivesAfterMainIsClosedIsDropped() {
        ActivityController<Main> main = start();
        Dialog before = results(main, 2);
        // Main is closed right after it resumes, and no dialog may appear after that.
        main.pause().resume();
        main.get().finish();
        main.pause().stop().destroy();
        assertSame(null, awaitDialog(before));
    }

    @Test
    public void adAndClickErrorsShowTheirToastsOrNoAd() throws Exception {
        ActivityController<Main> main = start();
        Dialog dialog = resultsThenBack(main, 2);
        View action = dialog.findViewById(R.id.ads_action_button);

        // With the server stopped, the click cannot connect. AppServer.get starts it again on the
        // same port but with every key forgotten, so the click is refused and opens nothing.
        AppServer.stop();
        action.performClick();
        pause(500);
        assertEquals("خطا در ارتباط با سرور", ShadowToast.getTextOfLatestToast());

        AppServer.get();
        action.performClick();
        pause(500);
        assertEquals("خطا در دریافت آدرس تبلیغات", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Two more results bring no ad, neither with a refused key nor with no server.
        assertSame(null, resultsThenBack(main, 2));
        AppServer.stop();
        assertSame(null, resultsThenBack(main, 2));
    }
}
