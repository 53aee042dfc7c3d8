/*
 * Carries two strings, user_id and custom_no, for a vehicle lookup request; toString prints
 * user_id without quotes and custom_no in single quotes.
 */
package com.mw.smarttrip3.Model;

public class GetCarByQRCodeRequest {

    private String user_id;
    private String custom_no;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCustom_no() {
        return custom_no;
    }

    public void setCustom_no(String custom_no) {
        this.custom_no = custom_no;
    }

    @Override
    public String toString() {
        return "GetCarByQRCodeRequest{" +
                "user_id=" + user_id +
                ", custom_no='" + custom_no + '\'' +
                '}';
    }
}
