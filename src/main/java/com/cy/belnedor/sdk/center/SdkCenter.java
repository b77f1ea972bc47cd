/*
 * Acts as the SDK's single runtime core, holding login, payment, float-ball and config state for
 * the host game. init reads GAME_ID, the channel and the log flag from manifest meta-data, then
 * sends the server init request; its success handler fills mSdkInitInfo and the shared ConfigInfo
 * and calls InitListener. The host's Activity lifecycle drives the rest: onCreate stores the
 * Activity and binds FloatViewService, mServiceConnection fills the service reference once bound,
 * and onResume/onPause show or hide the float ball through SdkManager. Login, pay, dialogs and
 * toasts all start from mActivity, so onCreate must run before them. Listeners stored by the
 * setters are handed back by the getters.
 */
package com.cy.belnedor.sdk.center;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.cy.belnedor.sdk.activity.LoginActivity;
import com.cy.belnedor.sdk.activity.SdkPayActivity;
import com.cy.belnedor.sdk.bean.BaseInfo;
import com.cy.belnedor.sdk.bean.FloatBallInfo;
import com.cy.belnedor.sdk.bean.PayInfo;
import com.cy.belnedor.sdk.bean.SdkInitInfo;
import com.cy.belnedor.sdk.constants.ConfigInfo;
import com.cy.belnedor.sdk.constants.Globals;
import com.cy.belnedor.sdk.dialog.AgreementDialog;
import com.cy.belnedor.sdk.dialog.DebugDialog;
import com.cy.belnedor.sdk.dialog.ExitDialog;
import com.cy.belnedor.sdk.dialog.RealNameDialog;
import com.cy.belnedor.sdk.dialog.SubsidiaryMgrDialog;
import com.cy.belnedor.sdk.floatball.FloatViewService;
import com.cy.belnedor.sdk.http.HttpClient;
import com.cy.belnedor.sdk.http.result.CodeDataResult;
import com.cy.belnedor.sdk.http.result.CodeMsgResult;
import com.cy.belnedor.sdk.interfaces.SdkListener;
import com.cy.belnedor.sdk.js.SdkJs;
import com.cy.belnedor.sdk.listener.AgreementDialogListener;
import com.cy.belnedor.sdk.listener.ChangePasswordListener;
import com.cy.belnedor.sdk.listener.ExitGameListener;
import com.cy.belnedor.sdk.listener.ExtraListener;
import com.cy.belnedor.sdk.listener.InitListener;
import com.cy.belnedor.sdk.listener.LoginListener;
import com.cy.belnedor.sdk.listener.LogoutListener;
import com.cy.belnedor.sdk.listener.PayListener;
import com.cy.belnedor.sdk.model.HttpModel;
import com.cy.belnedor.sdk.model.HttpResultModel;
import com.cy.belnedor.sdk.model.SPModel;
import com.cy.belnedor.sdk.utils.LogUtils;
import com.cy.belnedor.sdk.utils.ResourceUtils;
import com.cy.belnedor.sdk.utils.ToastUtils;
import com.cy.belnedor.sdk.utils.Utils;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * OC 对外SDK
 */
public class SdkCenter implements SdkListener {

    /**
     * Request code sent with requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int PERMISSION_CODE = 10002;
    /**
     * Becomes true only when the server init response parses to a non-null SdkInitInfo; logout,
     * onDestroy and exit set it back to false, and showFloatView needs it.
     */
    public boolean isInit = false;
    /**
     * Static, and created in init; the init success handler writes the server settings into it, so
     * getConfigInfo returns null until init has run.
     */
    private static ConfigInfo configInfo;
    private Context mContext;
    /**
     * Set by onCreate; login, pay, the dialogs and the toasts all use this Activity rather than
     * mContext.
     */
    private Activity mActivity;
    private int mGameId;
    private String baseHostName;
    private String mediatorPkgName;
    private boolean mVerticalScreen;
    private String mChannelId;
    private FloatViewService mFloatViewService;
    private SdkInitInfo mSdkInitInfo;
    private InitListener mInitListener;


    private LoginListener mLoginListener;
    private LogoutListener mLogoutListener;
    private PayListener mPaylistener;
    private ExtraListener mExtraListener;

    private ExitGameListener mExitGameListener;
    private ChangePasswordListener mChangePasswordListener;

