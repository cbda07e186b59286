/*
 * Starts the app with 10 games played and today's sync date, so the rate prompt shows. It then
 * reads settings.json from the app's files directory. That checks that showing the prompt saved
 * its date, and that Rate Now saved rated before opening the store page by its market URI.
 */
package app.game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;

import game.marriage.DateUtils;
import jalteren.marriagedroid.models.Settings;
import support.Host;

// After 10 games, a visit without a bonus asks for a rating; Rate Now saves that the user rated and opens the store page.
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    @Test
    public void rateNowSavesRatedAndOpensTheStore() throws Exception {
        Settings returning = new Settings();
        returning.gamesPlayed = 10;
        // A sync date of today means no bonus is due on this visit, which the rate prompt needs.
        returning.syncDate = DateUtils.currentDate();
        Host host = Host.start(returning);
        assertTrue(host.shows("Rate Us in Play Store"));
        File file = new File(host.app.getFilesDir(), "settings.json");
        assertNotNull(new Gson().fromJson(Files.readString(file.toPath()), Settings.class).ratePromptDate);

        host.tap("Rate Now");
        assertFalse(host.shows("Rate Us in Play Store"));
        assertTrue(new Gson().fromJson(Files.readString(file.toPath()), Settings.class).rated);
        assertEquals("market://details?id=com.example.cardgame", shadowOf(host.app).getNextStartedActivity().getDataString());
    }
}
