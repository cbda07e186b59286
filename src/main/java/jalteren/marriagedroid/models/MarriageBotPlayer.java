/*
 * Decides the moves of a computer-controlled card player. It groups the hand into groups of three,
 * chooses whether to take an offered card and which card to throw away, and checks the hand for
 * the declarations it can show. The two finish strategies share the same helpers and differ only
 * in whether per-color sequences or triplets are taken first; checkFinishGame accepts a result
 * only when it has exactly four groups. Cards in rules.f, or cards with id 55 in the methods that
 * take no rules, are kept out of normal grouping. Most methods sort cardsInHand in place, and the
 * check methods move grouped cards out of cardsInHand into the shown fields, so calling them
 * changes the hand.
 */
package jalteren.marriagedroid.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jalteren.marriagedroid.e.c_2;

public class MarriageBotPlayer extends MarriagePlayer {
	private static final boolean isDebugging = true;
	private static final String TAG = "MarriageBotPlayer";
	
	/**
	 * Only checkIfPlayerShouldPlayDublee sets this flag. When it is true, checkFinishGame looks
	 * for a single pair instead of four groups of three.
	 */
	public boolean playingDublee = false;

	/**
	 * Groups the cards into sequences first, then sets, then fills gaps with jokers.
	 */
	private List<List<Card>> findFinishGameSequencesUsingSequenceFirstStrategy(List<Card> cards, c_2 rules) {
		// This sorts the caller's own list, so cardsInHand is left sorted whenever it is passed
		// in. The copies made below keep that order.
		Collections.sort(cards); 	// Sort cards in smallest to largest order
		
		// The method works on this copy, so removing grouped cards never shortens the caller's
		// list. The loop below moves every card that rules.f contains into joker.
		List<Card> inputList = new ArrayList<Card>(cards);
		List<Card> joker = new ArrayList<Card>();
		List<List<Card>> tempSequences = new ArrayList<List<Card>>();
		List<List<Card>> sequences = new ArrayList<List<Card>>();
		
		// Remove jokers from regular hands and keep them separate
		for(Iterator<Card> it = inputList.iterator(); it.hasNext();) {
			Card c = it.next();
			if(rules.f.contains(c)) {
				joker.add(c);
				it.remove();
			}
		}
		
		/********* SEQUENCES *****************/
		
		// Separate cards by color
		List<Card> blueCards = new ArrayList<Card>();
		List<Card> greenCards = new ArrayList<Card>();
		List<Card> redCards = new ArrayList<Card>();
		List<Card> yellowCards = new ArrayList<Card>();
		
		// A card whose color value is not 1 to 4 goes into none of the color lists. It stays in
		// inputList for the set and joker steps that follow.
		for(int i = 0; i < inputList.size(); i++) {
			if(inputList.get(i).color == 1) {
				blueCards.add(inputList.get(i));
			}
			else if(inputList.get(i).color == 2){
				greenCards.add(inputList.get(i));
			}
			else if(inputList.get(i).color == 3){
				redCards.add(inputList.get(i));
			}
			else if(inputList.get(i).color == 4){
				yellowCards.add(inputList.get(i));
			}
		}
		
		// Find all sets and pairs
		tempSequences.addAll(findSequencesInPairofCards(blueCards, rules));
		tempSequences.addAll(findSequencesInPairofCards(greenCards, rules));
		tempSequences.addAll(findSequencesInPairofCards(redCards, rules));
		tempSequences.addAll(findSequencesInPairofCards(yellowCards, rules));
		
		if(tempSequences.size() != 0) {
			sequences.addAll(tempSequences);
			
			// Remove temp sequences from input list
			for(int i = 0; i < tempSequences.size(); i++) {
				List<Card> temp = tempSequences.get(i);
				for(int j = 0; j < temp.size(); j++) {
					// List.remove(Object) drops one matching copy per call. A card held twice
					// therefore loses only the copy that the group used.
					inputList.remove(temp.get(j));
				}
			}
		}
		
		// Form sets of the same number in different colors
		ArrayList<Card> tempInput = new ArrayList<Card>(inputList);
		// The loop runs over a snapshot because removeTriplets shrinks inputList while the loop is
		// still running.
		for(int i = 0; i < tempInput.size(); i++) {
			List<Card> group = removeTriplets(inputList, tempInput.get(i));
			if(group != null) {
				sequences.add(group);
			}
		}
		
		/************* DOUBLE SEQUENCE *****************/
		ArrayList<Card> doubleInputList = new ArrayList<Card>(inputList);
		ArrayList<Card> tripleInputList = new ArrayList<Card>(inputList);
		List<List<Card>> doubles = new ArrayList<List<Card>>();
		List<List<Card>> triples = new ArrayList<List<Card>>();
		ArrayList<Card> jokers1 = new ArrayList<Card>(joker);
		ArrayList<Card> jokers2 = new ArrayList<Card>(joker);
		
		// Two passes in opposite order: straights first, then sets first
		ArrayList<Card> principalTempList = new ArrayList<Card>(doubleInputList);

		// Doubles trial. Each card is first paired with its same-color successor plus a joker. Any
		// jokers still left then go to two same-number cards of different colors.
		for(int i = 0; i < principalTempList.size(); i++) {
			List<Card> group = removeDoubleSequencesWithjoker(doubleInputList, principalTempList.get(i), jokers1);
			
			if(group != null) {
				doubles.add(group);
			}
		}
		
		principalTempList = new ArrayList<Card>(doubleInputList);
		for(int i = 0; i < principalTempList.size(); i++) {
			List<Card> group = removeTripletwithJoker(doubleInputList, principalTempList.get(i), jokers1);
			if(group != null) {
				doubles.add(group);
			}
		}

		// The triples trial runs the same two helpers in the opposite order, so set-style groups
		// get the jokers first.
		principalTempList = new ArrayList<Card>(tripleInputList);
		for(int i = 0; i < principalTempList.size(); i++) {
			List<Card> group = removeTripletwithJoker(tripleInputList, principalTempList.get(i), jokers2);
			if(group != null) {
				triples.add(group);
			}
		}
		
		principalTempList = new ArrayList<Card>(tripleInputList);
		for(int i = 0; i < principalTempList.size(); i++) {
			List<Card> group = removeDoubleSequencesWithjoker(tripleInputList, principalTempList.get(i), jokers2);
			if(group != null) {
				triples.add(group);
			}
		}
		
		// The trial with more groups wins, and a tie goes to the doubles trial. For example, 2
		// doubles groups against 1 triples group keeps the doubles groups and removes their cards
		// and jokers from inputList and joker.
		if(doubles.size() >= triples.size()) {
			for(int i = 0; i < doubles.size(); i++) {
				List<Card> group = doubles.get(i);
				sequences.add(group);
				
				for(int j = 0; j < group.size(); j++) {
					inputList.remove(group.get(j));
					// joker.remove(Object) drops the copy of a joker that the group used. For a
					// normal card it finds nothing and changes nothing.
					joker.remove(group.get(j));
				}
			}
		}
		else {
			for(int i = 0; i < triples.size(); i++) {
				List<Card> group = triples.get(i);
				sequences.add(group);
				
				for(int j = 0; j < group.size(); j++) {
					inputList.remove(group.get(j));
					joker.remove(group.get(j));
				}
			}
		}

		
		/*************** JOKERS **********************/
		if(sequences.size() == 4) {
			return sequences;
		}	
		
		// If no more jokers left to remove then return
		if(joker.size() == 0) {
			return sequences;
		}
		
		// Else, look for gaps of the form [n, joker, n+2]
		
		// Create new list to prevent ConcurrentModificationException
		ArrayList<Card> cardsLeft = new ArrayList<Card>(inputList);
		
		// For each leftover card with number n, this looks for the same-color card numbered n+2,
		// or the ace when n is 12, and fills the gap with a joker. For example, red 5 and red 7
		// with one joker become [red 5, red 7, joker].
		for(int i = 0; i < cardsLeft.size(); i++) {
			int number;
			
			Card c1 = cardsLeft.get(i);
			Card c2;
			
			number = c1.number;
			if(number == 12) {
				c2 = new Card(c1.color, 1);
			}
			else {
				c2 = new Card(c1.color, c1.number+2);
			}

			// This checks inputList rather than the snapshot, so a card already used by an earlier
			// gap group is not used again.
			if(inputList.contains(c1) && inputList.contains(c2) ) {
				if(joker.size() != 0) {
					List<Card> sequence = new ArrayList<Card>();
					sequence.add(c1);
					sequence.add(c2);
					sequence.add(joker.remove(0));
					
					sequences.add(sequence);
					
					// Remove cards from inputlist
					inputList.remove(c2); inputList.remove(c1);	
				}
			}
		}
		
		if(sequences.size() == 4) {
			return sequences;
		}	
		
		
		// If there are still jokers remaining, group them
		int jokerLeft = joker.size();
		
		// If there are 3 or 4 jokers left, group three of them
		if(jokerLeft == 3 || jokerLeft == 4) {
			// Three jokers are taken from the front of joker. With four left, the fourth is not
			// placed in any group.
			List<Card> sequence = new ArrayList<Card>();
			sequence.add(joker.remove(0));
			sequence.add(joker.remove(0));
			sequence.add(joker.remove(0));
			sequences.add(sequence);
		}
		else if(jokerLeft == 5) {
			// Create J1 J2 J3, J4 J5 Card2
			
			// J1 J2 J3
			List<Card> sequence1 = new ArrayList<Card>();
			// With five jokers, three form a group here and the other two join a leftover card
			// below.
			sequence1.add(joker.remove(0));
			sequence1.add(joker.remove(0));
			sequence1.add(joker.remove(0));
			sequences.add(sequence1);
			
			// J4 J5 Card2
			if(inputList.size() >= 1) {
				// inputList.get does not remove the card, so it stays in inputList. With no
				// leftover card, the last two jokers are left ungrouped.
				List<Card> sequence2 = new ArrayList<Card>();
				sequence2.add(joker.remove(0));
				sequence2.add(joker.remove(0));
				sequence2.add(inputList.get(0));
				sequences.add(sequence2);
			}
		}
		
		// If there are 2 jokers left, combine them with the first available card
		else if(jokerLeft == 2) {
			List<Card> sequence;
			
			sequence = new ArrayList<Card>();
			// This takes the first leftover card out of inputList. With one joker, or with six or
			// more, no branch runs and those jokers stay ungrouped.
			sequence.add(inputList.remove(0));
			sequence.add(joker.remove(0));
			sequence.add(joker.remove(0));
			sequences.add(sequence);
		}
		
		return sequences;
	}
	
