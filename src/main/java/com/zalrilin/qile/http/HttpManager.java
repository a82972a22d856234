/*
 * Sends blocking HTTP requests through HttpURLConnection and returns plain values: GET and POST
 * return the response body, totalLength the advertised content length, and checkURL whether a URL
 * answers with 200. Errors are logged and swallowed, so callers get a default ("", 0 or false)
 * instead of an exception. getHttpParams builds a key=value&... string from a map. The network
 * calls block, so they belong off the Android main thread.
 */
package com.zalrilin.qile.http;

import android.content.Context;
import android.util.Log;

import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

/**
 * Http访问管理类.
 * 
 */
public class HttpManager {

    private static final String TAG = "HttpManager";
    public static Context mContext;
    /**
     * Used for both the connect and the read timeout, in milliseconds: 20 seconds each.
     */
    public static final int TIMEOUT = 20 * 1000;// 超时时间

    /**
     * 管理类构造函数 .
     * 
     */
    public HttpManager(Context context) {
        mContext = context;
    }

    /**
     * http get方式请求.
     */
    public String httpGET(String url) {
        InputStream content = null;
        String response = "";
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setConnectTimeout(TIMEOUT);
            urlConnection.setReadTimeout(TIMEOUT);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            // Only a 200 response body is read; any other status leaves the result as an empty
            // string.
            if (urlConnection != null && urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                content = urlConnection.getInputStream();
            }
            if (content != null) {
                response = new IOUtil().readInputStream(content);
            }
        } catch (MalformedURLException e) {
            Log.i(TAG, "httpGET excetion: " + e);
            e.printStackTrace();
        } catch (IOException e) {
            Log.i(TAG, "httpGET excetion: " + e);
            e.printStackTrace();
        }
        LogUtil.i(TAG, "get请求,请求url = " + url + " ,响应结果 = " + response);
        return response;
    }

    /***
     * http post方式请求.
     * 
     * @param url
     *            请求url
     * @param params
     *            参数
     * @param type
     *            请求类型 string、json等
     * @return 响应结果
     */
    public String httpPost(String url, String params, String type) {
        LogUtil.i(TAG, "post请求,请求url = " + url + " ,请求内容 = " + params + ", 请求类型 = " + type);
        InputStream content = null;
        String response = "";
        OutputStream outputStream = null;
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setConnectTimeout(TIMEOUT);
            urlConnection.setReadTimeout(TIMEOUT);
            urlConnection.setRequestMethod("POST");
            // type must be non-null; only "json" sets a JSON content type, and any other value
            // sends the body without a Content-Type set here.
            if (type.equals("json")) {
                urlConnection.setRequestProperty("Content-Type", "application/json");
            }
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            outputStream = urlConnection.getOutputStream();
            // The body is written as UTF-8 bytes; getResponseCode below then completes the request
            // and waits for the reply.
            outputStream.write(params.getBytes("utf-8"));
            if (urlConnection != null && urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                content = urlConnection.getInputStream();
            }
            if (content != null) {
                response = new IOUtil().readInputStream(content);
            }
        } catch (MalformedURLException e) {
            Log.i(TAG, "httpPost excetion: " + e);
            e.printStackTrace();
        } catch (ProtocolException e) {
            Log.i(TAG, "httpPost excetion: " + e);
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            Log.i(TAG, "httpPost excetion: " + e);
            e.printStackTrace();
        } catch (IOException e) {
            Log.i(TAG, "httpPost excetion: " + e);
            e.printStackTrace();
        } finally {
            // Closes the response and request streams on every path, including after a caught
            // exception.
            IOUtil.closeIO(content, outputStream);
        }
        LogUtil.i(TAG, "post请求,请求url = " + url + " ,响应结果 = " + response);
        return response;
    }

    /*
     * 下载apk总大小
     */
    public int totalLength(String path) {
        int total = 0;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            conn.connect();
            // getContentLength gives -1 when the server sends no length; an exception leaves the
            // result at 0.
            total = conn.getContentLength();
            conn.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * 拼接http请求的参数.
     */
    public static String getHttpParams(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("&");
        }
        // The map must hold at least one entry: the last char, a trailing "&", is cut, and on an
        // empty builder substring(0, -1) throws. For {a=1, b=2} the builder holds "a=1&b=2&" and
        // the result is "a=1&b=2", in the map's iteration order, with values appended through
        // toString.
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * http请求链接检查.
     */
    public static boolean checkURL(String url) {
        boolean isReachable = false;
        try {
            URL mUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
            // Any status other than 200, and any exception, counts as unreachable.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                isReachable = true;
            }
            conn.disconnect();
        } catch (Exception e) {
            Log.i(TAG, "checkURL excetion: " + e);
            e.printStackTrace();
        }
        return isReachable;
    }
}
