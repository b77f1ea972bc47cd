/*
 * Bridges a web page to SdkManager: each @JavascriptInterface method posts the matching SdkManager
 * call to the activity's UI thread. Bridge calls arrive on a WebView background thread, so this
 * hop comes before any dialog or view work. The arguments are captured as finals, and the call
 * returns to the page at once, before the SDK call has run.
 */
package com.cy.belnedor.sdk.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.cy.belnedor.sdk.center.SdkManager;

/**
 * 网页中以 SDK 调用, 都在UI线程执行
 */
public class SdkJs {
    /**
     * Held for the bridge's lifetime and used only for runOnUiThread.
     */
    private final Activity mActivity;

    public SdkJs(Activity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void login() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().login();
            }
        });
    }

    @JavascriptInterface
    public void logout() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().logout();
            }
        });
    }

    @JavascriptInterface
    public void pay(final String server, final String role, final String goodsId, final String goodsName, final String money, final String cpOrderId, final String ext) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().pay(server, role, goodsId, goodsName, money, cpOrderId, ext);
            }
        });
    }

    @JavascriptInterface
    public void uploadRole(final String roleId, final String roleName, final String roleLevel, final String server) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().uploadRole(roleId, roleName, roleLevel, server);
            }
        });
    }
}
