package jalteren.marriagedroid.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * BotPlayer class represents the Player who is played by the electronic bot.
 * It holds the decision taking mechanism of the bot: which cards to pick,
 * which card to throw and whether the game can be finished.
 */
public class BotPlayer extends Player {
    /* Constants */
    /**
     * TAG of the bot player.
     */
    private static final String TAG = "MarriageBotPlayer";
    // true when the bot plays dublee (pairs) instead of sequences
    public boolean playingDublee = false;

    /**
     * This method implements the logic to finish game using sequences first
     * strategy.
     *
     * @param cardsInHand
     *            hand of the player
     * @param wildCards
     *            list of wildcards in the game
     * @return 4 sequences if possible, else incomplete or no sequences
     */
    private List<List<Card>> findFinishGameSequencesUsingSequenceFirstStrategy(
            List<Card> cardsInHand, List<Card> wildCards) {
        // Sorts the caller's list in place, so the hand passed in is reordered as a side effect.
        // Every later scan relies on this order: equal cards sit next to each other and each
        // colour runs from low number to high.
        Collections.sort(cardsInHand);
        /**
         * copy this sorted list to another list
         */
        List<Card> copyOfCardsInHand = new ArrayList<Card>(cardsInHand);
        /**
         * this list contains jokers in hand
         */
        List<Card> jokerInHand = new ArrayList<Card>();

        /**
         * This list is to have triple sequences and double pure sequences.
         */
        List<List<Card>> allsequencesComposedOfSequences = new ArrayList<List<Card>>();
        /**
         * This will be the final result that will be returned.
         */
        List<List<Card>> result = new ArrayList<List<Card>>();

        // remove jokers from hand and put it in jokerInHand
        for (Iterator<Card> iterator = copyOfCardsInHand.iterator(); iterator
                .hasNext(); ) {
            // Any card equal to an entry of wildCards is pulled out before colours are grouped.
            // That keeps a joker from being counted as a plain card of its own colour and number.
            Card card = iterator.next();
            if (wildCards.contains(card)) {
                jokerInHand.add(card);
                iterator.remove();
            }
        }
        // now lets split the hand by color
        List<Card> spades = new ArrayList<Card>();
        List<Card> clubs = new ArrayList<Card>();
        List<Card> hearts = new ArrayList<Card>();
        List<Card> diamonds = new ArrayList<Card>();

        for (int i = 0; i < copyOfCardsInHand.size(); i++) {
            // Colours 1 to 4 each get their own bucket. A card with any other colour value is
            // dropped from the sequence search but stays in copyOfCardsInHand for the triplet
            // steps.
            if (copyOfCardsInHand.get(i).color == 1)
                spades.add(copyOfCardsInHand.get(i));
            else if (copyOfCardsInHand.get(i).color == 2)
                clubs.add(copyOfCardsInHand.get(i));
            else if (copyOfCardsInHand.get(i).color == 3)
                hearts.add(copyOfCardsInHand.get(i));
            else if (copyOfCardsInHand.get(i).color == 4)
                diamonds.add(copyOfCardsInHand.get(i));
        }
        // now lest find the sequences of each color

        allsequencesComposedOfSequences.addAll(findSequencesInPairofCards(spades));
        allsequencesComposedOfSequences.addAll(findSequencesInPairofCards(clubs));
        allsequencesComposedOfSequences.addAll(findSequencesInPairofCards(hearts));
        allsequencesComposedOfSequences.addAll(findSequencesInPairofCards(diamonds));

        /**
         * if there are some pure sequences composed of sequences found then add
         * them to result
         */
        if (allsequencesComposedOfSequences.size() != 0) {
            // first add all the sequences to the final result
            result.addAll(allsequencesComposedOfSequences);
            // now lets remove all the already used cards so that they wont be
            // used for finding other sequences
            for (int i = 0; i < allsequencesComposedOfSequences.size(); i++) {
                // List.remove(Object) removes only the first equal element. When two identical
                // cards are in the hand, one copy stays behind for the later steps.
                List<Card> sequences = allsequencesComposedOfSequences.get(i);
                for (int j = 0; j < sequences.size(); j++) {
                    // remove this sequences from the copy of the hand
                    copyOfCardsInHand.remove(sequences.get(j));
                }
            }
        }
        // to loop in the remaining cards
        List<Card> copyofCardsInHandForLoop = new ArrayList<Card>(copyOfCardsInHand);
        // now lets pick all the triplets from hand
        for (int i = 0; i < copyofCardsInHandForLoop.size(); i++) {
            // lets first implement remove triplets
            List<Card> triplet = removeTriplets(copyOfCardsInHand,
                    copyofCardsInHandForLoop.get(i));
            // removeTriplets has already taken the three cards out of copyOfCardsInHand. A later
            // loop entry whose card is gone can still match cards that are left.
            if (triplet != null) {
                result.add(triplet);
            }
        }
        /**
         * this list is to store remaining cards so that algorithm can work on
         * it to find sequences and triplets
         */
        List<Card> remainingCardsForSequences = new ArrayList<Card>(copyOfCardsInHand);
        // The sequence path and the triplet path each get their own copy of the leftovers and
        // their own copy of the jokers. Both paths can then be tried on the same cards and
        // compared before either one is applied.
        List<Card> remainingCardsForTriplets = new ArrayList<Card>(copyOfCardsInHand);
        List<List<Card>> resultDoubleCardsWithJoker = new ArrayList<List<Card>>();
        List<List<Card>> resultTriplePlusCardWithJoker = new ArrayList<List<Card>>();

        // get a copy of jokers
        List<Card> jokerInHandForSequences = new ArrayList<Card>(jokerInHand);
        List<Card> jokerInHandForTriplets = new ArrayList<Card>(jokerInHand);

        /**
         * now first lets work on remainingCards to create sequences and its other
         * variants and add it to the result
         */
        List<Card> copyAfterTripletsForLoop = new ArrayList<Card>(
                remainingCardsForSequences);
        // Each pass may take the picked card, its next-higher card of the same colour and one
        // joker out of remainingCardsForSequences and jokerInHandForSequences. A card already used
        // still appears in the loop copy and can be picked again.
        for (int i = 0; i < copyAfterTripletsForLoop.size(); i++) {
            List<Card> result2 = removeDoubleSequencesWithjoker(
                    remainingCardsForSequences, copyAfterTripletsForLoop.get(i),
                    jokerInHandForSequences);
            if (result2 != null)
                resultDoubleCardsWithJoker.add(result2);
        }

        // now lets add triplets + joker
        List<Card> copyAfterDoubleSequencesForLoop = new ArrayList<Card>(
                remainingCardsForSequences);
        // This pass runs after the two-card runs, so it only sees the cards and jokers they left.
        // Its results go into the sequence-first list as well.
        for (int i = 0; i < copyAfterDoubleSequencesForLoop.size(); i++) {
            List<Card> result2 = removeTripletwithJoker(remainingCardsForSequences,
                    copyAfterDoubleSequencesForLoop.get(i), jokerInHandForSequences);
            if (result2 != null) {
                resultDoubleCardsWithJoker.add(result2);
            }
        }
        //now lets work on triplet first strategy
        List<Card> copyAfterTripletsForLoop2 = new ArrayList<Card>(
                remainingCardsForTriplets);
        // The triplet path reverses the order: pairs of one number in different colours take
        // jokers first, and runs come second.
        for (int i = 0; i < copyAfterTripletsForLoop2.size(); i++) {
            List<Card> result2 = removeTripletwithJoker(remainingCardsForTriplets,
                    copyAfterTripletsForLoop2.get(i), jokerInHandForTriplets);
            if (result2 != null) {
                resultTriplePlusCardWithJoker.add(result2);
            }
        }

        // now lets add sequence of cards with joker
        List<Card> copyAfterDoubleSequencesForLoop2 = new ArrayList<Card>(
                remainingCardsForTriplets);
        for (int i = 0; i < copyAfterDoubleSequencesForLoop2.size(); i++) {

            List<Card> result2 = removeDoubleSequencesWithjoker(
                    remainingCardsForTriplets, copyAfterDoubleSequencesForLoop2.get(i),
                    jokerInHandForTriplets);
            if (result2 != null)
                resultTriplePlusCardWithJoker.add(result2);
        }


        // The path with more groups wins, and a tie goes to the sequence path. Only the winning
        // groups are taken out of copyOfCardsInHand and jokerInHand, so the losing path's removals
        // never touch the real leftovers.
        if (resultDoubleCardsWithJoker.size() >= resultTriplePlusCardWithJoker
                .size()) {
            // always prefer try to finish sequences first
            for (int i = 0; i < resultDoubleCardsWithJoker.size(); i++) {
                List<Card> temporaryList = resultDoubleCardsWithJoker.get(i);
                result.add(temporaryList);
                for (int j = 0; j < temporaryList.size(); j++) {
                    copyOfCardsInHand.remove(temporaryList.get(j));
                    jokerInHand.remove(temporaryList.get(j));
                }
            }
        } else {
            for (int i = 0; i < resultTriplePlusCardWithJoker.size(); i++) {
                List<Card> temporaryList = resultTriplePlusCardWithJoker.get(i);
                result.add(temporaryList);
                for (int j = 0; j < temporaryList.size(); j++) {
                    copyOfCardsInHand.remove(temporaryList.get(j));
                    jokerInHand.remove(temporaryList.get(j));
                }
            }
        }

        // if we found four sequences then return
        if (result.size() == 4)
            return result;

        // if we are here then lets again work on our fail case algorithms

        // now lets first check if we already have used all the jokers

        if (jokerInHand.size() == 0) {
            // there are no more jokers for us
            // in this case lets just give the sequences found so far
            return result;
        }

        // now lets work on 2 cards with a gap + joker
        List<Card> cardsInHandAfterDublee = new ArrayList<Card>(copyOfCardsInHand);
        // Looks for two cards of one colour with one number between them, for example 5 and 7, and
        // lets a joker fill the gap. For a queen (12) the upper card is the ace (1); a king gives
        // the number 15, which matches no card.
        for (int i = 0; i < cardsInHandAfterDublee.size(); i++) {
            // the card two steps above, a queen wraps around to the ace
            List<Card> sequence = cardsInHandAfterDublee.get(i).number != 12 ?
                    new ArrayList<Card>(Arrays.asList(cardsInHandAfterDublee.get(i),
                            new Card(cardsInHandAfterDublee.get(i).color,
                                    (cardsInHandAfterDublee.get(i).number + 2)))) :
                    new ArrayList<Card>(Arrays.asList(cardsInHandAfterDublee
                            .get(i), new Card(cardsInHandAfterDublee.get(i).color, 1)));

            // Both cards must still be in copyOfCardsInHand, because an earlier pass of this loop
            // may already have used them. The joker check stops the loop once the jokers run out.
            if (copyOfCardsInHand.contains(sequence.get(0))
                    && copyOfCardsInHand.contains(sequence.get(1))
                    && jokerInHand.size() != 0) {
                List<Card> temporaryList = new ArrayList<Card>();
                temporaryList.add(sequence.get(0));
                temporaryList.add(sequence.get(1));
                // The joker is taken from the front, so jokerInHand shrinks by one for each group
                // made here.
                temporaryList.add(jokerInHand.remove(0));
                result.add(temporaryList);
                // since we found a sequence lets remove the cards
                copyOfCardsInHand.remove(sequence.get(1));
                copyOfCardsInHand.remove(sequence.get(0));
            }
        }

        // lets check if we found 4 sequences
        if (result.size() == 4)
            return result;

        /*
         * now lets work on different cases of jocker and tricky card combinations
		 */

        switch (jokerInHand.size()) {
            // With exactly two jokers left, any one remaining card plus both jokers makes a group.
            // If no plain card is left, nothing is added.
            case 2:
                // just get any card and combine it with the two jokers
                if (copyOfCardsInHand.size() != 0) {
                    List<Card> temporaryList = new ArrayList<Card>();
                    temporaryList.add(copyOfCardsInHand.remove(0));
                    temporaryList.add(jokerInHand.remove(0));
                    temporaryList.add(jokerInHand.remove(0));
                    result.add(temporaryList);
                }
                break;
            // Three or four jokers form a group of three jokers on their own. When there are four,
            // one joker is left unused.
            case 3:
            case 4:
                List<Card> temporaryList = new ArrayList<Card>();
                temporaryList.add(jokerInHand.remove(0));
                temporaryList.add(jokerInHand.remove(0));
                temporaryList.add(jokerInHand.remove(0));
                result.add(temporaryList);
                break;
            // Five jokers give one group of three jokers. The last two jokers go with the first
            // leftover card, which is read with get and so stays in copyOfCardsInHand. Counts of
            // one, or above five, add nothing here.
            case 5:
                temporaryList = new ArrayList<Card>();
                temporaryList.add(jokerInHand.remove(0));
                temporaryList.add(jokerInHand.remove(0));
                temporaryList.add(jokerInHand.remove(0));
                result.add(temporaryList);
                // now lets find two jokers and just take another card
                if (copyOfCardsInHand.size() >= 1) {
                    temporaryList = new ArrayList<Card>();
                    temporaryList.add(jokerInHand.remove(0));
                    temporaryList.add(jokerInHand.remove(0));
                    temporaryList.add(copyOfCardsInHand.get(0));
                    result.add(temporaryList);
                }
        }

        // if we have less than 4 sequences then this will return less than 4
        // sequences.
        return result;
    }

