package app.game2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jalteren.marriagedroid.models.Card;

/**
 * The table of a round: the seats, the turn, the deck, the discards and the maal cut.
 */
public class GameState {
    public HashMap<Integer, CardHand> players = new HashMap<>();
    public int currentPlayer;
    public int dealerIndex;
    /**
     * deck and cutCards start null, unlike the other lists, so read them only after they are
     * assigned.
     */
    public Deck deck;
    public Card topDiscard;
    public List<Card> thrownCards = new ArrayList<>();
    public boolean jokerRevealed;
    public Card cutCard;
    public List<Card> cutCards;
    public boolean inProgress;
    public long endTime;
}
