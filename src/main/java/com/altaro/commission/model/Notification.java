package com.altaro.commission.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the notification response, sent after the push token is saved.
 */
public class Notification {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
