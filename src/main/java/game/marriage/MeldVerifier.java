/*
 * Derives a round's special cards from an indicator card and uses them to check melds and to
 * summarise each player's hand. setIndicator, or setTrump, openCutCard or setJoker, fills
 * indicator, nextCard, prevCard, oppositeCard and the three lists, and must run before
 * buildSummary, which reads them. buildSummary turns up to five CardHand entries into string maps
 * of marriages, special-card counts, tunellas and points. The is* checks test one group of cards,
 * with jokers either passed in or marked by code 66; the remaining methods forward to these under
 * other names.
 */
package game.marriage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.game2.CardHand;
import com.badlogic.gdx.Gdx;

import jalteren.marriagedroid.models.Card;

public class MeldVerifier
{
  /**
   * The indicator's number in the paired colour: 1 with 3, 2 with 4.
   */
  public Card oppositeCard;
  public Card indicator;
  public Card nextCard;
  public Card prevCard;
  /**
   * allCards holds the validCards entries plus the joker cards.
   */
  public List<Card> allCards;
  public List<Card> jokers;
  public List<Card> validCards;
  public Card lampheCard = new Card(5, 5);
  public Card masterCard = new Card(6, 6);

  public MeldVerifier() {}

  /**
   * Builds one map per player index 0 to 4, in order; a missing index gets only a "-" name. For a
   * present hand, valid cards on shown melds are matched for marriages first, leftovers join the
   * valid cards in hand for a second round, and what remains is counted card by card, each count
   * removing its cards so none is counted twice.
   */
  public List<HashMap<String, String>> buildSummary(HashMap<Integer, CardHand> cards)
  {
    List<HashMap<String, String>> result = new ArrayList();
    
    for (int i = 0; i < 5; i++) {
      CardHand hand = cards.get(i);
      HashMap<String, String> handHash = new HashMap();
      if (!cards.containsKey(i))
      {
        handHash.put("playername", "-");
        handHash.put("playerindex", "" + i);
        result.add(handHash);
      } else {
        handHash.put("playername", hand.name);
        handHash.put("playerindex", "" + i);
        List<Card> formedCards = new ArrayList();
        List<Card> nonFormedCards = new ArrayList();
        if (hand.sequenceShown) {
          for (int k = 0; k < hand.sequences.size(); k++) {
            List<Card> meld = hand.sequences.get(k);
            for (int j = 0; j < meld.size(); j++) {
              if (validCards.contains(meld.get(j))) {
                formedCards.add(meld.get(j));
              }
              // Set to "floor" for a card with colour 6 and number 6 on a shown meld; the hand
              // loop below overwrites it with "hand" if one is also held.
              if ((meld.get(j).color == 6) && (meld.get(j).number == 6))
              {
                handHash.put("mastercard", "floor");
              }
            }
          }
        }
        
        if (hand.dubleeShown) {
          for (int k = 0; k < hand.dubleeCards.size(); k++) {
            if (validCards.contains(hand.dubleeCards.get(k))) {
              formedCards.add(hand.dubleeCards.get(k));
            }
            if ((hand.dubleeCards.get(k).color == 6) && (hand.dubleeCards.get(k).number == 6))
            {
              handHash.put("mastercard", "floor");
            }
          }
        }
        for (int k = 0; k < hand.cards.size(); k++) {
          if (validCards.contains(hand.cards.get(k))) {
            nonFormedCards.add(hand.cards.get(k));
          }
          if ((hand.cards.get(k).color == 6) && (hand.cards.get(k).number == 6))
          {
            handHash.put("mastercard", "hand");
          }
        }
        
        // A marriage is an indicator with both nextCard and prevCard; each found removes one of
        // each, so two indicators with two next and two prev cards give "2". Once a check fails,
        // later ones fail too, since nothing was removed.
        int numMarriedFloor = Collections.frequency(formedCards, indicator);
        for (int k = 0; k < numMarriedFloor; k++) {
          if ((!formedCards.contains(nextCard)) || (!formedCards.contains(prevCard)))
            continue;
          if (k == 0) {
            handHash.put("seqmarriage", "1");
          } else {
            handHash.put("seqmarriage", "2");
          }
          formedCards.remove(indicator);
          formedCards.remove(nextCard);
          formedCards.remove(prevCard);
        }
        
        // Formed cards not used by a floor marriage join the hand cards, so a hand marriage can
        // mix the two.
        nonFormedCards.addAll(formedCards);
        int numMarriedHand = Collections.frequency(nonFormedCards, indicator);
        for (int k = 0; k < numMarriedHand; k++) {
          if ((!nonFormedCards.contains(nextCard)) || (!nonFormedCards.contains(prevCard)))
            continue;
          if (k == 0) {
            handHash.put("handmarriage", "1");
          } else {
            handHash.put("handmarriage", "2");
          }
          nonFormedCards.remove(indicator);
          nonFormedCards.remove(nextCard);
          nonFormedCards.remove(prevCard);
        }
        
        // Marriages took their cards first, so these counts cover only leftover next, previous,
        // indicator, opposite and 5/5 cards.
        int poplu = Collections.frequency(nonFormedCards, nextCard);
        if (poplu != 0) {
          handHash.put("poplu", String.valueOf(poplu));
          for (int k = 0; k < poplu; k++)
          {
            nonFormedCards.remove(nextCard);
          }
        }
        
        int jhiplu = Collections.frequency(nonFormedCards, prevCard);
        if (jhiplu != 0) {
          handHash.put("jhiplu", String.valueOf(jhiplu));
          for (int k = 0; k < jhiplu; k++)
          {
            nonFormedCards.remove(prevCard);
          }
        }
        
        int numberOfTiplus = Collections.frequency(nonFormedCards, indicator);
        if (numberOfTiplus != 0) {
          handHash.put("tiplu", String.valueOf(numberOfTiplus));
          for (int k = 0; k < numberOfTiplus; k++)
          {
            nonFormedCards.remove(indicator);
          }
        }
        
        int numberOfAlters = Collections.frequency(nonFormedCards, oppositeCard);
        if (numberOfAlters != 0) {
          handHash.put("alter", String.valueOf(numberOfAlters));
          for (int k = 0; k < numberOfAlters; k++)
          {
            nonFormedCards.remove(oppositeCard);
          }
        }
        
        int numberOfLamphe = Collections.frequency(nonFormedCards, lampheCard);
        if (numberOfLamphe != 0) {
          handHash.put("lamphe", String.valueOf(numberOfLamphe));
          for (int k = 0; k < numberOfLamphe; k++) {
            nonFormedCards.remove(lampheCard);
          }
        }
        
        if (hand.jokerCount > 0)
        {
          // jokerCount is added to any 5/5 cards counted: one such card and a jokerCount of 2 give
          // "lamphe" = "3".
          handHash.put("lamphe", String.valueOf((handHash.containsKey("lamphe") ? Integer.parseInt(handHash.get("lamphe")) : 0) + hand.jokerCount));
        }

        if (hand.tunellaShown) {
          handHash.put("totaltunellas", String.valueOf(hand.tunellaCards.size() / 3));
          // The list must hold a multiple of three cards, or iter.next() throws
          // NoSuchElementException.
          Iterator<Card> iter = hand.tunellaCards.iterator();
          int tunellaNum = 0;
          // a tunella is stored as three equal cards
          while (iter.hasNext()) {
            Card c = iter.next();
            iter.next();
            iter.next();
            // The first match decides the kind, under keys tunella0, tunella1 and so on; only
            // joker and plain tunellas also record colour and number.
            if (c.equals(nextCard)) {
              handHash.put("tunella" + tunellaNum, "ptunella");
            } else if (c.equals(prevCard)) {
              handHash.put("tunella" + tunellaNum, "jtunella");
            } else if (c.equals(oppositeCard)) {
              handHash.put("tunella" + tunellaNum, "atunella");
            } else if (c.equals(lampheCard)) {
              handHash.put("tunella" + tunellaNum, "putalitunella");
            } else if (jokers.contains(c)) {
              handHash.put("tunella" + tunellaNum, "joketunella");
              handHash.put("tunellacardcolor" + tunellaNum, "" + c.color);
              handHash.put("tunellacardnumber" + tunellaNum, "" + c.number);
            } else {
              handHash.put("tunella" + tunellaNum, "normaltunnela");
              handHash.put("tunellacardcolor" + tunellaNum, "" + c.color);
              handHash.put("tunellacardnumber" + tunellaNum, "" + c.number);
            }
            tunellaNum++;
          }
        }
        
        // A finished hand gets "finishedgame", plus "dubleefinish" when its dublee was shown, and
        // no "points" key.
        if ((hand.finished) && (hand.dubleeShown)) {
          handHash.put("finishedgame", "1");
          handHash.put("dubleefinish", "1");
          result.add(handHash);
        } else if (hand.finished) {
          handHash.put("finishedgame", "1");
          result.add(handHash);
        } else {
          // Otherwise points are "10" with nothing shown, "0" with only a dublee, and "3" whenever
          // a sequence was shown, since that write comes later.
          if (hand.dubleeShown)
            handHash.put("points", "0");
          if (hand.sequenceShown) {
            handHash.put("points", "3");
          }
          if ((!hand.sequenceShown) && (!hand.dubleeShown))
            handHash.put("points", "10");
          result.add(handHash);
        }
      }
    }
    Gdx.app.log("Verifier", result.toString());
    return result;
  }
  
