/*
 * Checks when Main asks for a rating: not on the first two launches, yes once the first launch
 * lies two days back, and never again after the neutral button.
 */
package com.altaro.commission;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class RateTest extends AppHost {

    /** Launches the app and returns the prompt that Main then shows, or null. */
    private static AlertDialog launch() {
        Dialog before = ShadowDialog.getLatestDialog();
        start();
        return (AlertDialog) awaitDialog(before);
    }

    @Test
    public void promptFromTheSecondLaunchTwoDaysOnUntilDontAskAgain() {
        assertNull(launch());
        assertNull(launch());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        long twoDays = 2 * 24 * 60 * 60 * 1000L;
        // Moves the stored first-launch time back by 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, as
        // if two days had passed.
        prefs.edit().putLong("date_firstlaunch", prefs.getLong("date_firstlaunch", 0) - twoDays).commit();
        AlertDialog prompt = launch();
        assertNotNull(prompt);
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertNull(launch());
    }
}
