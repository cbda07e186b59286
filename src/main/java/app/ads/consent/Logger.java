package app.ads.consent;

public interface Logger {
    void log(String message);
    void onPair(String message, String deviceId);
}