    /**
     * Runs the same steps as findFinishGameSequencesUsingSequenceFirstStrategy in a different
     * order. Triplets of identical cards and same-number sets across colors are removed before the
     * per-color search, so their cards can never end up in a run. The double-sequence and joker
     * steps that follow are identical.
     */
    private List<List<Card>> findFinishGameSequencesUsingTripletsFirstStrategy(List<Card> cards, c_2 rules) {
   		Collections.sort(cards); 	// Sort cards in smallest to largest order
		
   		List<Card> inputList = new ArrayList<Card>(cards);
		List<Card> joker = new ArrayList<Card>();
		List<List<Card>> tempSequences = new ArrayList<List<Card>>();
		List<List<Card>> sequences = new ArrayList<List<Card>>();
		
		// Remove jokers from regular hands and keep them separate
		for(Iterator<Card> it = inputList.iterator(); it.hasNext();) {
			Card c = it.next();
			if(rules.f.contains(c)) {
				joker.add(c);
				it.remove();
			}
		}
		
		/***************** TRIPLETS *******************/
		for(Iterator<Card> it = inputList.iterator(); it.hasNext();) {
			Card c = it.next();
			// This relies on the sort. The three equal copies are adjacent, so after c is removed
			// the iterator's next two elements are the other copies. The group is built as c three
			// times.
			if(Collections.frequency(inputList, c) == 3) {
				it.remove(); it.next(); it.remove(); it.next(); it.remove();
				List<Card> triplet = new ArrayList<Card>(); triplet.add(c); triplet.add(c); triplet.add(c);
				sequences.add(triplet);
			}
		}
		
		// Form sets of the same number in different colors
		ArrayList<Card> tempInput = new ArrayList<Card>(inputList);
		for(int i = 0; i < tempInput.size(); i++) {
			// removeTriplets shrinks inputList during the loop, so the loop iterates over the
			// tempInput snapshot.
			List<Card> group = removeTriplets(inputList, tempInput.get(i));
			if(group != null) {
				sequences.add(group);
			}
		}
		
		/********* SEQUENCES *****************/
		
		// Separate cards by color
		List<Card> blueCards = new ArrayList<Card>();
		List<Card> greenCards = new ArrayList<Card>();
		List<Card> redCards = new ArrayList<Card>();
		List<Card> yellowCards = new ArrayList<Card>();
		
		for(int i = 0; i < inputList.size(); i++) {
			if(inputList.get(i).color == 1) {
				blueCards.add(inputList.get(i));
			}
			else if(inputList.get(i).color == 2){
				greenCards.add(inputList.get(i));
			}
			else if(inputList.get(i).color == 3){
				redCards.add(inputList.get(i));
			}
			else if(inputList.get(i).color == 4){
				yellowCards.add(inputList.get(i));
			}
		}

		// Find all sets and pairs
		tempSequences.addAll(findSequencesInPairofCards(blueCards, rules));
		tempSequences.addAll(findSequencesInPairofCards(greenCards, rules));
		tempSequences.addAll(findSequencesInPairofCards(redCards, rules));
		tempSequences.addAll(findSequencesInPairofCards(yellowCards, rules));
		
		if(tempSequences.size() != 0) {
			sequences.addAll(tempSequences);
			
			// Remove temp sequences from input list
			for(int i = 0; i < tempSequences.size(); i++) {
				List<Card> temp = tempSequences.get(i);
				for(int j = 0; j < temp.size(); j++) {
					// The per-color search here sees only what the triplet and set steps left
					// over.
					inputList.remove(temp.get(j));
				}
			}
		}
		
		/************* DOUBLE SEQUENCE *****************/
		ArrayList<Card> doubleInputList = new ArrayList<Card>(inputList);
		ArrayList<Card> tripleInputList = new ArrayList<Card>(inputList);
		List<List<Card>> doubles = new ArrayList<List<Card>>();
		List<List<Card>> triples = new ArrayList<List<Card>>();
		ArrayList<Card> jokers1 = new ArrayList<Card>(joker);
		ArrayList<Card> jokers2 = new ArrayList<Card>(joker);
		
		// Two passes in opposite order: straights first, then sets first
		ArrayList<Card> principalTempList = new ArrayList<Card>(doubleInputList);

		for(int i = 0; i < principalTempList.size(); i++) {
			List<Card> group = removeDoubleSequencesWithjoker(doubleInputList, principalTempList.get(i), jokers1);
			
			if(group != null) {
				doubles.add(group);
			}
		}
		
		principalTempList = new ArrayList<Card>(doubleInputList);
		for(int i = 0; i < principalTempList.size(); i++) {
			List<Card> group = removeTripletwithJoker(doubleInputList, principalTempList.get(i), jokers1);
			if(group != null) {
				doubles.add(group);
			}
		}

		principalTempList = new ArrayList<Card>(tripleInputList);
		for(int i = 0; i < principalTempList.size(); i++) {
			List<Card> group = removeTripletwithJoker(tripleInputList, principalTempList.get(i), jokers2);
			if(group != null) {
				triples.add(group);
			}
		}
		
		principalTempList = new ArrayList<Card>(tripleInputList);
		for(int i = 0; i < principalTempList.size(); i++) {
			List<Card> group = removeDoubleSequencesWithjoker(tripleInputList, principalTempList.get(i), jokers2);
			if(group != null) {
				triples.add(group);
			}
		}
		
		// As in the other strategy, a tie in group count keeps the doubles trial.
		if(doubles.size() >= triples.size()) {
			for(int i = 0; i < doubles.size(); i++) {
				List<Card> group = doubles.get(i);
				sequences.add(group);
				
				for(int j = 0; j < group.size(); j++) {
					inputList.remove(group.get(j));
					joker.remove(group.get(j));
				}
			}
		}
		else {
			for(int i = 0; i < triples.size(); i++) {
				List<Card> group = triples.get(i);
				sequences.add(group);
				
				for(int j = 0; j < group.size(); j++) {
					inputList.remove(group.get(j));
					joker.remove(group.get(j));
				}
			}
		}

		
		/*************** JOKERS **********************/
		if(sequences.size() == 4) {
			return sequences;
		}	
		
		// If no more jokers left to remove then return
		if(joker.size() == 0) {
			return sequences;
		}
		
		// Else, look for gaps of the form [n, joker, n+2]
		
		// Create new list to prevent ConcurrentModificationException
		ArrayList<Card> cardsLeft = new ArrayList<Card>(inputList);
		
		for(int i = 0; i < cardsLeft.size(); i++) {
			int number;
			
			Card c1 = cardsLeft.get(i);
			Card c2;
			
			number = c1.number;
			if(number == 12) {
				c2 = new Card(c1.color, 1);
			}
			else {
				c2 = new Card(c1.color, c1.number+2);
			}

			if(inputList.contains(c1) && inputList.contains(c2) ) {
				if(joker.size() != 0) {
					List<Card> sequence = new ArrayList<Card>();
					sequence.add(c1);
					sequence.add(c2);
					sequence.add(joker.remove(0));
					
					sequences.add(sequence);
					
					// Remove cards from inputlist
					inputList.remove(c2); inputList.remove(c1);	
				}
			}
		}
		
		if(sequences.size() == 4) {
			return sequences;
		}	
		
		
		// If there are still jokers remaining, group them
		int jokerLeft = joker.size();
		
		// If there are 3 or 4 jokers left, group three of them
		if(jokerLeft == 3 || jokerLeft == 4) {
			List<Card> sequence = new ArrayList<Card>();
			sequence.add(joker.remove(0));
			sequence.add(joker.remove(0));
			sequence.add(joker.remove(0));
			sequences.add(sequence);
		}
		else if(jokerLeft == 5) {
			// Create J1 J2 J3, J4 J5 Card2
			
			// J1 J2 J3
			List<Card> sequence1 = new ArrayList<Card>();
			sequence1.add(joker.remove(0));
			sequence1.add(joker.remove(0));
			sequence1.add(joker.remove(0));
			sequences.add(sequence1);
			
			// J4 J5 Card2
			if(inputList.size() >= 1) {
				List<Card> sequence2 = new ArrayList<Card>();
				sequence2.add(joker.remove(0));
				sequence2.add(joker.remove(0));
				sequence2.add(inputList.get(0));
				sequences.add(sequence2);
			}
		}
		
		// If there are 2 jokers left, combine them with the first available card
		else if(jokerLeft == 2) {
			List<Card> sequence;
			
			sequence = new ArrayList<Card>();
			sequence.add(inputList.remove(0));
			sequence.add(joker.remove(0));
			sequence.add(joker.remove(0));
			sequences.add(sequence);
		}

		return sequences;
	}
	
