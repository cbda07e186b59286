/*
 * Drives the saved-games flow from the menu on a Robolectric host, with PlayGames and
 * SnapshotsClient controlled through their static account and saved fields, which reset clears
 * after each test. pick taps through to the picker, answers the activity result with an Intent,
 * then runs the host one step. The test checks that a new save holds coins and games played but no
 * player name. It also checks that restoring a chosen snapshot replaces the local values while
 * keeping the current save name, and that an empty snapshot is rejected and leaves coins
 * unchanged.
 */
package app.game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.gson.Gson;

import game.marriage.Broadcaster;
import jalteren.marriagedroid.models.Settings;
import support.Host;

// "Your Saved Games" creates a new cloud save of coins and games played, or restores one into the profile.
@RunWith(RobolectricTestRunner.class)
public class CloudSaveTest {
    @After
    public void reset() {
        // Both are static, so without this they would leak into the next test.
        PlayGames.account = null;
        SnapshotsClient.saved.clear();
    }

    /** Opens the saved-games picker from the menu and answers it with the user's choice. */
    private static void pick(Host host, Intent choice) throws Exception {
        host.tap("games_controller");
        host.tap("Your Saved Games");
        ShadowActivity activity = shadowOf(host.app);
        // Returns the intent that the app started for a result, answered with RESULT_OK and the
        // given choice in its extras.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, choice);
        // Runs the host once more so that the result has been handled before the caller checks the
        // screen.
        host.run(1);
    }

    @Test
    public void createsANewSaveThenRestoresAnother() throws Exception {
        // The signed-in account must be set before Host.start.
        PlayGames.account = "player-1";
        Host host = Host.start();
        Settings settings = ((app.Game) host.app.getApplicationListener()).resources.settings;
        settings.selfCoins = 700;
        settings.gamesPlayed = 12;

        // SNAPSHOT_NEW set to true asks for a new save instead of picking an existing one.
        pick(host, new Intent().putExtra("com.google.android.gms.games.SNAPSHOT_NEW", true));
        assertTrue(host.shows("New Saved Game successfully created"));
        String name = Broadcaster.loadSettings().currentSavedGameName;
        // The snapshot bytes are the settings as JSON, stored under the save name that the app
        // wrote into its local settings.
        Settings cloud = new Gson().fromJson(new String(SnapshotsClient.saved.get(name)), Settings.class);
        assertEquals(700, cloud.selfCoins);
        assertEquals(12, cloud.gamesPlayed);
        assertNull(cloud.selfPlayerName);

        // A snapshot holding only two fields, so every other setting comes from the defaults.
        SnapshotsClient.saved.put("cloud-1", "{\"selfCoins\":5000,\"gamesPlayed\":150}".getBytes());
        pick(host, new Intent().putExtra("com.google.android.gms.games.SNAPSHOT_METADATA", new SnapshotMetadata("cloud-1")));
        assertTrue(host.shows("Saved Game Successfully Restored"));
        assertTrue(host.shown().containsAll(java.util.List.of("Coins: 5000", "Games Played: 150", "Player Level: 33")));
        assertEquals(5000, Broadcaster.loadSettings().selfCoins);
        // Restoring cloud-1 keeps the name of the save created above; it does not switch to
        // cloud-1's name.
        assertEquals(name, Broadcaster.loadSettings().currentSavedGameName);

        // a save with no data restores nothing
        SnapshotsClient.saved.put("cloud-2", new byte[0]);
        pick(host, new Intent().putExtra("com.google.android.gms.games.SNAPSHOT_METADATA", new SnapshotMetadata("cloud-2")));
        assertTrue(host.shows("Some Problem occurred with Restoring"));
        // Coins stay at 5000 from the previous restore.
        assertEquals(5000, Broadcaster.loadSettings().selfCoins);
    }
}
