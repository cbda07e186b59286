// Stand-in for the Facebook SDK's GraphRequest: a "/me" request (newMeRequest) answers with the
// profile a test set for the user, and only for a current, unexpired token; otherwise with an error.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {
    // The signed-in user's "/me" object on the Graph; only a test sets it.
    public static JSONObject me;

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    // The stand-in answers with the whole profile, whichever fields are asked for.
    public void setParameters(Bundle parameters) {
    }

    /**
     * Answers at once on the calling thread; the SDK answers later, asynchronously.
     */
    public void executeAsync() {
        if (accessToken == null || accessToken.isExpired() || me == null) {
            callback.onCompleted(null, new GraphResponse(new FacebookRequestError("An active access token must be used to query information about the current user.")));
        } else {
            callback.onCompleted(me, new GraphResponse(null));
        }
    }
}
