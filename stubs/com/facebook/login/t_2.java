// Stand-in for the Facebook SDK's LoginResult (minified t_2; a getAccessToken); see s_2.
package com.facebook.login;

import com.facebook.AccessToken;

public class t_2 {
    private final AccessToken accessToken;

    public t_2(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken a() {
        return accessToken;
    }
}
