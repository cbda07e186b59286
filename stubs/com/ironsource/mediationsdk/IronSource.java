// Stand-in for ironSource's IronSource (LevelPlay ads), not served on Maven Central: no ad is ready
// unless a test makes one available; a rewarded video shown after that rewards. Consent and
// metadata are kept.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.util.HashMap;
import java.util.Map;

public final class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    // What the ad network has to offer; only a test sets these.
    public static boolean rewardedVideoAvailable;
    public static boolean interstitialAvailable;

    public static Boolean consent;
    public static final Map<String, String> metaData = new HashMap<>();
    public static int interstitialsShown;

    private static LevelPlayRewardedVideoManualListener rewardedListener;
    private static boolean rewardedReady;
    private static boolean interstitialReady;

    private IronSource() {
    }

    /**
     * Empty here, whereas ironSource's init starts the SDK for the app key and the listed ad
     * units.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedListener = listener;
    }

    /**
     * Calls the listener back at once on the caller's thread; ironSource loads over the network
     * and reports through the listener later.
     */
    public static void loadRewardedVideo() {
        rewardedReady = rewardedVideoAvailable;
        if (rewardedReady) {
            rewardedListener.onAdReady(new AdInfo());
        } else {
            rewardedListener.onAdLoadFailed(new IronSourceError());
        }
    }

    public static void showRewardedVideo(String placementName) {
        AdInfo info = new AdInfo();
        if (!rewardedReady) {
            rewardedListener.onAdShowFailed(new IronSourceError(), info);
            return;
        }
        rewardedReady = false;
        rewardedListener.onAdOpened(info);
        rewardedListener.onAdRewarded(new Placement(), info);
        rewardedListener.onAdClosed(info);
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        interstitialReady = interstitialAvailable;
    }

    public static void showInterstitial(String placementName) {
        if (interstitialReady) {
            interstitialReady = false;
            interstitialsShown++;
        }
    }

    public static void setConsent(boolean isConsent) {
        consent = isConsent;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
