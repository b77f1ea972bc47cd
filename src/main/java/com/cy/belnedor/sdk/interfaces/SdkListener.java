/*
 * Declares the SDK entry points a game calls: setup, account, payment, role upload, dialogs,
 * activity lifecycle hooks and listener registration. The pay parameters match the fields of
 * PayInfo, and getConfigInfo returns the settings that the pay page and agreement dialog read.
 */
package com.cy.belnedor.sdk.interfaces;

import android.app.Activity;
import android.content.Context;

import com.cy.belnedor.sdk.constants.ConfigInfo;
import com.cy.belnedor.sdk.listener.AgreementDialogListener;
import com.cy.belnedor.sdk.listener.ChangePasswordListener;
import com.cy.belnedor.sdk.listener.ExitGameListener;
import com.cy.belnedor.sdk.listener.ExtraListener;
import com.cy.belnedor.sdk.listener.InitListener;
import com.cy.belnedor.sdk.listener.LoginListener;
import com.cy.belnedor.sdk.listener.LogoutListener;
import com.cy.belnedor.sdk.listener.PayListener;
import com.tencent.smtt.sdk.WebView;

/**
 * SDK 对外接口, SdkManager 与 SdkCenter 共同实现
 */
public interface SdkListener {
    void init(Context context);

    void login();

    void logout();

    void test();

    void exitGame(Activity activity);

    void exitDialog();

    void uploadRole(String roleId, String roleName, String roleLevel, String server);

    /**
     * Arguments follow PayInfo's fields: server, role, goodsId, goodsName, money, cpOrderId, ext.
     */
    void pay(String server, String role, String goodsId, String goodsName, String money, String cpOrderId, String ext);

    void realNameAuthentication();

    void showFloatView(Activity activity);

    void hideFloatView(Activity activity);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    /**
     * These getters expose the current login state; DebugDialog reads them through SdkManager.
     */
    String getUid();

    String getUserName();

    String getSessionId();

    int getGameId();

    void setInitListener(InitListener initListener);

    void setLoginListener(LoginListener loginListener);

    void setLogoutListener(LogoutListener logoutListener);

    void setExitGameListener(ExitGameListener exitGameListener);

    void setExtraListener(ExtraListener extraListener);

    void setPayListener(PayListener payListener);

    void setChangePasswordListener(ChangePasswordListener changePasswordListener);

    /**
     * Takes a com.tencent.smtt.sdk WebView, not the platform android.webkit one.
     */
    void addJavaScript(WebView webView);

    /**
     * Parameters mirror those of Activity.onRequestPermissionsResult.
     */
    void requestPermission(int requestCode, String[] permissions, int[] grantResults);

    ConfigInfo getConfigInfo();

    void showAgreementDialog(Activity mActivity, AgreementDialogListener listener);

    void setDebug(boolean debug);
}
