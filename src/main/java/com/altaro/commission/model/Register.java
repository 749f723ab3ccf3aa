/*
 * Gson model for the register response, mapping the JSON fields version and key onto a version
 * number and the key exposed as APIkey.
 */
package com.altaro.commission.model;

import com.google.gson.annotations.SerializedName;

public class Register {

    @SerializedName("version")
    private int version;

    @SerializedName("key")
    private String APIkey;

    public Register(int version, String APIkey) {
        this.version = version;
        this.APIkey = APIkey;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getAPIkey() {
        return APIkey;
    }

    public void setAPIkey(String APIkey) {
        this.APIkey = APIkey;
    }
}
