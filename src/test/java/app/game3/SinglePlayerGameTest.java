package app.game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import actors.TableActor;
import app.game.GameThread;
import app.game2.CardHand;
import com.badlogic.gdx.scenes.scene2d.Actor;
import game.marriage.Broadcaster;
import jalteren.marriagedroid.models.Card;
import jalteren.marriagedroid.models.GameEvent;
import support.Host;

// A new single-player game against bots, a turn played on it, pause, resume and quit.
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerGameTest {
    private GameThread model;

    @After
    public void stopGame() {
        if (model != null) model.stopGame();
    }

    /** A returning user (ad consent given, tutorial done) who taps single-player and picks the player count. */
    private Host newGame(boolean legacy, String players) throws Exception {
        Host host = Host.start();
        app.Game game = (app.Game) host.app.getApplicationListener();
        game.resources.settings.gdprConsentProvided = true;
        game.resources.settings.tutorialCompleted = true;
        game.resources.settings.playInLegacyMode = legacy;
        host.tap("menu_singleplayer");
        host.tap(players);
        // The model is found by its type, so the lookup works on both screen classes.
        for (Field field : host.screen().getClass().getDeclaredFields())
            if (GameThread.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                model = (GameThread) field.get(host.screen());
            }
        return host;
    }

    /**
     * Package-private so the other tests in this package can read a screen's private fields.
     */
    static Object field(Object screen, String name) throws Exception {
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    /** The user's turn has been shown and the game thread waits for their move: none made yet, but a dealt tunella the screen shows itself. */
    static boolean myTurn(GameThread model) {
        GameEvent last = model.events.get(model.currentEvent);
        // Also requires the thread to be ready with no queued move and no event past the current
        // one, so a move made now is the next event.
        return last != null && (last.eventType == 7 || last.eventType == 21) && last.eventPlayerIndex == model.myIndex && model.ready
                && model.incomingEvents.isEmpty() && model.eventCounter == model.currentEvent;
    }

    /** Runs until the user's turn, or until a bot has declared (the round is over and waits on the user); true for the user's turn. */
    private boolean userTurn(Host host) throws Exception {
        // Returns as well when a bot has finished, since the user then gets no further turn.
        host.play(() -> myTurn(model) || model.state.players.values().stream().anyMatch(hand -> hand.finished));
        return myTurn(model);
    }

    /** The cards of the round: the deck, the hands, the discards, the maal cut and what has been shown. */
    private int cardsOfTheRound() {
        // cutCards may be null and then counts as none.
        int count = model.state.deck.cards.size() + model.state.thrownCards.size() + 1
                + (model.state.cutCards == null ? 0 : model.state.cutCards.size());
        for (CardHand hand : model.state.players.values()) {
            count += hand.cards.size() + hand.dubleeCards.size() + hand.tunellaCards.size();
            for (List<Card> meld : hand.sequences) count += meld.size();
        }
        return count;
    }

    private void dealsToTheUserAndTwoBots(boolean legacy, Class<?> screen) throws Exception {
        Host host = newGame(legacy, "Three Players");
        assertTrue(screen.isInstance(host.screen()));
        List<?> hand = (List<?>) field(host.screen(), "handCards");
        host.play(() -> hand.size() == 21);

        Map<?, ?> seats = (Map<?, ?>) field(host.screen(), "playerSeats");
        assertEquals("Guest", ((TableActor) seats.get(0)).playerName);
        assertEquals("Bot 1", ((TableActor) seats.get(1)).playerName);
        assertEquals("Bot 2", ((TableActor) seats.get(2)).playerName);
        assertEquals(3, model.state.players.size());
        // The screen's hand shows seat 0's cards in the same order.
        assertEquals(model.state.players.get(0).cards, hand.stream().map(card -> ((actors.CardActor) card).card).toList());
        // the bot after the dealer (seat 0) takes its turn
        host.play(() -> model.state.currentPlayer == 1);
    }

    @Test(timeout = Host.LIMIT)
    public void newGameDealsAgainstBotsOnTheDefaultScreen() throws Exception {
        dealsToTheUserAndTwoBots(false, MarriageGameScreen.class);
    }

    @Test(timeout = Host.LIMIT)
    public void newGameDealsAgainstBotsOnTheClassicScreen() throws Exception {
        dealsToTheUserAndTwoBots(true, GameScreen.class);
    }

    /** With assisted actions on, DUB lifts every pair of a hand whose equal cards are not side by side (a reordered hand). */
    @SuppressWarnings("unchecked")
    private void dubleeAssistLiftsEveryPair(boolean legacy, String listener) throws Exception {
        Host host = newGame(legacy, "Four Players");
        ((app.Game) host.app.getApplicationListener()).resources.settings.assistedAction = true;
        if (!userTurn(host)) return; // a bot finished the round first
        List<actors.CardActor> hand = (List<actors.CardActor>) field(host.screen(), "handCards");
        // Gives every card in the hand a different suit and rank: index 14 becomes (2, 2).
        for (int i = 0; i < hand.size(); i++) hand.get(i).card = new Card(1 + i / 13, 1 + i % 13);
        // Cards 2 and 3 repeat cards 0 and 1, so each pair is split by another card and DUB lifts
        // 4 cards.
        hand.get(2).card = hand.get(0).card;
        hand.get(3).card = hand.get(1).card;
        ((f2.d_2) field(host.screen(), listener)).l(null, 0, 0);
        assertEquals(4, hand.stream().filter(card -> card.lifted).count());
    }

    @Test(timeout = Host.LIMIT)
    public void dubleeAssistLiftsEveryPairOfAReorderedHandOnTheDefaultScreen() throws Exception {
        dubleeAssistLiftsEveryPair(false, "dubleeToggleListener");
    }

    @Test(timeout = Host.LIMIT)
    public void dubleeAssistLiftsEveryPairOfAReorderedHandOnTheClassicScreen() throws Exception {
        dubleeAssistLiftsEveryPair(true, "showDubleeListener");
    }

    @Test(timeout = Host.LIMIT)
    public void turnsDrawTheDeckCardAndThrowACardAndTheRoundKeepsItsCards() throws Exception {
        Host host = newGame(false, "Three Players");
        // a bot may finish within the first turns (about one deal in a hundred); the turns played until then are checked
        for (int turn = 0; userTurn(host); turn++) {
            // A turn draws one card and throws one, so the round keeps its 160 cards throughout.
            assertEquals(160, cardsOfTheRound());
            // Three user turns are checked.
            if (turn == 2) break;
            List<?> hand = (List<?>) field(host.screen(), "handCards");
            int held = hand.size();
            Card top = model.state.deck.peekTop();

            // Dropping the deck card on the hand draws it.
            host.drag((Actor) field(host.screen(), "deckCard"), 300, 80);
            assertEquals(held + 1, hand.size());
            assertEquals(9, model.events.get(model.eventCounter).eventType);
            // The drawn card is the very object that was on top of the deck.
            assertSame(top, model.events.get(model.eventCounter).cardData);

            // The drawn card is last in the hand, at the old size.
            Actor thrown = (Actor) hand.get(held);
            // Dropping it at the table's center throws it.
            host.drag(thrown, 640, 420);
            assertEquals(held, hand.size());
            assertEquals(10, model.events.get(model.eventCounter).eventType);
            assertEquals(((actors.CardActor) thrown).card, model.events.get(model.eventCounter).cardData);
            // After the throw, Bot 1 moves.
            host.play(() -> model.state.currentPlayer == 1);
        }
    }

    @Test(timeout = Host.LIMIT)
    public void backPausesResumeGoesOnQuitSavesTheTurnAndLeaves() throws Exception {
        Host host = newGame(false, "Two Players");
        if (!userTurn(host)) return; // a bot finished the round first

        host.back();
        assertTrue(host.shows("If you quit this game now, play will be resumed when you open the app later"));
        assertTrue(model.paused);
        host.tap("Resume");
        assertFalse(model.paused);
        assertFalse(host.shows("Quit Game"));

        host.back();
        host.tap("Quit Game");
        assertTrue(host.screen() instanceof MainMenuScreen);
        Map<Integer, GameEvent> saved = Broadcaster.loadGameEvents();
        // Keys run from 1 up, so the map's size is the number of the last saved event.
        GameEvent last = saved.get(saved.size());
        // The game was saved at the start of the user's turn, seat 0, of type 7.
        assertEquals(7, last.eventType);
        assertEquals(0, last.eventPlayerIndex);
    }
}
