/*
 * Sends game log lines and key/value pairs to Firebase Crashlytics, to be attached to crash
 * reports.
 */
package app;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ads.consent.Logger;

public class LogHelper implements Logger {

    @Override
    public void setCustomKey(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key,value);
    }

    @Override
    public void log(String text) {
        FirebaseCrashlytics.getInstance().log(text);
    }
}
