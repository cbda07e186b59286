package app.ads.consent;

import jalteren.marriagedroid.models.Settings;

public interface SettingsController {
    void addCallback(SettingsCallback callback);
    void addNamedCallback(String tag, SettingsCallback callback);
    void removeCallback(SettingsCallback callback);
    void setTag(String tag);
    void requestSettings(SettingsCallback settingsCallback);
    void applySettings(Settings settings, String tag);
    void setMode(int i);
    void registerCallback(SettingsCallback callback);
    void unregisterCallback(SettingsCallback callback);
    void setLevel(int i);
}
