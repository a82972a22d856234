/*
 * Stand-in for the Cocos2d-x JavaScript bridge (no JavaScript engine runs here).
 * evalString logs each script and keeps it, so a caller can read back what Java sent to JavaScript.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {

    /** Every script evaluated so far, oldest first. */
    public static final List<String> evaluatedScripts = Collections.synchronizedList(new ArrayList<String>());

    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
        evaluatedScripts.add(script);
    }
}