  /**
   * Code 66 cards act as jokers; each card not appearing exactly twice uses up one joker.
   * Each distinct card counts once, so a card held three times uses one joker.
   */
  public boolean isPairs(List<Card> cards) {
    if (cards.size() % 2 != 0) {
      return false;
    }
    int numOfJoker = 0;
    for (Card card : cards) {
      if (card.getCode() == 66) {
        numOfJoker++;
      }
    }
    // Example: A, A, B and one code 66 card: B appears once and takes the joker, so the result is
    // true; A, A, A, B with no joker gives false.
    for (Card card : new HashSet<Card>(cards)) {
      if ((card.getCode() != 66) && 
        (Collections.frequency(cards, card) != 2)) {
        if (numOfJoker == 0)
          return false;
        numOfJoker--;
      }
    }
    
    return true;
  }
  
  /**
   * Non-joker cards must share one colour, taken from the last of them; with at most one non-joker
   * the meld is accepted outright.
   */
  public boolean isRunWithJokers(List<Card> meld, List<Card> jokers)
  {
    if (meld.size() < 3)
      return false;
    int freq = 0;
    int suit = 0;
    
    for (Card card : meld) {
      if (!jokers.contains(card)) {
        suit = card.color;
      } else {
        freq++;
      }
    }
    if ((freq == meld.size()) || (freq == meld.size() - 1)) {
      return true;
    }
    
    int[] numberCounts = new int[13];
    for (Card card : meld) {
      if ((card.color != suit) && (!jokers.contains(card))) {
        return false;
      }
      if (!jokers.contains(card)) {
        numberCounts[(card.number - 1)] += 1;
      }
    }
    // From each number held, the walk goes upward, wrapping king to ace, spending jokers on gaps
    // and adding leftover jokers at the end. Cards 4, 5 and 7 plus one joker give 4, 5, joker, 7,
    // length 4, which equals the size. A repeated number counts once, so that meld fails.
    for (int runStart = 0; runStart < 13; runStart++) {
      if (numberCounts[runStart] != 0)
      {

        int tested = freq;
        int len = 0;
        for (int j = runStart; j < 14; j++) {
          int real = j == 13 ? 0 : j;
          if (numberCounts[real] > 0) {
            len++;
          }
          else if (tested > 0) {
            len++;
            tested--;
          }
          else {
            break;
          }
        }
        for (int g = 0; g < tested; g++) len++;
        if (len == meld.size())
        {
          return true; }
      }
    }
    return false;
  }
  
