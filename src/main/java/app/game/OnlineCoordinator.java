/*
 * Runs an online card game on its own thread by replaying numbered events received from a
 * GameSocket. onGameEvent stores each incoming event in events under its eventNumber. run() then
 * handles them strictly in number order: applyEvent changes state, and postEvent passes the event
 * on. A type-3 event carries a full event list in initialEvents, which run() loads and replays
 * through rebuildState. sendEvent numbers outgoing events from eventCounter. rollbackEvents undoes
 * a range of applied events when a type-13 or type-14 event asks for it.
 */
package app.game;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;

import app.game2.CardHand;
import app.game2.Deck;
import app.game2.GameState;
import app.net.ConnectionListener;
import app.net.GameSocket;
import jalteren.marriagedroid.models.Card;
import jalteren.marriagedroid.models.GameEvent;

/**
 * onGameEvent writes events and initialEvents while run() reads them on this thread; state is
 * changed only through applyEvent, rollbackEvents and rebuildState.
 */
public class OnlineCoordinator extends GameThread implements ConnectionListener {
	public GameSocket connection;
	/**
	 * Read only when a type-16 event is handled: when true, a type-40 message is posted instead of
	 * opening cards.
	 */
	public boolean roomClosed;

	public OnlineCoordinator(GameSocket connection,
			List<GameEvent> roomEvents) {
		this.connection = connection;
		// With events still empty, the first run() pass finds no next event and rebuilds state
		// from this list.
		this.initialEvents = roomEvents;
	}

	/**
	 * Advancing currentEvent lets run() pick the next number; setting ready to false stops run()
	 * until ready is set true again.
	 */
	private void handleEvent(GameEvent e) {
		switch(e.eventType) {
		case 5:
		case 6:
		case 7:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 17:
		case 23:
			applyEvent(e);
			currentEvent = e.eventNumber;
			this.ready = false;
			postEvent(e);
			break;
		case 8:
		case 9:
		case 10:
		case 20:
		case 21:
		case 22:
		case 24:

			applyEvent(e);
			currentEvent = e.eventNumber;
			// Events from this player are applied without posting, and ready stays true, so run()
			// goes straight on to the next number.
			if(e.eventPlayerIndex != myIndex) {
				this.ready = false;
				postEvent(e);
			}
			break;
		case 16:
			if(roomClosed) {
				currentEvent = e.eventNumber;
				this.ready = false;
				GameEvent toPost = new GameEvent();
				toPost.eventType = 40;
				toPost.stringData1 = "All other players have left the room. The room no longer exists";
				postEvent(toPost);
			} else {
				//game still running and this player can open the cards
				CardHand thisPlayer = state.players.get(myIndex);
				currentEvent = e.eventNumber;
				// Type 16 is never passed to applyEvent; only a player who has melded turns it
				// into a type-11 request.
				if(state.inProgress) {
					if(thisPlayer.hasMelded) {
						//send open cards request
						GameEvent toSend = new GameEvent();
						toSend.eventPlayerIndex = myIndex;
						toSend.eventType = 11;
						thisPlayer.finished = true;
						if(thisPlayer.sequenceShown) {
							// Assigns the sequences list itself, so openedCards and sequences
							// refer to the same list.
							thisPlayer.openedCards = thisPlayer.sequences;
						} else {
							List<List<Card>> tempList = new ArrayList<>();
							// Without shown sequences, the first 14 pair cards are sent as a
							// single group; dubleeCards needs at least 14 entries or subList throws.
							tempList.add(thisPlayer.dubleeCards.subList(0, 14));
							thisPlayer.openedCards = tempList;
						}
						toSend.cardsDoubleListData = thisPlayer.openedCards;
						// When applyEvent later handles a type-11 event for myIndex, it does not
						// set openedCards, so the value set here is kept.
						scores = rules.calculateScores(state.players);
						this.ready = false;						
						postEvent(toSend);
					} else {
						this.ready = false;
						postEvent(e);
					}
				} else {
					this.ready = false;
					postEvent(e);
				}
			}
			break;
		default:
			Gdx.app.log("onlinecoor", "Unknown message "+e.eventType);
		}
	}
	
