/*
 * Runs a card game round by round on its own thread, with one human seat and bot seats, as a chain
 * of GameEvent records kept in events under consecutive event numbers. The run loop hands the
 * event at currentEvent+1 to processEvent, which applies it to state through applyEvent, waits on
 * accept, and for a bot seat queues that bot's next move (draw, show, lay down, declare, discard)
 * or the next turn at the following number. The human's own moves enter through addEvent, numbered
 * from eventCounter, which applyEvent resyncs at the human's turn and after a joker cut. A
 * declaration (event 11) fills initialEvents through buildSetupEvents, and once the chain runs out
 * the loop replays those setup events into a fresh state and deals the next round; restoreEvents
 * rebuilds the chain the same way from saved events.
 */
package app.game;

import app.game2.CardHand;
import app.game2.Deck;
import app.game2.GameState;
import app.game2.MeldFinder;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import game.marriage.Broadcaster;

import jalteren.marriagedroid.models.Card;
import jalteren.marriagedroid.models.GameEvent;

/**
 * Bot seats are the hands that applyEvent creates as MeldFinder, and their moves are chosen by the
 * try*, drawOrDiscard and discard helpers, each of which writes its event at currentEvent+1 (or
 * +2) for the run loop to pick up.
 */
public class SinglePlayerThread extends GameThread
{
    /**
     * Display name given to seat 0 in the setup events.
     */
    public String ownName;
    /**
     * Names of the bot seats, read with key seat-1, so seat 1 uses key 0.
     */
    public HashMap<Integer, String> playerNames;
    public boolean jokerEnabled;
    public boolean wildEnabled;
    /**
     * Number of seats that buildSetupEvents creates and the deal fills; restoreEvents resets it
     * from the replayed player map.
     */
    public int playerCount;
    /**
     * Dealer seat of the last deal, -1 before the first one; run advances it by one per round and
     * wraps to 0 after the last seat.
     */
    private int lastStarterIndex = -1;

    /**
     * Builds the player setup events (type 5) from {@link #installId}, {@link #ownName} and {@link #playerNames}.
     */
    public void buildSetupEvents() {
        // A fresh list replaces any earlier setup; run consumes it only once no event is waiting
        // at currentEvent+1, then sets it back to null.
        initialEvents = new ArrayList<>();
        for (int p = 0; p < playerCount; p++) {
            GameEvent e = new GameEvent();
            e.eventType = 5;
            // Setup events take numbers 1..playerCount, so replayEvents applies them first and in
            // seat order.
            e.eventNumber = p+1;
            e.eventPlayerIndex = p;
            // Seat 0 always gets installId as stringData1, which makes it a human hand; the other
            // seats get no human name and become bots, named from playerNames keyed by seat minus
            // one.
            if (p == 0) {
                e.stringData1 = installId;
                e.stringData2 = ownName;
            } else {
                e.stringData2 = playerNames.get(p-1);
            }
            initialEvents.add(e);
        }
    }

    // --- Declare: once sets or a full hand are down, declare the suggested melds (event 11) ---
    private boolean tryDeclareSets(MeldFinder player) {
        // A declaration is only tried after pairs (dublee) or sequences have been laid down;
        // otherwise the caller goes on to discard.
        if (!player.dubleeShown && !player.sequenceShown) return false;
        List<List<Card>> suggestions = player.suggestMelds(rules.jokers);
        if (suggestions.size() != 0) {
            GameEvent geEvent = new GameEvent();
            geEvent.cardsDoubleListData = suggestions;
            geEvent.eventType = 11;
            geEvent.eventPlayerIndex = state.currentPlayer;
            // Queued at currentEvent+1; once it is processed, applyEvent marks the hand finished
            // and scores everyone, and processEvent prepares the next round.
            geEvent.eventNumber = currentEvent + 1;
            events.put(currentEvent+1, geEvent);
            return true;
        }
        return false;
    }

    // --- Full hand declaration: 14 paired cards (event 22) ---
    private boolean tryDeclareFullHand(MeldFinder player) {
        List<Card> pairs = player.extractPairs();
        // More pairs than 14 are cut to the first 14, e.g. 16 pair cards send cards 0..13;
        // applyEvent then moves them to dubleeCards and out of the hand.
        if (pairs.size() >= 14) {
            GameEvent geEvent = new GameEvent();
            geEvent.eventPlayerIndex = state.currentPlayer;
            geEvent.eventType = 22;
            geEvent.eventNumber = currentEvent+1;

            if (pairs.size() == 14) {
                geEvent.cardsListData = pairs;
            } else {
                geEvent.cardsListData = pairs.subList(0, 14);
            }

            events.put(currentEvent + 1, geEvent);
            return true;
        }
        return false;
    }