    /*********************************************************************************************/
	/*******************************************   HELPER FUNCTIONS  *****************************/
	/********************************************************************************************/
	
	private List<List<Card>> findSequencesInPairofCards(List<Card> cards, c_2 rules) {		
		// This sorts the given list and then removes grouped cards from it, so callers pass a copy
		// they can afford to lose. The groups returned are triplets of identical cards, groups
		// built from one copy of each doubled card, and three-card windows that rules.j accepts.
		Collections.sort(cards);
		List<List<Card>> sequence = new ArrayList<List<Card>>();
		
		// Fewer than three cards cannot form any group. The list is returned empty, and the input
		// is left only sorted.
		if(cards.size() < 3) {
			return sequence;
		}
		
		// First create sets
		for(Iterator<Card> it = cards.iterator(); it.hasNext();) {
			Card c = it.next();
			if(Collections.frequency(cards, c) == 3) {
				// After the sort, equal copies sit next to each other, so the next two iterator
				// steps reach the other two copies of c.
				it.remove(); it.next(); it.remove(); it.next(); it.remove();
				List<Card> triplet = new ArrayList<Card>(); triplet.add(c); triplet.add(c); triplet.add(c);
				sequence.add(triplet);
			}
		}	
		
		if(cards.size() < 3) {
			return sequence;
		}	
		
		// Find pairs
		List<Card> pairList = new ArrayList<Card>();
		
		for(Iterator<Card> it = cards.iterator(); it.hasNext();) {
			Card c = it.next();
			// A card held twice moves one copy into pairList and leaves the other in cards. Once
			// the first copy is removed, its count drops to 1, so the second copy is not taken as
			// well.
			if(Collections.frequency(cards, c) == 2) {
				pairList.add(c);
				it.remove();
			}
		}
		
		ArrayList<Card> pairList2 = new ArrayList<Card>(pairList);
		
		// First create dublee sets of 3
		while(pairList2.size() >= 3) {
			List<Card> triplet = new ArrayList<Card>(pairList2.subList(0, 3));
			if(rules.j(triplet)) {
				sequence.add(triplet);
				
				pairList.removeAll(triplet);
				pairList2.removeAll(triplet);
			}
			else {
				pairList2.remove(0);
			}
		}
		
		// Add last triple if not added
		if(pairList.size() >= 3) {
			List<Card> triplet = new ArrayList<Card>();
			triplet.add(pairList.get(0)); triplet.add(pairList.get(pairList.size()-1)); triplet.add(pairList.get(pairList.size()-2));
			
			if(rules.j(triplet)) {
				pairList.removeAll(triplet);
				sequence.add(triplet);
			}
		}
		
		////////// NOW LOOK FOR SEQUENCE ////////////
		
		// Go through list and find sequences of three
		ArrayList<Card> cardList = new ArrayList<Card>(cards);
		// The same window scan is run over the single cards. Here removeAll drops every equal copy
		// from cards.
		while(cardList.size() >= 3) {
			List<Card> triplet = new ArrayList<Card>(cardList.subList(0, 3));
			
			if(rules.j(triplet)) {		
				sequence.add(triplet);
				
				cards.removeAll(triplet);
				cardList.removeAll(triplet);
			}
			else {
				cardList.remove(0);
			}
		}
		
		// Add last triple if not added
		if(cards.size() >= 3) {
			List<Card> triplet = new ArrayList<Card>();
			triplet.add(cards.get(0)); triplet.add(cards.get(cards.size()-1)); triplet.add(cards.get(cards.size()-2));
			
			if(rules.j(triplet)) {
				sequence.add(triplet);
				cards.removeAll(triplet);
			}
		}
		
		
		// Now Combine PairList and cardList and recompute remaining possible sequences
		cards.addAll(pairList);
		Collections.sort(cards);
		
		ArrayList<Card> tempCardList = new ArrayList<Card>(cards);
		
		// Look for any remaining sequences in combined list
		while(tempCardList.size() >= 3) {
			List<Card> triplet = new ArrayList<Card>(tempCardList.subList(0, 3));
			
			if(rules.j(triplet)) {
				sequence.add(triplet);
				
				// This removes one copy per card, unlike the removeAll calls above, because cards
				// may now hold both copies of a pair.
				for(int i = 0; i < triplet.size(); i++) {
					cards.remove(triplet.get(i));
					tempCardList.remove(triplet.get(i));
				}
			}
			else {
				tempCardList.remove(0);
			}
		}

		// Add last triple if not added
		if(cards.size() >= 3) {
			List<Card> triplet = new ArrayList<Card>();
			triplet.add(cards.get(0)); triplet.add(cards.get(cards.size()-1)); triplet.add(cards.get(cards.size()-2));
			
			if(rules.j(triplet)) {
				sequence.add(triplet);
				
				for(int i = 0; i < triplet.size(); i++) {
					cards.remove(triplet.get(i));
				}
			}
		}
		
		return sequence;
	}
	