	/**
	 * Undoes events from number stringData2 down to, but not including, stringData1, newest first,
	 * so each undo sees the state its event produced; for example "9" and "6" undo 9, 8 and 7.
	 * Non-numeric strings make parseInt throw.
	 */
	private void rollbackEvents(GameEvent e) {
		if(e.stringData1 == null || e.stringData2 == null) {
			return;
		}
		int start = Integer.parseInt(e.stringData2);
		int end = Integer.parseInt(e.stringData1);
		if(start <= end) {
			return;
		}
		for(int i = start; i > end; i--) {
			GameEvent toRollBack = events.get(i);
			// Numbers with no stored event, and players already removed from state.players, are
			// skipped.
			if(toRollBack == null || !state.players.containsKey(toRollBack.eventPlayerIndex)) {
				continue;
			}
			switch (toRollBack.eventType) {
				// Reverses applyEvent type 9: the card goes back to the top of the deck, and the
				// discard that was moved to thrownCards is removed again.
				case 9:
					state.players.get(toRollBack.eventPlayerIndex).cards.remove(toRollBack.cardData);
					state.deck.cards.add(0, toRollBack.cardData);
					state.thrownCards.remove(state.topDiscard);
					break;
				// applyEvent type 8 took nothing from the deck, so removing the card from the hand
				// is enough.
				case 8:
					state.players.get(toRollBack.eventPlayerIndex).cards.remove(toRollBack.cardData);
					break;
				case 20:
					state.players.get(toRollBack.eventPlayerIndex).sequenceShown = false;
					state.players.get(toRollBack.eventPlayerIndex).hasMelded = false;
					for(List<Card> thisMeld: toRollBack.cardsDoubleListData) {
						for(Card thisCard: thisMeld) {
							state.players.get(toRollBack.eventPlayerIndex).cards.add(thisCard);
						}
					}
					// Clears every sequence of the player, not only those in this event.
					state.players.get(toRollBack.eventPlayerIndex).sequences = new ArrayList<List<Card>>();
					break;
				case 21:
					state.players.get(toRollBack.eventPlayerIndex).tunellaShown = false;
					for(Card thisCard: toRollBack.cardsListData) {
						state.players.get(toRollBack.eventPlayerIndex).cards.add(thisCard);
					}
					state.players.get(toRollBack.eventPlayerIndex).tunellaCards = new ArrayList<Card>();
					break;
				case 22:
					state.players.get(toRollBack.eventPlayerIndex).dubleeShown = false;
					state.players.get(toRollBack.eventPlayerIndex).hasMelded = false;
					for(Card thisCard: toRollBack.cardsListData) {
						state.players.get(toRollBack.eventPlayerIndex).cards.add(thisCard);
					}
					state.players.get(toRollBack.eventPlayerIndex).dubleeCards = new ArrayList<Card>();
					break;
				case 23:
					// Puts the reveal cards back on top of the deck, where the reveal took them
					// from, and takes back the jokers they counted.
					state.deck.cards.addAll(0, state.cutCards);
					for(Card showCard: state.cutCards) {
						// Codes 55 and 66 were counted into jokerCount by applyEvent type 23, so
						// each one is subtracted again.
						if(showCard.getCode() == 55 || showCard.getCode() == 66) {
							state.players.get(toRollBack.eventPlayerIndex).jokerCount--;
						}
					}
					state.jokerRevealed = false;
					state.cutCards = null;
					state.cutCard = null;
					break;
				case 24:
					//don't do anything as this event is final
					Gdx.app.log("onlinecoor", "Cancel tunella; don't do anything as this event is final");
					break;
			}
		}
	}

