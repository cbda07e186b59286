package app.ads.consent;

import jalteren.marriagedroid.models.Settings;

public interface SettingsCallback {
    void onSettings(Settings settings);
    void onNamedInt(String tag, int value);
    void onCode(int code);
    void onIntValue(int value);
    void onDone();
}