    // --- Lay down sets (event 20): together with the shown cards, three melds are needed ---
    private boolean tryLayOff(MeldFinder player) {
        List<List<Card>> existingMelds = player.getMelds();

        // Melds already counted through the shown cards
        int shownMelds;
        // A shown tunella counts as one meld when it holds exactly 3 cards and as two for any
        // other size, so 6 shown cards count as 2.
        if (player.tunellaShown) {
            if (player.tunellaCards.size() == 3) {
                shownMelds = 1;
            } else {
                shownMelds = 2;
            }
        } else {
            shownMelds = 0;
        }

        // Laying down needs three melds in total, e.g. a 3-card tunella (1) plus two found melds
        // (2) reaches 3.
        if (existingMelds.size() + shownMelds >= 3) {
            List<List<Card>> layable = existingMelds;
            // Only as many found melds are sent as are still needed to reach three: shown 1 sends
            // at most 2, shown 2 sends at most 1, shown 0 sends at most 3; with 4 found melds and
            // a 3-card tunella, melds 0 and 1 are sent.
            if (shownMelds == 1 && layable.size() > 2) {
                layable = layable.subList(0, 2);
            } else if (shownMelds == 2 && layable.size() > 1) {
                layable = layable.subList(0, 1);
            } else if (layable.size() > 3) {
                layable = layable.subList(0, 3);
            }

            GameEvent geEvent = new GameEvent();
            geEvent.eventType = 20;
            geEvent.eventNumber = currentEvent + 1;
            geEvent.eventPlayerIndex = state.currentPlayer;
            geEvent.cardsDoubleListData = layable;
            events.put(currentEvent + 1, geEvent);
            return true;
        }
        return false;
    }

    // --- Show cards (event 21); nine shown cards also declare them as three melds (event 11) ---
    private boolean tryShowHand(MeldFinder player) {
        List<Card> triplets = player.extractTriples();
        boolean shown = false;

        // Any non-empty set of triples is shown as event 21; the result tells the caller the
        // turn's action is already queued.
        if (triplets.size() != 0) {
            GameEvent geEvent = new GameEvent();
            geEvent.eventPlayerIndex = state.currentPlayer;
            geEvent.eventType = 21;
            geEvent.cardsListData = triplets;
            geEvent.eventNumber = currentEvent + 1;
            events.put(currentEvent + 1, geEvent);
            shown = true;
        }

        // Nine shown cards also end the round: they are cut in order into groups 0-2, 3-5 and 6-8
        // and declared as event 11 at currentEvent+2, right after the event 21 above; applyEvent
        // reveals the joker when it applies a 9-card event 21.
        if(triplets.size() == 9) {
            // Copying first keeps the three subLists independent of the list already stored in the
            // event 21.
            List<Card> cards = new ArrayList<>(triplets);
            List<List<Card>> melds = new ArrayList<>();
            List<Card> run1 = cards.subList(0,3);
            List<Card> run2 = cards.subList(3,6);
            List<Card> run3 = cards.subList(6,9);
            melds.add(run1);
            melds.add(run2);
            melds.add(run3);

            GameEvent geEvent = new GameEvent();
            geEvent.eventPlayerIndex = player.index;
            geEvent.eventType = 11;
            geEvent.eventNumber = currentEvent + 2;
            geEvent.cardsDoubleListData = melds;
            events.put(currentEvent + 2, geEvent);
        }
        return shown;
    }

    // --- Draw decision ---
    // Takes the top discard (event 8) if it helps the hand, otherwise draws from the deck (event 9).
    private void drawOrDiscard(MeldFinder p) {
        boolean takeDiscard;
        // Four tests pick the draw: pairs-only hands ask whether the discard makes a pair (after
        // melding) or is a single (before); other hands ask whether it improves the best split
        // with jokers (after) or the melds (before).
        if (p.pairsOnly) {
            takeDiscard = p.hasMelded ? p.makesPair(state.topDiscard) : p.isSingle(state.topDiscard);
        } else {
            takeDiscard = p.hasMelded ? p.improvesBestSplit(state.topDiscard, rules.jokers) : p.improvesMelds(state.topDiscard);
        }

        if (takeDiscard) {
            GameEvent geEvent = new GameEvent();
            geEvent.eventPlayerIndex = state.currentPlayer;
            geEvent.eventNumber = currentEvent + 1;
            geEvent.eventType = 8;
            geEvent.cardData = state.topDiscard;
            events.put(currentEvent + 1, geEvent);
        } else {
            GameEvent geEvent = new GameEvent();
            geEvent.eventPlayerIndex = state.currentPlayer;
            geEvent.eventNumber = currentEvent + 1;
            geEvent.eventType = 9;
            // Only a peek: the card leaves the deck when applyEvent handles event 9, which also
            // moves the current top discard onto thrownCards.
            geEvent.cardData = state.deck.peekTop();
            events.put(currentEvent + 1, geEvent);
        }
    }

