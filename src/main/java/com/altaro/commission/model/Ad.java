package com.altaro.commission.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the ads response: one ad, whose picture name Config.getAdURLImg turns into a URL.
 */
public class Ad {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("action_title")
    private String action_title;

    @SerializedName("pic")
    private String pic;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getAction_title() {
        return action_title;
    }

    public String getPic() {
        return pic;
    }
}
