/*
 * Decides at each launch whether to ask for a store rating, keeping a launch count, the first
 * launch time and an opt-out flag in the apprater preferences. app_launched shows the dialog from
 * the second launch on, once two days have passed since the first. The dialog's opt-out button
 * writes through the same editor that app_launched uses.
 */
package com.altaro.commission.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

public class AppRater {
    private final static String APP_PNAME = "com.altaro.commission";// Package Name
    private final static int DAYS_UNTIL_PROMPT = 2;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 2;//Min number of launches

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once the neutral button has stored this flag, both counting and prompting stop for good.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch time has been stored yet, so the current time is recorded on
        // the first call.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // Two days is 172,800,000 ms, which is within int range; a second launch one day after
            // the first passes the count test but fails this one.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor);
            }
        }

        // The changes are saved after the dialog shows, so the count and date persist whatever the
        // user picks. After the user chooses later, the dialog returns on the next launch.
        editor.apply();
    }

    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage("اگر از این اپلیکیشن راضی هستید لطفا امتیاز بدهید")
                .setPositiveButton("امتیاز می دهم", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + APP_PNAME)));
                    }
                })

                .setNegativeButton("بعدا", null)
                .setNeutralButton("دیگه نپرس", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (editor != null) {
                            editor.putBoolean("dontshowagain", true);
                            editor.commit();
                        }
                    }
                });
        builder.setCancelable(false).show();
    }
}
