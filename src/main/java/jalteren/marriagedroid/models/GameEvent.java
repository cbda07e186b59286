package jalteren.marriagedroid.models;

import java.util.List;

/**
 * One numbered game event, as the game threads, the screens and the server exchange it (Gson).
 */
public class GameEvent {
    /**
     * Fields that an event's type does not use keep their defaults of null or zero.
     */
    public int eventType;
    public int eventNumber;
    public int eventPlayerIndex;
    public String stringData1;
    public String stringData2;
    public String stringData3;
    public String stringData4;
    public Card cardData;
    public List<Card> cardsListData;
    public List<List<Card>> cardsDoubleListData;
    /**
     * The room event (type 3) carries here the room's events that a new controller starts from.
     */
    public List<GameEvent> roomEventList;
}
