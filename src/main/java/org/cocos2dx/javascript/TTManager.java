/*
 * Drives rewarded video ads through the TTAdSdk library for AppActivity, reading the app id, app
 * name, debug flag, ad code and view size from AppActivity.config. init sets up the one shared
 * TTManager: it initialises the SDK once per process, creates an ad loader and preloads one ad.
 * The loaded ad is held until showVideoAd plays it on the UI thread and clears it, and closing an
 * ad starts the next preload. Video completion, video errors and verified rewards are reported as
 * named events through AppActivity.callCCC.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.json.JSONException;

public class TTManager {
    private static final String TAG = "TTAdManagerHolder";
    private static TTManager inst;
    private Activity mActivity;


    /**
     * Holds at most one preloaded ad; the load callback sets it and showVideoAd clears it, so null
     * means no ad is ready.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private TTAdNative mTTAdNative;
    /**
     * Static, so the SDK is initialised at most once per process even if init runs again; get()
     * refuses to work until this is set.
     */
    private static boolean sInit;
    /**
     * Fallback ad code, replaced in init when config holds CSJJiLiCode.
     */
    private String adCodeId = "949059575";

    /**
     * Returns null when any of the CSJ config keys is missing or has the wrong type.
     */
    private static TTAdConfig buildConfig(Context context){

        try {
            return new TTAdConfig.Builder()
                    .appId(AppActivity.config.getString("CSJAppId"))//穿山甲appid
                    .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .appName(AppActivity.config.getString("CSJAppName"))
                    .titleBarTheme(1)//落地页主题
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(AppActivity.config.getBoolean("CSJDebug")) //可以通过日志排查问题
                    .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                    .supportMultiProcess(true)//是否支持多进程，true支持
                    .asyncInit(true) //是否异步初始化sdk,设置为true可以减少SDK初始化耗时。
                    .build();
        } catch (JSONException e) {
            return null;
        }
    }


    private static void doInit(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context));
            sInit = true;
        }
    }

    /**
     * Throws unless doInit has already run, so callers must go through init first.
     */
    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static TTManager getInstance(){
        if(inst == null) {
            inst = new TTManager();
        }
        return inst;
    }

    /**
     * Asks for one rewarded ad; the result arrives later through the listener, not as a return
     * value.
     */
    private void loadAd(){
        try {
            String size = AppActivity.config.has("CSJViewSize") ? AppActivity.config.getString("CSJViewSize") : null;
            // Default size, used when config has no CSJViewSize.
            int _width = 1080;
            int _height = 1920;
            if (size != null){
                // For example "720x1280" becomes "720X1280", which splits into "720" and "1280",
                // giving width 720 and height 1280.
                String[] dians = size.toUpperCase().split("X");
                _width = Integer.parseInt(dians[0]);
                _height = Integer.parseInt(dians[1]);
            }

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(_width,_height)
                    .setOrientation(1)
                    .build();

            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                }

                //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，会有冲出播放
                @Override
                public void onRewardVideoCached() {
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                }

                //视频广告素材加载到，如title,视频url等，不包括视频文件
                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // Keeping the ad here is what lets showVideoAd play it later.
                    mttRewardVideoAd = ad;

                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        //视频广告关闭回调
                        @Override
                        public void onAdClose() {
                            // Preloads the next ad as soon as this one closes, so a later
                            // showVideoAd can find one ready.
                            loadAd();
                        }


                        //视频播放完成回调
                        @Override
                        public void onVideoComplete() {
                            AppActivity.callCCC("videoListener.complete");
                        }
                        @Override
                        public void onVideoError() {
                            AppActivity.callCCC("videoListener.fail");
                        }

                        //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            // Only a verified reward reaches the script, always as "1"; the amount
                            // and name passed in by the SDK are not forwarded.
                            if (rewardVerify)
                                AppActivity.callCCC("videoListener.success","1");

                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                }
            });
        } catch (JSONException e) {
        }

    }

    public void init(Activity activity){
        doInit(activity);
        mActivity = activity;
        try {
            // Must run before loadAd below so that the request uses the configured code rather
            // than the fallback.
            adCodeId = AppActivity.config.getString("CSJJiLiCode");

        } catch (JSONException e) {

        }

        // Works only because doInit above has set sInit; swapping these steps would throw.
        TTAdManager ttAdManager = get();
        get().requestPermissionIfNecessary(activity);


        mTTAdNative = ttAdManager.createAdNative(activity.getApplicationContext());

        loadAd();
    }

    public void showVideoAd(){
        // The show call runs on the UI thread. The ad is cleared after showing so each ad plays
        // once, and when none is ready the call only starts a load and shows nothing this time.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mttRewardVideoAd != null){
                    mttRewardVideoAd.showRewardVideoAd(mActivity);
                    mttRewardVideoAd = null;
                }else{
                    loadAd();
                }

            }
        });

    }

}