  /**
   * Same walk as isRunWithJokers, but code 66 cards are the jokers and any code 55 card rejects
   * the meld; a meld made only of code 66 cards is false, as no number is held.
   */
  public boolean isRun(List<Card> meld) {
    if (meld.size() < 3)
      return false;
    int suit = 0;
    for (Card card : meld) {
      if (card.getCode() == 55)
        return false;
      if (card.getCode() != 66) {
        suit = card.color;
      }
    }
    int[] numberCounts = new int[13];
    int freq = 0;
    for (Card card : meld) {
      if ((card.color != suit) && (card.getCode() != 66))
        return false;
      if (card.getCode() == 66) {
        freq++;
      } else
        numberCounts[(card.number - 1)] += 1;
    }
    for (int runStart = 0; runStart < 13; runStart++) {
      if (numberCounts[runStart] != 0)
      {

        int len = 0;
        int tested = freq;
        for (int j = runStart; j < 14; j++) {
          int real = j == 13 ? 0 : j;
          if (numberCounts[real] > 0) {
            len++;
          } else if (tested > 0) {
            len++;
            tested--;
          } else
            break;
        }
        for (int g = 0; g < tested; g++) len++;
        if (len == meld.size())
        {
          return true; }
      }
    } return false;
  }
  
  /**
   * nonJoker is the last non-joker card; with at most one, the meld is accepted. Every other card
   * counts if it is a joker, or has nonJoker's number in another colour and appears once. Hearts
   * 7, spades 7, diamonds 7 give 1 + 2 = 3, a set; a repeated card is not counted, so it fails.
   */
  public boolean isSetWithJokers(List<Card> meld, List<Card> jokers) {
    if (meld.size() < 3) {
      return false;
    }
    Card nonJoker = null;
    int freq = 0;
    
    for (Card card : meld) {
      if (jokers.contains(card)) {
        freq++;
      } else {
        nonJoker = card;
      }
    }
    if ((freq == meld.size()) || (freq == meld.size() - 1))
      return true;
    int len = 1;
    for (Card card : meld) {
      if ((!card.equals(nonJoker)) && ((jokers.contains(card)) || 
        ((card.number == nonJoker.number) && (card.color != nonJoker.color) && (Collections.frequency(meld, card) == 1))))
      {
        len++;
      }
    }
    if (len == meld.size())
      return true;
    return false;
  }
  
