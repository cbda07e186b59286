// Stand-in for the Facebook SDK's CallbackManager (named CallbackRouter here): the stand-in login
// (com.facebook.login.s_2) answers without an activity result, so none is waiting to be routed.
package facebook;

import android.content.Intent;

public class CallbackRouter {
    public static class Factory {
        public static CallbackRouter create() {
            return new CallbackRouter();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