    /**
     * The body of this method is the same as its sequence counterpart but it
     * looks for triplets before sequences.
     *
     * @param cardsInHand hand of the player
     * @param wildCards   list of wildcards in the game
     * @return 4 sequences if possible, else incomplete or no sequences
     */
    private List<List<Card>> findFinishGameSequencesUsingTripletsFirstStrategy(
            List<Card> cardsInHand, List<Card> wildCards) {
        // first sort the hand
        Collections.sort(cardsInHand);
        /**
         * copy this sorted list to another list
         */
        List<Card> copyOfCardsInHand = new ArrayList<Card>(cardsInHand);
        /**
         * this list contains jokers in hand
         */
        List<Card> jokerInHand = new ArrayList<Card>();

        /**
         * This list is to have triple sequences and double pure sequences.
         */
        List<List<Card>> allsequencesComposedOfSequences = new ArrayList<List<Card>>();
        /**
         * This will be the final result that will be returned.
         */
        List<List<Card>> result = new ArrayList<List<Card>>();

        // remove jokers from hand and put it in jokerInHand
        for (Iterator<Card> iterator = copyOfCardsInHand.iterator(); iterator
                .hasNext(); ) {
            // Same joker split as in the sequence-first strategy. Jokers are kept aside so they
            // are never counted in a same-card triple or a same-number group.
            Card card = iterator.next();
            if (wildCards.contains(card)) {
                jokerInHand.add(card);
                iterator.remove();
            }
        }
        // check for all triplets in own hand
        for (Iterator<Card> iterator = copyOfCardsInHand.iterator(); iterator
                .hasNext(); ) {
            // Because the list is sorted, three identical cards sit next to each other. The two
            // next() calls therefore step onto the other two copies, so all three can be removed
            // through the iterator without a ConcurrentModificationException.
            Card card = iterator.next();
            if (Collections.frequency(copyOfCardsInHand, card) == 3) {
                // we have found three identical cards
                iterator.remove();
                iterator.next();
                iterator.remove();
                iterator.next();
                iterator.remove();
                // lets add this card to our resultant list
                List<Card> triplets = new ArrayList<Card>();
                triplets.add(card);
                triplets.add(card);
                triplets.add(card);
                result.add(triplets);
            }

        }

        // Same-number groups of different colours are taken before the colour split. Cards used
        // here are no longer available for runs, which is the difference from the sequence-first
        // order.
        List<Card> copyAfterTripletsForLoop = new ArrayList<Card>(copyOfCardsInHand);
        for (int i = 0; i < copyAfterTripletsForLoop.size(); i++) {
            // lets first implement remove triplets
            List<Card> triplet = removeTriplets(copyOfCardsInHand,
                    copyAfterTripletsForLoop.get(i));
            if (triplet != null) {
                result.add(triplet);
            }
        }
        // now lets find out double sequences possible in the hand

        // now lets split the hand by color
        List<Card> spades = new ArrayList<Card>();
        // Cards are bucketed by colour 1 to 4 after the triplets have been removed.
        List<Card> clubs = new ArrayList<Card>();
        List<Card> hearts = new ArrayList<Card>();
        List<Card> diamonds = new ArrayList<Card>();

        for (int i = 0; i < copyOfCardsInHand.size(); i++) {
            if (copyOfCardsInHand.get(i).color == 1)
                spades.add(copyOfCardsInHand.get(i));
            else if (copyOfCardsInHand.get(i).color == 2)
                clubs.add(copyOfCardsInHand.get(i));
            else if (copyOfCardsInHand.get(i).color == 3)
                hearts.add(copyOfCardsInHand.get(i));
            else if (copyOfCardsInHand.get(i).color == 4)
                diamonds.add(copyOfCardsInHand.get(i));
        }
        // now lest find the sequences of each color

        allsequencesComposedOfSequences.addAll(findSequencesInPairofCards(spades));
        allsequencesComposedOfSequences.addAll(findSequencesInPairofCards(clubs));
        allsequencesComposedOfSequences.addAll(findSequencesInPairofCards(hearts));
        allsequencesComposedOfSequences.addAll(findSequencesInPairofCards(diamonds));

        /**
         * if we found some sequences then add them to result
         */
        if (allsequencesComposedOfSequences.size() != 0) {
            // first add all the sequences to the final result
            result.addAll(allsequencesComposedOfSequences);
            // now lets remove all the already used cards so that they wont be
            // used for finding other sequences
            for (int i = 0; i < allsequencesComposedOfSequences.size(); i++) {
                List<Card> sequences = allsequencesComposedOfSequences.get(i);
                for (int j = 0; j < sequences.size(); j++) {
                    // remove this sequences from the copy of the hand
                    copyOfCardsInHand.remove(sequences.get(j));
                }
            }
        }

        /**
         * this list is to store remaining cards so that algorithm can work on
         * it to find sequences and triplets
         */
        List<Card> remainingCardsForSequences = new ArrayList<Card>(copyOfCardsInHand);
        // Separate copies of the cards and jokers let both joker paths be tried on the same
        // leftovers.
        List<Card> remainingCardsForTriplets = new ArrayList<Card>(copyOfCardsInHand);
        List<List<Card>> resultDoubleCardsWithJoker = new ArrayList<List<Card>>();
        List<List<Card>> resultTriplePlusCardWithJoker = new ArrayList<List<Card>>();

        // get a copy of jokers
        List<Card> jokerInHandForSequences = new ArrayList<Card>(jokerInHand);
        List<Card> jokerInHandForTriplets = new ArrayList<Card>(jokerInHand);

        /**
         * now first lets work on remainingCards to create sequences and its other
         * variants and add it to the result
         */

        // now lets add two cards + joker
        /**
         * this list is to loop
         */
        List<Card> copyAfterTripletsForLoopForSequences = new ArrayList<Card>(
                remainingCardsForSequences);
        // Joker path A: first runs of two plus a joker, then same-number pairs plus a joker. Both
        // kinds go into resultDoubleCardsWithJoker.
        for (int i = 0; i < copyAfterTripletsForLoopForSequences.size(); i++) {
            List<Card> result2 = removeDoubleSequencesWithjoker(
                    remainingCardsForSequences,
                    copyAfterTripletsForLoopForSequences.get(i), jokerInHandForSequences);
            if (result2 != null)
                resultDoubleCardsWithJoker.add(result2);
        }

        // now lets add triplets + joker
        List<Card> copyAfterDoubleSequencesForLoopForSequences = new ArrayList<Card>(
                remainingCardsForSequences);
        for (int i = 0; i < copyAfterDoubleSequencesForLoopForSequences.size(); i++) {
            List<Card> result2 = removeTripletwithJoker(remainingCardsForSequences,
                    copyAfterDoubleSequencesForLoopForSequences.get(i), jokerInHandForSequences);
            if (result2 != null) {
                resultDoubleCardsWithJoker.add(result2);
            }
        }

        // Joker path B on its own copies: same-number pairs plus a joker first, then runs of two
        // plus a joker.
        List<Card> copyOfCardsInHandForLoopForTriplets = new ArrayList<Card>(
                remainingCardsForTriplets);
        for (int i = 0; i < copyOfCardsInHandForLoopForTriplets.size(); i++) {
            List<Card> result2 = removeTripletwithJoker(remainingCardsForTriplets,
                    copyOfCardsInHandForLoopForTriplets.get(i), jokerInHandForTriplets);
            if (result2 != null) {
                resultTriplePlusCardWithJoker.add(result2);
            }
        }

        // now lets add sequence of cards with joker
        // create a new version of triplets sequence remaining cards

        List<Card> copyAfterTripletsForLoop2 = new ArrayList<Card>(
                remainingCardsForTriplets);

        for (int i = 0; i < copyAfterTripletsForLoop2.size(); i++) {

            List<Card> result2 = removeDoubleSequencesWithjoker(
                    remainingCardsForTriplets, copyAfterTripletsForLoop2.get(i),
                    jokerInHandForTriplets);
            if (result2 != null)
                resultTriplePlusCardWithJoker.add(result2);
        }

        // The larger path wins, and a tie goes to path A. Only the winning groups consume
        // copyOfCardsInHand and jokerInHand.
        if (resultDoubleCardsWithJoker.size() >= resultTriplePlusCardWithJoker
                .size()) {
            // always prefer try to finish sequences first
            for (int i = 0; i < resultDoubleCardsWithJoker.size(); i++) {
                List<Card> temporaryList = resultDoubleCardsWithJoker.get(i);
                result.add(temporaryList);
                for (int j = 0; j < temporaryList.size(); j++) {
                    copyOfCardsInHand.remove(temporaryList.get(j));
                    jokerInHand.remove(temporaryList.get(j));
                }
            }
        } else {
            for (int i = 0; i < resultTriplePlusCardWithJoker.size(); i++) {
                List<Card> temporaryList = resultTriplePlusCardWithJoker.get(i);
                result.add(temporaryList);
                for (int j = 0; j < temporaryList.size(); j++) {
                    copyOfCardsInHand.remove(temporaryList.get(j));
                    jokerInHand.remove(temporaryList.get(j));
                }
            }
        }

        // if we found four sequences then return
        if (result.size() == 4)
            return result;

        // if we are here then lets again work on our fail case algorithms

        // now lets first check if we already have used all the jokers

        if (jokerInHand.size() == 0) {
            // there are no more jokers for us
            // in this case lets just give the sequences found so far
            return result;
        }

        // now lets work on 2 cards with a gap + joker
        List<Card> cardsInHandAfterDublee = new ArrayList<Card>(copyOfCardsInHand);
        // Gap fill, as in the other strategy: for example 5 and 7 of one colour plus a joker, and
        // a queen pairs with the ace.
        for (int i = 0; i < cardsInHandAfterDublee.size(); i++) {
            // the card two steps above, a queen wraps around to the ace
            List<Card> sequence = cardsInHandAfterDublee.get(i).number != 12 ?
                    new ArrayList<Card>(Arrays.asList(cardsInHandAfterDublee.get(i),
                            new Card(cardsInHandAfterDublee.get(i).color,
                                    (cardsInHandAfterDublee.get(i).number + 2)))) :
                    new ArrayList<Card>(Arrays.asList(cardsInHandAfterDublee
                            .get(i), new Card(cardsInHandAfterDublee.get(i).color, 1)));

            if (copyOfCardsInHand.contains(sequence.get(0))
                    && copyOfCardsInHand.contains(sequence.get(1))
                    && jokerInHand.size() != 0) {
                List<Card> temporaryList = new ArrayList<Card>();
                temporaryList.add(sequence.get(0));
                temporaryList.add(sequence.get(1));
                temporaryList.add(jokerInHand.remove(0));
                result.add(temporaryList);
                // since we found a sequence lets remove the cards
                copyOfCardsInHand.remove(sequence.get(1));
                copyOfCardsInHand.remove(sequence.get(0));
            }
        }

        // lets check if we found 4 sequences
        if (result.size() == 4)
            return result;

        /*
         * now lets work on different cases of jocker and tricky card combinations
		 */

        switch (jokerInHand.size()) {
            // The leftover-joker cases match the sequence-first strategy: two jokers take one
            // card, three or four jokers make a group of three jokers, and five jokers make two
            // groups.
            case 2:
                // just get any card and combine it with the two jokers
                if (copyOfCardsInHand.size() != 0) {
                    List<Card> temporaryList = new ArrayList<Card>();
                    temporaryList.add(copyOfCardsInHand.remove(0));
                    temporaryList.add(jokerInHand.remove(0));
                    temporaryList.add(jokerInHand.remove(0));
                    result.add(temporaryList);
                }
                break;
            case 3:
            case 4:
                List<Card> temporaryList = new ArrayList<Card>();
                temporaryList.add(jokerInHand.remove(0));
                temporaryList.add(jokerInHand.remove(0));
                temporaryList.add(jokerInHand.remove(0));
                result.add(temporaryList);
                break;
            case 5:
                temporaryList = new ArrayList<Card>();
                temporaryList.add(jokerInHand.remove(0));
                temporaryList.add(jokerInHand.remove(0));
                temporaryList.add(jokerInHand.remove(0));
                result.add(temporaryList);
                // now lets find two jokers and just take another card
                if (copyOfCardsInHand.size() >= 1) {
                    temporaryList = new ArrayList<Card>();
                    temporaryList.add(jokerInHand.remove(0));
                    temporaryList.add(jokerInHand.remove(0));
                    temporaryList.add(copyOfCardsInHand.get(0));
                    result.add(temporaryList);
                }
        }

        // if we have less than 4 sequences then this will return less than 4
        // sequences.
        return result;
    }

