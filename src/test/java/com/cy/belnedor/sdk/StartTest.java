/*
 * Checks start-up: the config returned by init, the first ad load, init errors from bad replies,
 * the permission path into init, and how the debug switches gate logging.
 */
package com.cy.belnedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.cy.belnedor.sdk.center.SdkCenter;
import com.cy.belnedor.sdk.center.SdkManager;
import com.cy.belnedor.sdk.constants.ConfigInfo;
import com.cy.belnedor.sdk.listener.InitListener;
import com.cy.belnedor.sdk.utils.LogUtils;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import sdkserver.SdkServer;

/** Start, init, permissions, debug output. */
public class StartTest extends SdkTestBase {

    @Test
    public void appActivityInitsSdkAndStartsAds() throws Exception {
        ConfigInfo config = SdkManager.getInstance().getConfigInfo();
        // These values come from the local server's init reply as exposed through ConfigInfo.
        assertEquals(Arrays.asList("alipay", "wechat"), config.getPayTypeList());
        assertEquals("yes", config.getBindAuthentication());
        assertEquals(server.config.getString("agreement"), config.getAgreement());
        assertEquals(1001, SdkManager.getInstance().getGameId());
        await(() -> !TTAdNative.loads.isEmpty());
        // The first ad load uses the reward code id from assets/config.json.
        assertEquals(AppActivity.config.getString("CSJJiLiCode"), TTAdNative.loads.get(0).codeId);
    }

    @Test
    public void initErrorsReachTheListener() throws Exception {
        // The local server is stopped so that a minimal HttpServer can bind the same port and
        // answer init with one fixed body each round.
        server.stop();
        final List<String> errors = new ArrayList<>();
        SdkManager.getInstance().setInitListener(new InitListener() {
            @Override
            public void onSuccess() {
                errors.add("success");
            }

            @Override
            public void onError(String msg) {
                errors.add(msg);
            }
        });
        // A code 1 reply passes its msg to onError and also toasts it. A code 0 reply with empty
        // data and a non-JSON body both end in the generic server-data-error message.
        for (String reply : new String[]{"{\"code\":1,\"msg\":\"游戏已关闭\"}", "{\"code\":0,\"data\":{}}", "<html>"}) {
            HttpServer fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), SdkServer.PORT), 0);
            fake.createContext("/", exchange -> {
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            fake.start();
            // before is captured so the wait ends only when this round's error arrives. The server
            // is then stopped to free the port.
            int before = errors.size();
            SdkManager.getInstance().init(activity);
            await(() -> errors.size() > before);
            fake.stop(0);
        }
        assertEquals(Arrays.asList("游戏已关闭", "服务器返回数据错误", "服务器返回数据错误"), errors);
        assertTrue(ShadowToast.showedToast("游戏已关闭"));
    }

    @Test
    public void permissionsLeadToTheInitRequest() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};
        SdkCenter.getInstance().isInit = false;
        SdkCenter.getInstance().requestBasePermission();
        // requestBasePermission asks for the missing permissions with request code 10002.
        assertEquals(10002, shadowOf(activity).getLastRequestedPermission().requestCode);
        int denied = PackageManager.PERMISSION_DENIED;
        // Even with every permission denied, the result handler goes on to send init.
        SdkManager.getInstance().requestPermission(10002, permissions, new int[]{denied, denied, denied});
        await(() -> SdkCenter.getInstance().isInit);

        shadowOf(activity.getApplication()).grantPermissions(permissions);
        // Once the permissions are granted, the same call leads to init completing again.
        assertTrue(SdkCenter.getInstance().checkPermission(permissions));
        SdkCenter.getInstance().isInit = false;
        SdkCenter.getInstance().requestBasePermission();
        await(() -> SdkCenter.getInstance().isInit);
    }

    @Test
    public void debugSwitchesLogOutput() {
        assertFalse(LogUtils.showBack);
        // setDebug turns sDebug on and off, so only the line logged while it is on reaches logcat.
        SdkManager.getInstance().setDebug(true);
        LogUtils.D("on");
        SdkManager.getInstance().setDebug(false);
        LogUtils.D("off");
        List<String> logged = ShadowLog.getLogs().stream().map(log -> log.msg).collect(Collectors.toList());
        assertTrue(logged.contains("on"));
        assertFalse(logged.contains("off"));

        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putInt("debug_logcat", 1);
        SdkManager.getInstance().init(activity);
        assertTrue(LogUtils.showBack);
    }
}
