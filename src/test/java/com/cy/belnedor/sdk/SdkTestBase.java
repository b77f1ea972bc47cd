/*
 * Gives each test a fresh app. It starts a local SdkServer on SdkServer.PORT, registers the
 * FloatViewService binding, builds AppActivity through setup and waits until SdkCenter reports
 * init. Tests then drive the SDK and call await, which polls while idling the main looper so
 * replies posted from network threads are handled. logins counts login successes through a
 * listener set after AppActivity's own.
 */
package com.cy.belnedor.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.cy.belnedor.sdk.activity.LoginActivity;
import com.cy.belnedor.sdk.center.SdkCenter;
import com.cy.belnedor.sdk.center.SdkManager;
import com.cy.belnedor.sdk.floatball.FloatViewService;
import com.cy.belnedor.sdk.listener.LoginListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/** Starts the stand-in server and AppActivity, as the host would, and waits for init. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected SdkServer server;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    protected int logins;

    @Before
    public void startApp() throws Exception {
        server = new SdkServer();
        server.start(SdkServer.PORT);
        // The script and ad-load lists are static, so they are cleared here to keep one test's
        // entries out of the next.
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        TTAdNative.loads.clear();
        Application app = RuntimeEnvironment.getApplication();
        // Registers the service binder so bindService for FloatViewService connects inside
        // Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatViewService.class),
                Robolectric.buildService(FloatViewService.class).create().get().onBind(null));
        // setup() creates, starts and resumes the activity, and that start sends init.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        await(() -> SdkCenter.getInstance().isInit);
        SdkManager.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onSuccess() {
                logins++;
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @After
    public void stopApp() {
        controller.destroy();
        server.stop();
    }

    /** Sends init again after a change to the server's config. */
    protected static void reinit(android.app.Activity activity) {
        // Clearing isInit first makes the wait below hold until the new reply has been handled,
        // not the old one.
        SdkCenter.getInstance().isInit = false;
        SdkManager.getInstance().init(activity);
        await(() -> SdkCenter.getInstance().isInit);
    }

    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // Fails the test after 5000 ms. Each round drains posted main-thread work and yields
            // so the server and network threads can make progress.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** Opens the login screen through the SDK and submits the account. */
    protected LoginActivity login(String account, String password) {
        SdkManager.getInstance().login();
        // SdkManager.login only starts an intent, so the LoginActivity is built by hand from it.
        // The caller gets the screen back so it can await its finishing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(id("et_account"))).setText(account);
        ((EditText) login.findViewById(id("et_password"))).setText(password);
        login.findViewById(id("btn_login")).performClick();
        return login;
    }

    protected int id(String name) {
        // Same lookup as ResourceUtils.getIdById; it returns 0 for an unknown name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
