/*
 * Runs the hosting side of a multi-seat card game as a thread that walks a log of numbered events
 * in order. Local moves arrive through addEvent and remote ones through onEventReceived; both are
 * only stored by number. The run loop takes the event numbered currentEvent + 1, relays it to
 * every remote seat (except a type 40 event), applies it to the shared game state and, by its
 * type, queues the follow-up the host is responsible for, such as the next turn, a deck refill,
 * the cut or an undo. Connection callbacks push disconnects and reconnects into the same log. When
 * no next event exists and initialEvents is set, the loop replays the join events, deals a new
 * deck and queues the game start.
 */
package app.game;

import com.google.gson.Gson;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.game2.CardHand;
import app.game2.Deck;
import app.game2.GameState;
import jalteren.marriagedroid.models.Card;
import jalteren.marriagedroid.models.GameEvent;

import connection.ConnectionListener;
import app.ads.consent.Logger;
import connection.ServerSender;

/**
 * Hosts the game: orders the events, applies them to the local state and relays them to the remote players.
 */
public class LocalHostController extends GameThread implements ConnectionListener {

    private static final String LOG_TAG = "LocalHostC";
    /**
     * One Gson instance turns events into the newline-terminated JSON lines sent to remote seats,
     * and turns received lines back into events.
     */
    private final Gson serializer = new Gson();
    private final ServerSender network;
    /**
     * Join events for every new round are rebuilt from this list, and a reconnecting player's end
     * point is written back here so later rounds use the new connection.
     */
    private final List<CardHand> initialPlayers;
    private final String roomName;
    private Logger logger;
    /**
     * Rotates the starting index between rounds: with 3 seats it goes -1 to 0, then 1, then 2,
     * then back to 0.
     */
    private int lastStarterIndex = -1; //-1 indicates it is first game

    /**
     * The join events are built at once, so the first pass of run that finds no next event starts
     * the first round.
     */
    public LocalHostController(ServerSender network, List<CardHand> players, String roomName, Logger logger) {
        this.network = network;
        this.initialPlayers = players;
        this.roomName = roomName;
        this.logger = logger;
        buildInitialEvents();
    }

    /**
     * Builds one type 5 event per initial player, numbered from 1 in list order; the seat index is
     * the list position. With three players this gives events 1, 2 and 3 for seats 0, 1 and 2, so
     * the game start event queued by run gets number 4.
     */
    private void buildInitialEvents() {
        initialEvents = new ArrayList<>();
        int count =0;
        while (count < initialPlayers.size()) {
            GameEvent event = new GameEvent();
            event.eventType = 5; //player joined
            event.eventNumber = count + 1; //event numbers start from 1
            event.eventPlayerIndex = count;
            event.stringData1 = initialPlayers.get(count).userName;
            event.stringData2 = initialPlayers.get(count).name;
            event.stringData3 = initialPlayers.get(count).endPoint;
            initialEvents.add(event);
            count++;
        }
    }

    /**
     * Builds a type 23 event from the top of the deck without drawing: cards from index 0 are
     * taken while they are jokers (number and color both 5, or both 6), then the first non-joker
     * is taken and the scan stops. For joker, joker, 9 the list holds three cards; four jokers
     * give four cards and no non-joker. The deck must hold enough cards to reach the first
     * non-joker or the fourth card.
     */
    private GameEvent createCutEvent(int playerIndex, int eventNumber) {
        List<Card> cards = new ArrayList<>();
        //add the leading joker cards and the first card that is not a joker
        for (int i = 0; i < 4; i++) {
            Card card = state.deck.cards.get(i);
            if ((card.number == 5 && card.color == 5) || (card.number == 6
                    && card.color == 6)) {
                cards.add(card);
            }
            else {
                cards.add(card);
                break;
            }
        }

        GameEvent event = new GameEvent();
        event.eventPlayerIndex = playerIndex;
        event.eventType = 23;
        event.cardsListData = cards;
        event.eventNumber = eventNumber;
        return event;
    }