	/**
	 * Only changes state and never posts; both handleEvent (live) and rebuildState (replay) use
	 * it, so the same events in the same order give the same state.
	 */
	private void applyEvent(GameEvent e) {
		switch (e.eventType) {
		case 5:
			CardHand newHand = new CardHand();
			newHand.index = e.eventPlayerIndex;
			newHand.name = e.stringData2;
			newHand.userName = e.stringData1;
			if(e.stringData3 != null) {
				newHand.pictureUrl = e.stringData3;
			}
			// A second type-5 event with the same index replaces the earlier hand.
			state.players.put(newHand.index, newHand);
			if(newHand.userName != null && newHand.userName.equals(installId)) {
				this.myIndex = newHand.index;
			}
			break;
		case 6:
			state.inProgress = true;
			state.dealerIndex = Integer.parseInt(e.stringData1);
			state.deck = new Deck();
			state.deck.cards = new ArrayList<Card>();
			state.deck.cards.addAll(e.cardsListData);
			// Deals to indexes 0 to 4; cardsDoubleListData must hold a list at each index present
			// in players.
			for(int i = 0; i < 5; i++) {
				if(state.players.containsKey(i)) {
					state.players.get(i).cards = new ArrayList<Card>();
					state.players.get(i).cards.addAll(e.cardsDoubleListData.get(i));
				}
			}
			state.topDiscard = new Card(e.cardData.color, e.cardData.number);
			break;
		case 7:
			state.currentPlayer = e.eventPlayerIndex;
			// Syncs eventCounter to this number so that sendEvent numbers this player's next event
			// after it; for event 12, the next send is 13.
			if(state.currentPlayer == myIndex) {
				eventCounter = e.eventNumber;
			}
			break;
		case 8:
			state.players.get(e.eventPlayerIndex).cards.add(e.cardData);
			state.players.get(e.eventPlayerIndex).hasDrawn = true;
			break;
		case 9:
			state.players.get(e.eventPlayerIndex).cards.add(e.cardData);
			state.players.get(e.eventPlayerIndex).hasDrawn = true;
			// The card goes to the player's hand and the deck loses its top card; the previous top
			// discard moves to thrownCards.
			state.thrownCards.add(state.topDiscard);
			state.deck.removeTop();
			break;
		case 10:
			state.players.get(e.eventPlayerIndex).cards.remove(e.cardData);
			state.topDiscard = e.cardData;
			if(state.players.get(e.eventPlayerIndex).sequenceShown
					|| state.players.get(e.eventPlayerIndex).dubleeShown) {
				state.players.get(e.eventPlayerIndex).hasMelded = true;
			}
			break;
		case 11:
			state.inProgress = false;
			if(e.eventPlayerIndex != myIndex) {
				state.players.get(e.eventPlayerIndex).openedCards = e.cardsDoubleListData;
			}
			state.players.get(e.eventPlayerIndex).finished = true;
			scores = rules.calculateScores(state.players);
			break;
		case 15:
			state.inProgress = false;
			state.endTime = Long.parseLong(e.stringData1);
			break;
		case 12:
			Gdx.app.log("onlinecoor", "Regenerating deck thrown cards count is"+state.thrownCards.size()+" deck card size is"+state.deck.cards.size());
			// The deck list is refilled in place, so other holders of state.deck still see the
			// same object.
			state.deck.cards.clear();
			state.deck.cards.addAll(e.cardsListData);
			state.thrownCards = new ArrayList<Card>();
			break;
		case 13:
			// Rollback happens only during a game; outside one, the hand is also removed after
			// being flagged disconnected.
			if(state.inProgress) {
				rollbackEvents(e);
			}
			state.players.get(e.eventPlayerIndex).disconnected = true;
			if(!state.inProgress) {
				state.players.remove(e.eventPlayerIndex);
			}
			break;
		case 14:
			rollbackEvents(e);
			break;
		case 20:
			for(List<Card> meldCards: e.cardsDoubleListData) {
				List<Card> toAdd = new ArrayList<Card>(meldCards);
				state.players.get(e.eventPlayerIndex).sequences.add(toAdd);
				for(Card thisCard: meldCards) {
					state.players.get(e.eventPlayerIndex).cards.remove(thisCard);
				}
			}
			state.players.get(e.eventPlayerIndex).sequenceShown = true;
			// hasMelded is set here only if the player has not drawn yet.
			if(!state.players.get(e.eventPlayerIndex).hasDrawn) {
				state.players.get(e.eventPlayerIndex).hasMelded = true;
			}
			break;
		case 21:
			state.players.get(e.eventPlayerIndex).tunellaCards.addAll(e.cardsListData);
			// Goes through all accumulated tunellaCards, including those from earlier events, and
			// removes each from the hand.
			for(Card meldCard: state.players.get(e.eventPlayerIndex).tunellaCards) {
				state.players.get(e.eventPlayerIndex).cards.remove(meldCard);
			}
			state.players.get(e.eventPlayerIndex).tunellaShown = true;
			if(e.cardsListData.size() == 9) {
				if(!state.jokerRevealed) {
					//set trump card from the first deck cards that are not jokers
					Card trumpCard = null;
					// Takes the first of the top four deck cards that is neither number 5 / color
					// 5 nor number 6 / color 6; if all four are such cards, cutCard becomes null.
					for(int i = 0; i < 4; i++) {
						Card cloop = state.deck.cards.get(i);
						if(cloop.number == 5 && cloop.color == 5) {
							continue;
						}
						if(cloop.number == 6 && cloop.color == 6) {
							continue;
						}
						trumpCard = cloop;
						break;
					}
					state.jokerRevealed = true;
					state.cutCard = trumpCard;
					rules.setTrump(state.cutCard);
				}
			}
			break;
		case 22:
			state.players.get(e.eventPlayerIndex).dubleeCards.addAll(e.cardsListData);
			for(Card meldCard: state.players.get(e.eventPlayerIndex).dubleeCards) {
				state.players.get(e.eventPlayerIndex).cards.remove(meldCard);
			}
			state.players.get(e.eventPlayerIndex).dubleeShown = true;
			if(!state.players.get(e.eventPlayerIndex).hasDrawn) {
				state.players.get(e.eventPlayerIndex).hasMelded = true;
			}
			break;
		case 23:
			// Each listed card takes one card off the deck top. Codes 55 and 66 raise the event
			// player's jokerCount, and any other card becomes cutCard, so the last such card wins.
			// For example, [55, A, B] gives jokerCount +1, cutCard B, and removes three cards.
			for(int i = 0; i < e.cardsListData.size(); i++) {
				if(e.cardsListData.get(i).getCode() == 55
						|| e.cardsListData.get(i).getCode() == 66) {
					state.players.get(e.eventPlayerIndex).jokerCount++;
				} else {
					state.cutCard = e.cardsListData.get(i);
				}
				state.deck.removeTop();
			}
			state.cutCards = e.cardsListData;
			state.jokerRevealed = true;
			rules.setTrump(state.cutCard);
			// Checks this device's player (myIndex), not the player named in the event.
			if(state.players.get(myIndex).dubleeShown
					|| state.players.get(myIndex).sequenceShown) {
				state.players.get(myIndex).hasMelded = true;
			}
			if(e.eventPlayerIndex == myIndex) {
				// For example, eventCounter 12 becomes 13, so the next sent event is numbered 14.
				eventCounter += 1;
			}
			break;
		case 24:
			for(Card meldCard: state.players.get(e.eventPlayerIndex).tunellaCards) {
				state.players.get(e.eventPlayerIndex).cards.add(meldCard);
			}
			state.players.get(e.eventPlayerIndex).tunellaCards.clear();
			state.players.get(e.eventPlayerIndex).tunellaShown = false;
			state.players.get(e.eventPlayerIndex).tunellaCancelled = true;
			break;
		default:
		}
	}

