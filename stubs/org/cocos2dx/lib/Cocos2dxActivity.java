/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine is not rebuilt here).
 * It keeps the activity for getContext(), calls the SDKInit() hook from onCreate, shows a plain
 * game view in init() and runs "GL thread" tasks on the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Cocos2dxActivity extends Activity {

    private static Context sContext;
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        SDKInit();
    }

    public static Context getContext() {
        return sContext;
    }

    /** Hook for the game's activity; the engine does nothing here itself. */
    public void SDKInit() {
    }

    /** Brings up the game view: a plain dark surface where the engine would render. */
    public void init() {
        View gameView = new View(this);
        gameView.setBackgroundColor(0xFF1B2430);
        setContentView(gameView);
    }

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