    /**
     * Find triple pure sequences combined of pure sequences.
     *
     * @param cards input list
     * @return triple pure sequences, empty if none found
     */
    private List<List<Card>> findSequencesInPairofCards(List<Card> cards) {
        // Sorts the caller's list in place and takes cards out of it. Callers that need their list
        // afterwards pass in a copy.
        Collections.sort(cards);
        List<List<Card>> result = new ArrayList<List<Card>>();
        /**
         * lets first find all the triplets
         */
        if (cards.size() < 3)
            return result;
        // Three identical cards in a row of one colour count as one group. The sorted order
        // guarantees the two next() calls land on the other copies.
        for (Iterator<Card> iterator = cards.iterator(); iterator.hasNext(); ) {
            Card card = iterator.next();
            if (Collections.frequency(cards, card) == 3) {
                iterator.remove();
                iterator.next();
                iterator.remove();
                // remove other triplets
                iterator.next();
                iterator.remove();
                ArrayList<Card> temporaryList = new ArrayList<Card>();
                temporaryList.add(card);
                temporaryList.add(card);
                temporaryList.add(card);

                result.add(temporaryList);
            }
        }
        /**
         * Now we will try to find pair of cards
         */
        if (cards.size() < 3) {
            // After the triple step, fewer than three cards cannot form a run.
            return result;
        }
        List<Card> pairs = new ArrayList<Card>();
        // A card with exactly two copies moves one copy into pairs and keeps the other in cards,
        // so each duplicated card can be used in two separate runs.
        for (Iterator<Card> iterator = cards.iterator(); iterator.hasNext(); ) {
            Card card = iterator.next();
            if (Collections.frequency(cards, card) == 2) {
                pairs.add(card);
                iterator.remove();
            }
        }
        // Lets first thing of the best case scenario
        // if there are three or more pairs then find sequence using combination
        List<Card> copyOfPairs = new ArrayList<Card>(pairs);
        // Sliding window of three over the sorted pairs. A window that forms a run is taken, and
        // otherwise the window moves up one card. For example, pairs 3,4,5,9 give the run 3-4-5
        // and then stop with 9 left alone.
        while (copyOfPairs.size() >= 3) {
            List<Card> pairSequence = new ArrayList<Card>(copyOfPairs.subList(0, 3));
            boolean result1 = isPureSequence(pairSequence);
            if (result1) {
                result.add(pairSequence);
                pairs.removeAll(pairSequence);
                copyOfPairs.removeAll(pairSequence);
            } else {
                copyOfPairs.remove(0);
            }
        }

        /**
         * if there is a edge case
         */
        if (pairs.size() >= 3) {
            List<Card> finalPair = new ArrayList<Card>();
            finalPair.add(pairs.get(0));
            finalPair.add(pairs.get(pairs.size() - 1));
            finalPair.add(pairs.get(pairs.size() - 2));
            if (isPureSequence(finalPair)) {
                pairs.removeAll(finalPair);
                result.add(finalPair);
            }
        }

        // now that we are done with comparing ordered pair lets combine it with
        // cards
        List<Card> copyOfPairsCards = new ArrayList<Card>(cards);
        // Same window over the single cards. removeAll takes out every equal copy, so each matched
        // card is taken out completely.
        while (copyOfPairsCards.size() >= 3) {
            List<Card> copyOfPairsCardsSubList = new ArrayList<Card>(
                    copyOfPairsCards.subList(0, 3));
            boolean result1 = isPureSequence(copyOfPairsCardsSubList);
            if (result1) {
                result.add(copyOfPairsCardsSubList);
                cards.removeAll(copyOfPairsCardsSubList);
                copyOfPairsCards.removeAll(copyOfPairsCardsSubList);
            } else {
                copyOfPairsCards.remove(0);
            }
        }
        // if there is a edge case
        if (cards.size() >= 3) {
            List<Card> finalPair = new ArrayList<Card>();
            finalPair.add(cards.get(0));
            finalPair.add(cards.get(cards.size() - 1));
            finalPair.add(cards.get(cards.size() - 2));

            if (isPureSequence(finalPair)) {
                result.add(finalPair);
                cards.removeAll(finalPair);
            }
        }

        // now that it's been exhausted with both lets add the remaining pairs to
        // the cards and try combining it
        cards.addAll(pairs);
        // The leftover pairs and singles are merged and sorted again so that mixed runs can still
        // be found. This pass uses remove(Object), which drops one copy at a time.
        Collections.sort(cards);
        List<Card> copyOfPairAndCards = new ArrayList<Card>(cards);
        while (copyOfPairAndCards.size() >= 3) {
            List<Card> copyOfPairAndCardsSubList = new ArrayList<Card>(copyOfPairAndCards.subList(0, 3));
            if (isPureSequence(copyOfPairAndCardsSubList)) {
                result.add(copyOfPairAndCardsSubList);
                for (int i = 0; i < copyOfPairAndCardsSubList.size(); i++) {
                    cards.remove(copyOfPairAndCardsSubList.get(i));
                    copyOfPairAndCards.remove(copyOfPairAndCardsSubList.get(i));
                }
            } else {
                copyOfPairAndCards.remove(0);
            }
        }
        // if there is a edge case
        if (cards.size() >= 3) {
            // Final wrap-around check on the merged leftovers, again lowest card plus the two
            // highest.
            List<Card> finalPair = new ArrayList<Card>();
            finalPair.add(cards.get(0));
            finalPair.add(cards.get(cards.size() - 1));
            finalPair.add(cards.get(cards.size() - 2));
            if (isPureSequence(finalPair)) {
                result.add(finalPair);
                for (int i = 0; i < finalPair.size(); i++) {
                    cards.remove(finalPair.get(i));
                }
            }
        }
        return result;
    }

