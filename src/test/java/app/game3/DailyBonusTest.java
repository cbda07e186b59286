/*
 * Starts the app with saved settings of 100 coins and a last-bonus time 25 hours back, taps Ok on
 * the bonus alert, and checks the coins both on screen and in settings.json.
 */
package app.game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;

import jalteren.marriagedroid.models.Settings;
import support.Host;

// A visit 24 hours or more after the last bonus offers 250 coins; Ok adds them, shows them and saves them with the new date.
@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {
    @Test
    public void okAddsTheBonusAndSavesIt() throws Exception {
        Settings returning = new Settings();
        returning.selfCoins = 100;
        // 25 * 3600000 ms is 25 hours, one hour past the threshold, written in the fixed
        // yyyy-MM-dd HH:mm:ss pattern.
        String dayAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 25 * 3600000L));
        returning.syncDate = dayAgo;
        Host host = Host.start(returning);
        assertTrue(host.shows("You just got 250 coins bonus"));

        host.tap("Ok");
        // 100 + 250 = 350.
        assertTrue(host.shown().contains("Coins: 350"));
        assertFalse(host.shows("You just got 250 coins bonus"));
        File file = new File(host.app.getFilesDir(), "settings.json");
        Settings saved = new Gson().fromJson(Files.readString(file.toPath()), Settings.class);
        assertEquals(350, saved.selfCoins);
        // Fixed-width strings in this pattern sort in time order, so a greater string means a
        // later date.
        assertTrue(saved.syncDate.compareTo(dayAgo) > 0);
    }
}