    /**
     * Steps forward from the given seat, wrapping from 4 to 0, and returns the first occupied
     * seat. Five steps mean the given seat itself is the last one tried, so a lone player gets the
     * turn again, and -1 comes back only when no seat is occupied. With seats 0, 2 and 4 occupied,
     * seat 2 gives 4 and seat 4 gives 0.
     */
    private int nextPlayerIndex(int currentPlayerIndex) {
        for (int i = 0; i < 5;
             i++) //look at every seat once at most
        {
            if (currentPlayerIndex == 4) {
                currentPlayerIndex = 0;
            }
            else {
                currentPlayerIndex++;
            }
            if (state.players.containsKey(currentPlayerIndex)) {
                return currentPlayerIndex;
            }
        }
        return -1;
    }

    /**
     * Handles one event: it is broadcast before anything else, then applied, then currentEvent
     * moves to its number so the run loop looks for the next one. Most types clear ready and call
     * checkEvent; a false result returns before any follow-up is queued. Follow-ups go into events
     * at currentEvent + 1, or + 2 when a refill comes first, and are picked up on later passes of
     * run.
     */
    private void processEvent(GameEvent message) {
        //fatal error is only checked, it is not broadcast
        if (message.eventType == 40) {
            // A type 40 event is neither relayed nor applied, and currentEvent is not advanced.
            checkEvent(message);
            return;
        }


        //broadcast event to remote players
        broadcastEvent(message);

        //process messages
        switch (message.eventType) {
            case 6: //game start
                applyEvent(message);
                currentEvent = message.eventNumber;
                // With ready false the run loop only waits in 500 ms steps until ready is set
                // again.
                ready = false;
                if (!checkEvent(message)) { return; }
                GameEvent firstTurn = new GameEvent();
                firstTurn.eventNumber = currentEvent + 1;
                firstTurn.eventType = 7;
                // The first turn goes to the seat after the dealer; with dealer 0 and seats 0, 1
                // and 2 it is seat 1.
                firstTurn.eventPlayerIndex = nextPlayerIndex(state.dealerIndex);
                events.put(currentEvent + 1, firstTurn);
                return;
            case 7: //player's turn
                applyEvent(message);
                currentEvent = message.eventNumber;
                ready = false;
                if (!checkEvent(message)) { return; }
                //a disconnected player's turn is undone back to the start of the turn
                if (state.players.get(message.eventPlayerIndex).disconnected) {
                    GameEvent undoEvent = new GameEvent();
                    int currentCounter = currentEvent;
                    // Walks back from the current event over every event of this seat. For
                    // example, with turn event 17 for seat 2 and event 16 from seat 1, the counter
                    // stops at 16. An earlier event by another seat must be present in events for
                    // the walk to end.
                    while (events.get(currentCounter).eventPlayerIndex
                            == message.eventPlayerIndex) { currentCounter -= 1; }
                    // Both bounds are stored as decimal strings: stringData2 is the newest event
                    // and stringData1 is the stop point, which undoEvents parses.
                    undoEvent.stringData2 = "" + currentEvent;
                    undoEvent.stringData1 = "" + currentCounter;
                    undoEvent.eventType = 14;
                    undoEvent.eventNumber = currentEvent + 1;
                    undoEvent.eventPlayerIndex = message.eventPlayerIndex;
                    events.put(undoEvent.eventNumber, undoEvent);
                }
                return;
            case 10: //card discarded
                applyEvent(message);
                currentEvent = message.eventNumber;
                // A discard by the local seat is not checked; only a remote discard clears ready
                // and goes through checkEvent.
                if (message.eventPlayerIndex != myIndex) {
                    ready = false;
                    if (!checkEvent(message)) { return; }
                }
                // nextNumber numbers the follow-ups, since a refill and a cut or turn event can
                // both be queued here.
                int nextNumber = currentEvent;
                if (state.deck.cards.size() == 0) //deck is empty now
                {
                    //regenerate the deck from the thrown cards
                    Collections.shuffle(state.thrownCards);

                    //notify that the deck is now replenished with more cards
                    GameEvent event = new GameEvent();
                    event.eventType = 12;
                    nextNumber++;
                    event.eventNumber = nextNumber;
                    event.cardsListData = state.thrownCards;
                    events.put(nextNumber, event);

                    // When both a refill and the cut are needed, the cut waits for the refilled
                    // deck: the "cutmaal" marker and player index make case 12 queue it after the
                    // refill is applied.
                    if (state.players.get(message.eventPlayerIndex).hasMelded && !state.jokerRevealed) {
                        //the cut is opened once the replenish event is handled
                        event.stringData1 = "cutmaal";
                        event.eventPlayerIndex = message.eventPlayerIndex;
                        return;
                    }
                }

                // hasMelded is set by applyEvent on a discard after a sequence or dublee was
                // shown. While the cut is hidden, the cut event takes the slot of the next turn,
                // and case 23 then queues the turn.
                if (state.players.get(message.eventPlayerIndex).hasMelded && !state.jokerRevealed)
                {
                    //open the cut
                    nextNumber++;
                    GameEvent jokerCardEvent = createCutEvent(message.eventPlayerIndex, nextNumber);
                    events.put(nextNumber, jokerCardEvent);
                    return;
                }
                else //notify next player to start
                {
                    //generate next player event
                    GameEvent newEvent = new GameEvent();
                    nextNumber++;
                    newEvent.eventNumber = nextNumber;
                    newEvent.eventType = 7;
                    // The next turn is measured from state.currentPlayer, which the last applied
                    // type 7 event set.
                    newEvent.eventPlayerIndex = nextPlayerIndex(state.currentPlayer);
                    events.put(nextNumber, newEvent);
                    return;
                }
            case 11: //round end
                applyEvent(message);
                currentEvent = message.eventNumber;
                ready = false;
                if (!checkEvent(message)) { return; }
                // Rebuilding the join events makes the run loop start a new round once no later
                // event is waiting.
                buildInitialEvents();//allow game to be rebuild
                return;
            case 12: //deck replenished
                applyEvent(message);
                currentEvent = message.eventNumber;
                ready = false;
                if (!checkEvent(message)) { return; }
                // The marker is only present on a refill that case 10 queued together with a
                // pending cut.
                String text = message.stringData1;
                //open the cut if it was waiting for the deck
                if (text != null && text.equals("cutmaal")) {
                    GameEvent jokerEvent = createCutEvent(message.eventPlayerIndex, currentEvent + 1);
                    events.put(currentEvent + 1, jokerEvent);
                }
                return;
            case 14: //undo
                applyEvent(message);
                currentEvent = message.eventNumber;
                ready = false;
                if (!checkEvent(message)) { return; }

                // Joins the local player's name, the room name and a fixed number with the "~@~"
                // separator, then publishes the string over the network.
                String advertisement = state.players.get(myIndex).name // local player name
                        + "~@~" + roomName //room name
                        + "~@~" + 15.2F;

                network.publish(advertisement);
                return;
            // Types 20 and 22 are checked only for remote seats. The cut is queued here only when
            // hasMelded is already true, which applyEvent sets for these types when the player has
            // not drawn yet.
            case 20:
            case 22:
                applyEvent(message);
                currentEvent = message.eventNumber;
                if (message.eventPlayerIndex != myIndex) {
                    ready = false;
                    if(!checkEvent(message)) { return; }
                }
                if (state.players.get(message.eventPlayerIndex).hasMelded && !state.jokerRevealed) {
                    //open the cut
                    GameEvent cutEvent = createCutEvent(message.eventPlayerIndex, currentEvent + 1);
                    events.put(currentEvent + 1, cutEvent);
                }
                return;
            case 23: //cut opened
                applyEvent(message);
                currentEvent = message.eventNumber;
                ready = false;
                if (!checkEvent(message)) { return; }
                GameEvent turnEvent;
                // A turn event is queued only when the opener has hasDrawn set; otherwise nothing
                // is queued here.
                if (state.players.get(message.eventPlayerIndex).hasDrawn)
                {
                    turnEvent = new GameEvent();
                    turnEvent.eventNumber = currentEvent + 1;
                    turnEvent.eventType = 7;
                    turnEvent.eventPlayerIndex = nextPlayerIndex(state.currentPlayer);
                    events.put(currentEvent + 1, turnEvent);
                }
                return;
            // Types 8, 9, 21 and 24 queue nothing, so a remote one is checked but the result of
            // checkEvent is not used.
            case 8:
            case 9:
            case 21:
            case 24:
                applyEvent(message);
                currentEvent = message.eventNumber;
                //only events of remote players are checked
                if (message.eventPlayerIndex != myIndex) {
                    ready = false;
                    checkEvent(message);
                }
                return;
            default:
                //invalid message just log and don't do anything
                Gdx.app.debug(LOG_TAG, "Unknown message " + message.eventType);
                return;
        }
    }