  /**
   * Exactly three cards, all equal to the first by Card.equals.
   */
  public boolean isTriple(List<Card> meld) {
    if (meld.size() != 3)
      return false;
    return Collections.frequency(meld, meld.get(0)) == 3;
  }
  
  /**
   * Rebuilds all three lists; nextCard and prevCard wrap, 13 to 1 and 1 to 13. Indicator colour 2,
   * number 13 gives next colour 2 number 1, prev colour 2 number 12, opposite colour 4 number 13,
   * and jokers of colours 1 and 3, number 13.
   */
  public void setIndicator(Card indicator) {
    this.indicator = indicator;
    allCards = new ArrayList();
    validCards = new ArrayList();
    jokers = new ArrayList();
    
    allCards.add(this.indicator);
    validCards.add(this.indicator);
    Card lamphe = new Card(5, 5);
    allCards.add(lamphe);
    validCards.add(lamphe);
    Card master = new Card(6, 6);
    allCards.add(master);
    validCards.add(master);
    if (indicator.number == 13) {
      nextCard = new Card(indicator.color, 1);
      allCards.add(nextCard);
      validCards.add(nextCard);
    } else {
      nextCard = new Card(indicator.color, indicator.number + 1);
      allCards.add(nextCard);
      validCards.add(nextCard);
    }
    
    if (indicator.number == 1) {
      prevCard = new Card(indicator.color, 13);
      allCards.add(prevCard);
      validCards.add(prevCard);
    } else {
      prevCard = new Card(indicator.color, indicator.number - 1);
      allCards.add(prevCard);
      validCards.add(prevCard);
    }

    int oppositeColor = 0;
    switch (indicator.color) { case 1: 
      oppositeColor = 3;
      break;
    case 2: 
      oppositeColor = 4;
      break;
    case 3: 
      oppositeColor = 1;
      break;
    case 4: 
      oppositeColor = 2;
    }
    

    oppositeCard = new Card(oppositeColor, indicator.number);
    allCards.add(oppositeCard);
    validCards.add(oppositeCard);
    
    // The two colours that are neither the indicator's nor its opposite supply the jokers, which
    // go into allCards but not validCards.
    for (int alterColor = 1; alterColor < 5; alterColor++) {
      if ((indicator.color != alterColor) && (oppositeColor != alterColor)) {
        allCards.add(new Card(alterColor, indicator.number));
        jokers.add(new Card(alterColor, this.indicator.number));
      }
    }
  }

  /**
   * These setters only forward to setIndicator.
   */
  public void setTrump(Card indicator) { setIndicator(indicator); }

  public void openCutCard(Card indicator) { setIndicator(indicator); }

  public void setJoker(Card indicator) { setIndicator(indicator); }

  /**
   * Each forwards to buildSummary unchanged.
   */
  public List<HashMap<String, String>> calculateScores(HashMap<Integer, CardHand> cards) { return buildSummary(cards); }

  public List<HashMap<String, String>> computeRanking(HashMap<Integer, CardHand> cards) { return buildSummary(cards); }

  public List<HashMap<String, String>> scoreAll(HashMap<Integer, CardHand> cards) { return buildSummary(cards); }

  /**
   * Each forwards to one of the checks above with the same arguments.
   */
  public boolean isDublee(List<Card> cards) { return isPairs(cards); }

  public boolean isPureSequence(List<Card> meld) { return isRun(meld); }

  public boolean isTunella(List<Card> meld) { return isTriple(meld); }

  public boolean isJokerSequence(List<Card> meld, List<Card> jokers) { return isRunWithJokers(meld, jokers); }

  public boolean isJokerSet(List<Card> meld, List<Card> jokers) { return isSetWithJokers(meld, jokers); }
}
