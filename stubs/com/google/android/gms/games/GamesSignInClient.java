// Stand-in for Play Games' GamesSignInClient (see g_2): isAuthenticated (a) and signIn (b) succeed
// only for the account a test set.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class GamesSignInClient {
    public Task<a_2> a() {
        return new Task<>(new a_2(g_2.account != null), null, false);
    }

    public Task<a_2> b() {
        return a();
    }
}