	/**
	 * Needs at least one joker. It looks in inputList for the principal card's same-color
	 * successor, or the same-color king when the principal is an ace and no successor exists. It
	 * removes the two cards from inputList and returns them with one joker; otherwise it returns
	 * null. For example, red 7 with red 8 present gives [red 7, red 8, joker].
	 */
	private List<Card> removeDoubleSequencesWithjoker(List<Card> inputList, Card principalCard, List<Card> joker) {
		int number;
		boolean doubleStraight = false;
		
		if(joker.size() == 0) {
			return null;
		}
		
		List<Card> groupToBeRemoved = new ArrayList<Card>();
		groupToBeRemoved.add(principalCard);
		
		// Now check if [n, n+1] exists
		for(int j = 0; j < inputList.size(); j++) {
			number = principalCard.number;

			if(inputList.get(j).color == principalCard.color && inputList.get(j).number == number+1) {
				groupToBeRemoved.add(inputList.get(j));
			}
			
			if(groupToBeRemoved.size() == 2) {
				doubleStraight = true;
				break;
			}
		}
		
		if(doubleStraight) {

			inputList.remove(groupToBeRemoved.get(0));
			inputList.remove(groupToBeRemoved.get(1));
			// The joker comes from the front of the list the caller passed. Each trial's joker
			// copy shrinks as groups form, and this method returns null once that copy is empty.
			groupToBeRemoved.add(joker.remove(0));
			
			return groupToBeRemoved;
		}
		
		// Only an ace can still pair with a king
		if(principalCard.number != 1) {
			return null;
		}
		
		
		// Else we have to see if [13 1] exists
		for(int j = 0; j < inputList.size(); j++) {
			if(inputList.get(j).color == principalCard.color && inputList.get(j).number == (13) ) {
				groupToBeRemoved.add(inputList.get(j));
			}
			
			if(groupToBeRemoved.size() == 2) {
				break;
			}
		}
		
		if(groupToBeRemoved.size() == 2) {
			inputList.remove(groupToBeRemoved.get(0));
			inputList.remove(groupToBeRemoved.get(1));
			groupToBeRemoved.add(joker.remove(0));

			return groupToBeRemoved;
		}
		else {
			return null;
		}
	}

	
	/**
	 * Collects cards of the principal's number in other colors. The contains check keeps a second
	 * copy of the same card from being added twice. With more than three matches, only the first
	 * three are removed and returned. A principal card already used by an earlier group gives null.
	 */
	private List<Card> removeTriplets(List<Card> cards, Card principalCard) {
		List<Card> sequence = new ArrayList<Card>();
		sequence.add(principalCard);
		
		for(int j = 0; j < cards.size(); j++) {
			if(cards.get(j).color != principalCard.color && cards.get(j).number == principalCard.number && !sequence.contains(cards.get(j))) {
				sequence.add(cards.get(j));
			}
		}
		
		// For example, principal blue 5 with red 5 and yellow 5 present removes all three and
		// returns them as one group.
		if(sequence.size() < 3 || !cards.contains(principalCard)) {
			return null;
		}
		else {
			cards.remove(sequence.get(0));
			cards.remove(sequence.get(1));
			cards.remove(sequence.get(2));
			return new ArrayList<Card>(sequence.subList(0, 3));
		}
	}
	
	/**
	 * Pairs the principal card with the first card in cards that has the same number and another
	 * color. It removes both from cards and returns them with one joker taken from the front of
	 * joker. It returns null when no joker is left or no such card exists; for example, green 9
	 * with blue 9 present gives [green 9, blue 9, joker].
	 */
	private List<Card> removeTripletwithJoker(List<Card> cards, Card principalCard, List<Card> joker) {
		if(joker.size() == 0) {
			return null;
		}
		
		List<Card> sequence = new ArrayList<Card>();
		sequence.add(principalCard);
		
		for(int j = 0; j < cards.size(); j++) {
			if(cards.get(j).color != principalCard.color && cards.get(j).number == principalCard.number) {
				sequence.add(cards.get(j));
			}
			
			// The search stops at the first match, so at most one other card joins and the joker
			// fills the third place.
			if(sequence.size() == 2) {
				break;
			}
		}	
		
		if(sequence.size() < 2) {
			return null;
		}	
		else {
			cards.remove(sequence.get(0));
			cards.remove(sequence.get(1));
			sequence.add(joker.remove(0));
			
			return sequence;
		}
	}

