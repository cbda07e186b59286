package app.ads.consent;

public interface Logger {
    void onSingle(String message);
    void onPair(String message, String deviceId);
}
