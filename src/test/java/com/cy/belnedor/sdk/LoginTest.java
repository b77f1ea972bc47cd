/*
 * Checks login through LoginActivity, refused logins, logout, and the JavaScript bridge that lets
 * a web page open the login screen. Each login is awaited until its LoginActivity finishes, which
 * the tests treat as success.
 */
package com.cy.belnedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cy.belnedor.sdk.activity.LoginActivity;
import com.cy.belnedor.sdk.center.SdkManager;
import com.cy.belnedor.sdk.js.SdkJs;
import com.cy.belnedor.sdk.listener.LogoutListener;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Login, logout and the page bridge. */
public class LoginTest extends SdkTestBase {
    private final SdkManager sdk = SdkManager.getInstance();
    private int logouts;

    @Test
    public void twoAccountsLogInInTurn() {
        await(login("alice", "pw1")::isFinishing);
        assertEquals("alice", sdk.getUserName());
        String uid = sdk.getUid();
        String sessionId = sdk.getSessionId();
        await(login("bob", "pw2")::isFinishing);
        assertEquals("bob", sdk.getUserName());
        // A second login replaces the uid and the session id, and the listener counts both logins.
        assertNotEquals(uid, sdk.getUid());
        assertNotEquals(sessionId, sdk.getSessionId());
        assertEquals(2, logins);
    }

    @Test
    public void loginsAreRefused() {
        // An empty password is refused at once with a fill-in-all-fields toast, so nothing needs
        // awaiting.
        login("carol", "");
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        await(login("carol", "right")::isFinishing);
        LoginActivity wrong = login("carol", "wrong");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password shows the wrong-password toast and leaves the screen open, so logins
        // stays at 1.
        assertFalse(wrong.isFinishing());
        assertEquals(1, logins);
    }

    @Test
    public void logoutClearsStateAndReopensLogin() {
        await(login("dave", "pw")::isFinishing);
        sdk.setLogoutListener(new LogoutListener() {
            @Override
            public void onSuccess() {
                logouts++;
            }

            @Override
            public void onError(String msg) {
            }
        });
        sdk.logout();
        assertEquals(1, logouts);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Joined together, the three values make an empty string only if each one is empty.
        assertEquals("", sdk.getUid() + sdk.getUserName() + sdk.getSessionId());
    }

    @Test
    public void pageCallsLoginThroughTheBridge() {
        WebView webView = new WebView(activity);
        sdk.addJavaScript(webView);
        // The bridge is registered under the name SDK on the platform WebView that the wrapper
        // WebView holds.
        SdkJs js = (SdkJs) shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("SDK");
        js.login();
        // Draining the main looper lets any work posted by the bridge call run before the started
        // activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
