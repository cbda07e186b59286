package app.game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.badlogic.gdx.scenes.scene2d.a_2;
import game.marriage.Broadcaster;
import jalteren.marriagedroid.models.GameEvent;
import support.Host;

// J4, J6, J7: a new single-player game against bots, a turn played on it, pause, resume and quit.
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
        for (Field field : host.screen().getClass().getDeclaredFields())
            if (GameThread.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                model = (GameThread) field.get(host.screen());
            }
        return host;
    }

    static Object field(Object screen, String name) throws Exception {
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    private boolean myTurn() {
        GameEvent turn = model.events.get(model.currentEvent);
        return turn != null && turn.eventType == 7 && turn.eventPlayerIndex == model.myIndex && model.ready && model.incomingEvents.isEmpty();
    }

    private void dealsToTheUserAndTwoBots(boolean legacy, Class<?> screen) throws Exception {
        Host host = newGame(legacy, "Three Players");
        assertTrue(screen.isInstance(host.screen()));
        List<?> hand = (List<?>) field(host.screen(), "handCards");
        assertTrue(host.play(20, () -> hand.size() == 21));

        Map<?, ?> seats = (Map<?, ?>) field(host.screen(), "playerSeats");
        assertEquals("Guest", ((TableActor) seats.get(0)).playerName);
        assertEquals("Bot 1", ((TableActor) seats.get(1)).playerName);
        assertEquals("Bot 2", ((TableActor) seats.get(2)).playerName);
        assertEquals(3, model.state.players.size());
        assertEquals(model.state.players.get(0).cards, hand.stream().map(card -> ((actors.CardActor) card).card).toList());
        // the bot after the dealer (seat 0) takes its turn
        assertTrue(host.play(20, () -> model.state.currentPlayer == 1));
    }

    @Test(timeout = 60000)
    public void newGameDealsAgainstBotsOnTheDefaultScreen() throws Exception {
        dealsToTheUserAndTwoBots(false, MarriageGameScreen.class);
    }

    @Test(timeout = 60000)
    public void newGameDealsAgainstBotsOnTheClassicScreen() throws Exception {
        dealsToTheUserAndTwoBots(true, GameScreen.class);
    }

    @Test(timeout = 60000)
    public void aTurnDrawsFromTheDeckAndThrowsACard() throws Exception {
        Host host = newGame(false, "Two Players");
        assertTrue(host.play(30, this::myTurn));
        List<?> hand = (List<?>) field(host.screen(), "handCards");
        int held = hand.size();

        host.drag((a_2) field(host.screen(), "deckCard"), 300, 80);
        assertEquals(held + 1, hand.size());
        assertEquals(9, model.events.get(model.eventCounter).eventType);

        a_2 thrown = (a_2) hand.get(held);
        host.drag(thrown, 640, 420);
        assertEquals(held, hand.size());
        assertEquals(10, model.events.get(model.eventCounter).eventType);
        assertEquals(((actors.CardActor) thrown).card, model.events.get(model.eventCounter).cardData);
        assertTrue(host.play(10, () -> model.state.currentPlayer == 1));
    }

    @Test(timeout = 60000)
    public void backPausesResumeGoesOnQuitSavesTheTurnAndLeaves() throws Exception {
        Host host = newGame(false, "Two Players");
        assertTrue(host.play(30, this::myTurn));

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
        GameEvent last = saved.get(saved.size());
        assertEquals(7, last.eventType);
        assertEquals(0, last.eventPlayerIndex);
    }
}
