package app.ads.consent;

public interface ConnectionListener {
    void onFirst(String message);
    void onSecond(String message);
    void onBoth(String message1, String message2);
    void onDiff(String message1, String message2);
}
