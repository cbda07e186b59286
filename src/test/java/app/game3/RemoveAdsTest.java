/*
 * Drives the remove-ads dialog against the static prices, paying and owned sets of
 * AndroidGooglePlayPurchaseManager. A product in prices gives the button its price, one in paying
 * completes a purchase, and one in owned is found by restore. Whether the player is ad-free is
 * read as playWithJokerOld from the saved settings. The three sets are cleared after each test.
 */
package app.game3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.pay.android.googleplay.AndroidGooglePlayPurchaseManager;
import game.marriage.Broadcaster;
import support.Host;

// The remove-ads dialog shows the store price; only a paid purchase or a found one makes the player ad-free.
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    @After
    public void reset() {
        AndroidGooglePlayPurchaseManager.prices.clear();
        AndroidGooglePlayPurchaseManager.paying.clear();
        AndroidGooglePlayPurchaseManager.owned.clear();
    }

    @Test
    public void anUnpaidPurchaseIsCancelledAPaidOneRemovesAds() throws Exception {
        // mm_noads_new is the product whose price labels the buy button.
        AndroidGooglePlayPurchaseManager.prices.put("mm_noads_new", "$1.99");
        Host host = Host.start();
        host.tap("menu_remove_ads");
        host.tap("Buy Now For $1.99");
        assertTrue(host.shows("You have cancelled the purchase"));
        // The product is not in paying, so the purchase ends as cancelled and the saved flag stays
        // false.
        assertFalse(Broadcaster.loadSettings().playWithJokerOld);

        AndroidGooglePlayPurchaseManager.paying.add("mm_noads_new");
        host.run(4); // the alert slides away from over the button
        host.tap("menu_remove_ads");
        host.tap("Buy Now For $1.99");
        assertTrue(host.shows("Your purchase is successful"));
        assertTrue(Broadcaster.loadSettings().playWithJokerOld);
        host.run(4);
        host.tap("menu_remove_ads");
        assertTrue(host.shows("You are already Ad Free"));
        // Once the player is ad-free, the dialog offers no purchase.
        assertFalse(host.shows("Buy Now"));
    }

    @Test
    public void restoreFindsOnlyAPurchaseTheAccountOwns() throws Exception {
        AndroidGooglePlayPurchaseManager.prices.put("mm_noads_new", "$1.99");
        Host host = Host.start();
        host.tap("menu_remove_ads");
        host.tap("Restore Purchase");
        // With nothing in owned, restore finds no purchase.
        assertTrue(host.shows("Sorry! No previous purchase history found"));
        assertFalse(Broadcaster.loadSettings().playWithJokerOld);

        // Owning the product is enough for restore; paying stays empty.
        AndroidGooglePlayPurchaseManager.owned.add("mm_noads_new");
        host.run(4);
        host.tap("menu_remove_ads");
        host.tap("Restore Purchase");
        assertTrue(host.shows("Your purchase has been successfully restored"));
        assertTrue(Broadcaster.loadSettings().playWithJokerOld);
    }
}
