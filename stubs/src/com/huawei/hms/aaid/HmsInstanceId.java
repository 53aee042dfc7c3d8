package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for HMS's HmsInstanceId: push tokens kept in memory per (appId, scope); no push server. */
public class HmsInstanceId {

    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    /** The token for (appId, scope), made once; throws when appId is empty. */
    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("appId is empty");
        }
        return tokens.computeIfAbsent(appId + "/" + scope, key -> UUID.randomUUID().toString().replace("-", ""));
    }

    /** Forgets the token for (appId, scope); throws when appId is empty. */
    public void deleteToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("appId is empty");
        }
        tokens.remove(appId + "/" + scope);
    }
}
