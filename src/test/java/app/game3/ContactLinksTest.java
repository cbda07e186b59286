/*
 * Taps menu and dialog buttons on the host and checks that each one started an ACTION_VIEW intent
 * with the expected address. assertOpened takes one started activity per call, so taps and checks
 * must stay in the same order.
 */
package app.game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Host;

// The contact dialog, the privacy button and the other-game badge open their pages in a view intent.
@RunWith(RobolectricTestRunner.class)
public class ContactLinksTest {
    private static void assertOpened(Host host, String uri) {
        // Removes and returns the next started intent; if nothing was started it returns null, and
        // the getAction call below throws.
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    @Test
    public void contactAndPrivacyOpenTheirPages() throws Exception {
        Host host = Host.start();
        host.tap("menu_contact");
        assertTrue(host.shows("support@cardstudio.example"));
        host.tap("Contact through Facebook");
        assertOpened(host, "https://www.facebook.com/cardstudiopage");
        host.tap("Account Deletion Info");
        assertOpened(host, "https://www.cardstudio.example/mcg_data_deletion.html");
        // Once closed, the dialog's title is no longer among the shown text.
        host.tap("dialog_close_btn");
        assertFalse(host.shows("Contact Us"));

        host.tap("menu_privacy");
        assertOpened(host, "https://www.cardstudio.example/mcg_privacy.html");
    }

    @Test
    public void otherGameBadgeOpensItsStorePage() throws Exception {
        Host host = Host.start();
        host.tap("menu_othergames");
        assertTrue(host.shows("Taas - Nepali card games"));
        host.tap("get_on_google");
        // The market scheme asks Android for the store page of the given package id.
        assertOpened(host, "market://details?id=com.example.taas");
    }
}