    /**
     * Reverts state for events from stringData2 down to stringData1, excluding stringData1: "17"
     * and "14" revert 17, 16 and 15. Missing bounds or equal bounds do nothing. Types with no case
     * below, such as 7 or 10, are left as they are. The events stay in the map; only state
     * changes.
     */
    private void undoEvents(GameEvent message) {
        //revert the events from stringData2 back to stringData1
        if (message.stringData1 == null || message.stringData2 == null) {
            return;
        }
        int startIndex = Integer.parseInt(message.stringData2);
        int endIndex = Integer.parseInt(message.stringData1);
        if (startIndex == endIndex) {
            return;
        }
        while (startIndex != endIndex) {
            GameEvent undoneEvent = events.get(startIndex);
            switch (undoneEvent.eventType) {
                case 20:
                    // The shown sequences go back into the hand, and both the sequence and meld
                    // flags are cleared.
                    state.players.get(undoneEvent.eventPlayerIndex).sequenceShown = false;
                    state.players.get(undoneEvent.eventPlayerIndex).hasMelded = false;
                    for (List<Card> cards : undoneEvent.cardsDoubleListData) {
                        for (Card card : cards) {
                            state.players.get(undoneEvent.eventPlayerIndex).cards.add(card);
                        }
                    }
                    state.players.get(undoneEvent.eventPlayerIndex).sequences = new ArrayList<>();
                    break;
                case 21:
                    state.players.get(undoneEvent.eventPlayerIndex).tunellaShown = false;
                    for (Card card : undoneEvent.cardsListData) {
                        state.players.get(undoneEvent.eventPlayerIndex).cards.add(card);
                    }
                    state.players.get(undoneEvent.eventPlayerIndex).tunellaCards = new ArrayList<>();
                    break;
                case 22:
                    state.players.get(undoneEvent.eventPlayerIndex).dubleeShown = false;
                    state.players.get(undoneEvent.eventPlayerIndex).hasMelded = false;
                    for (Card card : undoneEvent.cardsListData) {
                        state.players.get(undoneEvent.eventPlayerIndex).cards.add(card);
                    }
                    state.players.get(undoneEvent.eventPlayerIndex).dubleeCards = new ArrayList<>();
                    break;
                case 9:
                    // The drawn card goes back on top of the deck, and the top discard that
                    // applyEvent moved to thrownCards for this type is taken back out.
                    state.players.get(undoneEvent.eventPlayerIndex).cards.remove(undoneEvent.cardData);
                    state.deck.cards.add(0, undoneEvent.cardData);
                    state.thrownCards.remove(state.topDiscard);
                    break;
                case 8:
                    // Only the card leaves the hand; hasDrawn keeps its value.
                    state.players.get(undoneEvent.eventPlayerIndex).cards.remove(undoneEvent.cardData);
                    break;
                case 23:
                    //the cut cards go back on top of the deck, and the revealed jokers are taken back
                    state.deck.cards.addAll(0, state.cutCards);
                    for (Card card : state.cutCards) {
                        if (card.getCode() == 55 || card.getCode() == 66) state.players.get(undoneEvent.eventPlayerIndex).jokerCount -= 1;
                    }
                    state.jokerRevealed = false;
                    state.cutCards = null;
                    state.cutCard = null;
                    break;
                case 24:
                    Gdx.app.debug(LOG_TAG, "Cancel tunella; don't do anything as this event is final");
                    break;
                default:
                    break;
            }
            startIndex -= 1;
        }

    }