    // --- Discard decision (event 10) ---
    // Checks next player's visibleCards to avoid feeding useful discards.
    private void discard(MeldFinder p) {
        // The next active seat's visibleCards are passed to every discard chooser, so the pick can
        // take into account what that player has shown.
        int nextIndex = nextActivePlayer(p.index);
        List<Card> nextVisible = state.players.get(nextIndex).visibleCards;

        Card discard;
        if (p.pairsOnly) {
            // Same four-way split as the draw decision, on pairsOnly and hasMelded, with the
            // jokers passed only once the hand has melded.
            discard = p.hasMelded ? p.chooseDiscard(nextVisible, rules.jokers) : p.chooseDiscardSkippingJokers(nextVisible);
        } else {
            discard = p.hasMelded ? p.chooseDiscardAfterMelds(nextVisible, rules.jokers) : p.chooseDiscardAvoidingMelds(nextVisible);
        }

        GameEvent geEvent = new GameEvent();
        geEvent.eventType = 10;
        geEvent.eventPlayerIndex = state.currentPlayer;
        geEvent.cardData = discard;
        geEvent.eventNumber = currentEvent + 1;
        events.put(currentEvent + 1, geEvent);
    }

    /**
     * Seats are 0..4 and wrap from 4 to 0; e.g. from 0 with seat 1 empty it returns 2. After five
     * steps it returns to from itself if that is the only seat, and it gives -1 when no seat 0..4
     * is in the map.
     */
    private int nextActivePlayer(int from) {
        for (int i = 0; i < 5; i++) {
            from = (from == 4) ? 0 : from + 1;
            if (state.players.containsKey(from)) {
                return from;
            }
        }
        return -1;
    }

    // --- Joker cut (event 23): reveal deck cards up to the first one that is not 5/5 or 6/6 ---
    private GameEvent makeCutEvent(int playerIndex, int eventNumber) {
        // Looks at the deck from the top and stops after the first card that is neither 5/5 nor
        // 6/6, including it, and at most four cards: [5/5, 6/6, X, ...] yields three cards. The
        // deck must hold as many cards as are looked at.
        List<Card> topFourCards = new ArrayList<>();
        for(int i = 0; i < 4 ; i++){
            Card knowncard = state.deck.cards.get(i);
            if((knowncard.number == 5 && knowncard.color == 5) || (knowncard.number == 6 && knowncard.color == 6)){
                topFourCards.add(knowncard);
                continue;
            }
            topFourCards.add(knowncard);
            break;
        }
        GameEvent cutEvent = new GameEvent();
        cutEvent.eventPlayerIndex = playerIndex;
        cutEvent.eventType = 23;
        cutEvent.cardsListData = topFourCards;
        cutEvent.eventNumber = eventNumber;
        return cutEvent;
    }

