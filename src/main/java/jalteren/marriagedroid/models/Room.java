/*
 * Holds the shared state of one game table and, through checkEquality, compares it with another
 * copy field by field, logging a libGDX error for each difference instead of returning a result.
 * Room-level values are checked first, then the maal-cut, choice, deck and thrown cards, then
 * players under keys 0 to 4 that exist in both rooms. A mismatch never stops the walk, so one room
 * can log many lines, and the player hands of both rooms are sorted as a side effect.
 */
package jalteren.marriagedroid.models;

import com.badlogic.gdx.Gdx;
import app.game2.Deck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Room {
    /**
     * Keyed by player index; checkEquality inspects only keys 0 through 4, so a player stored
     * under any other key is never compared.
     */
    public HashMap<Integer, Player> currentPlayers = new HashMap<>();
    public int currentPlayerIndex = -1;
    public int dealerIndex = -1;
    public boolean isGameRunning = false;
    public Card maalCard;
    public List<Card> allThrownCards = new ArrayList<>();
    public Card currentChoiceCard = null;
    public long gameStartTime;
    public boolean isMaalCut = false;
    public List<Card> maalCutCards;
    public Deck deck;

    /**
     * Preconditions the method does not check: toCompare.allThrownCards must be non-null when this
     * room's list is, this deck's cards list must be non-null when a deck is set, and every
     * compared player needs non-null cardsInHand on both sides.
     */
    public void checkEquality(Room toCompare){

        if(gameStartTime != toCompare.gameStartTime){
            Gdx.app.error("REQUAL","Game start time did not match");
        }

        if(dealerIndex != toCompare.dealerIndex){
            Gdx.app.error("REQUAL","DealerIndex did not match");
        }

        if(currentPlayerIndex != toCompare.currentPlayerIndex){
            Gdx.app.error("REQUAL","Current Player Index did not match");
        }

        if(isGameRunning != toCompare.isGameRunning){
            Gdx.app.error("REQUAL","Game Running status did not match");
        }

        if(isMaalCut != toCompare.isMaalCut){
            Gdx.app.error("REQUAL","Maal Cut status did not match");
        }

        // A card set on either side is compared; both null is a match.
        if(maalCard != null || toCompare.maalCard != null){
            if(maalCard == null || !maalCard.equals(toCompare.maalCard)){
                Gdx.app.error("REQUAL","Maal Card did not match");
            }
        }

        // Only this room's list gates the check, so a null list here with a non-null list in
        // toCompare logs nothing.
        if(maalCutCards != null) {
            // A null list on the other side counts as a size mismatch.
            if (toCompare.maalCutCards == null || maalCutCards.size() != toCompare.maalCutCards.size()) {
                Gdx.app.error("REQUAL", "MaalCut Cards size did not match");
            } else {
                // Each differing position logs its own line; two 3-card lists that differ at
                // positions 0 and 2 log twice.
                for (int j = 0; j < maalCutCards.size(); j++) {
                    if(!maalCutCards.get(j).equals(toCompare.maalCutCards.get(j))){
                        Gdx.app.error("REQUAL","MaalCut Cards did not match");
                    }
                }
            }
        }

        if(currentChoiceCard != null || toCompare.currentChoiceCard != null){
            if(currentChoiceCard == null || !currentChoiceCard.equals(toCompare.currentChoiceCard)){
                Gdx.app.error("REQUAL","Current choice card did not match");
            }
        }

        // Order matters here: two decks holding the same cards in a different shuffle log one line
        // per differing position.
        if(this.deck!= null){
            if(toCompare.deck == null || this.deck.cards.size() != toCompare.deck.cards.size()){
                Gdx.app.error("REQUAL", "Deck Cards size did not match");
            }else{
                for(int j = 0; j < this.deck.cards.size(); j++){
                    if(!this.deck.cards.get(j).equals(toCompare.deck.cards.get(j))){
                        Gdx.app.error("REQUAL","Deck Cards did not match");
                    }
                }
            }
        }

        // Compares the room-wide pile position by position, in the order the cards were stored.
        if(allThrownCards != null) {
            if (allThrownCards.size() != toCompare.allThrownCards.size()) {
                Gdx.app.error("REQUAL", "Thrown Cards size did not match");
            } else {
                for (int j = 0; j < allThrownCards.size(); j++) {
                    if(!allThrownCards.get(j).equals(toCompare.allThrownCards.get(j))){
                        Gdx.app.error("REQUAL","Thrown cards did not match");
                    }
                }
            }
        }

        // A key present in only one room is skipped without any log line, so a missing player is
        // not reported.
        for(int p=0; p <5; p++){
            if(currentPlayers.containsKey(p) && toCompare.currentPlayers.containsKey(p)){
                // Logged at info level as a progress marker, not as a mismatch; facebookID,
                // installID, endPointId, finishCards and isDisconnected are never compared.
                Gdx.app.log("REQUAL", "Comparing player index" + p);

                if(!currentPlayers.get(p).playerName.equals(toCompare.currentPlayers.get(p).playerName)){
                    Gdx.app.error("REQUAL", "Player name did not match");
                }

                if(currentPlayers.get(p).playerIndex != toCompare.currentPlayers.get(p).playerIndex){
                    Gdx.app.error("REQUAL", "Player index did not match");
                }

                if(currentPlayers.get(p).showedTunella!= toCompare.currentPlayers.get(p).showedTunella){
                    Gdx.app.error("REQUAL", "Showed tunella did not match");
                }

                if(currentPlayers.get(p).showedSequence!= toCompare.currentPlayers.get(p).showedSequence){
                    Gdx.app.error("REQUAL", "Showed sequence did not match");
                }

                if(currentPlayers.get(p).showedDublee != toCompare.currentPlayers.get(p).showedDublee){
                    Gdx.app.error("REQUAL", "Showed dublee did not match");
                }

                if(currentPlayers.get(p).finishedGame != toCompare.currentPlayers.get(p).finishedGame){
                    Gdx.app.error("REQUAL", "Finidedh game did not match");
                }

                if(currentPlayers.get(p).playedFirstRound != toCompare.currentPlayers.get(p).playedFirstRound){
                    Gdx.app.error("REQUAL", "Played first round did not match");
                }

                if(currentPlayers.get(p).jokerSeen!= toCompare.currentPlayers.get(p).jokerSeen){
                    Gdx.app.error("REQUAL", "Joker Seen did not match");
                }

                if(currentPlayers.get(p).cancelledTunella!= toCompare.currentPlayers.get(p).cancelledTunella){
                    Gdx.app.error("REQUAL", "Cancel tunela did not match");
                }

                if(currentPlayers.get(p).additionalMaalPickedCount != toCompare.currentPlayers.get(p).additionalMaalPickedCount){
                    Gdx.app.error("REQUAL", "additional maal card picked did not match");
                }

                // Sorting makes the hand check ignore card order and relies on Card's natural
                // ordering, but it reorders the live hands of both rooms in place.
                Collections.sort(currentPlayers.get(p).cardsInHand);
                Collections.sort(toCompare.currentPlayers.get(p).cardsInHand);

                // A size difference is reported, then the cards both sides hold are compared.
                if(currentPlayers.get(p).cardsInHand.size() != toCompare.currentPlayers.get(p).cardsInHand.size()){
                    Gdx.app.error("REQUAL", "Hand Cards size did not match");
                }
                // Bounding by the smaller size keeps get(c) in range; hands of 21 and 20 cards log
                // the size error and then compare the first 20 sorted cards.
                for(int c=0; c < Math.min(currentPlayers.get(p).cardsInHand.size(), toCompare.currentPlayers.get(p).cardsInHand.size()); c++){
                    if(!currentPlayers.get(p).cardsInHand.get(c).equals(toCompare.currentPlayers.get(p).cardsInHand.get(c))){
                        Gdx.app.error("REQUAL", "Hand Cards did not match");
                    }
                }

                // The same holds for tunella, sequence, dublee and thrown cards.
                if(currentPlayers.get(p).tunellaCards.size() != toCompare.currentPlayers.get(p).tunellaCards.size()){
                    Gdx.app.error("REQUAL", "Tunella Cards size did not match");
                }
                // Unlike the hand, tunella cards are not sorted, so the same cards held in a
                // different order are reported as a mismatch.
                for(int c=0; c < Math.min(currentPlayers.get(p).tunellaCards.size(), toCompare.currentPlayers.get(p).tunellaCards.size()); c++){
                    if(!currentPlayers.get(p).tunellaCards.get(c).equals(toCompare.currentPlayers.get(p).tunellaCards.get(c))){
                        Gdx.app.error("REQUAL", "Tunella Cards did not match");
                    }
                }

                if(currentPlayers.get(p).sequenceCards.size() != toCompare.currentPlayers.get(p).sequenceCards.size()){
                    Gdx.app.error("REQUAL", "Sequences size did not match");
                }
                // Sequences are paired by position, then compared card by card in stored order, so
                // an identical sequence stored at another position counts as different.
                for(int s=0 ; s < Math.min(currentPlayers.get(p).sequenceCards.size(), toCompare.currentPlayers.get(p).sequenceCards.size()); s++){
                    List<Card> sequence = currentPlayers.get(p).sequenceCards.get(s);
                    List<Card> otherSequence = toCompare.currentPlayers.get(p).sequenceCards.get(s);

                    // A size difference inside one pair is logged, and the shared prefix of that
                    // pair is still compared.
                    if(sequence.size() != otherSequence.size()){
                        Gdx.app.error("REQUAL", "Sequence cards size did not match");
                    }
                    for(int x=0; x < Math.min(sequence.size(), otherSequence.size()); x++){
                        if(!sequence.get(x).equals(otherSequence.get(x))){
                            Gdx.app.error("REQUAL", "Sequence cards did not match");
                        }
                    }
                }

                if(currentPlayers.get(p).dubleeCards.size() != toCompare.currentPlayers.get(p).dubleeCards.size()){
                    Gdx.app.error("REQUAL", "Dublee Cards size did not match");
                }
                // Dublee cards are compared unsorted, position by position.
                for(int d=0; d< Math.min(currentPlayers.get(p).dubleeCards.size(), toCompare.currentPlayers.get(p).dubleeCards.size()); d++){
                    if(!currentPlayers.get(p).dubleeCards.get(d).equals(toCompare.currentPlayers.get(p).dubleeCards.get(d))){
                        Gdx.app.error("REQUAL", "Dublee Cards did not match");
                    }
                }

                if(currentPlayers.get(p).thrownCards.size() != toCompare.currentPlayers.get(p).thrownCards.size()){
                    Gdx.app.error("REQUAL", "Thrown Cards size did not match");
                }
                // This is the player's own thrown pile, compared in stored order separately from
                // the room-wide pile checked earlier.
                for(int t = 0; t < Math.min(currentPlayers.get(p).thrownCards.size(), toCompare.currentPlayers.get(p).thrownCards.size()); t++){
                    if(!currentPlayers.get(p).thrownCards.get(t).equals(toCompare.currentPlayers.get(p).thrownCards.get(t))){
                        Gdx.app.error("REQUAL", "Thrown Cards did not match");
                    }
                }
            }
        }
    }
}
