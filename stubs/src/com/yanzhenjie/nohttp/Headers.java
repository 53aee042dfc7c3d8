package com.yanzhenjie.nohttp;

import java.net.HttpCookie;
import java.util.List;

/** Stand-in for the NoHttp library's Headers: the reply's HTTP code and its Set-Cookie cookies. */
public class Headers {

    private final int responseCode;
    private final List<HttpCookie> cookies;

    public Headers(int responseCode, List<HttpCookie> cookies) {
        this.responseCode = responseCode;
        this.cookies = cookies;
    }

    /** The reply's HTTP status code, -1 when no reply arrived. */
    public int getResponseCode() {
        return responseCode;
    }

    public List<HttpCookie> getCookies() {
        return cookies;
    }
}
