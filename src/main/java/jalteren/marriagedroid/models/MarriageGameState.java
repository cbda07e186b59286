/*
 * Keeps the shared state of one game table in a lazily created singleton, covering players,
 * indices, flags, thrown cards, the deck and the maal card. Four reset methods differ in scope.
 * hardReset wipes everything and stops the game. newGameReset keeps the seated players and
 * settings but clears per-round player data, creates a fresh Deck and marks the game running.
 * resetAfterGameFinished touches only per-player shown-card state and the current turn.
 * resetForChangeRoom matches hardReset except that it disables event processing and keeps
 * maximumTime and coinsPerPoint.
 */
package jalteren.marriagedroid.models;

import app.game2.Deck;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarriageGameState {
    /**
     * volatile applies only to the field reference; the map and the lists it holds are ordinary
     * unsynchronized collections. The reset loops read keys 0 to size()-1, so keys are expected to
     * be contiguous player indices.
     */
    public volatile HashMap<Integer, MarriagePlayer> currentPlayers = new HashMap<>();
    public volatile int totalPlayersCount = 0;
    public volatile int totalActivePlayers;
    public volatile int currentPlayerIndex = -1;
    public volatile int selfPlayerIndex = -1;
    public volatile int dealerIndex = -1;
    public volatile int maximumTime;
    /**
     * A fresh instance starts as running, whereas hardReset and resetForChangeRoom set this to
     * false.
     */
    public volatile boolean isGameRunning = true;
    public volatile boolean isGamePaused = false;
    public volatile boolean processNewEvent = true;
    public volatile boolean isGameFinished = false;

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static MarriageGameState marriageGameState;
    public volatile List<Card> allThrownCards = new ArrayList<>();
    public volatile Deck deck;
    public volatile Card currentChoiceCard = null;
    public volatile boolean isMaalCut = false;
    public volatile Card maalCard;
    public volatile int coinsPerPoint;
    public volatile List<Card> maalCutCards;
    /**
     * Not volatile and never initialized here, so it stays null until assigned; the resets clear
     * it only when it is non-null.
     */
    public List<HashMap<String, String>> playerScores;

    public volatile List<MarriageGameEvent> sessionEvents = new ArrayList<>();

    public static MarriageGameState getInstance() {
        if (marriageGameState == null) {
            marriageGameState = new MarriageGameState();
        }
        return marriageGameState;
    }

    /**
     * Collections are cleared in place rather than replaced, so any code holding a reference to
     * them sees them empty. maalCutCards and playerScores are null-checked because this class
     * never creates them.
     */
    public void hardReset() {
        currentPlayers.clear();
        totalPlayersCount = 0;
        totalActivePlayers = 0;
        currentPlayerIndex = -1;
        selfPlayerIndex = -1;
        dealerIndex = -1;
        maximumTime = 0;
        isGameRunning = false;
        isGamePaused = false;
        processNewEvent = true;
        isGameFinished = false;
        allThrownCards.clear();
        deck = null;
        currentChoiceCard = null;
        isMaalCut = false;
        maalCard = null;
        coinsPerPoint = 0;
        if(maalCutCards != null)
            maalCutCards.clear();
        if(playerScores != null)
            playerScores.clear();

        sessionEvents.clear();
    }

    /**
     * Leaves totals, selfPlayerIndex, dealerIndex, maximumTime and coinsPerPoint unchanged. If the
     * player keys are not 0..size-1, for example {0,1,3}, get(2) returns null and the next access
     * throws NullPointerException.
     */
    public void newGameReset() {
        for(int i = 0; i < currentPlayers.size(); i++) {
            MarriagePlayer marriagePlayer = currentPlayers.get(i);
            List<Card> cardsInHand = marriagePlayer.cardsInHand;
            if(cardsInHand != null)
                cardsInHand.clear();
            marriagePlayer.isDisconnected = false;
            marriagePlayer.isJustWatchingGame = false;
            marriagePlayer.showedTunella = false;
            marriagePlayer.showedDublee = false;
            marriagePlayer.showedSequence = false;
            marriagePlayer.finishedGame = false;
            marriagePlayer.playedFirstRound = false;
            marriagePlayer.jokerSeen = false;
            marriagePlayer.additionalMaalPickedCount = 0;
            // These lists are non-null because MarriagePlayer initializes them at declaration;
            // cardsInHand is not, hence its check above.
            marriagePlayer.tunellaCards.clear();
            marriagePlayer.sequenceCards.clear();
            marriagePlayer.finishCards.clear();
            marriagePlayer.dubleeCards.clear();
            marriagePlayer.thrownCards.clear();
        }
        currentPlayerIndex = -1;
        isGameRunning = true;
        isGamePaused = false;
        processNewEvent = true;
        isGameFinished = false;

        allThrownCards.clear();
        deck = null;
        // Each new round gets a newly constructed Deck.
        deck = new Deck();
        currentChoiceCard = null;
        isMaalCut = false;
        maalCard = null;
        if(maalCutCards != null)
            maalCutCards.clear();
        if(playerScores != null)
            playerScores.clear();

        sessionEvents.clear();
    }

    /**
     * Leaves cards in hand, playedFirstRound, jokerSeen, the watching and disconnected flags, and
     * all table-level fields untouched. Only disconnected players are marked inactive.
     */
    public void resetAfterGameFinished() {
        for(int i = 0; i < currentPlayers.size(); i++) {
            MarriagePlayer marriagePlayer = currentPlayers.get(i);
            if(marriagePlayer.isDisconnected)
                marriagePlayer.isActive = false;
            marriagePlayer.showedTunella = false;
            marriagePlayer.showedDublee = false;
            marriagePlayer.showedSequence = false;
            marriagePlayer.finishedGame = false;
            marriagePlayer.additionalMaalPickedCount = 0;
            marriagePlayer.tunellaCards.clear();
            marriagePlayer.sequenceCards.clear();
            marriagePlayer.finishCards.clear();
            marriagePlayer.dubleeCards.clear();
            marriagePlayer.thrownCards.clear();
        }
        // Writes through the static singleton reference; for an instance obtained from
        // getInstance, that is this same object.
        marriageGameState.currentPlayerIndex = -1;
    }

    /**
     * Matches hardReset except that processNewEvent becomes false and maximumTime and
     * coinsPerPoint are kept.
     */
    public void resetForChangeRoom() {
        currentPlayers.clear();
        totalPlayersCount = 0;
        totalActivePlayers = 0;
        currentPlayerIndex = -1;
        selfPlayerIndex = -1;
        dealerIndex = -1;
        isGameRunning = false;
        isGamePaused = false;
        processNewEvent = false;
        isGameFinished = false;
        allThrownCards.clear();
        deck = null;
        currentChoiceCard = null;
        isMaalCut = false;
        maalCard = null;
        if(maalCutCards != null)
            maalCutCards.clear();
        if(playerScores != null)
            playerScores.clear();

        sessionEvents.clear();
    }
}
