/*
 * Stand-in for the outside ad service (basecore), which is not rebuilt here: no ad is ever
 * there. A reward ad reports onAdLoadError at once; banners and interstitials show nothing.
 */
package com.viterbi.basecore.ad;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdShowUtils {

    private static final AdShowUtils INSTANCE = new AdShowUtils();

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdLoadError();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);
    }

    public static AdShowUtils getInstance() {
        return INSTANCE;
    }

    public void loadRewardVideoAd(Activity activity, RewardAdInteractionListener listener) {
        listener.onAdLoadError();
    }

    public void loadBannerAd(Activity activity, String key, FrameLayout container) {
    }

    public void destroyBanner(String key) {
    }

    public String getInterstitialAdKey(String tag) {
        return tag;
    }

    public void loadInterstitialAD(Activity activity, String key) {
    }

    public void destoryInterstitalAd(String key) {
    }
}