    /**
     * Removes double cards combination with one wild card.
     *
     * @param cardsInHand without jokers
     * @param selectedCard single card
     * @param jokerInHand  joker in hand
     * @return pure sequence from selectedCard with a joker and null if not
     * possible
     */
    private List<Card> removeDoubleSequencesWithjoker(List<Card> cardsInHand,
                                                      Card selectedCard, List<Card> jokerInHand) {
        // can't make sequence without joker
        if (jokerInHand.size() == 0) {
            // Without a joker no group can be made, so the method returns before touching
            // cardsInHand.
            return null;
        }
        List<Card> resultList = new ArrayList<Card>();
        resultList.add(selectedCard);

        for (int i = 0; i < cardsInHand.size(); i++) {

            // Only the next-higher card of the same colour is searched for; a lower card is never
            // matched. The break stops at the first one found.
            if (cardsInHand.get(i).color == selectedCard.color
                    && cardsInHand.get(i).number == selectedCard.number + 1)
                resultList.add(cardsInHand.get(i));
            if (resultList.size() == 2)
                break;
        }

        // If no next-higher card is found and the picked card is an ace, a king of the same colour
        // closes the run as king, ace, joker.
        if (resultList.size() != 2) {
            // the next card was not found
            if (selectedCard.number == 1) {
                // if other pair is not found and this has ace then lets check
                // with king
                for (int i = 0; i < cardsInHand.size(); i++) {
                    if (cardsInHand.get(i).color == selectedCard.color
                            && cardsInHand.get(i).number == 13)
                        resultList.add(cardsInHand.get(i));
                    if (resultList.size() == 2)
                        break;
                }
                if (resultList.size() == 2) {
                    // removed the found cards for the each hand
                    cardsInHand.remove(resultList.get(0));
                    cardsInHand.remove(resultList.get(1));
                    resultList.add(jokerInHand.remove(0));
                    return resultList;
                }
            }
            // On failure nothing is removed and the jokers stay untouched.
            return null;
        } else {
            // removed the found cards for the each hand
            cardsInHand.remove(resultList.get(0));
            cardsInHand.remove(resultList.get(1));
            resultList.add(jokerInHand.remove(0));
            return resultList;
        }
    }

