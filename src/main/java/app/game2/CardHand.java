/*
 * Plain mutable seat record: cards held, flags for what has been drawn, shown or finished, and the
 * shown groups; nothing here keeps the flags and lists in step.
 */
package app.game2;

import java.util.ArrayList;
import java.util.List;

import jalteren.marriagedroid.models.Card;

/**
 * One seat of a round: the player's hand and what they have shown. Bots are MeldFinder hands.
 */
public class CardHand {
    /**
     * Seat number from 0; CreateGameScreen renumbers it when a seat leaves the lobby.
     */
    public int index;
    public String name;
    public String userName;
    /**
     * Connection id of the seat's device, matched on disconnect.
     */
    public String endPoint;
    public String pictureUrl;
    public List<Card> cards = new ArrayList<>();
    public boolean hasDrawn;
    public boolean hasMelded;
    public boolean sequenceShown;
    public List<List<Card>> sequences = new ArrayList<>();
    public boolean dubleeShown;
    public List<Card> dubleeCards = new ArrayList<>();
    public boolean tunellaShown;
    public List<Card> tunellaCards = new ArrayList<>();
    public boolean tunellaCancelled;
    public boolean finished;
    public List<List<Card>> openedCards = new ArrayList<>();
    public int jokerCount;
    public boolean disconnected;
    public List<Card> visibleCards = new ArrayList<>();
}
