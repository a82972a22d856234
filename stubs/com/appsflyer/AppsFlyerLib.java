/*
 * Stand-in for the AppsFlyer SDK (an ad attribution service, not rebuilt here).
 * It keeps the key it was started with and every event logged, so a caller can read them back.
 * An event succeeds once the SDK is started with a non-empty key, and fails otherwise.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

    public static final int ERROR_NOT_STARTED = 41;

    /** One logged event. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    private static AppsFlyerLib instance;

    private String devKey;
    private boolean started;
    private boolean debugLog;
    /** Events logged so far, oldest first. */
    public final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    /**
     * The listener and context are ignored, so no conversion data is ever delivered.
     */
    public AppsFlyerLib init(String devKey, Object conversionDataListener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void start(Context context) {
        started = devKey != null && !devKey.isEmpty();
        log("start, started = " + started);
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public String getDevKey() {
        return devKey;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        events.add(new Event(eventName, new HashMap<String, Object>(eventValues)));
        log("logEvent " + eventName + " " + eventValues);
        if (listener == null) {
            return;
        }
        if (started) {
            listener.onSuccess();
        } else {
            listener.onError(ERROR_NOT_STARTED, "AppsFlyer is not started with a dev key");
        }
    }

    private void log(String message) {
        if (debugLog) {
            Log.d("AppsFlyerLib", message);
        }
    }
}