	@Override
	public void onGameEvent(GameEvent e) {
		// A type-3 list is never stored in events; run() picks it up from initialEvents.
		if(e.eventType == 3) {
			//full list bypass the event handling
			synchronized(this) { initialEvents = e.roomEventList; }
		} else {
			while(initialEvents != null) {
				// Holds other events, checking once a second, while a full list is pending; if
				// waitMillis returns false, the event is dropped.
				if(!waitMillis(1000)) {
					//wait until the pending full list has been processed
					return;
				}
			}
			// An event with a number already stored replaces the earlier one.
			events.put(e.eventNumber, e);
		}
	}

	@Override
	public void sendEvent(GameEvent eventToSend) {
		// Type 4 is sent without a number and leaves eventCounter unchanged.
		if(eventToSend.eventType == 4) {
			connection.sendEvent(eventToSend);
			return;
		}
		// Pre-increment: with eventCounter 12, this event is sent as number 13.
		eventToSend.eventNumber = ++eventCounter;
		connection.sendEvent(eventToSend);
		if(eventToSend.eventType == 11) {
			// Events sent after a type-11 are numbered from -9.
			eventCounter = -10;
		}
	}

	@Override
	public void run() {
		// The checks run in a fixed order each pass: ready, then paused, then the next event, then
		// a pending full list, else a 1.5-second wait; any failed waitMillis ends the thread.
		while(!stopped) {
			if(!this.ready) {
				if(!waitMillis(500)) {
					break;
				}
				continue;
			}
			if(this.paused) {
				if(!waitMillis(500)) {
					break;
				}
				continue;
			}
			// Only currentEvent+1 is handled, so a gap in numbers stops progress until that event
			// or a full list arrives.
			if(events.containsKey(currentEvent+1)) {
				
					handleEvent(events.get(currentEvent+1));
				
			} else if(initialEvents != null) {
				//refill events and currentEvent from initialEvents
				List<GameEvent> loop = initialEvents;
				// Clearing events first means events kept from before the list cannot mix with the
				// replay.
				events.clear();
				currentEvent = 0;
				for(GameEvent e: loop) {
					if(e != null) {
						events.put(e.eventNumber, e);
					}
				}
				rebuildState();
				GameEvent handlePlayers = new GameEvent();
				handlePlayers.eventType = 41;
				this.ready = false;
				// If posting fails, the loop ends and initialEvents stays set.
				if(!postEvent(handlePlayers)) {
					break;
				}
				// Cleared only after the post succeeds, so onGameEvent keeps holding back incoming
				// events until the rebuild has been announced, and kept when a newer list came meanwhile.
				synchronized(this) { if(initialEvents == loop) initialEvents = null; }
			} else {
				if(!waitMillis(1500)) {
					break;
				}
			}
		}
	}

