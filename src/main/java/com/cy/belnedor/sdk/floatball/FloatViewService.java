/*
 * Bound service that keeps one FloatBall per activity in an insertion-ordered map and forwards
 * show, hide and destroy requests to the ball stored for a given activity. init must run before
 * the other methods, since it creates the map. isShow remembers the last show or hide request so
 * that init applies it to the first ball. Clients reach the service through the binder returned by
 * onBind.
 */
package com.cy.belnedor.sdk.floatball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.cy.belnedor.sdk.utils.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("Registered")
public class FloatViewService extends Service {
    private FloatBall mFloatView;
    private Activity mActivity;
    private Map<Activity,FloatBall> floatMap;
    private boolean isShow;
    private boolean isInitSuccess;

    /**
     * Returns this service object, so a client in the same process can call its methods directly.
     */
    public class FloatViewServiceBinder extends Binder {
        public FloatViewService getService() {
            return FloatViewService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new FloatViewServiceBinder();
    }

    @Override
    public void onCreate() {
        LogUtils.D("FloatViewService onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.D("FloatViewService onStartCommand");
        // START_NOT_STICKY tells the system not to recreate the service after it is killed.
        return START_NOT_STICKY;
    }

    /**
     * A tracked activity just reshows its ball. Otherwise, after 400 ms, unless a ball was recorded
     * for it meanwhile, a new ball replaces the shared instance and is recorded for this activity.
     */
    public void showFloat(final Activity activity) {
        LogUtils.D("FloatViewService showFloat");
        isShow=true;
        if (floatMap.containsKey(activity)){
            LogUtils.D("FloatViewService showFloat containsKey");
            floatMap.get(activity).show();
        }else {
            // A no-argument Handler posts to the calling thread's Looper, so the ball is built on
            // that thread 400 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.D("FloatViewService delay show ");
                    if (floatMap.containsKey(activity)) return;
                    // newInstance discards the shared instance and builds a fresh ball, so the
                    // ball of an earlier activity stays in its own window.
                    FloatBall floatBall=FloatBall.getInstance(activity).newInstance(activity);
                    floatBall.show();
                    floatMap.put(activity,floatBall);
                }
            },400);
        }
    }


    public void init(Activity mActivity){
        LogUtils.D("FloatViewService init ");
        this.mActivity=mActivity;
        // Each call replaces the map, dropping earlier entries without destroying their balls.
        floatMap=new LinkedHashMap<>();
        mFloatView = FloatBall.getInstance(mActivity);
        floatMap.put(mActivity,mFloatView);
        LogUtils.D("FloatViewService init  isShow"+isShow);
        if (isShow) {
            mFloatView.show();
        }else {
            mFloatView.hide();
        }
        isInitSuccess=true;
    }


    public void hideFloat(Activity activity) {
        // The remembered state is cleared even when no ball is stored for this activity.
        isShow=false;
        LogUtils.D("FloatViewService hideFloat");
        if (floatMap.containsKey(activity)){
            floatMap.get(activity).hide();
            LogUtils.D("FloatViewService hideFloat hide");
        }
    }

    public void destroyFloat(Activity activity){
        LogUtils.D("FloatViewService destroyFloat ");
        if (floatMap.containsKey(activity)){
            floatMap.get(activity).destroy();
            // The entry is removed after destroy so a later showFloat builds a new ball for the
            // same activity.
            floatMap.remove(activity);
            LogUtils.D("FloatViewService destroyFloat  containsKey");
        }
    }

    @Override
    public void onDestroy() {
        // mFloatView may also sit in the map and then gets destroy twice; the second removeView
        // failure is caught inside FloatBall.
        if (mFloatView != null){
            mFloatView.destroy();
        }
        if (floatMap != null) {
            for (FloatBall floatBall : floatMap.values()) floatBall.destroy();
        }
        super.onDestroy();
    }
}
