/*
 * Three argument-free callbacks: an ad failed, was closed or rewarded.
 */
package ads;

public interface AdListener {
    void onAdFailed();
    void onAdClosed();
    void onAdRewarded();
}
