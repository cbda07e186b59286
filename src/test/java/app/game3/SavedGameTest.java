/*
 * Builds a saved, unfinished game against one bot and drives the app through Host.
 * returningWithGame deals a hand that starts with chosen cards and saves a four-event log with
 * Broadcaster.saveEvents. continueGame taps through the continue prompt and keeps the screen's
 * GameThread in model, which stopGame halts after each test. The tests check three paths: resuming
 * puts the user on turn with the dealt tunella shown, declining the saved game costs coins, and a
 * round that ends at once settles coins, clears the saved log and deals again.
 */
package app.game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.GameThread;
import app.game2.Deck;
import game.marriage.Broadcaster;
import jalteren.marriagedroid.models.Card;
import jalteren.marriagedroid.models.GameEvent;
import jalteren.marriagedroid.models.Settings;
import support.Host;

// A returning user with an unfinished game against one bot continues or abandons it; a
// round that ends shows the results, settles the coins and plays again.
@RunWith(RobolectricTestRunner.class)
public class SavedGameTest {
    /**
     * Only continueGame sets this, so a test that never continues leaves it null.
     */
    private GameThread model;

    @After
    public void stopGame() {
        // Halts the game thread so it does not keep running past the test.
        if (model != null) model.stopGame();
    }

    /** Starts with ad consent given and the tutorial done, and an unfinished game saved at the start of the user's first turn, whose hand starts with the given cards. */
    private Host returningWithGame(Card... first) throws Exception {
        Host host = Host.start();
        // Settings are changed on the live resources object before any tap, so the menu sees a
        // returning user and the seat event below can use installID and selfPlayerName.
        Settings settings = ((app.Game) host.app.getApplicationListener()).resources.settings;
        settings.gdprConsentProvided = true;
        settings.tutorialCompleted = true;
        Deck deck = new Deck();
        deck.build(true, true);
        List<Card> hand = new ArrayList<>(List.of(first));
        // Takes one deck copy out per given card, so a card listed three times leaves the deck
        // three times and those copies lead the hand.
        for (Card card : first) deck.cards.remove(card);
        // Fills the hand to 21 cards but never takes a third copy of a drawn card. A drawn card
        // already held twice goes back into deck.cards. For example, with three 1/5 given, a drawn
        // 1/5 has frequency 3 and is returned, so the only triples are the given ones.
        while (hand.size() < 21) {
            Card card = deck.takeTop();
            if (Collections.frequency(hand, card) < 2) hand.add(card); else deck.cards.add(card);
        }
        List<Card> bot = new ArrayList<>();
        while (bot.size() < 21) bot.add(deck.takeTop());
        // Keys are event numbers starting at 1. Events 1 and 2 seat the user at index 0 and "Bot
        // 1" at index 1, and event 3 carries the deal. Event 4 is a type 7 event for player 0,
        // which myTurn treats as the user's turn.
        HashMap<Integer, GameEvent> events = new HashMap<>();
        events.put(1, event(1, 5, 0, settings.installID, settings.selfPlayerName));
        events.put(2, event(2, 5, 1, null, "Bot 1"));
        GameEvent deal = event(3, 6, 0, "1", null);
        events.put(3, deal);
        // This card is taken after both hands, so it is not in deck.cards when that list becomes
        // the deal's remaining deck.
        deal.cardData = deck.takeTop();
        deal.cardsDoubleListData = List.of(hand, bot);
        deal.cardsListData = deck.cards;
        events.put(4, event(4, 7, 0, null, null));
        Broadcaster.saveEvents(events);
        return host;
    }

    private static GameEvent event(int number, int type, int player, String data1, String data2) {
        GameEvent event = new GameEvent();
        event.eventNumber = number;
        event.eventType = type;
        event.eventPlayerIndex = player;
        event.stringData1 = data1;
        event.stringData2 = data2;
        return event;
    }

    private void continueGame(Host host) throws Exception {
        host.tap("menu_singleplayer");
        // The prompt appears only because returningWithGame saved an event log.
        assertTrue(host.shows("You have old uncompleted game."));
        host.tap("Continue Previous Game");
        model = (GameThread) SinglePlayerGameTest.field(host.screen(), "model");
    }

    @Test(timeout = Host.LIMIT)
    public void continuingResumesTheTurnAndShowsTheTunellaDealt() throws Exception {
        Host host = returningWithGame(new Card(1, 5), new Card(1, 5), new Card(1, 5));
        continueGame(host);
        assertTrue(host.screen() instanceof MarriageGameScreen);
        List<?> hand = (List<?>) SinglePlayerGameTest.field(host.screen(), "handCards");
        // The hand drops from 21 to 18 once the three 1/5 copies leave it to be shown.
        host.play(() -> hand.size() == 18);

        assertEquals(0, model.myIndex);
        assertEquals(0, model.state.currentPlayer);
        // eventCounter indexes the event currently shown; here it is the type 21 event carrying
        // the three given cards.
        GameEvent shown = model.events.get(model.eventCounter);
        assertEquals(21, shown.eventType);
        assertEquals(List.of(new Card(1, 5), new Card(1, 5), new Card(1, 5)), shown.cardsListData);
        assertFalse(hand.stream().anyMatch(card -> ((actors.CardActor) card).card.equals(new Card(1, 5))));
    }

    @Test(timeout = Host.LIMIT)
    public void startingANewGameCostsFiftyPoints() throws Exception {
        // No cards are given, so the whole hand is drawn.
        Host host = returningWithGame();
        host.tap("menu_singleplayer");
        host.tap("Start a New Game");

        // The user starts at 0 coins, so the charge shows as -50 and is saved to settings at once.
        assertTrue(host.shown().contains("Coins: -50"));
        assertEquals(-50, Broadcaster.loadSettings().selfCoins);
        assertTrue(host.shows("Select No of Players"));
        assertFalse(host.shows("You have old uncompleted game."));
    }

    @Test(timeout = Host.LIMIT)
    public void aFinishedRoundShowsTheResultsSettlesTheCoinsAndPlaysAgain() throws Exception {
        // a triple tunella in the first hand finishes the round at once
        Host host = returningWithGame(new Card(1, 5), new Card(1, 5), new Card(1, 5), new Card(2, 7), new Card(2, 7),
                new Card(2, 7), new Card(3, 9), new Card(3, 9), new Card(3, 9));
        continueGame(host);
        // A hand with three triples ends the round as soon as it resumes; play runs until scores
        // exist and Play Again is shown.
        host.play(() -> model.scores != null && host.shows("Play Again"));

        Settings saved = Broadcaster.loadSettings();
        assertEquals(1, saved.gamesPlayed);
        assertTrue(saved.selfCoins > 0);
        assertTrue(host.shows("You had 0 Coins"));
        assertTrue(host.shows("You Won " + saved.selfCoins + " Coins"));
        assertTrue(host.shows("Now you have " + saved.selfCoins + " Coins"));
        // Finishing the round removes the saved event log.
        assertNull(Broadcaster.loadGameEvents());

        host.tap("Play Again");
        assertFalse(host.shows("GAME COMPLETE"));
        List<?> hand = (List<?>) SinglePlayerGameTest.field(host.screen(), "handCards");
        // Play Again starts a new deal: the current event has type 6, the same type as the deal
        // event built above, and the hand is back to 21 cards.
        host.play(() -> model.events.get(model.currentEvent).eventType == 6 && hand.size() == 21);
    }
}
