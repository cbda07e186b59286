package app.ads.consent;

public interface ServerSender {
    void setEnabled(boolean enabled);
    boolean isEnabled();
    void setValue(String key);
    void putValue(String key, String value);
    void removeValue(String key);
    void getValue(String key);
    void setCallback(ConnectionListener callback);
}
