/*
 * Holds one player's game state as public fields with no behaviour: identity, hand, meld flags,
 * and the card groups the player has shown or thrown. The meld lists start empty, but cardsInHand
 * starts null and must be assigned before Room.checkEquality sorts it.
 */
package jalteren.marriagedroid.models;

import java.util.ArrayList;
import java.util.List;

public class Player {
    public int playerIndex;
    public String playerName = "Guest";
    public String facebookID;
    public String installID;
    public String endPointId;
    public List<Card> cardsInHand;
    public boolean showedTunella = false;
    public boolean showedDublee = false;
    public boolean showedSequence = false;
    public boolean finishedGame = false;
    public boolean playedFirstRound = false;
    public boolean jokerSeen = false;
    public int additionalMaalPickedCount = 0;
    public boolean cancelledTunella = false;
    public List<Card> tunellaCards = new ArrayList<>();
    public List<List<Card>> sequenceCards = new ArrayList<>();
    public List<List<Card>> finishCards = new ArrayList<>();
    public List<Card> dubleeCards = new ArrayList<>();
    public List<Card> thrownCards = new ArrayList<>();
    public boolean isDisconnected;
}