    // --- Event processing ---
    private void processEvent(GameEvent event) {
        // Most cases follow one pattern: apply the event, advance currentEvent, clear ready, stop
        // if accept returns false, then queue the follow-up at currentEvent+1.
        switch (event.eventType) {
            case 6: {
                // Round dealt: the player after the dealer starts
                applyEvent(event);
                currentEvent = event.eventNumber;
                ready = false;
                if (!accept(event)) return;
                GameEvent nextEvent = new GameEvent();
                nextEvent.eventNumber = currentEvent+1;
                nextEvent.eventType = 7;
                // The turn goes to the first active seat after the dealer that the event names.
                nextEvent.eventPlayerIndex = nextActivePlayer(state.dealerIndex);
                events.put(currentEvent+1, nextEvent);
                Broadcaster.broadcast(events);
                break;
            }

            case 7: {
                // A player's turn
                applyEvent(event);
                currentEvent = event.eventNumber;
                ready = false;
                if (!accept(event)) return;
                // On the human's turn the chain is only broadcast; the human's moves then arrive
                // through addEvent.
                if(event.eventPlayerIndex == myIndex) {
                    Broadcaster.broadcast(events);
                }
                if(event.eventPlayerIndex != myIndex) {
                    MeldFinder p = (MeldFinder)state.players.get(event.eventPlayerIndex);

                    // A 700-1499 ms delay before the bot acts; a false pause ends processing
                    // without queuing a move.
                    if(!pause(700 + random.nextInt(800))) return;

                    if (p.hasDrawn) {
                        drawOrDiscard(p);
                        break;
                    }
                    // Decides from the player count whether this bot plays for pairs before it
                    // chooses between the pairs path and the show/lay-off path.
                    p.updatePairsFlag(state.players.size());

                    if (p.pairsOnly) {
                        if(!tryDeclareFullHand(p)){
                            drawOrDiscard(p);
                        }

                        break;
                    }
                    // Show first, then lay down, then draw; each try that queues an event ends the
                    // bot's action for this step.
                    if (tryShowHand(p)) break;
                    if (tryLayOff(p)) break;

                    drawOrDiscard(p);
                }
                break;
            }

            case 8:
            case 9: {
                // A card was drawn; a bot then declares, lays down or discards
                applyEvent(event);
                currentEvent = event.eventNumber;
                // For the human's own draw there is no accept step and no bot reaction; the human
                // discards through addEvent.
                if(event.eventPlayerIndex == myIndex) {
                    break;
                }
                ready = false;
                if (!accept(event)) return;

                if(!pause(1000 + random.nextInt(1000))) return;
                // The bot that just drew is the current player; after a 1000-1999 ms delay it
                // declares, lays down or discards, and exactly one of these is queued.
                MeldFinder p = (MeldFinder)state.players.get(state.currentPlayer);
                if(p.pairsOnly) {
                    // A pairs hand with pairs already shown tries to declare; otherwise it tries
                    // the 14-pair full hand, and either way it discards when the try queues
                    // nothing.
                    if(p.dubleeShown) {
                        if (!tryDeclareSets(p)) {
                            discard(p);
                        }
                        break;
                    }

                    if(!tryDeclareFullHand(p)){
                        discard(p);
                    }

                    break;
                }
                // A sequence hand with sequences already down tries to declare, otherwise it tries
                // to lay down three melds, and discards when nothing is queued.
                if(p.sequenceShown) {

                    if (!tryDeclareSets(p)) {
                        discard(p);
                    }
                    break;
                }
                if (!tryLayOff(p)) {
                    discard(p);
                }
                break;
            }

            case 10: {
                // A card was discarded
                applyEvent(event);
                currentEvent = event.eventNumber;
                // Accept is waited on only for another seat's discard.
                if(event.eventPlayerIndex != myIndex) {
                    ready = false;
                    if (!accept(event)) return;
                }

                // Tracks how many events this case queues, so the next event goes after the deck
                // refill when there is one: empty deck and no cut gives 12 at n+1 and 7 at n+2.
                int newEventNumber = currentEvent;
                // Empty deck: regenerate it from the shuffled discard pile
                if(state.deck.cards.size() == 0) {
                    // The shuffled thrownCards list itself becomes the refill event's card list;
                    // applyEvent copies it into the deck and then gives state a new thrownCards
                    // list.
                    Collections.shuffle(state.thrownCards);
                    GameEvent refillEvent = new GameEvent();
                    refillEvent.eventType = 12;
                    refillEvent.eventNumber = newEventNumber+1;
                    refillEvent.cardsListData = state.thrownCards;
                    events.put(newEventNumber+1, refillEvent);
                    newEventNumber++;
                    // When a cut is due as well, the refill carries the "cutmaal" mark and case 12
                    // queues the cut, since only one event can be written at n+1 here.
                    if(state.players.get(event.eventPlayerIndex).hasMelded && !state.jokerRevealed) {
                        refillEvent.stringData1 = "cutmaal";
                        refillEvent.eventPlayerIndex = event.eventPlayerIndex;
                        break;
                    }

                }

                // The first discard after melding, while the joker is still hidden, is followed by
                // the joker cut instead of the next turn.
                if(state.players.get(event.eventPlayerIndex).hasMelded && !state.jokerRevealed) {
                    GameEvent cutEvent = makeCutEvent(event.eventPlayerIndex, newEventNumber+1);
                    events.put(newEventNumber+1, cutEvent);
                    break;
                }

                GameEvent geEvent = new GameEvent();
                geEvent.eventNumber = newEventNumber+1;
                geEvent.eventType = 7;
                // Otherwise the turn passes to the next active seat after the discarder.
                geEvent.eventPlayerIndex = nextActivePlayer(state.currentPlayer);
                events.put(newEventNumber+1, geEvent);
                break;
            }

            case 11:
                // Declaration: prepare the setup events of the next round
                applyEvent(event);
                currentEvent = event.eventNumber;
                ready = false;
                if (!accept(event)) return;
                // Only prepares initialEvents; run deals the next round once no event is waiting
                // at currentEvent+1.
                buildSetupEvents();
                break;

            case 12: {
                // Deck regenerated
                applyEvent(event);
                currentEvent = event.eventNumber;
                ready = false;
                if (!accept(event)) return;
                String cutMaal = event.stringData1;
                // Only a refill marked by case 10 leads to a cut; a plain refill queues nothing,
                // and the run loop then waits for an event at the next number.
                if(cutMaal != null && cutMaal.equals("cutmaal")) {
                    GameEvent cutEvent = makeCutEvent(event.eventPlayerIndex, currentEvent+1);
                    events.put(currentEvent + 1, cutEvent);
                }
                break;
            }

            case 20:
            case 22: {
                // Sets laid down or full hand declared
                applyEvent(event);
                currentEvent = event.eventNumber;

                // For seat 0 the cut is queued at once with no accept step, so the human's laydown
                // is followed directly by the joker reveal.
                if(event.eventPlayerIndex == 0 && state.players.get(0).hasMelded && !state.jokerRevealed) {
                    GameEvent cutEvent = makeCutEvent(event.eventPlayerIndex, currentEvent+1);
                    events.put(currentEvent+1, cutEvent);
                }

                if(event.eventPlayerIndex != 0) {
                    ready = false;
                    if (!accept(event)) return;
                    if(!pause(1500)) return;
                    MeldFinder p = (MeldFinder) state.players.get(event.eventPlayerIndex);

                    // A bot that laid down after drawing discards next; one that laid down before
                    // drawing counts as melded and gets the cut first, if the joker is hidden,
                    // else draws.
                    if(p.hasDrawn) {
                        discard(p);
                    } else {
                        p.hasMelded = true;
                        if(!state.jokerRevealed) {
                            GameEvent cutEvent = makeCutEvent(event.eventPlayerIndex, currentEvent+1);
                            events.put(currentEvent+1, cutEvent);
                            return;
                        }
                        drawOrDiscard(p);
                    }
                }
                break;
            }

            case 21: {
                // Cards shown
                applyEvent(event);
                currentEvent = event.eventNumber;
                if(event.eventPlayerIndex == myIndex) {
                    break;
                }
                ready = false;
                if (!accept(event)) return;

                // A 9-card show is already followed by the event 11 that tryShowHand queued at
                // currentEvent+2, so only a smaller show leads to lay-off or draw here.
                if (event.eventPlayerIndex != myIndex && event.cardsListData.size() != 9) {
                    // Bot tries to lay down sets, otherwise draws
                    if(!pause(1500)) return;
                    MeldFinder p = (MeldFinder)state.players.get(state.currentPlayer);
                    if (!tryLayOff(p)) {
                        drawOrDiscard(p);
                    }
                }
                break;
            }

            case 23: {
                // Joker revealed
                applyEvent(event);
                currentEvent = event.eventNumber;

                ready = false;
                if(!accept(event)) return;

                // After the cut a bot seat that has drawn passes the turn, and one that has not
                // drawn yet goes on to its draw.
                if(event.eventPlayerIndex != 0) {
                    MeldFinder eventPlayer = (MeldFinder)state.players.get(event.eventPlayerIndex);
                    if(eventPlayer.hasDrawn) {
                        // Already drawn this turn: pass to the next player
                        GameEvent nextEvent = new GameEvent();
                        nextEvent.eventNumber = currentEvent+1;
                        nextEvent.eventType = 7;
                        nextEvent.eventPlayerIndex = nextActivePlayer(state.currentPlayer);
                        events.put(currentEvent+1, nextEvent);
                    } else {
                        drawOrDiscard(eventPlayer);
                    }
                }

                // Seat 0 gets the turn passed only when it has already drawn; otherwise nothing is
                // queued and the human draws through addEvent.
                if(event.eventPlayerIndex == 0) {
                    if(state.players.get(0).hasDrawn) {
                        // Already drawn this turn: pass to the next player
                        GameEvent nextEvent = new GameEvent();
                        nextEvent.eventNumber = currentEvent+1;
                        nextEvent.eventType = 7;
                        nextEvent.eventPlayerIndex = nextActivePlayer(state.currentPlayer);
                        events.put(currentEvent+1, nextEvent);
                    }
                }
                break;
            }

            case 24:
                applyEvent(event);
                currentEvent = event.eventNumber;
                break;

            default:
                break;
        }
    }