    /**
     * Holder idiom: SingletonHolder is initialised on the first call, and JVM class initialisation
     * makes that creation happen once.
     */
    public static SdkCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 初始化
    @Override
    public void init(Context context) {
        LogUtils.D("SdkCenter init");
        mContext = context;
        HttpClient.getInstance().init(context);
        try {
            ApplicationInfo ai = mContext.getPackageManager().
                    getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // GAME_ID and debug_logcat come from the application's manifest meta-data through
            // Utils.checkInt; the ids are also copied into Globals so other code can read them
            // without this class.
            mGameId = Utils.checkInt(ai.metaData.get("GAME_ID"));
            LogUtils.showBack = Utils.checkInt(ai.metaData.get("debug_logcat")) == 1;
            mediatorPkgName = ai.metaData.getString("MEDIATOR_SDK_PACKAGE_NAME");
            mChannelId = Utils.getChannelId(mContext, "CHANNEL");
            Globals.GAME_ID = mGameId;
            Globals.CHANNEL_ID = mChannelId;
            // Sends the init request, whose result goes to mInitListener, so setInitListener has
            // to be called before init.
            requestLoginKeyParam();
            configInfo = new ConfigInfo();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Set to 1 once bindService has been issued and back to 0 by exit; showFloatView checks it
     * before looking at the service reference.
     */
    private int isConnectionService = 0;

    private void startService() {
        LogUtils.D("startService");
        LogUtils.D("mContext ===" + mContext);
        // Binding is asynchronous; mFloatViewService is only filled later, in
        // mServiceConnection.onServiceConnected.
        if (mFloatViewService == null) {
            try {
                Intent intent = new Intent(mContext, FloatViewService.class);
                mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
                isConnectionService = 1;
            } catch (Exception e) {
                LogUtils.D("startService err" + e.toString());
            }
        }
    }


    // 显示登录界面
    @Override
    public void login() {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        mActivity.startActivity(intent);
    }

    // 注销登录
    @Override
    public void logout() {
        LogUtils.D("logout");
        try {
            // Cookies, the login flag, the float ball, the stored cookies and the session id are
            // all cleared before the listener hears of it. The login screen then reopens so the
            // player can sign in again.
            Utils.removeAllCookie(mActivity);
            SPModel.setLoginStatus(mActivity, false);
            SdkManager.getInstance().hideFloatView(mActivity);
            SPModel.setCookies(mActivity, "");
            SPModel.setSessionId(mActivity, "");
            mLogoutListener.onSuccess();
            SdkCenter.getInstance().login();
            isInit = false;
        } catch (Exception e) {
            mLogoutListener.onSuccess();
        }
    }

    // 显示浮标
    @Override
    public void showFloatView(Activity activity) {
        LogUtils.D("sdkCenter showFloatView ");

        // The checks run in order: bound, service connected, init done, server float status "yes",
        // user logged in. isInit is tested before mSdkInitInfo is dereferenced because
        // mSdkInitInfo is only non-null after a successful init.
        if (isConnectionService == 1) {
            LogUtils.D("sdkCenter showFloatView isConnectionService == 1");
            if (mFloatViewService != null) {
                LogUtils.D("sdkCenter showFloatView mFloatViewService  != null");
                if (isInit && mSdkInitInfo.getBaseInfo().getFloatBallInfo().getStatus().equals("yes") && SPModel.getLoginStatus(activity)) {
                    mFloatViewService.showFloat(activity);
                    LogUtils.D("sdkCenter showFloatView mFloatViewService  showFloat");
                }
            }
        }
    }

    // 隐藏浮标
    @Override
    public void hideFloatView(Activity activity) {
        LogUtils.D(" hideFloatView ");
        if (mFloatViewService != null) {
            mFloatViewService.hideFloat(activity);
        }
    }

    //在Activity onCreate中调用且赋值
    @Override
    public void onCreate(Activity activity) {
        LogUtils.D(" sdkCenter onCreate");
        // Everything that opens a screen uses this stored Activity, so this must run first; the
        // float service is bound here too.
        mActivity = activity;
        startService();

    }

    //在Activity onResume中调用
    @Override
    public void onResume(Activity activity) {
        LogUtils.D(" sdkCenter onResume");
        // Routed through SdkManager, which calls back into showFloatView here, and uses the stored
        // mActivity rather than the argument.
        SdkManager.getInstance().showFloatView(mActivity);

    }

    //在Activity onPaused中调用
    @Override
    public void onPause(Activity activity) {
        LogUtils.D(" sdkCenter onPause");
        SdkManager.getInstance().hideFloatView(mActivity);
    }

    //在Activity onDestroy中调用
    @Override
    public void onDestroy(Activity activity) {
        LogUtils.D(" sdkCenter onDestroy");
        // Only the float view is destroyed here; the service stays bound, unlike in exit.
        if (mFloatViewService != null) {
            mFloatViewService.destroyFloat(activity);
        }
        isInit = false;
    }

    // 获取uid
    @Override
    public String getUid() {
        LogUtils.D("SdkCenter getUid");
        // Read from SPModel storage, so the value reflects the last saved login rather than
        // anything held in memory here.
        return SPModel.getAccountId(mContext);
    }

    // 获取用户名
    @Override
    public String getUserName() {
        return SPModel.getUserName(mContext);
    }

    // 获取会话id
    @Override
    public String getSessionId() {
        return SPModel.getSessionId(mContext);
    }

    // 获取游戏id
    @Override
    public int getGameId() {
        return mGameId;
    }

    //设置初始化回调
    @Override
    public void setInitListener(InitListener initListener) {
        mInitListener = initListener;
    }


    //设置登录回调
    @Override
    public void setLoginListener(LoginListener loginListener) {
        mLoginListener = loginListener;
    }

    //设置注销登录回调
    @Override
    public void setLogoutListener(LogoutListener logoutListener) {
        mLogoutListener = logoutListener;
    }

    @Override
    public void setExitGameListener(ExitGameListener exitGameListener) {
        mExitGameListener = exitGameListener;
    }

    @Override
    public void setChangePasswordListener(ChangePasswordListener changePasswordListener) {
        mChangePasswordListener = changePasswordListener;
    }


    //设置支付回调
    @Override
    public void setPayListener(PayListener paylistener) {
        this.mPaylistener = paylistener;
    }

    //设置额外参数回调
    @Override
    public void setExtraListener(ExtraListener extraListener) {
        this.mExtraListener = extraListener;
    }

    //将js接口添加到网页控件中
    @Override
    public void addJavaScript(WebView webView) {
        LogUtils.D("SdkCenter addJavaScript");
        // The SdkJs bridge is bound to mActivity and exposed to page scripts under the name "SDK".
        SdkJs jsSdk = new SdkJs(mActivity);
        webView.addJavascriptInterface(jsSdk, "SDK");
    }

    /**
     * Each of these getters returns the listener that the host registered, or null if it never set
     * one.
     */
    public LoginListener getLoginListener() {
        LogUtils.D("SdkCenter getLoginListener");
        return mLoginListener;
    }

    public LogoutListener getLogoutListener() {
        return mLogoutListener;
    }

    public ExitGameListener getExitGameListener() {
        LogUtils.D("SdkCenter getExitGameListener");
        return mExitGameListener;
    }

    public PayListener getPayListener() {
        LogUtils.D("SdkCenter getPayListener");
        return mPaylistener;
    }

    public ChangePasswordListener getChangePasswordListener() {
        LogUtils.D("SdkCenter getChangePasswordListener");
        return mChangePasswordListener;
    }

    /**
     * 显示分包管理界面
     */
    public void showSubsidiaryView() {
        LogUtils.D("SdkCenter showSubsidiaryView");
        new SubsidiaryMgrDialog().showDialog(mActivity);
    }

    /**
     * 6.0以上基本权限
     */
    public void requestBasePermission() {
        // Runtime permission requests exist from Android 6.0 (API 23) on; below that, permissions
        // are granted at install and the init request is sent straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断是不是6.0以上
            String[] permission = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE
            };
            boolean isHavePermission = checkPermission(permission);
            if (!isHavePermission) {
                ((Activity) mContext).requestPermissions(permission, PERMISSION_CODE);
            } else {
                requestLoginKeyParam();
            }
        } else {
            requestLoginKeyParam();
        }
    }

