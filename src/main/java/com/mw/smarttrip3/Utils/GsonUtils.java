/*
 * Wraps one shared Gson instance, built once in the static block with HTML escaping turned off,
 * for converting objects and lists to and from JSON strings. Each method returns null only if that
 * instance is null.
 */
package com.mw.smarttrip3.Utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson工具类
 *
 */
public class GsonUtils {
    private static Gson gson = null;

    static{
        if (gson==null){
            gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
        }
    }
    /**
     * List转gson
     * @param listT
     * @param <T>
     * @return
     */
    public static <T> String ListToGson(List<T> listT){
        String gsonString = null;
        if (gson != null){
            gsonString = gson.toJson(listT);
        }
        return gsonString;
    }
    /**
     * gson转List
     * @param GsonString
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> GsonToListBean(String GsonString, Type cls){
        // cls must be a full generic Type, such as one from a Gson TypeToken for List<Foo>. The
        // result is cast unchecked to List<T>.
        List<T> list = null;
        if (gson != null){
            list = gson.fromJson(GsonString,cls);
        }
        return list;
    }
    /**
     * gson转换对象
     * @param gsonString
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            // Gson returns null here for a null or empty JSON string.
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * 对象或集合转换成gson,集合的话就用List
     * @param obj
     * @return
     */
    public static <T> String BeanToGson(Object obj) {
        String jsonstr = null;
        if (gson != null) {
            jsonstr = gson.toJson(obj);
        }
        return jsonstr;
    }
    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private GsonUtils() {
    }
}
