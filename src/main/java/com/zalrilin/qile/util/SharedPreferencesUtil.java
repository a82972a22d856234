/*
 * Saves a String map into a named private SharedPreferences file and reads the whole file back as
 * a map. Writes add to or overwrite keys already stored, and keys missing from the map are kept.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharedPreferencesUtil {
    private static final String TAG = "SharedPreferencesUtil";

    /**
     * 将 Map 集合存入 SharedPreferences 中
     *
     * @param context
     * @param fileName
     * @param map
     */
    public static void setSharedPreferences(Context context, String fileName, Map<String, String> map) {
        LogUtil.i(TAG, "执行了setSharedPreferences");
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            // Passing a null value to putString removes that key instead of storing null.
            editor.putString(entry.getKey(), entry.getValue());
        }
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    /**
     * 将 SharedPreferences 中的键值对取出放入Map中
     *
     * @param context
     * @param fileName
     * @return
     */
    public static Map<String, String> getSharedPreferences(Context context, String fileName) {
        LogUtil.i(TAG, "执行了getSharedPreferences");
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The unchecked cast assumes every stored value is a String; a value of another type fails
        // only later, when it is read as a String.
        Map<String, String> map = (Map<String, String>) sharedPreferences.getAll();
        return map;
    }
}
