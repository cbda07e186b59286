/*
 * Starts with no consent recorded in IronSource, taps the single-player mode button and expects
 * the consent dialog to appear first. Choosing non-personalized ads must set both settings flags,
 * pass false to IronSource and close the dialog.
 */
package app.game3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ironsource.mediationsdk.IronSource;

import support.Host;

// A mode button asks for ad consent first; the choice is saved and handed to the ads.
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Test
    public void modeButtonAsksForConsentAndSavesTheChoice() throws Exception {
        // Cleared first because the static value would otherwise remain from an earlier test.
        IronSource.consent = null;
        Host host = Host.start();
        host.tap("menu_singleplayer");
        assertTrue(host.shows("Show me personalized Ads"));

        host.tap("Show me non-personalized Ads");
        app.Game game = (app.Game) host.app.getApplicationListener();
        assertTrue(game.resources.settings.gdprConsentProvided);
        assertFalse(game.resources.settings.showPersonalizedAds);
        assertFalse(IronSource.consent);
        assertFalse(host.shows("Show me personalized Ads"));
    }
}
