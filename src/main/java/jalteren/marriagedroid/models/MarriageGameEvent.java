/*
 * Describes one game message in a single mutable class, whose meaning is chosen by comparing
 * eventType with the int constants declared below. The generic bool, int, string, card and list
 * slots carry the payload, and what each slot means depends on the event type. RoomDetailsEvent,
 * InitGameEvent and ChangeRoomDetailsEvent are subclasses that add structured fields for the
 * richer messages. All fields are public and have no accessors, so senders and receivers must
 * agree on which slots each event type fills.
 */
package jalteren.marriagedroid.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MarriageGameEvent {
    /**
     * Holds one of the constants below. Those constants run from 1 to 24, so the default value of
     * 0 matches no event.
     */
    public int eventType;
    /**
     * Stays -1 until a sender's player index is assigned.
     */
    public int eventPlayerIndex = -1;
    public boolean instantaneous = false;
    /**
     * These are general-purpose payload slots, and each event type decides what they mean.
     */
    public boolean boolData1, boolData2;
    public int intData1, intData2;
    public String stringData1;
    public String stringData2;
    public String stringData3;
    public Card cardData1;

    public List<Card> cardsListData1;
    public List<List<Card>> cardsDoubleListData1;

    public static final int TOTAL_ONLINE = 1;

    public static final int ROOM_DETAILS = 2;
    public static class RoomDetailsEvent extends MarriageGameEvent {
        /**
         * This is a non-static inner class, so creating one needs an enclosing RoomDetailsEvent,
         * as in event.new PlayerData(). Each instance also keeps a reference to that event.
         */
        public class PlayerData implements Serializable {
            public String playerName;
            public int playerIndex;
            public boolean isJustWatchingGame;
            public boolean isDisconnected;
            public String userId;

            public List<Card> tunellaCards;
            public List<List<Card>> sequenceCards;
            public List<Card> dubleeCards;
        }

        /**
         * Each entry carries a player's shown tunella, sequence and dublee cards along with
         * connection state, which is enough to rebuild the table for a client.
         */
        public List<PlayerData> playerDatas;
        public int selfPlayerIndex;
        public int currentPlayerIndex;
        public List<Card> thrownCards;
        public boolean isGameRunning;
        public int totalActivePlayers;
        public Card maalCard;
        public Card currentChoiceCard;
    }

    public static final int INIT_GAME = 3;
    public static class InitGameEvent extends MarriageGameEvent {
        public int dealerIndex;
        public List<Card> pineData;
        public int totalPlayers;
        public HashMap<Integer,List<Card>> ccData;
    }

    public static final int TIME_REMAINING = 4;
    public static final int PREPARE_TURN = 5;
    public static final int PICKED_CHOICE = 6;
    public static final int PICKED_DECK = 7;
    public static final int THROW_CARD = 8;
    public static final int SHOWED_SEQUENCE = 9;
    public static final int SHOWED_TUNNELLA = 10;
    public static final int SHOWED_DUBLEE = 11;
    public static final int FINISHED_GAME = 12;
    public static final int CUT_MAAL = 13;
    public static final int DECK_EMPTY = 14;
    public static final int CANCEL_TUNNELLA = 15;
    public static final int PLAYER_DISCONNECTED = 16;
    public static final int CHAT_MESSAGE = 17;
    public static final int JOIN_ROOM_REQUEST = 18;
    public static final int NO_ROOMS_AVAILABE = 19;
    public static final int FORCED_EXIT = 20;
    public static final int PLAYER_TIMED_OUT = 21;
    public static final int CHANGE_ROOM_REQUEST = 22;
    /**
     * Carries a slimmer player list than RoomDetailsEvent: only index, userId and name, plus the
     * receiver's own index.
     */
    public static class ChangeRoomDetailsEvent extends MarriageGameEvent {
        /**
         * This class is separate from RoomDetailsEvent.PlayerData even though the simple name is
         * the same. It is also non-static, so it needs an enclosing ChangeRoomDetailsEvent
         * instance.
         */
        public class PlayerData implements Serializable {
            public int playerIndex;
            public String userId;
            public String playerName;
        }
        public List<PlayerData> playerDatas;
        public int selfPlayerIndex;
    }
    /**
     * The constant values run from 1 to 24 with no gaps or repeats, so a new event type needs an
     * unused value.
     */
    public static final int CREATE_ROOM = 23;
    public static final int START_PRIVATE_GAME = 24;
}
