/*
 * Stand-in for the Cocos engine's activity: no GL view, no engine; a task for the GL thread runs on
 * the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