	@Override
	public void shutdown() {
		// Interrupts the thread up to three times, 500 ms apart, on the calling thread; the socket
		// is torn down even if that sleep is interrupted.
		try {
			stopped = true;
			this.interrupt();
			if(this.isAlive()) {
				Thread.sleep(500);
				this.interrupt();
			}
			if(this.isAlive()) {
				Thread.sleep(500);
				this.interrupt();
			}
			if(connection != null) {
				GameSocket.destroy();
			}
			connection = null;
		} catch (InterruptedException e) {
			e.printStackTrace();
			if(connection != null) {
				GameSocket.destroy();
			}
			connection = null;
		}
	}

	public void rebuildState() {
		state = new GameState();
		int i = 0;
		// Replays from number 1 and stops at the first missing number; later events stay in events
		// for run().
		while(events.containsKey(++i)) {
			applyEvent(events.get(i));
		}
		// After the loop i is the first missing number, so currentEvent ends at the last
		// contiguous event applied; with events 1..7 present it becomes 7.
		currentEvent = --i;
	}

	@Override
	public void onConnected() {
		
	}

	@Override
	public void onDisconnected() {
		// If the first post fails, it waits 2 seconds and tries once more, ignoring the result.
		GameEvent toPost = new GameEvent();
		toPost.eventType = 40;
		toPost.stringData1 = "You have been disconnected from the server, "
				+ "please check your internet connection and try joining room again";
		if(!postEvent(toPost)) {
			waitMillis(2000);
			postEvent(toPost);
		}
	}

}
