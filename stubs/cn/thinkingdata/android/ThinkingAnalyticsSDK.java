/*
 * Stand-in for the ThinkingData analytics SDK (an analytics service, not rebuilt here).
 * Nothing is sent anywhere: it keeps the account id, the super properties, the user properties
 * and the events tracked (each with the super properties merged in), so a caller can read them
 * back. A first-time event is kept only the first time for its name.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ThinkingAnalyticsSDK {

    private static final String TAG = "ThinkingAnalyticsSDK";
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<String, ThinkingAnalyticsSDK>();
    private static boolean trackLog;

    /** One tracked event. */
    public static final class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    public final String appId;
    public final String serverUrl;
    private String accountId;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject userProperties = new JSONObject();
    private final Set<String> firstEventNames = new HashSet<String>();
    /** Events tracked so far, oldest first. */
    public final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    private ThinkingAnalyticsSDK(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        ThinkingAnalyticsSDK instance = instances.get(appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(appId, serverUrl);
            instances.put(appId, instance);
        }
        return instance;
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    public synchronized void login(String accountId) {
        this.accountId = accountId;
        log("login " + accountId);
    }

    public synchronized void logout() {
        accountId = null;
        log("logout");
    }

    public synchronized String getAccountId() {
        return accountId;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        copy(superProperties, merged, false);
        copy(properties, merged, false);
        events.add(new Event(eventName, merged));
        log("track " + eventName + " " + merged);
    }

    public synchronized void track(TDFirstEvent event) {
        // Names are held only in memory, so a new process tracks the event again; the real SDK
        // checks first-time events on its server.
        if (firstEventNames.add(event.eventName)) {
            track(event.eventName, event.properties);
        }
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        copy(properties, superProperties, false);
    }

    public synchronized JSONObject getSuperProperties() {
        return superProperties;
    }

    public synchronized void user_set(JSONObject properties) {
        copy(properties, userProperties, false);
    }

    public synchronized void user_setOnce(JSONObject properties) {
        copy(properties, userProperties, true);
    }

    /** Adds each numeric value to the one already kept under its key. */
    public synchronized void user_add(JSONObject properties) {
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                userProperties.put(key, userProperties.optDouble(key, 0) + properties.getDouble(key));
            } catch (JSONException e) {
                log("user_add skips " + key + ": " + e.getMessage());
            }
        }
    }

    public synchronized JSONObject getUserProperties() {
        return userProperties;
    }

    private static void copy(JSONObject from, JSONObject to, boolean onlyAbsent) {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (onlyAbsent && to.has(key)) {
                continue;
            }
            try {
                to.put(key, from.get(key));
            } catch (JSONException e) {
                log("skips " + key + ": " + e.getMessage());
            }
        }
    }

    private static void log(String message) {
        if (trackLog) {
            Log.d(TAG, message);
        }
    }
}
