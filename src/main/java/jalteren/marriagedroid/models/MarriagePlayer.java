/*
 * Holds one seated player's identity, round flags and card groups, stored in
 * MarriageGameState.currentPlayers and cleared by its reset methods.
 */
package jalteren.marriagedroid.models;

import java.util.ArrayList;
import java.util.List;

public class MarriagePlayer {
    public String playerName = "N/A";
    public String endPointId;
    public String userId;
    public int playerType;
    /**
     * Unlike the lists below, this starts null, which is why newGameReset checks it before
     * clearing.
     */
    public List<Card> cardsInHand;
    public int playerIndex;
    public boolean isActive = false;
    public boolean isDisconnected;
    public boolean isJustWatchingGame;
    public boolean showedTunella = false;
    public boolean showedDublee = false;
    public boolean showedSequence = false;
    public boolean finishedGame = false;
    public boolean playedFirstRound = false;
    public boolean jokerSeen = false;
    public int additionalMaalPickedCount = 0;
    /**
     * None of the MarriageGameState reset methods clear this flag.
     */
    public boolean cancelledTunella = false;

    /**
     * These lists start empty and non-null, and the reset loops call clear() on them without a
     * null check.
     */
    public List<Card> tunellaCards = new ArrayList<Card>();
    public List<List<Card>> sequenceCards = new ArrayList<List<Card>>();
    public List<List<Card>> finishCards = new ArrayList<List<Card>>();
    public List<Card> dubleeCards = new ArrayList<Card>();
    public List<Card> thrownCards = new ArrayList<Card>();
}
