package app.game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.PlayGames;
import com.google.gson.Gson;
import com.ironsource.mediationsdk.IronSource;

import app.LeaderboardIds;
import app.game.GameThread;
import app.game.SinglePlayerThread;
import jalteren.marriagedroid.models.Card;
import jalteren.marriagedroid.models.GameEvent;
import jalteren.marriagedroid.models.Settings;
import support.Host;

// A round's results save coins and games played to the cloud, submit
// the scores, and 4 s later show the interstitial that was loaded when the round finished.
@RunWith(RobolectricTestRunner.class)
public class RoundEndTest {
    /**
     * The fakes hold static state, which is reset so an account, a save or a shown ad does not
     * carry into another test.
     */
    @After
    public void reset() {
        PlayGames.account = null;
        SnapshotsClient.saved.clear();
        LeaderboardsClient.scores.clear();
        IronSource.interstitialAvailable = false;
        IronSource.interstitialsShown = 0;
    }

    /**
     * Plays a two-player round on its own, the human drawing from the deck and throwing the drawn card,
     * until the bot finishes: the saved game is left at the human's last turn before that (a restored
     * bot does not always finish on its next turn, so the test plays on until it does).
     */
    private static void saveTheLastTurnOfARound(Settings settings) throws InterruptedException {
        // The thread still goes through each of its waits, but each lasts 1 ms, so the bots'
        // pauses do not slow the round.
        SinglePlayerThread round = new SinglePlayerThread() {
            @Override
            public boolean waitMillis(int millis) {
                return super.waitMillis(1);
            }
        };
        // The round is set up from the profile that later continues it.
        round.installId = settings.installID;
        round.ownName = settings.selfPlayerName;
        round.playerNames = settings.computerPlayerNames;
        round.jokerEnabled = settings.playWithJoker;
        round.wildEnabled = settings.playWithMasterCard;
        round.playerCount = 2;
        round.buildSetupEvents();
        round.start();
        // The thread moves on only while ready is true; the loop sets it again after every event
        // it handles.
        round.ready = true;
        // The loop stops at an event of type 11.
        for (GameEvent event = null; event == null || event.eventType != 11; round.ready = true) {
            while ((event = round.incomingEvents.poll()) == null) Thread.sleep(1);
            // On the human's turn both moves are queued at once.
            if (event.eventType == 7 && event.eventPlayerIndex == round.myIndex) {
                GameEvent draw = new GameEvent(), discard = new GameEvent();
                draw.eventType = 9;
                discard.eventType = 10;
                draw.eventPlayerIndex = discard.eventPlayerIndex = round.myIndex;
                // Both events carry the deck's top card, so the card thrown is the one just drawn
                // and the hand keeps its size.
                draw.cardData = discard.cardData = round.state.deck.peekTop();
                round.addEvent(draw);
                round.addEvent(discard);
            }
        }
        round.stopGame();
        // Bounded at 5 s so a thread that does not stop cannot hang the test.
        round.join(5000);
    }

    @Test(timeout = Host.LIMIT)
    public void resultsSaveTheProfileAndShowAnInterstitial() throws Exception {
        // With an account set, the round's results go to the cloud save and the leaderboards
        // checked below.
        PlayGames.account = "player-1";
        // An interstitial is available, so one is loaded when the round finishes.
        IronSource.interstitialAvailable = true;
        Host host = Host.start();
        Settings settings = ((app.Game) host.app.getApplicationListener()).resources.settings;
        // Both are set so single-player goes straight to the game instead of a consent dialog or
        // the tutorial.
        settings.gdprConsentProvided = settings.tutorialCompleted = true;
        saveTheLastTurnOfARound(settings);

        host.tap("menu_singleplayer");
        host.tap("Continue Previous Game");
        GameThread model = (GameThread) host.screenField("model");
        // turn after turn until the round ends: the deck card dragged over the hand shows its face;
        // dropped above the hand it is thrown
        while (true) {
            host.play(() -> SinglePlayerGameTest.myTurn(model) || host.shows("GAME FINISHED CARDS"));
            if (host.shows("GAME FINISHED CARDS")) break;
            host.drag(host.find("backcard_cyan"), 300, 60, 400, 60, 410, 60, 640, 400);
        }
        assertTrue(host.shows("Now you have " + settings.selfCoins + " Coins"));
        Settings cloud = new Gson().fromJson(new String(SnapshotsClient.saved.get("marriage_saved_game")), Settings.class);
        assertEquals(settings.selfCoins, cloud.selfCoins);
        // The profile starts with no games, so this round is the first one counted.
        assertEquals(1, cloud.gamesPlayed);
        assertEquals(List.of((long) settings.selfCoins), LeaderboardsClient.scores.get(host.app.getString(LeaderboardIds.coins)));
        assertEquals(List.of(0L), LeaderboardsClient.scores.get(host.app.getString(LeaderboardIds.level)));
        // Nothing is shown when the results appear; the interstitial comes after the 4 s run
        // below.
        assertEquals(0, IronSource.interstitialsShown);
        host.run(4);
        assertEquals(1, IronSource.interstitialsShown);
    }

    /** The results of a two-player round the bot finished, where the user's tally is 2 maal * 2 - (2 maal + 3 points) = -1 at a coin rate of 1: the user pays that coin. */
    @Test(timeout = Host.LIMIT)
    public void aTallyOfMinusOneCostsTheUserOneCoin() throws Exception {
        // Starts at 10 coins so the -1 tally leaves 9.
        Host host = Host.startReturning(settings -> { settings.selfCoins = 10; settings.coinsPerPoint = 1; });
        host.tap("menu_singleplayer");
        host.tap("Two Players");
        GameThread model = (GameThread) host.screenField("model");
        // Waits for the deal to be done, then stops the thread so it cannot change the round while
        // the results are called directly.
        host.play(() -> SinglePlayerGameTest.myTurn(model) || host.shows("GAME FINISHED CARDS")); // or the bot finished first
        model.stopGame();
        Card tiplu = new Card(1, 5);
        model.rules.setJoker(tiplu);
        // The user has 3 points and jhiplu 1; Bot 1 is the one who finished.
        List<HashMap<String, String>> scores = new ArrayList<>(List.of(new HashMap<>(Map.of("playername", "Guest", "points", "3", "jhiplu", "1")),
                new HashMap<>(Map.of("playername", "Bot 1", "finishedgame", "1"))));
        // Three rows named "-" pad the list to five entries.
        for (int i = 0; i < 3; i++) scores.add(new HashMap<>(Map.of("playername", "-")));
        // showResults is private and reached by reflection, so renaming it or changing its
        // parameters breaks this test only when it runs.
        Method showResults = MarriageGameScreen.class.getDeclaredMethod("showResults", List.class, List.class, Card.class);
        showResults.setAccessible(true);
        showResults.invoke(host.screen(), scores, List.of(List.of(tiplu)), tiplu);
        // 10 coins plus a tally of -1 at 1 coin per point gives 9.
        assertEquals(9, ((app.Game) host.app.getApplicationListener()).resources.settings.selfCoins);
    }
}