    /**
     * Remove triplets from the hand potentially called in triple first strategy
     * for the bot and in general triplets.
     *
     * @param cardsInHand   list of cards in hand.
     * @param selectedCards input card
     * @return triplet from the input card
     */
    private List<Card> removeTriplets(List<Card> cardsInHand,
                                      Card selectedCards) {
        // first lets create a list of cards to hold at the end of execution
        List<Card> resultList = new ArrayList<Card>();
        // the selected card will becomes the part of the triplet
        resultList.add(selectedCards);
        // now check for unique non similar color cards
        for (int i = 0; i < cardsInHand.size(); i++) {
            // make sure the color is different but number should be similar
            if (cardsInHand.get(i).color != selectedCards.color
                    && cardsInHand.get(i).number == selectedCards.number
                    && !resultList.contains(cardsInHand.get(i)))
                resultList.add(cardsInHand.get(i));
        }
        // now lets check if the resultant list found 3 triplets or not
        // The caller loops over a snapshot, so the selected card may already have been used.
        if (resultList.size() >= 3 && cardsInHand.contains(selectedCards)) {
            // Only the first three matches are used and removed. A fourth same-number card of
            // another colour stays in the hand. The selected card must itself be in cardsInHand
            // for its removal to happen.
            cardsInHand.remove(resultList.get(0));
            cardsInHand.remove(resultList.get(1));
            cardsInHand.remove(resultList.get(2));
            return new ArrayList<Card>(resultList.subList(0, 3));
        } else {
            return null;
        }
    }

    /**
     * Removes two cards of the same number and different colors combined with
     * one wild card.
     * @param cardsInHand    cards in hand
     * @param selectedCards  selected cards
     * @param jokerInHand    joker in hand
     * @return triplet with a joker, null if not possible
     */
    private List<Card> removeTripletwithJoker(List<Card> cardsInHand,
                                              Card selectedCards, List<Card> jokerInHand) {
        // No joker means no group, and cardsInHand is left untouched.
        if (jokerInHand.size() == 0)
            return null;

        List<Card> resultList = new ArrayList<Card>();
        resultList.add(selectedCards);
        // Takes the first card with the same number and a different colour. Once two cards are in
        // the list the search stops.
        for (int i = 0; i < cardsInHand.size(); i++) {
            if (cardsInHand.get(i).color != selectedCards.color
                    && cardsInHand.get(i).number == selectedCards.number)
                resultList.add(cardsInHand.get(i));
            if (resultList.size() == 2) {
                break;
            }
        }

        // Both cards must still be in cardsInHand. The caller loops over a snapshot, so the
        // selected card may already have been used by an earlier group.
        if (resultList.size() == 2 && cardsInHand.contains(resultList.get(0))
                && cardsInHand.contains(resultList.get(1))) {
            cardsInHand.remove(resultList.get(0));
            cardsInHand.remove(resultList.get(1));
            resultList.add(jokerInHand.remove(0));
            return resultList;
        }
        return null;
    }

    /**
     * This function will take the list of cards in hand pass it through all the
     * tests to check if the bot can finish off the game or not.
     *
     * @param wildCards specifies joker discovered
     * @return Will return cards that can used to finish the match, empty if
     * impossible; a dublee if the bot is playing dublee, otherwise four
     * sequences
     */
    public List<List<Card>> checkFinishGame(List<Card> wildCards) {
        // Store the maximum
        List<List<Card>> seq = new ArrayList<List<Card>>();

        /* Check if the bot is playing dublee only */
        if (playingDublee) {
            // lets check the best combination of cards possible
            /* By evaluating the cards */
            for (Card c : cardsInHand) {
                // In dublee mode the first pair found ends the check, and a list with that single
                // pair is returned. A card counted once gives an empty result.
                if (Collections.frequency(cardsInHand, c) >= 2) {
                    List<Card> temp = new ArrayList<Card>();
                    temp.add(c);
                    temp.add(c);
                    seq.add(temp);
                    return seq;
                }
            }
            // if we are here then no dublee was found, return the empty list
            return seq;
        }

        // First lets run the tests for the sequences
        List<List<Card>> seq1 = findFinishGameSequencesUsingSequenceFirstStrategy(
                cardsInHand, wildCards);

        // Only a result with exactly four groups counts as a finish. A partial result is thrown
        // away here.
        if (seq1.size() == 4) {
            seq = seq1;
        }

        // if the first result is empty then try the second algo

        if (seq.size() == 0) {
            // store the result of the test
            List<List<Card>> seq2 = findFinishGameSequencesUsingTripletsFirstStrategy(
                    cardsInHand, wildCards);
            // The triplets-first strategy is tried only when the first strategy did not reach four
            // groups. Both strategies sort cardsInHand in place.
            if (seq2.size() == 4) {
                seq = seq2;
            }
        }

        // An empty list means the bot cannot finish yet.
        return seq;
    }

    /**
     * Decides whether the bot should play dublee by counting the pairs in its
     * hand.
     *
     * @param numberOfPlayers count that must be above 3 to consider dublee
     */
    public void checkIfPlayerShouldPlayDublee(int numberOfPlayers) {
        // only above 3 the bot should consider playing dublee.
        if (numberOfPlayers > 3) {

            // lets make it easier for us lets sort the users hand

            Collections.sort(cardsInHand);
            // Pairs are counted on a copy, so the hand itself is only sorted. A triple counts as
            // one pair, and its third copy is then seen alone with a count of one. The two
            // iterator steps rely on sorted order.
            List<Card> tempList = new ArrayList<>(cardsInHand);

            // var to keep a track of number of pairs

            int numberOfDoubles = 0;

            Iterator<Card> it = tempList.iterator();

            while (it.hasNext()) {
                Card c = it.next();
                int frequency = Collections.frequency(tempList, c);
                if (frequency == 2 || frequency == 3) {
                    // remove both the doubles/
                    numberOfDoubles++;
                    it.remove();
                    it.next();
                    it.remove();
                }
            }

            // now if there are 5 or more doubles then lets play Dublee

            if (numberOfDoubles >= 5) {
                // go ahead and put the bot in playing dublee mode
                playingDublee = true;
            }
        } else {
            // Dublee mode is switched off only when the count is 3 or less. A count above 3 with
            // fewer than five pairs leaves the earlier mode unchanged.
            playingDublee = false;
        }
    }

