package com.mw.smarttrip3.Model;

/**
 * role 1 is an administrator, any other an ordinary boat owner.
 */
public class LoginResponse {

    private int user_id;
    private int role;

    public int getUser_id() {
        return user_id;
    }

    public int getRole() {
        return role;
    }
}
