/*
 * Stores and reads single values in the private preference file "share_date". The typed
 * SharedPreferences call is chosen from the runtime class of the value or default passed in. A
 * value saved with setParam should be read back with a default of the same class.
 */
package com.mw.smarttrip3.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static final String FILE_NAME="share_date";
    public final static String  PROVACY_POLICY="share_provacy_policy";
    /**
     * 写入
     */
    public static void setParam(Context context,String key,Object obj){
        // A null obj throws NullPointerException here. A class other than the five boxed types
        // matches no branch, so nothing is put, yet commit still runs.
        String type=obj.getClass().getSimpleName();
        SharedPreferences sharedPreferences=context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        if ("String".equals(type)){
          editor.putString(key, (String) obj);
        }else if ("Integer".equals(type)){
            editor.putInt(key, (Integer) obj);
        }else if ("Boolean".equals(type)){
            editor.putBoolean(key, (Boolean) obj);
        }else if ("Float".equals(type)){
            editor.putFloat(key, (Float) obj);
        }else if ("Long".equals(type)){
            editor.putLong(key, (Long) obj);
        }
        editor.commit();
    }

    /**
     * 获取保存的数据
     */
    public static Object getParam(Context context,String key,Object defObj){
        // The default's class picks the getter, for example a default of 0 reads an int. If the
        // key holds another type, SharedPreferences throws ClassCastException. Unsupported default
        // classes fall through to null.
        String type=defObj.getClass().getSimpleName();
        SharedPreferences sharedPreferences=context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        if ("String".equals(type)){
            return  sharedPreferences.getString(key, (String) defObj);
        }else if ("Integer".equals(type)){
            return  sharedPreferences.getInt(key, (Integer) defObj);
        }else if ("Boolean".equals(type)){
            return  sharedPreferences.getBoolean(key, (Boolean) defObj);
        }else if ("Float".equals(type)){
            return   sharedPreferences.getFloat(key, (Float) defObj);
        }else if ("Long".equals(type)){
            return  sharedPreferences.getLong(key, (Long) defObj);
        }
        return null;
    }
}
