// Stand-in for Play Games' AuthenticationResult (minified a_2; see g_2).
package com.google.android.gms.games;

public class a_2 {
    private final boolean authenticated;

    public a_2(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean a() {
        return authenticated;
    }
}
