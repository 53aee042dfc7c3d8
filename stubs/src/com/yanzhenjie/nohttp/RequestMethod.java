package com.yanzhenjie.nohttp;

/** Stand-in for the NoHttp library's RequestMethod: the HTTP methods the app uses. */
public enum RequestMethod {
    GET,
    POST
}
