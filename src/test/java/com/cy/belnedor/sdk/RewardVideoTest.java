/*
 * Checks reward video ads through TTManager, using the game scripts the bridge class records and
 * the load requests TTAdNative records.
 */
package com.cy.belnedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TTManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Reward video ads through TTManager. */
public class RewardVideoTest extends SdkTestBase {
    private final List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts;

    @Test
    public void adsPlayAndReload() {
        // Draining the looper lets the first ad load, made during start-up, complete.
        shadowOf(Looper.getMainLooper()).idle();
        AdSlot slot = TTAdNative.loads.get(0);
        assertEquals("945000001", slot.codeId);
        assertEquals(1080, slot.width);
        assertEquals(1920, slot.height);
        for (int i = 0; i < 2; i++) {
            TTManager.getInstance().showVideoAd();
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> played = Arrays.asList("videoListener.complete()", "videoListener.success('1')");
        assertEquals(played, scripts.subList(0, 2));
        assertEquals(played, scripts.subList(2, 4));
        // Each play sends complete() then success('1') to the game and starts a new load, so one
        // start-up load plus two reloads gives 3.
        assertEquals(3, TTAdNative.loads.size());
    }

    @Test
    public void withNoAdReadyShowOnlyLoads() throws Exception {
        AppActivity.config.put("CSJViewSize", "720x1280");
        shadowOf(Looper.getMainLooper()).idle();
        TTManager.getInstance().showVideoAd();
        TTManager.getInstance().showVideoAd();
        // The looper is not drained between the shows, so only the first plays. The second finds
        // no ad ready and only requests a load, which takes the 720x1280 size from config.
        assertEquals(2, scripts.size());
        assertEquals(3, TTAdNative.loads.size());
        assertEquals(720, TTAdNative.loads.get(2).width);
        assertEquals(1280, TTAdNative.loads.get(2).height);
        AppActivity.config.remove("CSJViewSize");
        TTManager.getInstance().showVideoAd();
        // With the key removed, the next load goes back to width 1080.
        assertEquals(1080, TTAdNative.loads.get(3).width);
    }

    @Test
    public void aVideoErrorTellsTheGame() {
        shadowOf(Looper.getMainLooper()).idle();
        activity.finish();
        TTManager.getInstance().showVideoAd();
        // Showing after the activity has finished makes the ad fail, and the game gets only
        // fail().
        assertEquals(Arrays.asList("videoListener.fail()"), scripts);
    }
}