    /**
     * This method returns the dublee cards from the user's hand.
     *
     * @return Returns all the dublee cards, each pair as two entries
     */
    public List<Card> getAllDubleeCards() {
        // sort the user's cards
        Collections.sort(cardsInHand);
        // Same pair walk as the dublee count. Each pair adds two entries in sorted order.
        List<Card> tempHand = new ArrayList<>(cardsInHand);

        List<Card> orderedDubleeCards = new ArrayList<>();
        // create a iterator for looping and removeing
        Iterator<Card> it = tempHand.iterator();

        while (it.hasNext()) {
            Card c = it.next();

            // get the frequency of the card
            int frequency = Collections.frequency(tempHand, c);

            // if frequency is double or 3 times
            if (frequency == 2 || frequency == 3) {
                orderedDubleeCards.add(c);
                orderedDubleeCards.add(c);

                // Removes the matched card and then its neighbouring copy, which is next to it
                // because the hand is sorted.
                it.remove();
                // remove the other card of the pair
                it.next();
                it.remove();
            }
        }
        // return the ordered dublee cards
        return orderedDubleeCards;
    }

    /**
     * This method will return list of lists of cards that contains various
     * sequences present with the player.
     *
     * @return list of cards that are ordered or sequences.
     */
    public List<List<Card>> getAllSequenceCards() {
        // Sorts the hand before splitting it by colour. findSequencesInPairofCards only changes
        // the colour buckets, not cardsInHand.
        Collections.sort(cardsInHand);

        List<Card> spades = new ArrayList<Card>();
        List<Card> clubs = new ArrayList<Card>();
        List<Card> hearts = new ArrayList<Card>();
        List<Card> diamonds = new ArrayList<Card>();
        List<List<Card>> allSequences = new ArrayList<List<Card>>();
        // lets split the users cards by colour

        for (int i = 0; i < cardsInHand.size(); i++) {
            if (cardsInHand.get(i).color == 1)
                spades.add(cardsInHand.get(i));
            else if (cardsInHand.get(i).color == 2)
                clubs.add(cardsInHand.get(i));
            else if (cardsInHand.get(i).color == 3)
                hearts.add(cardsInHand.get(i));
            else if (cardsInHand.get(i).color == 4)
                diamonds.add(cardsInHand.get(i));
        }

        // lets find all the ordered cards in the hand
        allSequences.addAll(findSequencesInPairofCards(spades));
        allSequences.addAll(findSequencesInPairofCards(clubs));
        allSequences.addAll(findSequencesInPairofCards(hearts));
        allSequences.addAll(findSequencesInPairofCards(diamonds));

        // return the sequences fetched from users hand
        return allSequences;
    }

    /**
     * This method will return list of cards that are contain three cards of same
     * numerical letters known as tunellas or tunnes.
     *
     * @return tunella or tunnes present with bot
     */
    public List<Card> getAllTunellaCards() {
        // sort the bot's cards
        Collections.sort(cardsInHand);
        // Works on a copy, so the hand keeps its triples. Only cards with exactly three copies
        // count; a card with four copies is not returned.
        List<Card> tempHand = new ArrayList<>(cardsInHand);

        List<Card> tunellaCards = new ArrayList<>();
        // create a iterator for looping and removeing
        Iterator<Card> it = tempHand.iterator();

        while (it.hasNext()) {
            Card c = it.next();

            // get the frequency of the card
            int frequency = Collections.frequency(tempHand, c);

            // if frequency is triple
            if (frequency == 3) {
                // remove the triplet
                it.remove();
                // remove other triplet
                it.next();
                // Each triple takes three iterator steps. The sorted order makes the next two
                // elements the other copies.
                it.remove();
                // remove other triplet
                it.next();
                it.remove();
                tunellaCards.add(c);
                tunellaCards.add(c);
                tunellaCards.add(c);
            }
        }
        // returns the tunella cards found
        return tunellaCards;
    }

    /**
     * Check if a list of cards are in order or not.
     *
     * @param cards check if cards and in order or not
     * @return true if cards are in order else false
     */
    public boolean isInOrder(List<Card> cards) {
        if (cards.size() <= 1)
            return true;
        // Sorts the caller's list in place. The check then needs each number to be exactly one
        // above the one before it, so duplicates fail.
        Collections.sort(cards);
        boolean ordered = true;
        // check whether every card is one above the previous one
        for (int i = 1; i < cards.size(); i++) {
            // With an ace first and a king last after sorting, the run is read as wrapping from
            // the king up to the ace.
            if (cards.get(i).number != cards.get(i - 1).number + 1) {
                ordered = false;
                break;
            }

        }
        // if the order is not standard order check for high aces order
        if (!ordered) {

            // if the sequence contains an ace (1) and a king (13) then lets
            // check the length; if its 2 then we are fine.
            // if the length is 3 or more then the cards below the king should
            // follow it

            if (cards.get(0).number == 1
                    && cards.get(cards.size() - 1).number == 13) {
                // ace is present check for one or more cards that contain queen

                boolean queenPairPresent;

                // The cards between the ace and the king must count down from the queen. Size 3
                // needs Q; size 4 needs J, Q; size 5 needs 10, J, Q. For example A, Q, K passes
                // and A, J, K fails. Six or more cards never wrap.
                switch (cards.size()) {

                    case 2:
                        queenPairPresent = true;
                        break;
                    case 3:
                        queenPairPresent = cards.get(cards.size() - 2).number == 12;
                        break;
                    case 4:
                        queenPairPresent = cards.get(cards.size() - 2).number == 12
                                && cards.get(cards.size() - 3).number == 11;
                        break;
                    case 5:
                        // queen, jack and ten must be present in this case
                        queenPairPresent = cards.get(cards.size() - 2).number == 12
                                && cards.get(cards.size() - 3).number == 11
                                && cards.get(cards.size() - 4).number == 10;
                        break;
                    default:
                        queenPairPresent = false;
                        break;
                }

                if (queenPairPresent)
                    ordered = true;

            }
        }

        // now lets return the status of the list
        return ordered;
    }

    /**
     * Check if a list as a whole is a pure sequence.
     *
     * @param cards check if this list is pure sequence.
     * @return true if pure else false
     */
    public boolean isPureSequence(List<Card> cards) {
        // A pure sequence needs at least three cards of one colour in consecutive order, counting
        // the wrap from king to ace.
        if (cards.size() < 3)
            return false;
        // lets see if both of them are of same color
        boolean isSameColor = isSameColor(cards);
        // now lets check if they are in order or not
        boolean isSequence = isInOrder(cards);
        if (isSameColor && isSequence)
            return true;
        else
            return false;
    }

    /**
     * Check if all the cards are of same color.
     *
     * @param cards all cards
     * @return true if all cards are of same color else false
     */
    public boolean isSameColor(List<Card> cards) {
        if (cards.size() <= 1) {
            return true;
        }
        Collections.sort(cards);
        // Only the first and last card are compared after the sort. This proves one colour only if
        // the sort groups cards by colour.
        return cards.get(0).color == cards.get(cards.size() - 1).color;
    }

    /**
     * Decision to the pick choice card before dublee is shown
     *
     * @param selectedCard selectedCard
     * @return true if it can be used in dublee and false if cannot be
     */
    public boolean makePickChoiceCardDecisionBeforeDubleeShown(Card selectedCard) {
        // make sure that joker and joker head are included in the decision.
        if (selectedCard.getCardId() == 55 || selectedCard.getCardId() == 66)
            return true;

        // A card is worth taking before dublee is shown only if the hand already holds exactly one
        // copy, so taking it makes a pair. Cards with ID 55 or 66 are always taken.
        if (Collections.frequency(cardsInHand, selectedCard) == 1)
            return true;
        return false;

    }

    /**
     * Decision to the pick choice card before a valid sequence being shown.
     *
     * @param selectedCard selectedCard
     * @return true if it can be used in sequence and false if cannot be
     */
    public boolean makePickChoiceDecisionBeforeSequenceShown(Card selectedCard) {
        // make sure that joker and joker head are included in the decision.
        if (selectedCard.getCardId() == 55 || selectedCard.getCardId() == 66)
            return true;

        // Only cards of the same colour can take part in a run, so the before-and-after group
        // counts are made within that colour.
        List<Card> duplicatedCardsInHand = new ArrayList<Card>();

        for (int i = 0; i < cardsInHand.size(); i++) {
            if (selectedCard.color == cardsInHand.get(i).color)
                duplicatedCardsInHand.add(cardsInHand.get(i));
        }
        // The first count uses a copy, because findSequencesInPairofCards removes cards from its
        // argument.
        int numberOfSequencesBeforePickingSelectedCard = findSequencesInPairofCards(
                new ArrayList<Card>(duplicatedCardsInHand)).size();

        // add the selected card to the cards of its color
        duplicatedCardsInHand.add(selectedCard);

        int numberOfSequencesAfterPickingSelectedCard = findSequencesInPairofCards(
                duplicatedCardsInHand).size();

        // The card is taken only when it adds at least one group.
        if (numberOfSequencesAfterPickingSelectedCard > numberOfSequencesBeforePickingSelectedCard)
            return true;

        return false;

    }