	/**
	 * Counts the doubles in a sorted copy of the hand, and a card held three times counts as one
	 * double. With at least seven doubles (14 cards), it marks the dublee as shown, stores the
	 * first 14 of those cards in dubleeCards and removes them from cardsInHand.
	 */
	public void checkDublee() {
		Collections.sort(cardsInHand);
		List<Card> tempCardsInHand = new ArrayList<Card>(cardsInHand);
		List<Card> dubleeCards = new ArrayList<Card>();
		
		for(Iterator<Card> it = tempCardsInHand.iterator(); it.hasNext();) {
			Card c = it.next();
			int frequency = Collections.frequency(tempCardsInHand, c);
			
			// Sorting keeps the copies adjacent, so after the first copy is removed the iterator's
			// next element is the second copy.
			if(frequency == 2 || frequency == 3) {
				dubleeCards.add(c); dubleeCards.add(c);
				it.remove(); it.next(); it.remove();
			}
		}
		
		if(dubleeCards.size() >= 14) {
			this.showedDublee = true;
			// Only the first seven doubles are kept when more were found; for example, 16 cards
			// are trimmed to 14.
			this.dubleeCards = (dubleeCards.size() == 14) ? dubleeCards : dubleeCards.subList(0, 14);
			
			for(Card c: this.dubleeCards) {
				// remove(Object) takes one copy per entry, so each double removes both copies from
				// the hand.
				cardsInHand.remove(c);
			}
		}
	}
	
	/**
	 * Returns the groups that would finish the hand, or an empty list. Without dublee, the
	 * sequence-first strategy runs first, and the triplets-first strategy runs only when that
	 * result is not exactly four groups; a result is kept only with exactly four groups. No cards
	 * leave cardsInHand, but the strategies do sort it.
	 */
	public List<List<Card>> checkFinishGame(c_2 rules) {
		List<List<Card>> groups = new ArrayList<List<Card>>();
		
		if(playingDublee) {
			for(Iterator<Card> it = cardsInHand.iterator(); it.hasNext();) {
				Card c = it.next();
				int frequency = Collections.frequency(cardsInHand, c);
				
				// The first card with two or more copies wins, and only that one pair is returned.
				if(frequency >= 2) {
					List<Card> dublee = new ArrayList<Card>(); dublee.add(c); dublee.add(c);
					groups.add(dublee);
					break;
				}
			}	
			
			return groups;
		}
		
		// Check with Sequence first strategy
		List<List<Card>> tempSequences = findFinishGameSequencesUsingSequenceFirstStrategy(cardsInHand, rules);
		if(tempSequences.size() == 4) {
			groups = tempSequences;
		}
		
		// If Sequence first strategy doesn't work, try with triplet first strategy
		if(groups.size() == 0) {
			tempSequences = findFinishGameSequencesUsingTripletsFirstStrategy(cardsInHand, rules);
			if(tempSequences.size() == 4) {
				groups = tempSequences;
			}
		}
		
		return groups;		
	}

	/**
	 * Moves every card held three times out of cardsInHand into a triplet list. When that list
	 * holds nine or more cards, the first nine become three finish groups and finishedGame is set.
	 */
	public void checkForTunnella() {
		List<Card> tunellaCards = new ArrayList<Card>();
		
		Collections.sort(cardsInHand);
		
		for(Iterator<Card> it = cardsInHand.iterator(); it.hasNext();) {
			Card c = it.next();
			
			// The count is taken on the shrinking cardsInHand. The adjacent copies are removed
			// through the iterator so the loop can continue without error.
			if(Collections.frequency(cardsInHand, c) == 3) {
				it.remove(); it.next(); it.remove(); it.next(); it.remove();
				tunellaCards.add(c); tunellaCards.add(c); tunellaCards.add(c);
			}
		}
		
		// tunellaCards is replaced only when this call finds a triplet. Otherwise its previous
		// value is the one used by the finish check below.
		if(tunellaCards.size() != 0) {
			this.showedTunella = true;
			this.tunellaCards = tunellaCards;
		}	
		
		// Check if can finish
		if(this.tunellaCards.size() >= 9) {
			List<List<Card>> groups = new ArrayList<List<Card>>();
			List<Card> group = new ArrayList<Card>();
			
			// A new group starts at indexes 3 and 6, so indexes 0 to 2, 3 to 5 and 6 to 8 form the
			// three groups. The last group is added after the loop.
			for(int i = 0; i < 9; i++) {
				if(i == 3 || i == 6) {
					groups.add(group); group = new ArrayList<Card>();
				}
				
				group.add(this.tunellaCards.get(i));
			}
			groups.add(group);
			
			this.finishCards = groups;
			this.finishedGame = true;
		}
	}
	
	/**
	 * With three or fewer players, playingDublee is set to false. Otherwise it is set to true when
	 * the sorted hand holds at least five doubles, with a card held three times counted once. With
	 * fewer than five doubles it keeps its previous value.
	 */
	public void checkIfPlayerShouldPlayDublee(int numOfPlayers) {
		int count = 0;
		
		// If less than or equal to 3 players, then play normal rummy by default
		if(numOfPlayers <= 3) {
			playingDublee = false;
			return;
		}
		
		Collections.sort(cardsInHand);
		List<Card> tempCardsInHand = new ArrayList<Card>(cardsInHand);
		
		for(Iterator<Card> it = tempCardsInHand.iterator(); it.hasNext();) {
			Card c = it.next();
			int frequency = Collections.frequency(tempCardsInHand, c);
			
			if(frequency == 2 || frequency == 3) {
				count++; it.remove(); it.next(); it.remove();
			}
		}
		
		if(count >= 5) {
			playingDublee = true;
		}
	}
	
