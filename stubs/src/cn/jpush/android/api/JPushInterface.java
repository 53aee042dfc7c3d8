package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/** Stand-in for JPush's JPushInterface: keeps the alias and tags in memory; there is no push server. */
public class JPushInterface {

    private static volatile String alias;
    private static volatile Set<String> tags;

    /** Keeps the alias and tags and reports success (code 0) to the callback, if any. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    /** The alias last set (for tests). */
    public static String getAlias() {
        return alias;
    }
}