    /**
     * Take a decision when the dublee is already shown.
     *
     * @param selectedCard the card to pick
     * @return true if user can pick else false
     */
    public boolean makePickDecisionAfterDubleeShown(Card selectedCard) {
        // always take jokers
        if (selectedCard.getCardId() == 55 || selectedCard.getCardId() == 66)
            return true;

        // The candidate is added to a copy, so the real hand stays unchanged; two or more copies
        // mean it makes or extends a pair.
        List<Card> cardsInHandCopy = new ArrayList<Card>(cardsInHand);
        cardsInHandCopy.add(selectedCard);

        if (Collections.frequency(cardsInHandCopy, selectedCard) >= 2)
            return true;

        return false;
    }

    /**
     * Taking decision after sequence being shown to pick a card.
     *
     * @param selectedCard the card to pick
     * @param wildCards    list of wild cards
     * @return true if you can pick else false
     */
    public boolean makePickDecisionAfterSequenceShown(Card selectedCard,
                                                      List<Card> wildCards) {
        if (wildCards.contains(selectedCard))
            return true;

        // Both strategies sort cardsInHand in place. The larger group count, even a partial one,
        // is the baseline.
        List<List<Card>> seq1Before = findFinishGameSequencesUsingSequenceFirstStrategy(cardsInHand, wildCards);
        List<List<Card>> seq2Before = findFinishGameSequencesUsingTripletsFirstStrategy(cardsInHand, wildCards);

        int numberOfBest = (seq1Before.size() >= seq2Before.size()) ? seq1Before.size() : seq2Before.size();
        List<Card> copyOfCardsInHand = new ArrayList<Card>(cardsInHand);
        copyOfCardsInHand.add(selectedCard);

        List<List<Card>> seq1AfterAdding = findFinishGameSequencesUsingSequenceFirstStrategy(copyOfCardsInHand, wildCards);
        List<List<Card>> seq2AfterAdding = findFinishGameSequencesUsingTripletsFirstStrategy(copyOfCardsInHand, wildCards);

        int numberOfSeqCardsAfterAddingCards = (seq1AfterAdding.size() >= seq2AfterAdding.size()) ? seq1AfterAdding.size() : seq2AfterAdding.size();

        // Pick only if adding the card strictly raises the best group count under either strategy.
        if (numberOfSeqCardsAfterAddingCards > numberOfBest)
            return true;
        return false;

    }

    /**
     * Throw a card after dublee is shown. Get the card out of own hand and ignore
     * the wild cards.
     *
     * @param discardList list of cards that are already discarded by each player.
     * @param wildCards   wild cards discovered in the round
     * @return card to remove
     */
    public Card throwCardAfterDubleeShown(List<Card> discardList,
                                          List<Card> wildCards) {
        // sort the cards
        Collections.sort(cardsInHand);
        // Wild cards and paired cards are taken out of the copy, so only lone cards remain as
        // discard candidates.
        List<Card> tempHand = new ArrayList<>(cardsInHand);
        // create a iterator for looping and removeing
        Iterator<Card> it = tempHand.iterator();

        while (it.hasNext()) {
            Card c = it.next();
            if (wildCards.contains(c)) {
                it.remove();
                continue;
            }
            // get the frequency of the card
            int frequency = Collections.frequency(tempHand, c);

            // if frequency is triple or double keep the pair out of the candidates
            if (frequency == 2 || frequency == 3) {
                it.remove();
                // remove other pair
                it.next();
                it.remove();
            }
        }

        Card cardToDiscard = null;
        // now we have loner cards that have the highest possibility of being
        // taken by player.

        // prefer the most recently discarded card that is also a loner card
        for (int j = discardList.size() - 1; j >= 0; j--) {
            // Scans the discard pile from its most recent end. The first lone card that matches a
            // discarded card is chosen.
            cardToDiscard = discardList.get(j);
            if (tempHand.contains(cardToDiscard))
                break;
            else
                cardToDiscard = null;
        }

        // otherwise discard the first loner card
        if (cardToDiscard == null && tempHand.size() != 0)
            cardToDiscard = tempHand.get(0);

        if (cardToDiscard == null) {
            // If every card is a pair or wild, the lowest card of the sorted hand is thrown. This
            // fails on an empty hand.
            cardToDiscard = cardsInHand.get(0);
        }

        return cardToDiscard;
    }

    /**
     * Discard a card after sequence is shown the sequence.
     *
     * @param discardList list of cards discarded by itself and other players
     * @param wildCards   wild cards present in the round
     * @return cart to discard
     */
    public Card throwCardAfterSequenceShown(List<Card> discardList,
                                            List<Card> wildCards) {
        List<Card> tempHand = new ArrayList<Card>(cardsInHand);
        List<Card> anyList = new ArrayList<Card>();
        // Both strategies sort tempHand. The cards of the larger result are kept back, and on a
        // tie the sequence-first result is used.
        List<List<Card>> seq1After = findFinishGameSequencesUsingSequenceFirstStrategy(tempHand, wildCards);
        List<List<Card>> seq2After = findFinishGameSequencesUsingTripletsFirstStrategy(tempHand, wildCards);

        if (seq1After.size() >= seq2After.size()) {
            for (int i = 0; i < seq1After.size(); i++) {
                List<Card> seq = seq1After.get(i);
                for (int j = 0; j < seq.size(); j++) {
                    tempHand.remove(seq.get(j));
                }
            }
        } else {
            for (int i = 0; i < seq2After.size(); i++) {
                List<Card> seq = seq2After.get(i);
                for (int j = 0; j < seq.size(); j++) {
                    tempHand.remove(seq.get(j));
                }
            }
        }
        // lets remove wild cards from the hand
        for (Iterator<Card> iterator = tempHand.iterator(); iterator.hasNext(); ) {
            Card card = iterator.next();
            if (wildCards.contains(card))
                iterator.remove();
        }

        List<Card> tempHandAfterRemovingAnyCard = new ArrayList<Card>(tempHand);
        // now lets find single cards that have no neighbour of their color.

        for (int i = 0; i < tempHand.size(); i++) {
            Card c = tempHand.get(i);
            // Neighbours wrap around: above a king is the ace, and below an ace is the king.
            int nextCardByOne = c.number == 13 ? 1 : c.number + 1;
            int minusCardByOne = c.number == 1 ? 13 : c.number - 1;

            Card nextCard = new Card(c.color, nextCardByOne);
            if (tempHand.contains(nextCard))
                continue;
            Card minusCard = new Card(c.color, minusCardByOne);
            if (tempHand.contains(minusCard))
                continue;
            // check for two alternatives nextCard;
            Card nextCardbyTwo = c.number == 12 ? new Card(c.color, 1)
                    : new Card(c.color, c.number + 2);
            // A king has no two-step neighbour. A queen's two-step neighbour is the ace.
            if (c.number != 13 && tempHand.contains(nextCardbyTwo))
                continue;
            // check for two alternatives minusCard;
            Card minusCardbyTwo = c.number == 2 ? new Card(c.color, 12)
                    : c.number == 1 ? new Card(c.color, 12) : new Card(
                    c.color, c.number - 2);
            if (c.number != 2 && tempHand.contains(minusCardbyTwo))
                continue;

            // this card has no neighbours, so add it to the left out cards
            anyList.add(c);
        }

        // now lets also add the doubled cards as candidates to throw
        for (Iterator<Card> iterator = tempHand.iterator(); iterator.hasNext(); ) {
            Card c = iterator.next();
            // Pairs are added as discard candidates and one copy is taken out of tempHand. A loner
            // already in the list is not added twice.
            if (Collections.frequency(tempHand, c) == 2
                    && !anyList.contains(c)) {
                iterator.remove();
                anyList.add(c);
            }
        }

        Card cardToDiscard = null;
        // now we have loner cards that have the highest possibility of being
        // taken by player.

        // prefer the most recently discarded card that is also a candidate
        for (int j = discardList.size() - 1; j >= 0; j--) {
            cardToDiscard = discardList.get(j);
            if (anyList.contains(cardToDiscard)) {
                break;
            } else
                cardToDiscard = null;
        }

        // otherwise discard the first candidate
        if (cardToDiscard == null && anyList.size() != 0)
            cardToDiscard = anyList.get(0);

        // When nothing is a candidate, the first card left after the groups and wild cards were
        // removed is thrown. As a last resort, the first card of the hand is thrown.
        if (anyList.size() == 0 && cardToDiscard == null
                && tempHandAfterRemovingAnyCard.size() != 0)
            cardToDiscard = tempHandAfterRemovingAnyCard.get(0);

        if (cardToDiscard == null) {
            cardToDiscard = cardsInHand.get(0);
        }
        return cardToDiscard;
    }

