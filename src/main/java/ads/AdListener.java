package ads;

public interface AdListener {
    default void onAdLoaded() { onAdRewarded(); }
    void onAdFailed();
    void onAdClosed();
    void onAdRewarded();
}
