package app.ads.consent;

public interface ConsentListener {
    void onStart();
    void setCallback(ResultCallback callback);
    void removeCallback(ResultCallback callback);
    boolean isReady();
}
