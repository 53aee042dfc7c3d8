package com.mw.smarttrip3.Model;

/**
 * Answer of api/User/Auth: the session's RSA public key, Base64 X.509.
 */
public class Auth {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
