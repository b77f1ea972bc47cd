/*
 * Serves as the public facade the host game calls, passing every method on unchanged to the
 * SdkCenter singleton, which holds all the state. A host is expected to register its listeners,
 * call init, and forward its Activity lifecycle and permission results through here. Besides the
 * SdkListener methods, it exposes the stored real-name data through extra getters.
 */
package com.cy.belnedor.sdk.center;

import android.app.Activity;
import android.content.Context;

import com.cy.belnedor.sdk.constants.ConfigInfo;
import com.cy.belnedor.sdk.interfaces.SdkListener;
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
 * OC 对外SDK
 */
public class SdkManager implements SdkListener {

    /**
     * Same holder idiom as SdkCenter; this instance holds no fields.
     */
    public static SdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 初始化
    @Override
    public void init(Context context) {
        // Init sends the server request whose result goes to the init listener, so setInitListener
        // should come first.
        SdkCenter.getInstance().init(context);
    }


    // 显示登录界面
    @Override
    public void login() {
        SdkCenter.getInstance().login();
    }

    // 注销登录
    @Override
    public void logout() {
        SdkCenter.getInstance().logout();
    }

    // 显示调试模式面板, 请勿对外调用
    @Override
    public void test() {
        SdkCenter.getInstance().test();
    }

    //退出游戏
    @Override
    public void exitGame(Activity activity) {
        SdkCenter.getInstance().exitGame(activity);
    }

    //显示退出弹窗
    @Override
    public void exitDialog() {
        SdkCenter.getInstance().exitDialog();
    }


    // 角色上报
    @Override
    public void uploadRole(String roleId, String roleName, String roleLevel, String server) {
        SdkCenter.getInstance().uploadRole(roleId, roleName, roleLevel, server);
    }

    @Override
    public void pay(String server, String role, String goodsId, String goodsName, String money, String cpOrderId, String ext) {
        SdkCenter.getInstance().pay(server, role, goodsId, goodsName, money, cpOrderId, ext);
    }

    @Override
    public void realNameAuthentication(){
        SdkCenter.getInstance().realNameAuthentication();
    }

    // 显示浮标
    @Override
    public void showFloatView(Activity activity) {
        SdkCenter.getInstance().showFloatView(activity);
    }

    // 隐藏浮标
    @Override
    public void hideFloatView(Activity activity) {
        SdkCenter.getInstance().hideFloatView(activity);
    }

    // 生命周期
    @Override
    public void onCreate(Activity activity) {
        // Must be called from the host's onCreate before login, pay or any dialog, because
        // SdkCenter stores this Activity for them and binds the float service here.
        SdkCenter.getInstance().onCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        // Shows the float ball, but only when the service is bound, init succeeded, the server
        // enabled it and the user is logged in.
        SdkCenter.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        // Hides the float ball; SdkCenter skips this if the service is not connected.
        SdkCenter.getInstance().onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        SdkCenter.getInstance().onDestroy(activity);
    }

    // 获取uid
    @Override
    public String getUid() {
        return SdkCenter.getInstance().getUid();
    }

    // 获取用户名
    @Override
    public String getUserName() {
        return SdkCenter.getInstance().getUserName();
    }

    // 获取会话id
    @Override
    public String getSessionId() {
        return SdkCenter.getInstance().getSessionId();
    }

    // 获取游戏id
    @Override
    public int getGameId() {
        return SdkCenter.getInstance().getGameId();
    }

    //设置初始化回调
    @Override
    public void setInitListener(InitListener initListener) {
        SdkCenter.getInstance().setInitListener(initListener);
    }


    //设置登录回调
    @Override
    public void setLoginListener(LoginListener loginListener) {
        SdkCenter.getInstance().setLoginListener(loginListener);
    }

    //设置注销登录回调
    @Override
    public void setLogoutListener(LogoutListener logoutListener) {
        SdkCenter.getInstance().setLogoutListener(logoutListener);
    }

    //设置退出游戏回调
    @Override
    public void setExitGameListener(ExitGameListener exitGameListener) {
        SdkCenter.getInstance().setExitGameListener(exitGameListener);
    }

    @Override
    public void setExtraListener(ExtraListener extraListener) {
        SdkCenter.getInstance().setExtraListener(extraListener);
    }

    //设置支付回调
    @Override
    public void setPayListener(PayListener payListener) {
        SdkCenter.getInstance().setPayListener(payListener);
    }

    //设置修改密码
    @Override
    public void setChangePasswordListener(ChangePasswordListener changePasswordListener) {
        SdkCenter.getInstance().setChangePasswordListener(changePasswordListener);
    }

    //将js接口添加到网页控件中, 请勿对外调用
    @Override
    public void addJavaScript(WebView webView) {
        SdkCenter.getInstance().addJavaScript(webView);
    }

    @Override
    public void requestPermission(int requestCode, String[] permissions, int[] grantResults) {
        // Maps onto SdkCenter.onRequestPermissionsResult, which acts only on request code 10002
        // and then sends the init request.
        SdkCenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public ConfigInfo getConfigInfo() {
        // Returns null until SdkCenter.init has run.
        return SdkCenter.getInstance().getConfigInfo();
    }

    @Override
    public void showAgreementDialog(Activity mActivity, AgreementDialogListener listener) {
        SdkCenter.getInstance().showAgreementDialog(mActivity, listener);
    }

    @Override
    public void setDebug(boolean debug) {
        SdkCenter.getInstance().setDebug(debug);
    }

    /**
     * Delegates to SdkCenter.getAuthentication, which reads the stored status for the current user
     * name.
     */
    public boolean isAuthentication(){
        return SdkCenter.getInstance().getAuthentication();
    }

    public String getRealName() {
        return SdkCenter.getInstance().getRealName();
    }

    public String getIDCard() {
        return SdkCenter.getInstance().getIDCard();
    }

    public String getAge() {
        return SdkCenter.getInstance().getAge();
    }

    /**
     * Holds the single instance for getInstance.
     */
    private static final class SingletonHolder {
        private static final SdkManager INSTANCE = new SdkManager();
    }
}
