/*
 * Stand-in for a reward video ad: showing it runs the listener's callbacks at once, in order (show,
 * video complete, reward verify, close); an activity that is finishing can't play it (video error).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private RewardAdInteractionListener mListener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (activity.isFinishing()) {
            mListener.onVideoError();
            return;
        }
        mListener.onAdShow();
        mListener.onVideoComplete();
        // Always a verified reward of 1 with an empty name; the SDK reports the ad's configured
        // reward.
        mListener.onRewardVerify(true, 1, "", 0, "");
        mListener.onAdClose();
    }
}
