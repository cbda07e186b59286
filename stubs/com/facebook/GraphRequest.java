// Stand-in for the Facebook SDK's GraphRequest: a "/me" request (newMeRequest, minified B) answers
// with the profile a test set for the user, and only for a current, unexpired token; otherwise with
// an error. setParameters is H, executeAsync is l, the callback GraphJSONObjectCallback is d_2.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

import facebook.GraphReply;

public class GraphRequest {
    // The signed-in user's "/me" object on the Graph; only a test sets it.
    public static JSONObject me;

    public interface d_2 {
        void a(JSONObject object, GraphReply response);
    }

    private final AccessToken accessToken;
    private final d_2 callback;

    private GraphRequest(AccessToken accessToken, d_2 callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest B(AccessToken accessToken, d_2 callback) {
        return new GraphRequest(accessToken, callback);
    }

    // The stand-in answers with the whole profile, whichever fields are asked for.
    public void H(Bundle parameters) {
    }

    public void l() {
        if (accessToken == null || accessToken.r() || me == null) {
            callback.a(null, new GraphReply(new FacebookRequestError("An active access token must be used to query information about the current user.")));
        } else {
            callback.a(me, new GraphReply(null));
        }
    }
}