	/**
	 * Finds per-color groups in the hand. When there are enough, it marks the sequence as shown
	 * and moves the chosen groups' cards from cardsInHand into sequenceCards. Three groups are
	 * needed, and each shown triplet in tunellaCards counts as one.
	 */
	public void checkSequence(c_2 rules) {
		Collections.sort(cardsInHand);
		
		// Separate cards by color
		List<Card> blueCards = new ArrayList<Card>();
		List<Card> greenCards = new ArrayList<Card>();
		List<Card> redCards = new ArrayList<Card>();
		List<Card> yellowCards = new ArrayList<Card>();
		List<List<Card>> sequences = new ArrayList<List<Card>>();
		
		for(int i = 0; i < cardsInHand.size(); i++) {
			if(cardsInHand.get(i).color == 1) {
				blueCards.add(cardsInHand.get(i));
			}
			else if(cardsInHand.get(i).color == 2){
				greenCards.add(cardsInHand.get(i));
			}
			else if(cardsInHand.get(i).color == 3){
				redCards.add(cardsInHand.get(i));
			}
			else if(cardsInHand.get(i).color == 4){
				yellowCards.add(cardsInHand.get(i));
			}
		}
		
		// Find and combine the sequences of each color
		sequences.addAll(findSequencesInPairofCards(blueCards, rules));
		sequences.addAll(findSequencesInPairofCards(greenCards, rules));
		sequences.addAll(findSequencesInPairofCards(redCards, rules));
		sequences.addAll(findSequencesInPairofCards(yellowCards, rules));
		
		// Shown tunellas count towards the three required groups
		if(showedTunella) {	
			if(sequences.size() + (tunellaCards.size()/3) >= 3) {
				showedSequence = true;
				
				// For example, six tunella cards count as two groups, so only one found group is
				// taken. With nine or more, the adjustment is zero or below and no group is taken.
				int tunellaAdjustment = 3-(tunellaCards.size()/3);
				
				for(int x = 0; x < tunellaAdjustment; x++) {
					List<Card> seq = sequences.get(x);
					
					for(int y = 0; y < seq.size(); y++) {
						cardsInHand.remove(seq.get(y));
					}
					
					sequenceCards.add(seq);
				}
			}
		}
		else { // No tunella shown, three sequences needed
			if(sequences.size() >= 3) {
				showedSequence = true;
				
				for(int x = 0; x < 3; x++) {
					List<Card> seq = sequences.get(x);
					
					for(int y = 0; y < seq.size(); y++) {
						cardsInHand.remove(seq.get(y));
					}
					
					sequenceCards.add(seq);
				}			}
		}
	}
	
	/*************************** FUNCTIONS TO RETURN DECKS AND DECIDE TO PICK OR NOT ************************/
	
	public List<Card> getAllDubleeCards() {
		// Returns each doubled card twice, counted the same way as in checkDublee, without
		// changing any shown state. cardsInHand is still sorted in place.
		Collections.sort(cardsInHand);
		List<Card> tempCardsInHand = new ArrayList<Card>(cardsInHand);
		List<Card> dubleeCards = new ArrayList<Card>();
		
		for(Iterator<Card> it = tempCardsInHand.iterator(); it.hasNext();) {
			Card c = it.next();
			int frequency = Collections.frequency(tempCardsInHand, c);
			
			if(frequency == 2 || frequency == 3) {
				dubleeCards.add(c); dubleeCards.add(c);
				it.remove(); it.next(); it.remove();
			}
		}
		
		return dubleeCards;
	}
	
	public List<List<Card>> getAllSequenceCards(c_2 rules) {
		// Runs the same per-color search as checkSequence but only returns the groups. cardsInHand
		// is sorted but keeps all of its cards.
		Collections.sort(cardsInHand);
		
		// Separate cards by color
		List<Card> blueCards = new ArrayList<Card>();
		List<Card> greenCards = new ArrayList<Card>();
		List<Card> redCards = new ArrayList<Card>();
		List<Card> yellowCards = new ArrayList<Card>();
		List<List<Card>> sequences = new ArrayList<List<Card>>();
		
		for(int i = 0; i < cardsInHand.size(); i++) {
			if(cardsInHand.get(i).color == 1) {
				blueCards.add(cardsInHand.get(i));
			}
			else if(cardsInHand.get(i).color == 2){
				greenCards.add(cardsInHand.get(i));
			}
			else if(cardsInHand.get(i).color == 3){
				redCards.add(cardsInHand.get(i));
			}
			else if(cardsInHand.get(i).color == 4){
				yellowCards.add(cardsInHand.get(i));
			}
		}
		
		// Find and combine the sequences of each color
		sequences.addAll(findSequencesInPairofCards(blueCards, rules));
		sequences.addAll(findSequencesInPairofCards(greenCards, rules));
		sequences.addAll(findSequencesInPairofCards(redCards, rules));
		sequences.addAll(findSequencesInPairofCards(yellowCards, rules));
		
		return sequences;
	}
	
	public List<Card> getAllTunellaCards() {
		// Returns each card held exactly three times, listed three times, without removing it from
		// the hand.
		Collections.sort(cardsInHand);
		List<Card> tempCardsInHand = new ArrayList<Card>(cardsInHand);
		List<Card> tunellaCards = new ArrayList<Card>();
		
		for(Iterator<Card> it = tempCardsInHand.iterator(); it.hasNext();) {
			Card c = it.next();
			int frequency = Collections.frequency(tempCardsInHand, c);
			
			if(frequency == 3) {
				it.remove(); it.next(); it.remove(); it.next(); it.remove();
				tunellaCards.add(c); tunellaCards.add(c); tunellaCards.add(c);
			}
		}
		
		return tunellaCards;
	}
	
	/**
	 * Takes the offered card when its id is 55, or when the hand holds exactly one copy of it so
	 * that taking it makes a pair. A card held zero times, or two or more times, is refused.
	 */
	public boolean makePickChoiceCardDecisionBeforeDubleeShown(Card card) {
		// Pick joker always
		if(card.getCardId() == 55) {
			return true;
		}
		
		// Pick if this card needs only one more card to form a pair
		if(Collections.frequency(cardsInHand, card) == 1) {
			return true;
		}
		
		return false;
	}

	/**
	 * Takes a card with id 55. Otherwise it takes the card only if adding it raises the number of
	 * groups findSequencesInPairofCards finds among the hand's cards of the same color. For
	 * example, red cards giving one group alone and two with the new card means the card is taken.
	 */
	public boolean makePickChoiceDecisionBeforeSequenceShown(Card card, c_2 rules) {
		if(card.getCardId() == 55) {
			return true;
		}
		
		List<Card> temp = new ArrayList<Card>();
		for(int x = 0; x < cardsInHand.size(); x++) {
			if(card.color == cardsInHand.get(x).color) {
				temp.add(cardsInHand.get(x));
			}
		}
		
		// A copy is passed because the helper removes grouped cards from its list, and temp must
		// stay whole for the second count.
		int initalSize = findSequencesInPairofCards(new ArrayList<Card>(temp), rules).size();
		
		temp.add(card);
		
		List<List<Card>> groupWithNewCard = findSequencesInPairofCards(temp, rules);
		
		return (groupWithNewCard.size() > initalSize) ? true : false;
	}

	/**
	 * Takes a card with id 55, or any card already held at least once, because adding it then
	 * gives two or more copies.
	 */
	public boolean makePickDecisionAfterDubleeShown(Card card) {
		if(card.getCardId() == 55) {
			return true;
		}
				
		List<Card> tempList = new ArrayList<Card>(cardsInHand);
		tempList.add(card);
		
		if(Collections.frequency(tempList, card) >= 2) {
			return true;
		}
		else {
			return false;
		}		
	}
	
