/*
 * Declares the server endpoints as Retrofit GET calls whose arguments travel as query parameters
 * appended to the client's base address; each method returns a Call that does nothing until it is
 * executed or enqueued.
 */
package com.altaro.commission.connection;

import com.altaro.commission.model.Ad;
import com.altaro.commission.model.Click;
import com.altaro.commission.model.Login;
import com.altaro.commission.model.Notification;
import com.altaro.commission.model.Register;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Sends device details and gets back a Register holding a version number and a key.
     */
    @GET("register")
    Call<Register> Register(
            @Query("version") int version,
            @Query("manufacturer") String manufacturer,
            @Query("model") String model,
            @Query("android") String android
    );

    @GET("login")
    Call<Login> Login(
            @Query("key") String key,
            @Query("version") int version,
            @Query("android") String android
    );

    /**
     * For example, getAd("abc") requests ads?key=abc relative to the base address.
     */
    @GET("ads")
    Call<Ad> getAd(
            @Query("key") String key
    );

    @GET("notification")
    Call<Notification> saveToken(
            @Query("key") String KEY,
            @Query("token") String token
    );

    @GET("click")
    Call<Click> getClickedURL(
            @Query("key") String key,
            @Query("id") String id
    );

}
