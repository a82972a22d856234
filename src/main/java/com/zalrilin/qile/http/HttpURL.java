/*
 * Keeps the base addresses of two server groups, PHP and Python, and the payment-order URL
 * template built from the Python base. initSdkTxt reads the server list from the sdk.txt asset and
 * takes the first address of each group from every entry marked open. It then starts checkBaseUrl
 * on a pooled thread, which probes the addresses in order and switches each base to the first one
 * that answers 200. Until that probe finishes, the static fields hold the first listed addresses.
 */
package com.zalrilin.qile.http;

import android.content.Context;

import com.zalrilin.qile.bean.SdkTxtBean;
import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.NetworkState;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http地址.
 * 
 */
public class HttpURL {

    private static final String TAG = "HttpURL";
    public static String BASE_URL_PHP;
    public static String BASE_URL_PYTHON;

    /**
     * 创建PAY ORDER URL
     */
    public static String URL_PAY_ORDER;
    public static void setUrlPYTHON() {
        // Seven %s slots for channel_key, utoken, server_id, pid, pay_id, remark and exdata, in
        // that order; the template embeds the base, so it is rebuilt after every change to
        // BASE_URL_PYTHON.
        URL_PAY_ORDER = BASE_URL_PYTHON + "/thirdpay/create_order?channel_key=%s&utoken=%s&server_id=%s"
        + "&pid=%s&pay_id=%s&remark=%s&exdata=%s";
        LogUtil.i(TAG, "URL_PAY_ORDER = "+URL_PAY_ORDER);
    }

    /*
     * 设置服务器动态域名
     */
    public static void setUrlPHP() {
    }

    /**
     * 初始化sdk.txt中服务器列表地址.
     * 
     */
    public static void initSdkTxt(Context context) {
        try {
            ArrayList<String> serverList = new ArrayList<String>();
            // 获取SDK服务器请求列表
            InputStream inputStream = context.getResources().getAssets().open("sdk.txt");
            String str = new IOUtil().readInputStream(inputStream);
            JSONArray jsonArray = new JSONArray(str);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    // Entries with open false are skipped; when several are open, the last one's
                    // settings and addresses win.
                    if (jsonObject.getBoolean("open")) {
                        SdkTxtBean.getInstance().servers_name = jsonObject.getString("servers_name");
                        SdkTxtBean.getInstance().open = jsonObject.getBoolean("open");
                        // Each server group is read as text and parsed again as a JSON array of
                        // strings.
                        JSONArray phpArray = new JSONArray(jsonObject.getString("servers_php"));
                        JSONArray pythonArray = new JSONArray(jsonObject.getString("servers_python"));
                        for (int j = 0; j < phpArray.length(); j++) {
                            serverList.add((String) phpArray.get(j));
                        }
                        SdkTxtBean.getInstance().servers_php = serverList;
                        // A new list is needed here: without it the Python addresses would be
                        // added to the same list already stored as servers_php.
                        serverList = new ArrayList<String>();
                        for (int j = 0; j < pythonArray.length(); j++) {
                            serverList.add((String) pythonArray.get(j));
                        }
                        SdkTxtBean.getInstance().servers_python = serverList;
                        // The first listed address becomes the default base; an empty group makes
                        // get(0) throw IndexOutOfBoundsException, which the catches below do not
                        // handle.
                        BASE_URL_PHP = SdkTxtBean.getInstance().servers_php.get(0);
                        BASE_URL_PYTHON = SdkTxtBean.getInstance().servers_python.get(0);
                        setUrlPHP();
                        setUrlPYTHON();
                        LogUtil.i(TAG, "设置默认HTTP BASE_URL_PHP = " + BASE_URL_PHP + " ,BASE_URL_PYTHON = "
                                + BASE_URL_PYTHON);
                    }
                }
            }
            // Reached only when the file was read and parsed without an exception.
            checkBaseUrl(context);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.i(TAG, "BASE_URL IOException : " + e);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.i(TAG, "BASE_URL JSONException : " + e);
        }
    }

    /**
     * 检查服务器BaseURl有效性.
     */
    private static void checkBaseUrl(final Context context) {
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> phps = SdkTxtBean.getInstance().servers_php;
                ArrayList<String> pythons = SdkTxtBean.getInstance().servers_python;
                for (int i = 0; i < phps.size(); i++) {
                    // Connectivity is checked before every probe; if none of the addresses
                    // answers, the base set by initSdkTxt stays.
                    if (NetworkState.isNetworkConnect(context) && HttpManager.checkURL(phps.get(i))) {
                        BASE_URL_PHP = phps.get(i);
                        setUrlPHP();
                        break;
                    }
                }
                for (int i = 0; i < pythons.size(); i++) {
                    if (NetworkState.isNetworkConnect(context) && HttpManager.checkURL(pythons.get(i))) {
                        BASE_URL_PYTHON = pythons.get(i);
                        setUrlPYTHON();
                        break;
                    }
                }
                LogUtil.i(TAG, "HTTP BASE_URL_PHP = " + BASE_URL_PHP + " ,BASE_URL_PYTHON = " + BASE_URL_PYTHON);
            }
        });
    }
}
