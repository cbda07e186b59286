package app.ads.consent;

public interface AdsListener {
    void onAdLoaded();
    void onAdFailed();
    void onAdClosed();
}
