/*
 * Reads the device maker and model from android.os.Build constants.
 */
package com.altaro.commission.tools;

import android.os.Build;

public class Tools {

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
