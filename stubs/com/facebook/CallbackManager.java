// Stand-in for the Facebook SDK's CallbackManager: the stand-in login (com.facebook.login.LoginManager)
// answers without an activity result, so none is waiting to be routed.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
