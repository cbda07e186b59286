/*
 * Points StdoutApp at a fresh temporary folder before each test, so Broadcaster reads and writes
 * only there. The first test round-trips a Settings object. The second runs a three-player
 * SinglePlayerThread until the human's turn, stops it, and restores the saved event log into a new
 * thread. That thread must rebuild the player count, the human's hand and the pending turn, and
 * clearSavedGame must then leave nothing to load.
 */
package game.marriage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.game.SinglePlayerThread;
import app.game.SinglePlayerThreadTest;
import jalteren.marriagedroid.models.GameEvent;
import jalteren.marriagedroid.models.Settings;
import support.StdoutApp;

public class BroadcasterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        StdoutApp.install(folder.getRoot());
    }

    @Test
    public void settingsAreSavedAndLoaded() {
        // The folder is new, so no settings file exists yet.
        assertFalse(Broadcaster.hasSettings());
        Settings settings = new Settings();
        settings.selfPlayerName = "Guest";
        settings.computerPlayerNames = new HashMap<>();
        settings.computerPlayerNames.put(0, "Bot 1");
        settings.selfCoins = 250;
        settings.playSound = true;
        Broadcaster.saveSettings(settings);

        assertTrue(Broadcaster.hasSettings());
        Settings loaded = Broadcaster.loadSettings();
        assertEquals("Guest", loaded.selfPlayerName);
        assertEquals("Bot 1", loaded.computerPlayerNames.get(0));
        assertEquals(250, loaded.selfCoins);
        assertTrue(loaded.playSound);
    }

    @Test(timeout = 60000)
    public void aGameSavedOnTheHumansTurnContinuesWhereItStopped() throws Exception {
        assertNull(Broadcaster.loadGameEvents());
        SinglePlayerThread thread = SinglePlayerThreadTest.newThread(3);
        thread.buildSetupEvents();
        thread.start();
        // The thread goes on only while ready is true, so the loop sets it again after each event
        // it takes.
        thread.ready = true;
        // the thread saves the game when the human's turn begins
        GameEvent turn;
        // Events are polled one at a time until the first type 7 event for myIndex, which is the
        // human's turn.
        do {
            while ((turn = thread.incomingEvents.poll()) == null) Thread.sleep(1);
            thread.ready = true;
        } while (turn.eventType != 7 || turn.eventPlayerIndex != thread.myIndex);
        // the thread only sleeps again once it has saved
        while (thread.getState() != Thread.State.TIMED_WAITING) Thread.sleep(1);
        thread.stopGame();
        // The 5 s limit keeps a stuck thread from eating the whole test timeout.
        thread.join(5000);
        List<?> hand = thread.state.players.get(0).cards;

        HashMap<Integer, GameEvent> saved = Broadcaster.loadGameEvents();
        // The new thread starts with a player count of 0, so the count of 3 checked below can only
        // come from the restored log.
        SinglePlayerThread restored = SinglePlayerThreadTest.newThread(0);
        restored.restoreEvents(saved);

        assertEquals(41, restored.incomingEvents.poll().eventType);
        assertEquals(3, restored.playerCount);
        assertEquals(hand, restored.state.players.get(0).cards);
        // The event after currentEvent is the pending type 7 turn for player 0.
        GameEvent next = restored.events.get(restored.currentEvent + 1);
        assertEquals(7, next.eventType);
        assertEquals(0, next.eventPlayerIndex);

        Broadcaster.clearSavedGame();
        assertNull(Broadcaster.loadGameEvents());
    }
}
