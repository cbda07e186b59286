package app.ads.consent;

import listeners.ResultListener;

public interface ConsentListener {
    void onStart();
    void setCallback(ResultListener callback);
    void removeCallback(ResultListener callback);
    boolean isLoggedIn();
    default void logout() { onStart(); }
    default void login(ResultListener callback) { setCallback(callback); }
    default void fetchProfile(ResultListener callback) { removeCallback(callback); }
    default boolean isSignedIn() { return isLoggedIn(); }
}
