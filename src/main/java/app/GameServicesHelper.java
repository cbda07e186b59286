/*
 * Signs the player in with Facebook and reads their profile, reporting every outcome to a
 * ResultListener as a String-to-String map. login registers a callback on the LoginManager
 * singleton and then starts the login screen. That callback fires only after the host activity
 * forwards its results to onActivityResult here, through the shared callbackManager. fetchProfile,
 * isLoggedIn and logout all use the process-wide current AccessToken that a successful login sets.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.ads.consent.ConsentListener;
import listeners.ResultListener;

/**
 * login runs a login with public_profile, fetchProfile fetches the user's name and
 * picture, and isLoggedIn checks the current AccessToken.
 */
public class GameServicesHelper implements ConsentListener {
    private final Activity activity;
    /**
     * Links the callback registered in login with the results passed to onActivityResult.
     */
    private final CallbackManager callbackManager;

    /**
     * The SDK is initialized before the callback manager is created, so this helper must be built
     * before any other call on it.
     */
    public GameServicesHelper(Activity activity) {
        this.activity = activity;
        FacebookSdk.sdkInitialize(this.activity);
        this.callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void logout() {
        LoginManager.getInstance().logOut();
        // Clears the current token as well, so isLoggedIn returns false straight away.
        AccessToken.setCurrentAccessToken(null);
    }

    @Override
    public void login(ResultListener callback) {
        LoginManager.getInstance().registerCallback(callbackManager,  new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // Success map keys: access_token, expires (the expiry Date as toString text),
                // userid, and result "true".
                HashMap<String,String> hash = new HashMap<>();
                hash.put("access_token",result.getAccessToken().getToken());
                hash.put("expires",result.getAccessToken().getExpires().toString());
                hash.put("userid",result.getAccessToken().getUserId());
                hash.put("result","true");
                callback.onResult(hash);
            }

            @Override
            public void onCancel() {
                // Cancel and error maps carry only result "false" and message, so callers must
                // check result before reading the other keys.
                HashMap<String,String> hash = new HashMap<>();
                hash.put("result","false");
                hash.put("message","You cancelled the login ");

                callback.onResult(hash);
            }

            @Override
            public void onError(FacebookException error) {
                HashMap<String,String> hash = new HashMap<>();
                hash.put("result","false");
                hash.put("message",error.getLocalizedMessage() );
                callback.onResult(hash);

            }
        });

        List<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("public_profile");
        // Opens the login UI; the outcome arrives later through onActivityResult, not from this
        // call.
        LoginManager.getInstance().logInWithReadPermissions(this.activity, permissionNeeds);

    }

    @Override
    public void fetchProfile(ResultListener callback) {
        GraphRequest graphRequest;

        // Sends the request with the current token, which is set by a successful login.
        graphRequest  = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {

            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                HashMap<String,String> hash = new HashMap<>();
                try {
                    // Set to "false" first, so if parsing throws (for example when picture or
                    // first_name is missing), the map still reports failure.
                    hash.put("result","false");

                    if(response.getError() != null)
                    {
                        hash.put("message",response.getError().getErrorMessage());
                    }
                    else
                    {
                        // Reads the nested path picture.data.url from the response.
                        hash.put("url",object.getJSONObject("picture").getJSONObject("data").getString("url"));
                        hash.put("first_name",object.getString("first_name"));
                        hash.put("result","true");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Outside the try, so the callback is called once for each completed request,
                // whether it failed or succeeded.
                callback.onResult(hash);
            }
        });

        Bundle parameters = new Bundle();
        // Asks for a 467x467 picture; id is requested but not copied into the map.
        parameters.putString("fields", "id,first_name,picture.width(467).height(467)");
        graphRequest.setParameters(parameters);
        graphRequest.executeAsync();
    }

    @Override
    public boolean isLoggedIn() {
        // True only when there is a current access token and it has not expired.
        return AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
    }
    /**
     * Hands activity results to callbackManager, passed along with the FacebookCallback in login.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }
}
