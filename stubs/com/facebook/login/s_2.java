// Stand-in for the Facebook SDK's LoginManager (minified s_2: i getInstance, m logOut,
// q registerCallback, l logInWithReadPermissions): a login gives the token a test set as the one the
// login dialog returns, and with none set reports that the user cancelled.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;

import java.util.Collection;

import facebook.CallbackRouter;
import facebook.LoginCallback;

public class s_2 {
    private static final s_2 instance = new s_2();

    // The token the login dialog returns; only a test sets one.
    public static AccessToken loginToken;

    private LoginCallback<t_2> callback;

    public static s_2 i() {
        return instance;
    }

    public void m() {
        AccessToken.s(null);
    }

    public void q(CallbackRouter callbackManager, LoginCallback<t_2> callback) {
        this.callback = callback;
    }

    public void l(Activity activity, Collection<String> permissions) {
        if (loginToken == null) {
            callback.onCancel();
        } else {
            AccessToken.s(loginToken);
            callback.onSuccess(new t_2(loginToken));
        }
    }
}
