package com.huawei.hms.common;

/** Stand-in for HMS's ApiException: thrown when a push-token call fails. */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