    /**
     * Sends one JSON line per occupied seat, skipping the seat whose index equals myIndex; seats
     * are scanned 0 to 4.
     */
    private void broadcastEvent(GameEvent message) {
        //send message to all other remote hosts
        for (int i = 0; i < 5;
             i++) //look at every seat once
        {
            if (!state.players.containsKey(i)) continue;
            CardHand hand = state.players.get(i);
            if (hand.index != myIndex) {
                String msg = serializer.toJson(message) + "\n";
                network.send(hand.endPoint, msg);
            }
        }
    }

    /**
     * Changes state only and queues nothing; besides state it can set myIndex, eventCounter,
     * scores and the cut card in rules. rebuildState also replays the stored log through this
     * method, so each case reads only the event and the state built so far.
     */
    void applyEvent(GameEvent message) {
        switch (message.eventType) {
            case 5: //player joined
                CardHand hand = new CardHand();
                hand.index = message.eventPlayerIndex;
                hand.name = message.stringData2;
                hand.userName = message.stringData1;
                hand.endPoint = message.stringData3;
                state.players.put(hand.index, hand);
                // The join event whose userName equals installId marks the local seat.
                if (hand.userName != null && hand.userName.equals(installId)) {
                    myIndex = hand.index;
                }
                break;
            case 6: //game start
                state.inProgress = true;
                // The dealer index comes from stringData1 as a decimal string, written by run when
                // dealing.
                state.dealerIndex = Integer.parseInt(message.stringData1);
                state.deck = new Deck();
                state.deck.cards = new ArrayList<>();
                // The cards are copied into a new list, so later draws from the state deck leave
                // the event's list as it was.
                state.deck.cards.addAll(message.cardsListData);
                for (int i = 0; i < 5; i++) {
                    if (state.players.containsKey(i)) {
                        state.players.get(i).cards = new ArrayList<>();
                        // Each occupied seat i receives entry i of cardsDoubleListData.
                        state.players.get(i).cards.addAll(message.cardsDoubleListData.get(i));
                    }
                }
                state.topDiscard = new Card(message.cardData.color, message.cardData.number);
                break;
            case 7: //player's turn
                state.currentPlayer = message.eventPlayerIndex;
                if (state.currentPlayer == myIndex) {
                    // On the local seat's turn, eventCounter jumps to the turn's number, so
                    // addEvent numbers local moves right after it.
                    eventCounter = message.eventNumber;
                } //local event counter is now this
                break;
            case 8:
                state.players.get(message.eventPlayerIndex).cards.add(message.cardData);
                state.players.get(message.eventPlayerIndex).hasDrawn = true;
                break;
            case 9:
                state.players.get(message.eventPlayerIndex).cards.add(message.cardData);
                state.players.get(message.eventPlayerIndex).hasDrawn = true;
                // The current top discard moves into thrownCards, and one card is drawn off the
                // deck.
                state.thrownCards.add(state.topDiscard);
                state.deck.drawCard();
                Gdx.app.debug(LOG_TAG, state.thrownCards.toString());
                break;
            case 10: //card discarded
                state.players.get(message.eventPlayerIndex).cards.remove(message.cardData);
                state.topDiscard = message.cardData;
                // hasMelded is set on discard only after a sequence or dublee was shown.
                if (state.players.get(message.eventPlayerIndex).sequenceShown || state.players.get(message.eventPlayerIndex).dubleeShown)
                { state.players.get(message.eventPlayerIndex).hasMelded = true; }
                break;
            case 11: //round end, calculate ranking and points
                state.inProgress = false;
                if (message.eventPlayerIndex != myIndex) {
                    // Opened cards are copied only for remote seats; then the ranking is
                    // recomputed from all seats.
                    state.players.get(message.eventPlayerIndex).openedCards = message.cardsDoubleListData;
                }
                state.players.get(message.eventPlayerIndex).finished = true;
                scores = rules.computeRanking(state.players);
                break;
            case 12: //deck replenished
                Gdx.app.debug(LOG_TAG, "Regenerating deck thrown cards count is" + state.thrownCards.size() + " deck card size is" + state.deck.cards.size());
                // The deck content is replaced by the event's list and thrownCards starts empty.
                state.deck.cards.clear();
                state.deck.cards.addAll(message.cardsListData);
                state.thrownCards = new ArrayList<>();
                break;
            case 14: //undo
                undoEvents(message);
                break;
            case 23: //cut opened
                //the cut card is the card that isn't a joker
                for (int i = 0; i < message.cardsListData.size(); i++)
                {
                    if (message.cardsListData.get(i).getCode() == 55
                            || message.cardsListData.get(i).getCode()
                            == 66) {
                        state.players.get(message.eventPlayerIndex).jokerCount += 1;
                    }
                    else {
                        state.cutCard = message.cardsListData.get(i);
                    }
                    state.deck.drawCard(); //draw from top
                }
                state.cutCards = message.cardsListData;
                state.jokerRevealed = true;
                rules.openCutCard(state.cutCard);
                // The meld flag is updated for the local seat, whichever seat opened the cut.
                if (state.players.get(myIndex).dubleeShown || state.players.get(myIndex).sequenceShown
                ) {
                    state.players.get(myIndex).hasMelded = true;
                }
                if (message.eventPlayerIndex == myIndex) {
                    // The cut took the number the host queued, so the local counter moves past it
                    // before the next local move.
                    eventCounter += 1;
                }
                break;
            case 22:
                // The event cards are added to the dublee list, then each dublee card is removed
                // once from the hand.
                state.players.get(message.eventPlayerIndex).dubleeCards.addAll(message.cardsListData);
                for (Card card : state.players.get(message.eventPlayerIndex).dubleeCards) {
                    state.players.get(message.eventPlayerIndex).cards.remove(card);
                }
                state.players.get(message.eventPlayerIndex).dubleeShown = true;
                // Before drawing, a shown dublee counts as a meld at once; after drawing, the flag
                // waits for the discard or cut.
                if (!state.players.get(message.eventPlayerIndex).hasDrawn) {
                    state.players.get(message.eventPlayerIndex).hasMelded = true;
                }
                break;
            case 20:
                for (List<Card> cards : message.cardsDoubleListData) {
                    //add the cards to the current player set list
                    List<Card> validSet = new ArrayList<>(cards);
                    state.players.get(message.eventPlayerIndex).sequences.add(validSet);
                    //remove cards from players "cards" list
                    for (Card card : cards) {
                        state.players.get(message.eventPlayerIndex).cards.remove(card);
                    }
                }
                state.players.get(message.eventPlayerIndex).sequenceShown=true;
                if (!state.players.get(message.eventPlayerIndex).hasDrawn) {
                    state.players.get(message.eventPlayerIndex).hasMelded = true;
                }
                break;
            case 24:
                //return the run cards to the player and make him a finished player
                for (Card card : state.players.get(message.eventPlayerIndex).tunellaCards) {
                    state.players.get(message.eventPlayerIndex).cards.add(card);
                }
                state.players.get(message.eventPlayerIndex).tunellaCards.clear();
                state.players.get(message.eventPlayerIndex).tunellaShown = false;
                state.players.get(message.eventPlayerIndex).tunellaCancelled = true;
                break;
            case 21:
                state.players.get(message.eventPlayerIndex).tunellaCards.addAll(message.cardsListData);
                for (Card card : state.players.get(message.eventPlayerIndex).tunellaCards) {
                    state.players.get(message.eventPlayerIndex).cards.remove(card);
                }
                state.players.get(message.eventPlayerIndex).tunellaShown = true;
                //if the cut is not opened then open it here
                if (message.cardsListData.size() == 9
                        && !state.jokerRevealed) {
                    Card cut = null;
                    for (int i = 0; i < 4; i++) {
                        Card card = state.deck.cards.get(i);
                        if (!(card.number == 5 && card.color
                                == 5) && !(card.number
                                == 6 && card.color
                                == 6)) {
                            //not a joker
                            cut = card;
                            break;
                        }
                    }
                    state.jokerRevealed = true;
                    state.cutCard = cut;
                    rules.openCutCard(state.cutCard);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Local moves get the next eventCounter number and are only stored; the run loop relays and
     * applies them in order.
     */
    @Override
    public void addEvent(GameEvent message) {
        //the message is generated by the local user
        message.eventNumber = ++eventCounter;
        events.put(message.eventNumber, message);
        //counter is reset since a new game will start
        if (message.eventType == 11) {
            // After a type 11 event the counter is set to -10; applyEvent resets it to the turn
            // number the next time the local seat gets a turn.
            eventCounter = -10;
        }
    }

    @Override
    public void onEmptyMessage(String connectionId) {
        //do nothing
    }

    @Override
    public void onPlayerDisconnected(String connectionId) {
        logger.log("Player disconnected end point id is " + connectionId);
        if (!state.inProgress) //if game not start add a fatal error event
        {
            logger.log("game was not in running condition");
            // The log is emptied and initialEvents is nulled so the loop does not start a round;
            // the fatal event numbered 1 becomes next since currentEvent is 0.
            events.clear();
            currentEvent = 0;
            initialEvents = null;
            //prepare message for fatal error
            String playerName = "Guest";
            for (CardHand hand : state.players.values()) {
                if (hand.endPoint != null && hand.endPoint.equals(connectionId)) playerName = hand.name;
            }
            GameEvent fatalEvent = new GameEvent();
            fatalEvent.eventType = 40;
            fatalEvent.stringData1 = playerName + " is disconnected with you. Re-connection is required to play new game";
            fatalEvent.eventNumber = 1;
            events.put(1, fatalEvent);
        }
        else
        {
            logger.log("game was running ");
            CardHand hand = null;
            String log = "All players end point is ";
            for (CardHand player : state.players.values()) {
                log += player.endPoint + ",";
                if (player.endPoint != null && player.endPoint.equals(connectionId)) { hand = player; }
            }
            logger.log(log);
            if (hand == null) {
                logger.log("disconnected player was not found returning");
                return;
            }
            //a player disconnected from the host
            if (state.currentPlayer == hand.index) //current player disconnected generate an undo event last
            {
                hand.disconnected = true;
                GameEvent event = new GameEvent();
                event.eventType = 14;
                event.eventNumber = currentEvent + 1;
                event.eventPlayerIndex = hand.index;
                //undo range goes from the last event back to the start of the player's turn
                int currentCounter = currentEvent;
                // Same walk as in case 7: from currentEvent back past this seat's events, needing
                // an earlier event by another seat in the map.
                while (events.get(currentCounter).eventPlayerIndex
                        == event.eventPlayerIndex) { currentCounter -= 1; } //get latest base turn event
                event.stringData2 = "" + currentEvent;
                event.stringData1 = "" + currentCounter;
                events.put(event.eventNumber, event);
            }
            else { state.players.get(hand.index).disconnected = true; }
        }
    }

    @Override
    public void onPlayerConnected(String connectionId, String name) {
        logger.log("Player connected  end point id is " + connectionId + " and user name is " + name);

        // A name without the separator makes tokens[1] throw.
        String[] tokens = name.split("~@~");
        name = tokens[0];
        String userName = tokens[1];

        CardHand oldP = null;
        for (CardHand player : state.players.values()) {
            if (player.userName.equals(userName)) {
                oldP = player;
                logger.log("Reconnected player is found " + oldP.userName + " and player "+ oldP.endPoint);
                break;
            }
        }

        if (oldP == null) {
            //don't know who is this
            logger.log("Reject connection from client as the player is not found");
            network.disconnect(connectionId);
            return;
        }
        //new reconnecting player must be current player
        if (state.currentPlayer != oldP.index) {
            logger.log("Rejecting connection from client as the player is not current player");
            network.disconnect(connectionId);
            return;
        }

        //old player is found now send him all the events
        oldP.endPoint = connectionId;
        oldP.disconnected = false;
        GameEvent join = new GameEvent();
        join.eventType = 3;
        // The log goes out as one type 3 event holding the map's values in the map's iteration
        // order.
        join.roomEventList = new ArrayList<>(events.values());
        String msg = serializer.toJson(join) + "\n";
        network.send(oldP.endPoint, msg);

        //refresh the end point in the initial player list
        for (CardHand hand : initialPlayers) {
            // Keeping initialPlayers in step makes the next round's join events carry the new end
            // point.
            if (hand.userName.equals(oldP.userName)) hand.endPoint = oldP.endPoint;
        }

        //give the turn to the reconnected player
        GameEvent move = new GameEvent();
        // The turn is re-issued at the next number, so the returning player plays the turn again
        // after the undo.
        move.eventNumber = currentEvent + 1;
        move.eventType = 7;
        move.eventPlayerIndex = oldP.index;
        events.put(currentEvent + 1, move);
        network.setAccepting(false);
    }

    @Override
    public void onEventReceived(String connectionId, String data) {
        GameEvent msg = serializer.fromJson(data, GameEvent.class);
        events.put(msg.eventNumber, msg);
    }

    @Override
    public void stopThread() {
        try {
            stopped = true;
            //whatever the state is make sure to interrupt wait events
            interrupt();

            //try again if still alive
            if (isAlive()) {
                sleep(500L);
                interrupt();
            }
            //try again
            if (isAlive()) {
                sleep(500L);
                interrupt();
            }
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts from a new GameState and replays events 1, 2, ... until the first missing number.
     * With events 1 to 4 stored, idx reaches 5, the loop stops and currentEvent becomes 4.
     */
    public void rebuildState() {
        //rebuild state by applying the stored events in order
        state = new GameState();
        int idx = 0;    //counter must start from 1
        while (++idx > 0 && events.containsKey(idx)) { applyEvent(events.get(idx)); }
        currentEvent = idx-1;
    }

    @Override
    public void run() {
        while (!stopped) {
            if (!ready) {
                if (!waitMillis(500)) {
                    return;
                }
                continue;
            }

            if (paused) {
                if (!waitMillis(500)) {
                    return;
                }
                continue;
            }

            if (events.containsKey(currentEvent + 1)) {
                processEvent(events.get(currentEvent + 1));
                continue;
            }

            if (initialEvents != null) {
                //rebuild event map  from the initial events
                events.clear();
                currentEvent = 0;
                for (GameEvent event : initialEvents) {
                    if (event != null) {
                        events.put(event.eventNumber, event);
                    }
                }
                //sync your state with whatsoever you have here
                rebuildState();

                //send the whole initial list as game must be restarted
                GameEvent connectionEvent = new GameEvent();
                connectionEvent.eventType = 3;
                // The whole join list goes out as a type 3 event so remote seats can reset to the
                // same start.
                connectionEvent.roomEventList = initialEvents;
                broadcastEvent(connectionEvent);

                //send the ready signal to all players
                GameEvent signalEvent = new GameEvent();
                // The type 41 event is never stored or relayed here; it is only checked, and a
                // false result ends run.
                signalEvent.eventType = 41;
                ready = false;
                if (!checkEvent(signalEvent)) { return; }

                //send a game start message
                initialEvents = null;

                GameEvent event = new GameEvent();
                Deck dk = new Deck();
                dk.init(true, true);

                List<List<Card>> cardsDoubleList = new ArrayList<>();
                // Deals 21 cards to each seat from a new deck, then one more card as the top
                // discard; what is left goes in cardsListData. With 3 seats, 64 cards leave the
                // deck.
                for (int idx = 0; idx < state.players.size(); idx++) {
                    List<Card> cards = new ArrayList<>();
                    for (int k = 0; k < 21; k++) {
                        cards.add(dk.drawCard());
                    }
                    cardsDoubleList.add(idx, cards);
                }
                event.eventType = 6;
                event.eventNumber = currentEvent + 1;
                event.cardData = dk.drawCard();
                event.cardsDoubleListData = cardsDoubleList;
                // The starter moves to the next index and wraps to 0 after the last; stringData1
                // becomes the dealer index when the event is applied.
                if (lastStarterIndex == -1 || lastStarterIndex == state.players.size() - 1)
                {
                    event.stringData1 = "0";
                }
                else { event.stringData1 = String.valueOf(lastStarterIndex + 1); }
                lastStarterIndex = Integer.parseInt(event.stringData1);
                event.cardsListData = dk.cards;
                events.put(currentEvent + 1, event);
                // The game start now sits at currentEvent + 1, so the loop processes it after this
                // 1.5 s wait.
                if(!waitMillis(1500)) { return; }
            }
            else //nothing to process and no initial event
            {
                //go wait and prepare for next process
                if (!waitMillis(1500)) { break; }
            }
        }
    }
}