	/**
	 * Takes any card in rules.f. Otherwise it compares the better group count of the two finish
	 * strategies for the hand with and without the card, and takes the card only when the count
	 * rises.
	 */
	public boolean makePickDecisionAfterSequenceShown(Card card, c_2 rules) {
		if(rules.f.contains(card)) {
			return true;
		}
		
		// These calls sort cardsInHand in place, but their grouping works only on copies.
		List<List<Card>> groupWithoutCard = findFinishGameSequencesUsingSequenceFirstStrategy(cardsInHand, rules);
		List<List<Card>> tempGroupWithoutCard = findFinishGameSequencesUsingTripletsFirstStrategy(cardsInHand, rules);
		int initialSize = (groupWithoutCard.size() >= tempGroupWithoutCard.size()) ? groupWithoutCard.size() : tempGroupWithoutCard.size();
	
		List<Card> tempCardsInHand = new ArrayList<Card>(cardsInHand);
		tempCardsInHand.add(card);
		
		List<List<Card>> groupWithCard = findFinishGameSequencesUsingSequenceFirstStrategy(tempCardsInHand, rules);
		List<List<Card>> tempGroupWithCard = findFinishGameSequencesUsingTripletsFirstStrategy(tempCardsInHand, rules);
		int sizeWithCard = (groupWithCard.size() >= tempGroupWithCard.size()) ? groupWithCard.size() : tempGroupWithCard.size();
		
		return (sizeWithCard > initialSize) ? true : false;
	}
	
	
	/**
	 * Chooses a card that is neither in rules.f nor doubled. It prefers the one appearing latest
	 * in topCardDeck, then the first in sort order, and falls back to the first hand card when
	 * every card is a joker or part of a double.
	 */
	public Card throwCardAfterDubleeShown(c_2 rules, List<Card> topCardDeck) {
		Collections.sort(cardsInHand);
		List<Card> tempCardsInHand = new ArrayList<Card>(cardsInHand);
				
		// Remove jokers and any doubles from tempCardsInHand
		for(Iterator<Card> it = tempCardsInHand.iterator(); it.hasNext();) {
			Card c = it.next();
			
			if(rules.f.contains(c)) {
				it.remove();
			}
			else {
				int frequency = Collections.frequency(tempCardsInHand, c);
				if(frequency == 2 || frequency == 3) {
					it.remove(); it.next(); it.remove();
				}
			}	
		}
		
		// Prefer the latest card of topCardDeck that is also a candidate
		Card cardToThrow = null;
		// The scan runs from the end of topCardDeck, so a card placed later in that list wins over
		// an earlier one.
		for(int i = topCardDeck.size()-1; i >= 0; i--) {
			Card c = topCardDeck.get(i);
			
			if(tempCardsInHand.contains(c)) {
				cardToThrow = c;
				break;
			}
		}
		
		if(cardToThrow == null && tempCardsInHand.size() != 0) {
			cardToThrow = tempCardsInHand.get(0);
		}
		
		return (cardToThrow == null) ? cardsInHand.get(0) : cardToThrow;
	}

	/**
	 * Takes the cards that the better finish strategy leaves ungrouped and drops the rules.f
	 * cards. The candidates are cards with no same-color card one or two steps away, plus doubled
	 * leftovers. It prefers the latest candidate in topCardDeck, then the first candidate, then
	 * the first leftover card, and finally the first hand card.
	 */
	public Card throwCardAfterSequenceShown(c_2 rules, List<Card> topCardDeck) {
		List<Card> tempCardsInHand = new ArrayList<Card>(cardsInHand);
		List<Card> safeCards = new ArrayList<Card>();

		
		List<List<Card>> groupWithoutCard = findFinishGameSequencesUsingSequenceFirstStrategy(tempCardsInHand, rules);
		List<List<Card>> tempGroupWithoutCard = findFinishGameSequencesUsingTripletsFirstStrategy(tempCardsInHand, rules);
		
		// Remove all groups from tempCardsInHand
		if(groupWithoutCard.size() >= tempGroupWithoutCard.size()) {
			for(int i = 0; i < groupWithoutCard.size(); i++) {
				List<Card> group = groupWithoutCard.get(i);
				
				for(int x = 0; x < group.size(); x++) {
					tempCardsInHand.remove(group.get(x));
				}
			}
		}
		else {
			for(int i = 0; i < tempGroupWithoutCard.size(); i++) {
				List<Card> group = tempGroupWithoutCard.get(i);
				
				for(int x = 0; x < group.size(); x++) {
					tempCardsInHand.remove(group.get(x));
				}
			}
		}

		// Remove jokers from tempCardsInHand
		for(Iterator<Card> it = tempCardsInHand.iterator(); it.hasNext(); ) {
			Card c = it.next();
			
			if(rules.f.contains(c)) {
				it.remove();
			}
		}
		
		// Recopy and work with this list now
		List<Card> tempCardsInHand1 = new ArrayList<Card>(tempCardsInHand);
		
		// Collect cards that have no card of the same color one or two steps next to them
		for(int i = 0; i < tempCardsInHand.size(); i++) {
			// For example, blue 7 with blue 9 among the leftovers is kept, because 9 is two above
			// 7, while a lone blue 7 becomes a candidate.
			Card c = tempCardsInHand.get(i);
			
			Card next, prev, nextNext, prevPrev;
			
			int n = c.number;
			
			// Next card, king wraps to ace
			next = (n == 13) ? (new Card(c.color, 1)) : (new Card(c.color, n+1));
			if(tempCardsInHand.contains(next)) {
				continue;
			}
			
			// Previous card, ace wraps to king
			prev = (n == 1) ? (new Card(c.color, 13)) : (new Card(c.color, n-1));
			if(tempCardsInHand.contains(prev)) {
				continue;
			}
			
			// Two above, not checked for a king
			if(n != 13) {
				nextNext = (n == 12) ? (new Card(c.color, 1)) : (new Card(c.color, n+2));
				if(tempCardsInHand.contains(nextNext)) {
					continue;
				}
			}
			
			// Two below, not checked for a two
			if(n != 2) {
				prevPrev = (n == 1) ? (new Card(c.color, 12)) : (new Card(c.color, n-2));
				if(tempCardsInHand.contains(prevPrev)) {
					continue;
				}
			}
			
			safeCards.add(c);
		}
		
		// Cards held twice are candidates too
		for(Iterator<Card> it = tempCardsInHand.iterator(); it.hasNext(); ) {
			Card c = it.next();
			
			// After the first copy is removed its count drops to 1, so each doubled card is added
			// to the candidates only once.
			if(Collections.frequency(tempCardsInHand, c) == 2 && !safeCards.contains(c)) {
				it.remove();
				safeCards.add(c);
			}
		}
		
		// Prefer the latest card of topCardDeck that is also a candidate
		Card cardToThrow = null;
		for(int i = topCardDeck.size()-1; i >= 0; i--) {
			Card c = topCardDeck.get(i);
			
			if(safeCards.contains(c)) {
				cardToThrow = c;
				break;
			}
		}
		
		if(cardToThrow == null && safeCards.size() != 0) {
			cardToThrow = safeCards.get(0);
		}

		// Fall back to the first card left outside the groups
		if(safeCards.size() == 0 && cardToThrow == null && tempCardsInHand1.size() != 0) {
			// tempCardsInHand1 was copied before the candidate loops, so it still holds the
			// doubled leftovers removed above.
			cardToThrow = tempCardsInHand1.get(0);
		}
		
		
		return (cardToThrow == null) ? cardsInHand.get(0) : cardToThrow;
	}
	
