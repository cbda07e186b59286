/*
 * Declares ad operations: showing, loading, rewarded display with a listener, and consent.
 */
package app.ads.consent;

import ads.AdListener;

public interface AdsManager {
    void showAds();
    void showRewardedAd(AdListener listener);
    void loadAds();
    void setConsent(boolean consent);
}
