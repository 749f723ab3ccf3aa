/*
 * Wraps the PUSH_DB preferences to store the API key and a counter that spaces out ads, keeping
 * one reader and one editor for the object's life.
 */
package com.altaro.commission.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPref {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

    public MySharedPref(Context mContext) {
        context = mContext;
        prefs = context.getSharedPreferences("PUSH_DB", Context.MODE_PRIVATE);
        editor = context.getSharedPreferences("PUSH_DB", Context.MODE_PRIVATE).edit();
    }

    public void saveAPIKey(String key) {
        editor.putString("KEY", key);
        editor.apply();
    }

    public String getAPIKey() {
        return prefs.getString("KEY", "1");
    }

    public void increaseAdsCount() {
        int v = prefs.getInt("AD_COUNT", 0);
        editor.putInt("AD_COUNT", v + 1);
        editor.apply();
    }

    /**
     * Returns true only when the stored count is exactly 2, then resets it to 0. After two
     * increaseAdsCount calls, the next check returns true and the cycle restarts.
     */
    public boolean adsTime() {
        boolean adsTime = false;
        int v = prefs.getInt("AD_COUNT", 0);


        if (v == 2) {
            adsTime = true;
            editor.putInt("AD_COUNT", 0);
            editor.apply();

        }

        return adsTime;
    }
}
