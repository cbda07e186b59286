package app.ads.consent;

public interface AdsManager {
    void initialize();
    void setListener(AdsListener listener);
    void loadAds();
    void setConsent(boolean consent);
}