    /**
     * 检查权限
     *
     * @param permission
     * @return
     */
    public boolean checkPermission(String[] permission) {
        // Stops at the first permission that is not granted; an empty array returns true.
        boolean isHavePermission = true;
        LogUtils.D("SdkCenter checkPermission");
        for (String ps : permission) {
            int permissionCode = ActivityCompat.checkSelfPermission(mContext, ps);
            if (permissionCode != PackageManager.PERMISSION_GRANTED) {
                isHavePermission = false;
                break;
            }
        }
        return isHavePermission;
    }

    /**
     * 获取结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtils.D("SdkCenter onRequestPermissionsResult");
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Example: WRITE_EXTERNAL_STORAGE granted and CALL_PHONE denied gives granted=1 and
        // denied=1, so the else branch runs. Both branches send the init request, so init goes
        // ahead whatever the user chose.
        if (requestCode == PERMISSION_CODE) {
            // Index i is used on both arrays, so grantResults is expected to be as long as
            // permissions.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
            if (granted.size() != 0 && denied.size() == 0) {
                requestLoginKeyParam();
            } else {
                requestLoginKeyParam();
            }
        }
    }

    /**
     * 获取sdk的初始化信息
     */
    public void requestLoginKeyParam() {
        LogUtils.D(" sdkCenter ---requestLoginKeyParam----");
        HttpModel.initSDK(mContext, new CodeDataResult() {
            @Override
            public void onSuccess(String s) {
                mSdkInitInfo = HttpResultModel.parseSdkInitResult(s);
                // A response that does not parse is reported through mInitListener.onError with a
                // localized resource string, and isInit stays false.
                if (mSdkInitInfo == null) {
                    mInitListener.onError(ResourceUtils.getStringByString(mActivity, "yyj_sdk_return_data_error_from_server"));
                } else {
                    isInit = true;
                    BaseInfo baseInfo = mSdkInitInfo.getBaseInfo();
                    FloatBallInfo floatBallInfo = baseInfo.getFloatBallInfo();
                    // Copies each server setting into the shared configInfo, where getConfigInfo
                    // hands it to callers such as realNameAuthentication.
                    configInfo.setMobileAreaList(mSdkInitInfo.getMobileAreas());
                    configInfo.setFloatBall(floatBallInfo);
                    configInfo.setLoginTypeList(mSdkInitInfo.getLoginTypes());
                    configInfo.setShareTypeList(mSdkInitInfo.getShareTypes());
                    configInfo.setPayTypeList(mSdkInitInfo.getPayTypes());
                    configInfo.setQuickRes(baseInfo.getQuickReg());
                    configInfo.setAutoPass(baseInfo.getAutoPass());
                    configInfo.setNotice(baseInfo.getNotice());
                    configInfo.setBindPhone(baseInfo.getBindPhone());
                    configInfo.setBindAuthentication(baseInfo.getBindAuthentication());
                    configInfo.setAgreement(mSdkInitInfo.getAgreement());
                    configInfo.setNoticeUrl(baseInfo.getNoticeUrl());

                    mInitListener.onSuccess();
                }
                // This log line is written even when parsing failed and onError was reported.
                LogUtils.D("---SDK 初始化成功----");
            }

            @Override
            public void onError(int i, String s, Exception e) {
                // A failed request is both shown as a toast and passed to the init listener.
                ToastUtils.showShortToast(mActivity, s);
                mInitListener.onError(s);
                LogUtils.D("---SDK 初始化失败----");
            }
        });
    }

