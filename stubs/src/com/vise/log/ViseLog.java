package com.vise.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the ViseLog library: writes to android.util.Log with the tag "ViseLog". */
public class ViseLog {

    private static final String TAG = "ViseLog";

    public static void d(Object... messages) {
        Log.d(TAG, join(messages));
    }

    public static void e(Object... messages) {
        Log.e(TAG, join(messages));
    }

    /** Logs the text pretty-printed when it parses as JSON, else as is. */
    public static void json(String json) {
        String text = String.valueOf(json);
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            // not JSON: logged as is
        }
        Log.d(TAG, text);
    }

    private static String join(Object[] messages) {
        if (messages == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < messages.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(String.valueOf(messages[i]));
        }
        return builder.toString();
    }
}
