/*
 * Loads key/value settings from a properties file in the app's assets into a shared static list
 * and answers lookups by key. getParam loads the file lazily the first time it finds the list null
 * or empty, through the singleton from getInstance. The static context is replaced on every
 * getInstance call, and getSDKconfig opens the asset through that context, so a context must be
 * set before it runs.
 */
package com.zalrilin.qile.controller;

import android.content.Context;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

public class ConfigPublic {
    
    public static String app_dataeye_key;
    public static String app_dataeye_Sign;
    public static String app_bugly_id;
    public static String app_bugly_channel;
    public static String app_logo_style;
    
    private static final String TAG = "ConfigPublic";
    private static ConfigPublic sdkConfig = null;
    /**
     * One single-entry map per property, in the iteration order of the loaded Properties rather
     * than file order; Properties keeps only the last value of a repeated key, so each key appears
     * at most once.
     */
    public static List<Map<String, String>> listConfig;
    private static Context mContext;

    private ConfigPublic() {
    }

    /**
     * The context is stored before the null check, so later loads use the latest caller's context.
     */
    public static ConfigPublic getInstance(Context context) {
        mContext = context;
        if (sdkConfig == null) {
            synchronized (PackageBean.class) {
                if (sdkConfig == null) {
                    sdkConfig = new ConfigPublic();
                }
            }
        }
        return sdkConfig;
    }
    
    // 读取配置文件参数.
    public void getSDKconfig(String fileName) {
        InputStream in = null;
        try {
            // 读取配置文件
            in = new BufferedInputStream(mContext.getAssets().open(fileName));
            Properties p = new Properties();
            p.load(in);
            Set<Entry<Object, Object>> set = p.entrySet();
            Iterator<Entry<Object, Object>> it = set.iterator();
            // A fresh list replaces any earlier one, so a reload drops previous entries; if
            // opening the asset fails first, the old list stays.
            listConfig = new ArrayList<Map<String, String>>();
            while (it.hasNext()) {
                Entry<Object, Object> entry = it.next();
                // 获取配置文件参数
                String key = (String) entry.getKey();
                // Properties.load reads bytes as ISO-8859-1, so UTF-8 text arrives as one char per
                // byte; re-encoding as ISO-8859-1 restores the bytes and decoding as UTF-8
                // rebuilds the text, e.g. the three bytes of "中" become three chars, then one
                // again.
                String values = new String(p.getProperty(key, "").getBytes("ISO-8859-1"), "utf-8");
                Map<String, String> map = new HashMap<String, String>();
                map.put(key, values);
                listConfig.add(map);
                LogUtil.i(TAG, "读取配置文件数据:" + key + "=" + values);
            }
            getDefaultConfig();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.i(TAG, "读取配置文件数据异常 : " + fileName);
            MakeText.toast(mContext, GetResource.getResourceString(mContext, "check_config_error"));
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 游戏中读取SDK配置尽量默认值
    public void getDefaultConfig() {
    }

    /**
     * 获取配置参数
     */
    public static String getParam(String key) {
        String value = "";
        // While nothing has been loaded, the file is read again on every call, using the game
        // activity as context.
        if (listConfig == null || listConfig.isEmpty()) {
            ConfigPublic.getInstance(GameActivity.gameActivity).getSDKconfig("qile_public.properties");
        }
        if (listConfig != null) {
            for (int i = 0; i < listConfig.size(); i++) {
                if (listConfig.get(i).containsKey(key)) {
                    value = listConfig.get(i).get(key);
                    LogUtil.i(TAG, "sdk param : " + key + " = " + value);
                    break;
                }
            }
        }
        LogUtil.i(TAG, "getParam读取配置参数 ：" + key + " = " + value);
        // Empty string when the key is absent or the file could not be read.
        return value;
    }
}
