package com.altaro.commission.model;

/**
 * Gson model of the login response. Splash only checks that a body came back.
 */
public class Login {
}
