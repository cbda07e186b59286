// Stand-in for Play Games' GamesSignInClient (see PlayGames): isAuthenticated and signIn succeed only
// for the account a test set.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class GamesSignInClient {
    public Task<AuthenticationResult> isAuthenticated() {
        return new Task<>(new AuthenticationResult(PlayGames.account != null), null, false);
    }

    public Task<AuthenticationResult> signIn() {
        // Play Games' signIn asks the player to sign in; this one only re-checks the test's
        // account.
        return isAuthenticated();
    }
}
