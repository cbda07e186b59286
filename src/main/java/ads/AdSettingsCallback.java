/*
 * Holds an Activity and checks that all five permissions in PERMISSIONS are granted, asking
 * Android for the whole set in one request when any is missing.
 */
package ads;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Checks and asks for the permissions local multiplayer needs to find and reach nearby devices.
 */
public class AdSettingsCallback {
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.NEARBY_WIFI_DEVICES};
    private final Activity activity;

    public AdSettingsCallback(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            // Stops at the first permission not granted, so one missing permission is enough to
            // return false.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(boolean ask) {
        if (ask && !hasPermissions()) {
            // Request code 1 comes back to the Activity's permission result callback; nothing is
            // asked when ask is false or everything is already granted.
            activity.requestPermissions(PERMISSIONS, 1);
        }
    }
}
