/*
 * Exercises MeldVerifier's checks for runs, sets, triples and pairs, the cards it derives from a
 * maal indicator, and its score summary. It also checks that MeldSolver's background search
 * publishes only the result for the latest hand. Cards are colour/number pairs built by cards().
 * Jokers are either passed in as a list or derived from setIndicator.
 */
package game.marriage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import actors.CardActor;
import app.game2.CardHand;
import jalteren.marriagedroid.models.Card;
import support.StdoutApp;

public class MeldVerifierTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit 4 makes a new test instance for each method, so the state set by setIndicator in one
     * test never reaches another.
     */
    private final MeldVerifier rules = new MeldVerifier();

    @Before
    public void setUp() {
        StdoutApp.install(folder.getRoot());
    }

    /** Cards from color/number pairs: cards(1, 3, 1, 4) is 1/3 and 1/4. */
    public static List<Card> cards(int... colorNumber) {
        List<Card> list = new ArrayList<>();
        // Reads the arguments two at a time, so an odd count throws ArrayIndexOutOfBoundsException
        // on the last pair.
        for (int i = 0; i < colorNumber.length; i += 2) list.add(new Card(colorNumber[i], colorNumber[i + 1]));
        return list;
    }

    @Test
    public void pureAndJokerSequences() {
        assertTrue(rules.isRun(cards(1, 3, 1, 4, 1, 5)));
        // Wraps from king to ace: 12, 13, 1 in one colour is a run.
        assertTrue(rules.isRun(cards(1, 12, 1, 13, 1, 1)));
        // The 6/6 card fills the missing 1/4; 5/5 on the fourth check does not.
        assertTrue(rules.isRun(cards(1, 3, 6, 6, 1, 5)));
        assertFalse(rules.isRun(cards(1, 3, 2, 4, 1, 5)));
        assertFalse(rules.isRun(cards(1, 3, 1, 5, 1, 6)));
        assertFalse(rules.isRun(cards(1, 3, 5, 5, 1, 5)));
        // Two cards are too few for a run.
        assertFalse(rules.isRun(cards(1, 3, 1, 4)));

        List<Card> jokers = cards(2, 9);
        // 2/9 is in the jokers list, so it fills the 1/4 gap. In the next check it fills 3/12
        // before the wrap to ace.
        assertTrue(rules.isRunWithJokers(cards(1, 3, 2, 9, 1, 5), jokers));
        assertTrue(rules.isRunWithJokers(cards(3, 11, 2, 9, 3, 13, 3, 1), jokers));
        assertFalse(rules.isRunWithJokers(cards(1, 3, 2, 9, 2, 5), jokers));
        // One joker cannot bridge both 1/5 and 1/6 between 1/3 and 1/7.
        assertFalse(rules.isRunWithJokers(cards(1, 3, 2, 9, 1, 7), jokers));
    }

    @Test
    public void setsTunellaAndDublee() {
        List<Card> jokers = cards(2, 9);
        // A set is one number in distinct colours; a repeated colour or another number fails.
        assertTrue(rules.isSetWithJokers(cards(1, 7, 2, 7, 3, 7), jokers));
        assertTrue(rules.isSetWithJokers(cards(1, 7, 2, 9, 3, 7), jokers));
        assertFalse(rules.isSetWithJokers(cards(1, 7, 3, 7, 3, 7), jokers));
        assertFalse(rules.isSetWithJokers(cards(1, 7, 1, 7, 3, 7), jokers));
        assertFalse(rules.isSetWithJokers(cards(1, 7, 2, 8, 3, 7), jokers));

        assertTrue(rules.isTriple(cards(2, 4, 2, 4, 2, 4)));
        assertFalse(rules.isTriple(cards(2, 4, 2, 4, 3, 4)));

        // Seven pairs (14 cards) pass, while four identical 1/1 cards or an odd card count fail.
        assertTrue(rules.isPairs(cards(1, 1, 1, 1, 2, 5, 2, 5, 3, 9, 3, 9, 4, 13, 4, 13, 1, 2, 1, 2, 2, 2, 2, 2, 3, 3, 3, 3)));
        // the master card stands in for a missing partner
        assertTrue(rules.isPairs(cards(1, 1, 1, 1, 2, 5, 6, 6)));
        assertFalse(rules.isPairs(cards(1, 1, 1, 1, 2, 5, 3, 5)));
        assertFalse(rules.isPairs(cards(1, 1, 1, 1, 1, 1, 1, 1)));
        assertFalse(rules.isPairs(cards(1, 1, 1, 1, 2, 5)));
    }

    @Test
    public void theMaalCutMakesTheJokers() {
        // From indicator 1/13 the next card wraps to 1/1 and the previous is 1/12. The opposite is
        // colour 3, and the jokers are colours 2 and 4 of the same number. From 2/1 the previous
        // wraps to 2/13, the opposite is colour 4, and the jokers are colours 1 and 3.
        rules.setIndicator(new Card(1, 13));
        assertEquals(new Card(1, 1), rules.nextCard);
        assertEquals(new Card(1, 12), rules.prevCard);
        assertEquals(new Card(3, 13), rules.oppositeCard);
        assertEquals(cards(2, 13, 4, 13), rules.jokers);
        assertTrue(rules.allCards.containsAll(cards(1, 13, 5, 5, 6, 6, 1, 1, 1, 12, 3, 13, 2, 13, 4, 13)));

        rules.setIndicator(new Card(2, 1));
        assertEquals(new Card(2, 13), rules.prevCard);
        assertEquals(new Card(4, 1), rules.oppositeCard);
        assertEquals(cards(1, 1, 3, 1), rules.jokers);
    }

    @Test
    public void scoring() {
        // The indicator 1/5 makes 1/4 its previous card, which is why the first tunella in the
        // unseen hand gets a different label from the 2/2 triple.
        rules.setIndicator(new Card(1, 5));
        HashMap<Integer, CardHand> players = new HashMap<>();
        CardHand finisher = hand(players, 0);
        finisher.finished = true;
        finisher.sequenceShown = true;
        finisher.sequences.add(cards(1, 4, 1, 5, 1, 6));
        CardHand seen = hand(players, 1);
        seen.sequenceShown = true;
        seen.cards = cards(1, 6, 1, 6, 3, 5, 5, 5, 2, 2);
        seen.jokerCount = 1;
        CardHand unseen = hand(players, 2);
        unseen.tunellaShown = true;
        unseen.tunellaCards = cards(1, 4, 1, 4, 1, 4, 2, 2, 2, 2, 2, 2);
        CardHand dublee = hand(players, 3);
        dublee.dubleeShown = true;

        // The summary has one row per player plus a last row whose playername is "-". The
        // finisher's row has no points.
        List<HashMap<String, String>> scores = rules.buildSummary(players);

        assertEquals(5, scores.size());
        assertEquals("1", scores.get(0).get("finishedgame"));
        assertEquals("1", scores.get(0).get("seqmarriage"));
        assertNull(scores.get(0).get("points"));
        assertEquals("3", scores.get(1).get("points"));
        assertEquals("2", scores.get(1).get("poplu"));
        assertEquals("1", scores.get(1).get("alter"));
        assertEquals("2", scores.get(1).get("lamphe"));
        assertEquals("10", scores.get(2).get("points"));
        assertEquals("2", scores.get(2).get("totaltunellas"));
        assertEquals("jtunella", scores.get(2).get("tunella0"));
        assertEquals("normaltunnela", scores.get(2).get("tunella1"));
        assertEquals("0", scores.get(3).get("points"));
        assertEquals("-", scores.get(4).get("playername"));
    }

    /** A search still running for an earlier hand does not publish its melds for the newer one. */
    @Test(timeout = 60000)
    public void theSolverAnswersTheLatestHand() throws Exception {
        MeldSolver solver = new MeldSolver();
        // As a daemon, the solver thread cannot keep the JVM alive if the test fails before
        // stopSolver.
        solver.setDaemon(true);
        solver.start();
        // two slow searches: sets of four colours, of odd numbers and then of even numbers
        for (int even = 0; even < 2; even++) {
            List<CardActor> hand = new ArrayList<>();
            // Card k gets colour 1 + k % 4 and number 1 + even + 2 * (k / 4). The first hand holds
            // the odd numbers 1 to 11 and the second the even numbers 2 to 12.
            for (int k = 0; k < 21; k++) hand.add(new CardActor(new Card(1 + k % 4, 1 + even + 2 * (k / 4)), null, null));
            solver.fillCounts(hand, cards(6, 6), false);
            // The pause lets the first search begin before the second hand replaces it.
            Thread.sleep(50);
        }
        while (solver.result == null) Thread.sleep(1);
        // an even number has an odd index
        for (List<int[]> meld : solver.result) assertEquals(1, meld.get(0)[1] % 2);
        solver.stopSolver();
    }

    /**
     * Registers the hand in the map under its own index and names it "P" plus that index.
     */
    private static CardHand hand(HashMap<Integer, CardHand> players, int index) {
        CardHand hand = new CardHand();
        hand.index = index;
        hand.name = "P" + index;
        players.put(index, hand);
        return hand;
    }
}
