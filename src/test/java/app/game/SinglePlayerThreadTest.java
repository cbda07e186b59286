package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static game.marriage.MeldVerifierTest.cards;

import com.badlogic.gdx.Gdx;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import game.marriage.Broadcaster;
import jalteren.marriagedroid.models.BotPlayer;
import jalteren.marriagedroid.models.Card;
import jalteren.marriagedroid.models.GameEvent;
import jalteren.marriagedroid.models.Player;
import jalteren.marriagedroid.models.Room;
import support.StdoutApp;

public class SinglePlayerThreadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        StdoutApp.install(folder.getRoot());
    }

    /** A thread set up as the menu does; its waits are shortened so that a round takes seconds. */
    public static SinglePlayerThread newThread(int playerCount) {
        SinglePlayerThread thread = new SinglePlayerThread() {
            @Override
            public boolean waitMillis(int millis) {
                // Waits are cut to a hundredth, at least 1 ms, so a round runs in seconds.
                return super.waitMillis(Math.max(1, millis / 100));
            }
        };
        thread.installId = "install-1";
        thread.ownName = "Me";
        thread.playerNames = new HashMap<>();
        // Names are set for all four seats, whatever the player count.
        for (int i = 0; i < 4; i++) thread.playerNames.put(i, "Bot " + (i + 1));
        thread.jokerEnabled = true;
        thread.wildEnabled = true;
        thread.playerCount = playerCount;
        return thread;
    }

    /**
     * Plays the screen's part: takes each posted event, plays the human's turns (draw from the deck,
     * throw the drawn card) and sets ready; returns the posted event types up to the first one of
     * the given type.
     */
    static List<Integer> playUntil(SinglePlayerThread thread, int lastType) throws InterruptedException {
        List<Integer> types = new ArrayList<>();
        // The loop includes the first event of the given type and then stops.
        while (types.isEmpty() || types.get(types.size() - 1) != lastType) {
            GameEvent event = thread.incomingEvents.poll();
            if (event == null) {
                Thread.sleep(1);
                continue;
            }
            types.add(event.eventType);
            // On the human's turn it draws the deck's top card and throws that same card back.
            if (event.eventType == 7 && event.eventPlayerIndex == thread.myIndex) {
                Card drawn = thread.state.deck.peekTop();
                thread.addEvent(move(9, thread.myIndex, drawn));
                thread.addEvent(move(10, thread.myIndex, drawn));
            }
            thread.ready = true;
        }
        return types;
    }

    static GameEvent move(int type, int player, Card card) {
        GameEvent event = new GameEvent();
        event.eventType = type;
        event.eventPlayerIndex = player;
        event.cardData = card;
        return event;
    }

    @Test(timeout = 120000)
    public void singlePlayerRoundRunsFromTheDealToTheScores() throws Exception {
        SinglePlayerThread thread = newThread(3);
        thread.buildSetupEvents();
        thread.start();
        thread.ready = true;

        // The loop runs until type 11, by which point the scores are set.
        List<Integer> types = playUntil(thread, 11);
        thread.stopGame();
        thread.join(5000);

        assertEquals(41, (int) types.get(0));
        assertEquals(6, (int) types.get(1));
        assertEquals(0, thread.myIndex);
        assertEquals(3, thread.state.players.size());
        assertNotNull(thread.scores);
        assertEquals(5, thread.scores.size());
        int finisher = -1;
        for (int i = 0; i < 3; i++) {
            if (thread.state.players.get(i).finished) finisher = i;
        }
        // A bot finished, since the human only draws and throws.
        assertTrue(finisher > 0);
        assertEquals("1", thread.scores.get(finisher).get("finishedgame"));
        // the human never showed anything: an unseen hand scores 10
        assertEquals("Me", thread.scores.get(0).get("playername"));
        assertEquals("10", thread.scores.get(0).get("points"));
        assertEquals("-", thread.scores.get(4).get("playername"));
        // the cut gave the rules their maal
        assertEquals(thread.state.cutCard, thread.rules.indicator);
    }

    @Test
    public void botGroupsUseEachHeldCardOnce() {
        // The master card 6/6 is the wild card for these groupings.
        List<Card> wild = cards(6, 6);
        BotPlayer bot = new BotPlayer();
        // the 2/5 of the first set cannot make a second set with 3/5 and 4/5
        bot.cardsInHand = cards(1, 5, 2, 5, 3, 5, 3, 5, 4, 5, 1, 9, 2, 9, 3, 9, 1, 12, 2, 12, 4, 12);
        assertEquals(0, bot.checkFinishGame(wild).size());
        // a set of four colours gives three cards; the fourth makes a run with the joker
        bot.cardsInHand = cards(1, 5, 2, 5, 3, 5, 4, 5, 4, 6, 6, 6, 1, 9, 2, 9, 3, 9, 1, 12, 2, 12, 4, 12);
        List<List<Card>> groups = bot.checkFinishGame(wild);
        assertEquals(4, groups.size());
        for (List<Card> group : groups) assertEquals(3, group.size());
        // with every card paired there is no loner, and a card of the hand is thrown
        bot.cardsInHand = cards(1, 5, 1, 5, 2, 7, 2, 7, 6, 6);
        assertTrue(bot.cardsInHand.contains(bot.throwCardBeforeDubleeShown(new ArrayList<Card>())));
    }

    @Test
    public void roomCheckReportsListsOfOtherSizes() {
        final List<String> errors = new ArrayList<>();
        // This replaces Gdx.app to capture error messages, and their order is asserted below.
        Gdx.app = new StdoutApp() {
            @Override
            public void error(String tag, String message) { errors.add(message); }
        };
        Room mine = room(cards(1, 2, 1, 3));
        Room other = room(cards(1, 2));
        // Each list differs in size: one maal cut card against none, two hand cards against one,
        // no sequences against one.
        mine.maalCutCards = cards(1, 4);
        other.currentPlayers.get(0).sequenceCards.add(cards(1, 2, 1, 3, 1, 4));
        mine.checkEquality(other);
        assertEquals(Arrays.asList("MaalCut Cards size did not match", "Hand Cards size did not match",
                "Sequences size did not match"), errors);
    }

    static Room room(List<Card> hand) {
        Room room = new Room();
        Player player = new Player();
        player.cardsInHand = hand;
        room.currentPlayers.put(0, player);
        return room;
    }
}
