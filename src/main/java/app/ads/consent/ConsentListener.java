/*
 * Contract for account session actions, with results delivered through ResultListener callbacks.
 */
package app.ads.consent;

import listeners.ResultListener;

public interface ConsentListener {
    void logout();
    void login(ResultListener callback);
    void fetchProfile(ResultListener callback);
    boolean isLoggedIn();
}
