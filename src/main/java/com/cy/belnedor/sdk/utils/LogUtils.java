/*
 * Writes debug and error lines under one tag, and only while either public static switch is on.
 */
package com.cy.belnedor.sdk.utils;

import android.util.Log;

/**
 * 日志输出, showBack 来自 meta-data debug_logcat, sDebug 来自 setDebug, 任一打开即输出
 */
public class LogUtils {
    private static final String TAG = "YYJ_SDK";
    /**
     * Both flags are read on every call, so flipping one takes effect from the next message.
     */
    public static boolean showBack = false;
    public static boolean sDebug = false;

    public static void D(String msg) {
        if (showBack || sDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void E(String msg) {
        if (showBack || sDebug) {
            Log.e(TAG, msg);
        }
    }
}