	/**
	 * Makes the same choice as throwCardAfterDubleeShown, but recognises jokers by card id 55
	 * instead of by rules.f.
	 */
	public Card throwCardBeforeDubleeShown(List<Card> topCardDeck) {
		Collections.sort(cardsInHand);
		List<Card> tempCardsInHand = new ArrayList<Card>(cardsInHand);
				
		// Remove jokers and any doubles from tempCardsInHand
		for(Iterator<Card> it = tempCardsInHand.iterator(); it.hasNext();) {
			Card c = it.next();
			
			if(c.getCardId() == 55) {
				it.remove();
			}
			else {
				int frequency = Collections.frequency(tempCardsInHand, c);
				if(frequency == 2 || frequency == 3) {
					it.remove(); it.next(); it.remove();
				}
			}	
		}
		
		// Prefer the latest card of topCardDeck that is also a candidate
		Card cardToThrow = null;
		for(int i = topCardDeck.size()-1; i >= 0; i--) {
			Card c = topCardDeck.get(i);
			
			if(tempCardsInHand.contains(c)) {
				cardToThrow = c;
				break;
			}
		}
		
		// Falls back to the first candidate in sort order, and to the first hand card only when
		// every card has id 55 or is doubled.
		return (cardToThrow == null) ? (tempCardsInHand.isEmpty() ? cardsInHand.get(0) : tempCardsInHand.get(0)) : cardToThrow;
	}
	

	
	/**
	 * Removes per-color groups and id 55 cards from a copy of the sorted hand, then picks
	 * candidates as throwCardAfterSequenceShown does. With no candidate at all, it looks at the
	 * whole hand minus id 55 cards: first the latest of them in topCardDeck, then the first one.
	 */
	public Card throwCardBeforeSequenceShown(c_2 rules, List<Card> topCardDeck) {
		Collections.sort(cardsInHand);
		
		List<Card> tempCardsInHand = new ArrayList<Card>(cardsInHand);
		List<Card> safeCards = new ArrayList<Card>();

		// Separate cards by color
		List<Card> blueCards = new ArrayList<Card>();
		List<Card> greenCards = new ArrayList<Card>();
		List<Card> redCards = new ArrayList<Card>();
		List<Card> yellowCards = new ArrayList<Card>();
		List<List<Card>> sequences = new ArrayList<List<Card>>();
		
		for(int i = 0; i < tempCardsInHand.size(); i++) {
			if(tempCardsInHand.get(i).color == 1) {
				blueCards.add(tempCardsInHand.get(i));
			}
			else if(tempCardsInHand.get(i).color == 2){
				greenCards.add(tempCardsInHand.get(i));
			}
			else if(tempCardsInHand.get(i).color == 3){
				redCards.add(tempCardsInHand.get(i));
			}
			else if(tempCardsInHand.get(i).color == 4){
				yellowCards.add(tempCardsInHand.get(i));
			}
		}
		
		// Find and combine the sequences of each color
		sequences.addAll(findSequencesInPairofCards(blueCards, rules));
		sequences.addAll(findSequencesInPairofCards(greenCards, rules));
		sequences.addAll(findSequencesInPairofCards(redCards, rules));
		sequences.addAll(findSequencesInPairofCards(yellowCards, rules));
		
		// Remove all sequences from tempCardsInHand
		for(int i = 0; i < sequences.size(); i++) {
			List<Card> group = sequences.get(i);
			for(int j = 0; j < group.size(); j++) {
				tempCardsInHand.remove(group.get(j));
			}
		}
		
		
		// Remove jokers from tempCardsInHand
		for(Iterator<Card> it = tempCardsInHand.iterator(); it.hasNext(); ) {
			Card c = it.next();
			if(c.getCardId() == 55) {
				it.remove();
			}
		}
		
		

		// Collect cards that have no card of the same color one or two steps next to them
		for(int i = 0; i < tempCardsInHand.size(); i++) {
			Card c = tempCardsInHand.get(i);
			
			Card next, prev, nextNext, prevPrev;
			
			int n = c.number;
			
			// Next card, king wraps to ace
			next = (n == 13) ? (new Card(c.color, 1)) : (new Card(c.color, n+1));
			if(tempCardsInHand.contains(next)) {
				continue;
			}
			
			// Previous card, ace wraps to king
			prev = (n == 1) ? (new Card(c.color, 13)) : (new Card(c.color, n-1));
			if(tempCardsInHand.contains(prev)) {
				continue;
			}
			
			// Two above, not checked for a king
			if(n != 13) {
				nextNext = (n == 12) ? (new Card(c.color, 1)) : (new Card(c.color, n+2));
				if(tempCardsInHand.contains(nextNext)) {
					continue;
				}
			}
			
			// Two below, not checked for a two
			if(n != 2) {
				prevPrev = (n == 1) ? (new Card(c.color, 12)) : (new Card(c.color, n-2));
				if(tempCardsInHand.contains(prevPrev)) {
					continue;
				}
			}
			
			safeCards.add(c);
		}
		
		// Cards held twice are candidates too
		for(Iterator<Card> it = tempCardsInHand.iterator(); it.hasNext(); ) {
			Card c = it.next();
			
			if(Collections.frequency(tempCardsInHand, c) == 2 && !safeCards.contains(c)) {
				safeCards.add(c);
				it.remove();
			}
		}
		
		// Prefer the latest card of topCardDeck that is also a candidate
		Card cardToThrow = null;
		for(int i = topCardDeck.size()-1; i >= 0; i--) {
			Card c = topCardDeck.get(i);
			
			if(safeCards.contains(c)) {
				cardToThrow = c;
				break;
			}
		}
		
		// No candidate found on topCardDeck
		if(cardToThrow == null) {
			// Only when no candidate exists does the search widen to the whole hand. Otherwise the
			// first candidate in sort order is used.
			if(safeCards.size() == 0) {

				List<Card> tempCardsInHand1 = new ArrayList<Card>(cardsInHand);
				
				// Remove jokers from tempCardsInHand1
				for(Iterator<Card> it = tempCardsInHand1.iterator(); it.hasNext(); ) {
					Card c = it.next();
					
					if(c.getCardId() == 55) {
						it.remove();
					}
				}
				
				// Prefer the latest card of topCardDeck that is in hand
				for(int i = topCardDeck.size()-1; i >= 0; i--) {
					Card c = topCardDeck.get(i);
					
					if(tempCardsInHand1.contains(c)) {
						cardToThrow = c;
						break;
					}
				}
				
				if(cardToThrow == null) {
					cardToThrow = tempCardsInHand1.get(0);
				}
				
				return cardToThrow;
			}
			else {
				cardToThrow = safeCards.get(0);
			}
		}
		
		return cardToThrow;
	}
}
