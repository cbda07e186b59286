// Stand-in for the Facebook SDK's AccessToken, not served with its dependencies on Maven Central: no
// current token unless a test sets one or a login gives one (see login.s_2). Minified getters:
// c getCurrentAccessToken, s setCurrentAccessToken, l getToken, g getExpires, p getUserId, r isExpired.
package com.facebook;

import java.util.Date;

public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken c() {
        return current;
    }

    public static void s(AccessToken accessToken) {
        current = accessToken;
    }

    public String l() {
        return token;
    }

    public Date g() {
        return expires;
    }

    public String p() {
        return userId;
    }

    public boolean r() {
        return expires.before(new Date());
    }
}
