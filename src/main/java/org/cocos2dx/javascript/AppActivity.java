/*
 * Starts the Cocos game activity, loads assets/config.json into a static JSONObject, wires the SDK
 * listeners, then initializes the SDK and the reward video manager. Each lifecycle callback and
 * the permission result are passed on to SdkManager. The static app reference lets callCCC run
 * game script on the GL thread.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.cy.belnedor.sdk.center.SdkManager;
import com.cy.belnedor.sdk.listener.ExitGameListener;
import com.cy.belnedor.sdk.listener.InitListener;
import com.cy.belnedor.sdk.listener.LoginListener;
import com.cy.belnedor.sdk.listener.LogoutListener;
import com.cy.belnedor.sdk.listener.PayListener;
import com.cy.belnedor.sdk.utils.LogUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Scanner;

/**
 * 游戏入口: 读取 assets/config.json, 接入SDK, 启动激励视频
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Is not assigned when the asset cannot be read or parsed. The tests expect TTManager to read
     * keys such as CSJJiLiCode and CSJViewSize from it.
     */
    public static JSONObject config;
    private static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        try {
            // The \A delimiter matches only the start of input, so next() returns the whole file
            // as one token.
            config = new JSONObject(new Scanner(getAssets().open("config.json"), "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        SdkManager sdk = SdkManager.getInstance();
        // Listeners are set before init so the init result finds them in place.
        sdk.setInitListener(new SdkLog("init"));
        sdk.setLoginListener(new SdkLog("login"));
        sdk.setLogoutListener(new SdkLog("logout"));
        sdk.setPayListener(new SdkLog("pay"));
        sdk.setExitGameListener(new ExitGameListener() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onError(String msg) {
                LogUtils.D("exit onError " + msg);
            }
        });
        sdk.init(this);
        sdk.onCreate(this);
        // Runs after config is loaded, because the ad load reads its values.
        TTManager.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkManager.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        SdkManager.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkManager.getInstance().requestPermission(requestCode, permissions, grantResults);
    }

    // 在游戏脚本中执行 name()
    public static void callCCC(String name) {
        evalString(name + "()");
    }

    // 在游戏脚本中执行 name('arg')
    public static void callCCC(String name, String arg) {
        // The argument is wrapped in single quotes and must not itself contain one. For example,
        // callCCC("videoListener.success", "1") evaluates videoListener.success('1').
        evalString(name + "('" + arg + "')");
    }

    private static void evalString(final String script) {
        // Needs an AppActivity to have been created, since app is only assigned in onCreate. The
        // script is queued to the GL thread, where the Cocos JavaScript engine runs.
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    // SDK回调写入日志
    private static class SdkLog implements InitListener, LoginListener, LogoutListener, PayListener {
        private final String name;

        SdkLog(String name) {
            this.name = name;
        }

        @Override
        public void onSuccess() {
            LogUtils.D(name + " onSuccess");
        }

        @Override
        public void onError(String msg) {
            LogUtils.D(name + " onError " + msg);
        }
    }
}
