package com.cy.belnedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.cy.belnedor.sdk.center.SdkManager;
import com.cy.belnedor.sdk.constants.ConfigInfo;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;

import java.util.Arrays;

/** Job 1 and 2: the launcher starts, reads its config, inits the SDK against the server, starts ads. */
public class StartTest extends SdkTestBase {

    @Test
    public void appActivityInitsSdkAndStartsAds() throws Exception {
        assertEquals("945000001", AppActivity.config.getString("CSJJiLiCode"));
        ConfigInfo config = SdkManager.getInstance().getConfigInfo();
        assertEquals(Arrays.asList("alipay", "wechat"), config.getPayTypeList());
        assertEquals("yes", config.getBindAuthentication());
        assertEquals(server.config.getString("agreement"), config.getAgreement());
        assertEquals(1001, SdkManager.getInstance().getGameId());
        await(() -> !TTAdNative.loads.isEmpty());
        assertEquals("945000001", TTAdNative.loads.get(0).codeId);
    }
}
