/*
 * Lazily builds and caches one Retrofit client that uses Config.API_URL as its base and Gson for
 * JSON bodies.
 */
package com.altaro.commission.connection;

import com.altaro.commission.config.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {

    private static Retrofit myRetrofit = null;

    public static Retrofit getAPI() {
        // The client is built once and kept, so a later change to Config.API_URL does not reach
        // it.
        if (myRetrofit == null) {
            myRetrofit = new Retrofit.Builder()
                    .baseUrl(Config.API_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return myRetrofit;
    }
}
