package com.mw.smarttrip3.Model;

/**
 * user_pass is the password encrypted with the session's public key.
 */
public class LoginRequest {

    private String user_name;
    private String user_pass;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_pass(String user_pass) {
        this.user_pass = user_pass;
    }

    public String getUser_pass() {
        return user_pass;
    }
}
