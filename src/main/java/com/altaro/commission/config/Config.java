/*
 * Holds the server base addresses and the package name shared across the app, and builds ad image
 * addresses from the web base.
 */
package com.altaro.commission.config;

public class Config {

    public static String API_URL = "https://app-server.example/apps/commission/api/";
    public static String WEB_URL = "https://app-server.example/apps/commission/";
    public static String APP_P_NAME = "ir.xfa.stories";
    public static final String SECURITY_CODE = "secret";

    public static String getAdURLImg(String img) {
        return WEB_URL + "uploads/ads/" + img;
    }


}
