/*
 * Request body holding only the user id, kept as a string.
 */
package com.mw.smarttrip3.Model;

public class CarInfoRequest {

    private String user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