    @Override
    public void addEvent(GameEvent geEvent) {
        // Numbers follow the last one the human used. E.g. turn event 7 at n sets eventCounter to
        // n, the draw gets n+1, a laydown n+2, processEvent queues the cut at n+3, applyEvent
        // lifts eventCounter to n+3, and the next human event gets n+4.
        geEvent.eventNumber = ++eventCounter;
        events.put(geEvent.eventNumber, geEvent);
        if(geEvent.eventType == 11){
            // After the human adds a declaration the counter is set to -10, so further addEvent
            // calls use -9 onward until applyEvent resets it on the human's next turn.
            eventCounter = -10;
        }
    }

    // --- State mutation: apply event to state ---
    private void applyEvent(GameEvent event) {
        switch (event.eventType) {
            case 5: {
                // Player joins; players without a human name are bots
                CardHand player;
                // A setup event without stringData1 makes a bot (MeldFinder); one with a user name
                // makes a plain CardHand, and the seat whose user name equals installId becomes
                // myIndex.
                if (event.stringData1 == null) {
                    player = new MeldFinder();
                } else {
                    player = new CardHand();
                }
                player.index = event.eventPlayerIndex;
                player.name = event.stringData2;
                player.userName = event.stringData1;
                state.players.put(player.index, player);
                if (player.userName != null && player.userName.equals(installId)) {
                    myIndex = player.index;
                }
                break;
            }

            case 6:
                state.inProgress = true;
                // The dealer seat comes as text in stringData1, as written by run.
                state.dealerIndex = Integer.parseInt(event.stringData1);

                    state.deck = new Deck();
                    state.deck.cards = new ArrayList<>();
                    // The deck and each hand are copied into new lists, so the event's own lists
                    // stay as they were dealt.
                    state.deck.cards.addAll(event.cardsListData);

                    // Hands are read by seat number from cardsDoubleListData, so list index i must
                    // be seat i; seats 0..4 not in the map are skipped.
                    for (int i = 0; i < 5; i++) {
                        if (state.players.containsKey(i)) {
                            state.players.get(i).cards = new ArrayList<>();
                            state.players.get(i).cards.addAll(event.cardsDoubleListData.get(i));
                        }
                    }

                // The top discard is a new Card built from the event card's color and number.
                state.topDiscard = new Card(event.cardData.color, event.cardData.number);
                break;

            case 7:
                state.currentPlayer = event.eventPlayerIndex;
                if(state.currentPlayer == myIndex) {
                    // Syncing the counter at the human's turn makes addEvent number the human's
                    // moves right after this event.
                    eventCounter = event.eventNumber;
                }
                break;

            case 8:
                state.players.get(event.eventPlayerIndex).cards.add(event.cardData);
                state.players.get(event.eventPlayerIndex).hasDrawn = true;
                break;
            case 9:
                state.players.get(event.eventPlayerIndex).cards.add(event.cardData);
                state.players.get(event.eventPlayerIndex).hasDrawn = true;
                // A deck draw moves the current top discard onto thrownCards, the pile later
                // shuffled into a new deck; the drawn card is removed from the deck top.
                state.thrownCards.add(state.topDiscard);
                state.deck.takeTop();
                Gdx.app.log("singlecoor", state.thrownCards.toString());
                break;
            case 10:
                state.players.get(event.eventPlayerIndex).cards.remove(event.cardData);
                state.topDiscard = event.cardData;
                // A discard made once sequences or pairs are down marks the hand as melded.
                if(state.players.get(event.eventPlayerIndex).sequenceShown || state.players.get(event.eventPlayerIndex).dubleeShown) {
                    state.players.get(event.eventPlayerIndex).hasMelded = true;
                }
                break;

            case 11:

                state.inProgress = false;
                if(event.eventPlayerIndex != myIndex) {
                    state.players.get(event.eventPlayerIndex).openedCards = event.cardsDoubleListData;
                }
                state.players.get(event.eventPlayerIndex).finished = true;
                // Scores for all players are computed when any declaration is applied.
                scores = rules.scoreAll(state.players);
                break;

            case 22:

                // Every card now in dubleeCards, earlier ones included, is removed from the hand,
                // not only the cards of this event.
                state.players.get(event.eventPlayerIndex).dubleeCards.addAll(event.cardsListData);

                for (Card c : state.players.get(event.eventPlayerIndex).dubleeCards) {
                    state.players.get(event.eventPlayerIndex).cards.remove(c);

                }
                state.players.get(event.eventPlayerIndex).dubleeShown = true;
                // Hands that lay down before drawing count as melded at once; after a draw
                // hasMelded is set later by the discard.
                if(!state.players.get(event.eventPlayerIndex).hasDrawn) {
                    state.players.get(event.eventPlayerIndex).hasMelded = true;
                }
                break;
            case 21:

                state.players.get(event.eventPlayerIndex).tunellaCards.addAll(event.cardsListData);

                for (Card c : state.players.get(event.eventPlayerIndex).tunellaCards) {
                    state.players.get(event.eventPlayerIndex).cards.remove(c);
                }
                state.players.get(event.eventPlayerIndex).tunellaShown = true;
                // A 9-card show reveals the joker from the deck without taking cards: the first of
                // the top four that is neither 5/5 nor 6/6, or null if all four are.
                if(event.cardsListData.size() == 9 && !state.jokerRevealed) {
                    Card revealedCard = null;
                    for (int i = 0; i < 4; i++) {
                        Card knownCard = state.deck.cards.get(i);
                        if ((knownCard.number == 5 && knownCard.color == 5) || (knownCard.number == 6 && knownCard.color == 6)) {
                            continue;
                        }
                        revealedCard = knownCard;
                        break;
                    }


                    state.jokerRevealed = true;
                    state.cutCard = revealedCard;
                    rules.setJoker(state.cutCard);
                }
                break;

            case 20:
                for (List<Card> meld : event.cardsDoubleListData) {
                    // Each meld is copied into sequences before its cards leave the hand, so
                    // sequences does not share the list that the event holds.
                    List<Card> backupMeld = new ArrayList<>(meld);
                    state.players.get(event.eventPlayerIndex).sequences.add(backupMeld);
                    for (Card c : meld) {
                        state.players.get(event.eventPlayerIndex).cards.remove(c);
                    }
                }

                state.players.get(event.eventPlayerIndex).sequenceShown = true;
                if(!state.players.get(event.eventPlayerIndex).hasDrawn) {
                    state.players.get(event.eventPlayerIndex).hasMelded = true;
                }

                break;

            case 12:
                Gdx.app.log("singlecoor", "Regenerating deck thrown cards count is" + state.thrownCards.size() + " deck card size is" + state.deck.cards.size());

                // The deck is emptied and refilled from the event list, then thrownCards gets a
                // new empty list so the event's list is not cleared with it.
                state.deck.cards.clear();
                state.deck.cards.addAll(event.cardsListData);
                state.thrownCards = new ArrayList<>();
                break;

            case 23:

                // Every revealed card leaves the deck top; those whose code() is 55 or 66 add to
                // the cutting player's jokerCount, and any other card becomes cutCard.
                for(int i = 0; i < event.cardsListData.size(); i++) {
                    Card cardLoop = event.cardsListData.get(i);
                    if(cardLoop.code() == 55 || cardLoop.code() == 66) {
                        state.players.get(event.eventPlayerIndex).jokerCount++;
                    } else {
                        // If every revealed card is 55 or 66, cutCard keeps its previous value.
                        state.cutCard = event.cardsListData.get(i);
                    }
                    state.deck.takeTop();
                }

                state.cutCards = event.cardsListData;

                state.jokerRevealed = true;
                rules.setJoker(state.cutCard);
                // The human's hand counts as melded once the joker is revealed if it already has
                // pairs or sequences down.
                if(state.players.get(myIndex).dubleeShown || state.players.get(myIndex).sequenceShown) {
                    state.players.get(myIndex).hasMelded = true;
                }

                if(event.eventPlayerIndex == myIndex) {
                    // The cut event took a number the human's counter had not covered, so the
                    // counter skips it.
                    eventCounter++;
                }


                break;

            case 24:
                // Cancelling a show moves the tunella cards back into the hand and clears them,
                // with tunellaCancelled recording the cancel.
                for(Card c : state.players.get(event.eventPlayerIndex).tunellaCards) {
                    state.players.get(event.eventPlayerIndex).cards.add(c);
                }
                state.players.get(event.eventPlayerIndex).tunellaCards.clear();
                state.players.get(event.eventPlayerIndex).tunellaShown = false;
                state.players.get(event.eventPlayerIndex).tunellaCancelled = true;
                break;

            default:
                break;
        }
    }

