package app.ads.consent;

import ads.AdListener;

public interface AdsManager {
    void initialize();
    void setListener(AdListener listener);
    void loadAds();
    void setConsent(boolean consent);
    default void showAd() { initialize(); }
    default void showAds() { initialize(); }
    default void showRewardedAd(AdListener listener) { setListener(listener); }
}