    /**
     * 上传角色
     *
     * @param roleId
     * @param roleName
     * @param roleLevel
     * @param server
     */
    @Override
    public void uploadRole(String roleId, String roleName, String roleLevel, String server) {
        LogUtils.D("SdkCenter uploadRole");
        // Sends the role with the stored uid. Success is ignored, and failures only appear as a
        // toast.
        HttpModel.uploadRole(mActivity, SPModel.getUid(mActivity), "1", roleId, roleName, roleLevel, server, new CodeMsgResult() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(int i, String s, Exception e) {
                ToastUtils.showShortToast(mActivity, s);
            }
        });
    }

    /**
     * 支付
     *
     * @param server
     * @param role
     * @param goodsId
     * @param goodsName
     * @param money
     * @param cpOrderId
     * @param ext
     */
    @Override
    public void pay(String server, String role, String goodsId, String goodsName, String money, String cpOrderId, String ext) {
        // The arguments are packed into a PayInfo and passed to SdkPayActivity as the "PAY_INFO"
        // extra; this method starts no request itself.
        PayInfo payInfo = new PayInfo();
        payInfo.setServer(server);
        payInfo.setRole(role);
        payInfo.setGoodsId(goodsId);
        payInfo.setGoodsName(goodsName);
        payInfo.setMoney(money);
        payInfo.setCpOrderId(cpOrderId);
        payInfo.setExt(ext);
        Intent intent = new Intent(mActivity, SdkPayActivity.class);
        intent.putExtra("PAY_INFO", payInfo);
        mActivity.startActivity(intent);
    }




    /**
     * 实名认证
     */
    @Override
    public void realNameAuthentication() {
        LogUtils.D("SdkCenter realNameAuthentication");
        // The dialog opens only for a logged-in user whose server setting bindAuthentication is
        // non-null and not "no". A logged-in user with "no" gets nothing, not even a toast.
        if (SPModel.getLoginStatus(mActivity)) {
            if (getInstance().getConfigInfo().getBindAuthentication() != null &&
                    !getInstance().getConfigInfo().getBindAuthentication().equals("no")){
                new RealNameDialog().showDialog(mActivity);
            }
        } else {
            ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_login_first"));
        }
    }

    /**
     * 退出游戏
     */
    @Override
    public void exitGame(Activity activity) {
        LogUtils.D("sdkCenter exitGame");
        // Tears down the float service directly with no prompt; exitDialog is the path that shows
        // ExitDialog.
        exit(activity);
    }

    @Override
    public void exitDialog() {
        LogUtils.D("sdkCenter exitDialog");
        new ExitDialog().show(mActivity);
    }

    /**
     * 退出
     */
    private void exit(Activity activity) {
        LogUtils.D("sdkCenter exit");
        try {


            // Both branches drop the reference and unbind; only the connected branch also destroys
            // the view and stops the service. If the service was never bound, unbindService throws
            // and the catch only logs it, which leaves isInit unchanged.
            if (mFloatViewService != null) {
                LogUtils.D("exit222");
                mFloatViewService.destroyFloat(activity);
                mFloatViewService.stopSelf();

                // Cleared by hand because an explicit unbind does not trigger
                // onServiceDisconnected.
                mFloatViewService = null;
                mContext.unbindService(mServiceConnection);
                isConnectionService = 0;
            } else {
                LogUtils.D("exit3333");
                mFloatViewService = null;
                mContext.unbindService(mServiceConnection);
                isConnectionService = 0;
            }
            isInit = false;
        } catch (Exception e) {
            LogUtils.D("exit:" + e.toString());
        }
    }


    /**
     * 请求权限
     */
    @Override
    public void requestPermission(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.D("SdkCenter requestPermission");
        // Goes to SdkManager, which forwards into onRequestPermissionsResult here.
        SdkManager.getInstance().requestPermission(requestCode, permissions, grantResults);
    }

    /**
     * 测试函数, 显示调试模式面板, 请勿对外调用
     */
    @Override
    public void test() {
        LogUtils.D("SdkCenter test");
        // Uses the same login gate as realNameAuthentication: without a login, only a toast is
        // shown.
        if (SPModel.getLoginStatus(mActivity)) {
            new DebugDialog().showDialog(mActivity);
        } else {
            ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_login_first"));
        }
    }

    /**
     * 获取配制项
     *
     * @return
     */
    @Override
    public ConfigInfo getConfigInfo() {
        LogUtils.D("SdkCenter getConfigInfo");
        return configInfo;
    }

    /**
     * 显示协议文字
     * @param mActivity
     * @param listener
     */
    @Override
    public void showAgreementDialog(Activity mActivity, AgreementDialogListener listener){
        AgreementDialog dialog = new AgreementDialog();
        dialog.setListener(listener);
        dialog.setCancelable(false);
        dialog.showDialog(mActivity);
    }

    /**
     * 设置debug
     */
    @Override
    public void setDebug(boolean debug) {
        // Sets LogUtils.sDebug, which is a separate flag from showBack, the one init sets from
        // debug_logcat.
        LogUtils.sDebug = debug;
    }

    /**
     * 是否认证
     * @return
     */
    public boolean getAuthentication() {
        LogUtils.D("SdkCenter getAuthentication");
        // The auth status, real name, ID card and age are each looked up under the stored user
        // name, so the answers are per account on this device.
        return SPModel.isAuthentication(mActivity, SPModel.getUserName(mContext));
    }

    /**
     * 姓名
     * @return
     */
    public String getRealName() {
        return SPModel.getRealName(mActivity, SPModel.getUserName(mContext));
    }

    /**
     * 身份证
     * @return
     */
    public String getIDCard() {
        return SPModel.getIDCard(mActivity, SPModel.getUserName(mContext));
    }

    /**
     * age
     * @return
     */
    public String getAge() {
        return SPModel.getAge(mActivity, SPModel.getUserName(mContext));
    }


    // 初始化FloatViewService， 在连接成功之后调用
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Unwraps the local binder to get the service instance, then initialises it with
            // mActivity; onCreate sets mActivity before it binds.
            mFloatViewService = ((FloatViewService.FloatViewServiceBinder) service).getService();
            LogUtils.D("onServiceConnected");
            mFloatViewService.init(mActivity);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.D("onServiceDisconnected");
            // Called only when the connection is lost unexpectedly. isConnectionService stays 1,
            // so showFloatView does nothing until the service reconnects.
            mFloatViewService = null;
        }
    };

    /**
     * Holds the single instance for getInstance.
     */
    private static final class SingletonHolder {
        private static final SdkCenter INSTANCE = new SdkCenter();
    }
}
