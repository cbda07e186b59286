/*
 * Contract for writing log messages and attaching string key-value pairs.
 */
package app.ads.consent;

public interface Logger {
    void log(String message);
    void setCustomKey(String key, String value);
}
