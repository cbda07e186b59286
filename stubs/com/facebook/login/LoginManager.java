// Stand-in for the Facebook SDK's LoginManager: a login gives the token a test set as the one the
// login dialog returns, and with none set reports that the user cancelled.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    // The token the login dialog returns; only a test sets one.
    public static AccessToken loginToken;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * The callback is answered at once; the SDK answers later through onActivityResult.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (loginToken == null) {
            callback.onCancel();
        } else {
            AccessToken.setCurrentAccessToken(loginToken);
            callback.onSuccess(new LoginResult(loginToken));
        }
    }
}
