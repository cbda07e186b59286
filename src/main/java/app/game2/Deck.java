/*
 * Builds a shuffled pool of three standard decks and serves cards from its front.
 * initThreeDeckofCards must run before any draw, because it assigns the cards list that pickCard
 * and pickForPreview read. Each one-line method only delegates to one of these three.
 */
package app.game2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jalteren.marriagedroid.models.Card;

public class Deck {
    public List<Card> cards;

    public void initThreeDeckofCards(boolean addJokers, boolean seperateAce) {

        List<Card> cardList = new ArrayList<>();
        // Three passes of 4 suits by 13 values give 156 cards, which becomes 160 with both options
        // on.
        for (int i = 0; i < 3; i++) {
            //add four suits of cards except joker
            for (int s = 1; s < 5; s++) {
                for (int cIndex = 1; cIndex < 14; cIndex++) {
                    Card c = new Card(s, cIndex);
                    cardList.add(c);
                }
            }
        }

        //add three jokers if needed
        if (addJokers) {
            cardList.add(new Card(5, 5));
            cardList.add(new Card(5, 5));
            cardList.add(new Card(5, 5));
        }

        //add seperateAce to the deck if needed
        if (seperateAce) {
            cardList.add(new Card(6, 6));
        }

        Collections.shuffle(cardList);
        this.cards = cardList;
    }

    public Card pickCard() {
        // Takes from index 0 of the shuffled list, so draws follow shuffle order; remove(0) on an
        // empty list throws IndexOutOfBoundsException.
        return this.cards.remove(0);
    }

    public Card pickForPreview(){
        // Returns the card the next pickCard would remove, leaving the deck unchanged.
        return this.cards.get(0);
    }

    public void build(boolean addJokers, boolean seperateAce) { initThreeDeckofCards(addJokers, seperateAce); }

    public void init(boolean addJokers, boolean seperateAce) { initThreeDeckofCards(addJokers, seperateAce); }

    public Card takeTop() { return pickCard(); }

    public Card drawCard() { return pickCard(); }

    public Card removeTop() { return pickCard(); }

    public Card peekTop() { return pickForPreview(); }

    public Card topCard() { return pickForPreview(); }
}