    @Override
    public void shutdown(){
        try {
            // Sets stopped for the run loop, interrupts, then while the thread is still alive
            // waits 500 ms and interrupts again, at most twice.
            stopped = true;
            interrupt();
            if(isAlive()) {
                Thread.sleep(500);
                interrupt();
            }
            if(isAlive()) {
                Thread.sleep(500);
                interrupt();
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    // --- Replay ---
    public void replayEvents() {
        // Rebuilds state only: events 1, 2, 3 ... are applied in order until the first missing
        // number, with no accept step and no bot moves. With events 1..3, i stops at 4 and
        // currentEvent becomes 3.
        state = new GameState();
        int i=0;
        while(events.containsKey(++i)){
            applyEvent(events.get(i));
        }
        currentEvent = i-1;
    }

    // --- Game loop ---
    @Override
    public void run() {
        // Each pass checks, in order: not ready, paused, an event waiting at currentEvent+1, a
        // pending new round, and otherwise waits 1500 ms.
        while(!stopped){

            // While not ready or paused, the loop waits 500 ms and retries; a false pause
            // ends the thread.
            if(!ready) {
                if(!pause(500)) return;
                continue;
            }

            if (paused) {
                if(!pause(500)) return;
                continue;
            }



            if(events.containsKey(currentEvent + 1)){
                processEvent(events.get(currentEvent + 1));
                continue;
            }

            if(initialEvents != null) {
                // A new round starts from an empty chain holding only the setup events, replayed
                // into a fresh state so the players exist before the deal.
                events.clear();
                currentEvent = 0;
                for (GameEvent pe : initialEvents) {
                    if (pe != null) events.put(pe.eventNumber, pe);
                }
                replayEvents();
                GameEvent ge = new GameEvent();
                ge.eventType = 41;
                ready = false;
                if(!accept(ge)) return;
                initialEvents = null;
                GameEvent geEvent = new GameEvent();
                Deck deck = new Deck();
                // Each seat gets 21 cards from the top, one more card becomes the first top
                // discard, and the rest of the deck travels in event 6.
                deck.build(jokerEnabled, wildEnabled);
                List<List<Card>> cardList = new ArrayList<>();
                for (int j = 0; j < playerCount; j++) {
                    List<Card> cards = new ArrayList<>();
                    for (int k = 0; k < 21; k++) {
                        cards.add(deck.takeTop());
                    }
                    cardList.add(j, cards);
                }
                geEvent.eventType = 6;
                geEvent.eventNumber = currentEvent + 1;
                geEvent.cardData = deck.takeTop();
                geEvent.cardsDoubleListData = cardList;
                // Dealer rotation: the first round and the round after the last seat start at "0",
                // otherwise the next seat; with 3 players the dealers go 0, 1, 2, 0.
                if(lastStarterIndex == -1 || lastStarterIndex == playerCount -1 ) {
                    geEvent.stringData1 = "0";
                } else {
                    geEvent.stringData1 = String.valueOf(lastStarterIndex + 1);
                }
                lastStarterIndex = Integer.parseInt(geEvent.stringData1);

                geEvent.cardsListData = deck.cards;
                events.put(currentEvent + 1, geEvent);
                continue;
            }
            if(!pause(1500)) return;
        }
    }

    public void restoreEvents(HashMap<Integer, GameEvent> restoredEvents) {
        events.clear();
        currentEvent = 0;
        initialEvents = null;
        // The entry with the highest key is put back only after the replay
        GameEvent deckGE = restoredEvents.remove(restoredEvents.size());
        for (GameEvent pe : restoredEvents.values()) {
            if (pe != null) events.put(pe.eventNumber, pe);
        }
        // Replaying everything but that last event rebuilds the state, then playerCount is taken
        // from the restored players.
        replayEvents();
        playerCount = state.players.size();
        GameEvent ge = new GameEvent();
        ge.eventType = 41;
        ready = false;
        if(!accept(ge)) return;
        // Putting the last event back after the accept lets the run loop process it through
        // processEvent, so a bot's next move is queued again.
        events.put(deckGE.eventNumber, deckGE);
    }
}
