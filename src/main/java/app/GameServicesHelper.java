package app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.s_2;
import com.facebook.login.t_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import facebook.CallbackRouter;
import facebook.GraphReply;
import facebook.LoginCallback;
import facebook.SdkInitializer;

import org.json.JSONObject;

import app.ads.consent.ConsentListener;
import listeners.ResultListener;

/**
 * login runs a login with public_profile, fetchProfile fetches the user's name and
 * picture, and isLoggedIn checks the current AccessToken.
 */
public class GameServicesHelper implements ConsentListener {
    private final Activity activity;
    private final CallbackRouter callbackManager;

    /**
     * The SDK is initialized before the callback router is created, so this helper must be built
     * before any other call on it.
     */
    public GameServicesHelper(Activity activity) {
        this.activity = activity;
        SdkInitializer.initialize(this.activity);
        this.callbackManager = CallbackRouter.Factory.create();
    }

    @Override
    public void logout() {
        s_2.i().m();
        AccessToken.s(null);
    }

    @Override
    public void login(ResultListener callback) {
        // Every outcome calls callback.onResult once, with "result" set to "true" or "false".
        s_2.i().q(callbackManager,  new LoginCallback<t_2>() {
            @Override
            public void onSuccess(t_2 result) {
                HashMap<String,String> hash = new HashMap<>();
                hash.put("access_token",result.a().l());
                hash.put("expires",result.a().g().toString());
                hash.put("userid",result.a().p());
                hash.put("result","true");
                callback.onResult(hash);
            }

            @Override
            public void onCancel() {
                HashMap<String,String> hash = new HashMap<>();
                hash.put("result","false");
                hash.put("message","You cancelled the login ");

                callback.onResult(hash);
            }

            @Override
            public void onError(FacebookException error) {
                HashMap<String,String> hash = new HashMap<>();
                hash.put("result","false");
                // getLocalizedMessage may return null, so "message" can hold null.
                hash.put("message",error.getLocalizedMessage() );
                callback.onResult(hash);

            }
        });

        List<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("public_profile");
        s_2.i().l(this.activity, permissionNeeds);

    }

    @Override
    public void fetchProfile(ResultListener callback) {
        GraphRequest graphRequest;

        graphRequest  = GraphRequest.B(AccessToken.c(), new GraphRequest.d_2() {

            @Override
            public void a(JSONObject object, GraphReply response) {
                HashMap<String,String> hash = new HashMap<>();
                try {
                    // "result" is set to "false" first, so if reading the JSON throws part way,
                    // the callback still gets "false", possibly with url already set.
                    hash.put("result","false");

                    if(response.getError() != null)
                    {
                        hash.put("message",response.getError().getErrorMessage());
                    }
                    else
                    {
                        hash.put("url",object.getJSONObject("picture").getJSONObject("data").getString("url"));
                        hash.put("first_name",object.getString("first_name"));
                        hash.put("result","true");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This runs after the catch, so the callback fires even when parsing fails.
                callback.onResult(hash);
            }
        });

        Bundle parameters = new Bundle();
        // Requests a 467x467 picture; the url read above comes from picture.data.url.
        parameters.putString("fields", "id,first_name,picture.width(467).height(467)");
        graphRequest.H(parameters);
        graphRequest.l();
    }

    @Override
    public boolean isLoggedIn() {
        // True only when AccessToken.c() is non-null and r() on it returns false.
        return AccessToken.c() == null || AccessToken.c().r() ? false : true;
    }
    /**
     * Hands activity results to callbackManager, the router passed along with the LoginCallback in
     * login.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }
}
