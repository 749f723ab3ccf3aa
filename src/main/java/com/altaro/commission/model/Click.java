package com.altaro.commission.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the click response: the URL the clicked ad leads to.
 */
public class Click {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
