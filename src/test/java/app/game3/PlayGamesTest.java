/*
 * Walks the Play Games button from the menu. A sign-in while PlayGames.account is unset fails, and
 * setting the account lets the next sign-in succeed. Each leaderboard button is then checked by
 * the activity it starts, or does not start. account is reset after the test so other tests start
 * signed out.
 */
package app.game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.games.PlayGames;

import app.LeaderboardIds;
import support.Host;

// The Play Games button offers sign-in; a failed sign-in says so, a good one opens the leaderboards.
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    @After
    public void reset() {
        PlayGames.account = null;
    }

    @Test
    public void signsInAndOpensTheLeaderboards() throws Exception {
        Host host = Host.start();
        host.tap("games_controller");
        assertTrue(host.shows("Signing In with google play games"));

        host.tap("signingoogle"); // no account on the device
        assertTrue(host.shows("Sign up has failed"));
        // Setting the static account is what lets the same tap succeed this time.
        PlayGames.account = "player-1"; // the user signs in to an account
        host.tap("signingoogle");
        assertTrue(host.shows("Signed in to google play games"));

        host.tap("Highest Coins Leader Board");
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        assertEquals(host.app.getString(LeaderboardIds.coins), intent.getStringExtra("leaderboardId"));
        // Clearing the started activities means the null check below sees only what the level
        // button starts.
        shadowOf(host.app).clearNextStartedActivities();
        host.tap("Player Level Leader Board");
        assertTrue(host.shows("Minimum 100 games required for level calculation"));
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }
}