    /**
     * Throwing a card before any dublee card is shown.
     *
     * @param discardList the list of cards already discarded by self and others
     * @return card to throw
     */
    public Card throwCardBeforeDubleeShown(List<Card> discardList) {
        // find the worst card to throw out
        Collections.sort(cardsInHand);
        List<Card> tempHand = new ArrayList<>(cardsInHand);

        Iterator<Card> it = tempHand.iterator();

        // lets ignore joker cards
        while (it.hasNext()) {
            Card c = it.next();
            // Cards with ID 55 or 66 are never thrown. Pairs are kept out of the candidates as
            // well.
            if (c.getCardId() == 55) {
                it.remove();
                continue;
            } else if (c.getCardId() == 66) {
                it.remove();
                continue;
            }

            // get the frequency of the card
            int frequency = Collections.frequency(tempHand, c);

            // if frequency is triple or double keep the pair out of the candidates
            if (frequency == 2 || frequency == 3) {
                it.remove();
                // remove other pair
                it.next();
                it.remove();
            }
        }

        // now we have loner cards that have the highest possibility of being
        // taken by player.
        Card cardToDiscard = null;

        // prefer the most recently discarded card that is also a loner card
        for (int j = discardList.size() - 1; j >= 0; j--) {
            // Picks the most recently discarded card that is also a loner. If no loner exists,
            // the first card in hand is thrown.
            cardToDiscard = discardList.get(j);
            if (tempHand.contains(cardToDiscard)) {
                break;
            }else
                cardToDiscard = null;
        }

        // otherwise discard the first loner card
        if (cardToDiscard == null && tempHand.size() != 0)
            cardToDiscard = tempHand.get(0);
        if (cardToDiscard == null)
            cardToDiscard = cardsInHand.get(0);

        return cardToDiscard;
    }

    /**
     * Throw a card before any sequence is shown.
     *
     * @param discardList The list of discarded cards.
     * @return card to discard
     */
    public Card throwCardBeforeSequenceShown(List<Card> discardList) {
        Collections.sort(cardsInHand);
        List<Card> tempHand = new ArrayList<>(cardsInHand);
        List<Card> anyList = new ArrayList<Card>();

        List<Card> listSpades = new ArrayList<Card>();
        List<Card> listClubs = new ArrayList<Card>();
        List<Card> listHearts = new ArrayList<Card>();
        List<Card> listDiamonds = new ArrayList<Card>();
        List<List<Card>> result = new ArrayList<List<Card>>();

        for (int i = 0; i < tempHand.size(); i++) {
            if (tempHand.get(i).color == 1)
                listSpades.add(tempHand.get(i));
            else if (tempHand.get(i).color == 2)
                listClubs.add(tempHand.get(i));
            else if (tempHand.get(i).color == 3)
                listHearts.add(tempHand.get(i));
            else if (tempHand.get(i).color == 4)
                listDiamonds.add(tempHand.get(i));
        }

        // The colour buckets hold copies of tempHand's cards, so removing the found runs below
        // works on tempHand.
        result.addAll(findSequencesInPairofCards(listSpades));
        result.addAll(findSequencesInPairofCards(listClubs));
        result.addAll(findSequencesInPairofCards(listHearts));
        result.addAll(findSequencesInPairofCards(listDiamonds));

        // now lets clear them sequnces
        for (int i = 0; i < result.size(); i++) {
            List<Card> seq = result.get(i);
            for (int j = 0; j < seq.size(); j++) {
                tempHand.remove(seq.get(j));
            }
        }

        // now after removing all possible sequences lets remove the
        // joker cards
        Iterator<Card> it = tempHand.iterator();
        // Both checks run on the same card. A card whose ID matched the first check would call
        // remove twice, which the iterator rejects, so the second check must stay an if only for
        // IDs that do not overlap.
        while (it.hasNext()) {
            Card c = it.next();
            if (c.getCardId() == 55) {
                it.remove();
            }
            if (c.getCardId() == 66) {
                it.remove();
            }
        }
        // now lets find single cards that have no neighbour of their color.
        for (int i = 0; i < tempHand.size(); i++) {
            Card c = tempHand.get(i);
            // Same neighbour rule as throwCardAfterSequenceShown: numbers wrap between king and
            // ace.
            int nextCardByOne = c.number == 13 ? 1 : c.number + 1;
            int minusCardByOne = c.number == 1 ? 13 : c.number - 1;

            Card nextCard = new Card(c.color, nextCardByOne);
            if (tempHand.contains(nextCard))
                continue;
            Card minusCard = new Card(c.color, minusCardByOne);
            if (tempHand.contains(minusCard))
                continue;
            // check for two alternatives nextCard;
            Card nextCardbyTwo = c.number == 12 ? new Card(c.color, 1)
                    : new Card(c.color, c.number + 2);
            if (c.number != 13 && tempHand.contains(nextCardbyTwo))
                continue;
            // check for two alternatives minusCard;
            Card minusCardbyTwo = c.number == 2 ? new Card(c.color, 12)
                    : c.number == 1 ? new Card(c.color, 12) : new Card(
                    c.color, c.number - 2);
            if (c.number != 2 && tempHand.contains(minusCardbyTwo))
                continue;

            // this card has no neighbours, so add it to the left out cards
            anyList.add(c);
        }

        // now lets also add the doubled cards as candidates to throw
        for (Iterator<Card> iterator = tempHand.iterator(); iterator.hasNext(); ) {
            Card c = iterator.next();
            // Adds pairs as discard candidates after the loners.
            if (Collections.frequency(tempHand, c) == 2 && !anyList.contains(c)) {
                anyList.add(c);
                iterator.remove();
            }
        }

        Card cardToDiscard = null;

        // prefer the most recently discarded card that is also a candidate
        for (int j = discardList.size() - 1; j >= 0; j--) {
            cardToDiscard = discardList.get(j);
            if (anyList.contains(cardToDiscard)) {
                break;
            }else
                cardToDiscard = null;
        }

        // otherwise fall back to the first candidate
        if (cardToDiscard == null) {
            if (anyList.size() == 0) {
                // With no candidates, the whole hand minus cards with ID 55 or 66 is searched,
                // newest discard first. If that list is empty, get(0) fails.
                List<Card> handWithoutJokers = new ArrayList<Card>(cardsInHand);
                Iterator<Card> handIterator = handWithoutJokers.iterator();
                while (handIterator.hasNext()) {
                    Card handCard = handIterator.next();
                    if (handCard.getCardId() == 55) {
                        handIterator.remove();
                    }
                    if (handCard.getCardId() == 66) {
                        handIterator.remove();
                    }
                }
                // prefer the most recently discarded card from the whole hand
                for (int j = discardList.size() - 1; j >= 0; j--) {
                    cardToDiscard = discardList.get(j);
                    if (handWithoutJokers.contains(cardToDiscard)) {
                        break;
                    } else
                        cardToDiscard = null;
                }
                if (cardToDiscard == null) {
                    cardToDiscard = handWithoutJokers.get(0);
                }
            } else
                cardToDiscard = anyList.get(0);
        }

        return cardToDiscard;
    }
}
