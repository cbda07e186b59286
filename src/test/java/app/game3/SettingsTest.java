package app.game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.gson.Gson;

import jalteren.marriagedroid.models.Settings;
import support.Host;

// A name typed in the settings is cleaned, saved when the user leaves with the back key, and shown on the main menu;
// a coins-per-point amount the player has not unlocked is refused with its alert.
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void editedNameIsCleanedSavedAndShown() throws Exception {
        Host host = Host.start();
        host.tap("menu_settings");
        Group options = (Group) host.find("Your Name").getParent().getParent();
        host.tap(options.getChild(1)); // the first row's edit button
        // Only letters and digits are kept, cut to 8 and capitalized: jOHNdoe99x becomes Johndoe9.
        host.answer("  jOHN_doe!99x");
        File file = new File(host.app.getFilesDir(), "settings.json");
        // Nothing is saved while the settings stay open.
        assertEquals("Guest", new Gson().fromJson(Files.readString(file.toPath()), Settings.class).selfPlayerName);

        host.back();
        assertTrue(host.screen() instanceof MainMenuScreen);
        assertTrue(host.shown().contains("Name: Johndoe9"));
        assertEquals("Johndoe9", new Gson().fromJson(Files.readString(file.toPath()), Settings.class).selfPlayerName);
    }

    @Test
    public void coinsPerPointAboveThePlayersGamesIsRefused() throws Exception {
        Host host = Host.start();
        host.tap("menu_settings");
        Group options = (Group) host.find("Coins per Point").getParent().getParent();
        // The coins-per-point row lies below the visible rows, so the list is dragged up twice
        // before its button can be tapped.
        host.drag(options.getParent(), 640, 700); // scrolls the rows up twice
        host.drag(options.getParent(), 640, 700);
        host.tap(options.getChild(15)); // the coins-per-point row's edit button
        host.tap("20 Coins Per Point");
        // A fresh profile has fewer than the 50 games needed for 20 coins per point.
        assertTrue(host.shows("You need to play 50 games to unlock 20 coins per point"));

        host.tap("Done");
        host.back();
        File file = new File(host.app.getFilesDir(), "settings.json");
        // The refused amount is not saved and the default of 1 stays.
        assertEquals(1, new Gson().fromJson(Files.readString(file.toPath()), Settings.class).coinsPerPoint);
    }
}
