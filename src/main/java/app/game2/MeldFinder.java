package app.game2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jalteren.marriagedroid.models.Card;

/**
 * MeldFinder finds melds in a hand and chooses cards to discard.
 */
public class MeldFinder extends CardHand {

    // -----------------------------------------------------------------------
    // State
    // -----------------------------------------------------------------------

    /** True when the hand should be played as pairs only (five or more pairs). */
    public boolean pairsOnly = false;

    // -----------------------------------------------------------------------
    // Private meld-splitting helpers
    // -----------------------------------------------------------------------

    /**
     * Split a hand into melds, taking same-color runs first, then sets of
     * three, then melds completed with jokers.
     *
     * @param hand      the hand to split (sorted in place)
     * @param choices   the cards that count as jokers
     */
    private List<List<Card>> splitHand(List<Card> hand, List<Card> choices) {
        // The caller's list is sorted in place. The later passes walk cards in this order, and the
        // run windows in findMelds depend on it.
        Collections.sort(hand);
        List<List<Card>> strungs = new ArrayList<>();
        // rest is the working pool. Each pass below removes the cards it uses, so later passes
        // only see leftovers.
        List<Card> rest = new ArrayList<>(hand);
        List<Card> jokers = new ArrayList<>();
        int i, j;
        Card crd;
        // sort cards in their color
        ArrayList<Card> clrs, clrc, clrl, clrt;
        Iterator<Card> iter;
        // remove jokers from rest
        iter = rest.iterator();
        while (iter.hasNext()) {
            crd = iter.next();
            if (choices.contains(crd)) {
                jokers.add(crd);
                iter.remove();
            }
        }
        clrs = new ArrayList<>();
        clrc = new ArrayList<>();
        clrl = new ArrayList<>();
        clrt = new ArrayList<>();
        // Sort players cards by color
        for (i=0; i<rest.size(); i++) {
            if (rest.get(i).color == 1) {
                clrs.add(rest.get(i));
            } else if (rest.get(i).color == 2) {
                clrc.add(rest.get(i));
            } else if (rest.get(i).color == 3) {
                clrl.add(rest.get(i));
            } else if (rest.get(i).color == 4) {
                clrt.add(rest.get(i));
            }
        }
        // Runs are searched per color, because findMelds assumes every card it gets shares one
        // color.
        ArrayList<List<Card>> masterruns = new ArrayList<>();
        masterruns.addAll(findMelds(clrs));
        masterruns.addAll(findMelds(clrc));
        masterruns.addAll(findMelds(clrl));
        masterruns.addAll(findMelds(clrt));
        List<Card> tyle;
        if (masterruns.size() != 0) {
            strungs.addAll(masterruns);
            // remove from rest.
            for (i=0; i<masterruns.size(); i++) {
                tyle = masterruns.get(i);
                for (j=0; j < tyle.size(); j++) {
                    crd = tyle.get(j);
                    rest.remove(crd);
                }
            }
        }
        // Now to find up the same numbers
        List<Card> numb = new ArrayList<>(rest);
        for (j=0; j<numb.size(); j++) {
            crd = numb.get(j);
            tyle = takeSetOfThree(rest, crd);
            if (tyle != null) strungs.add(tyle);
        }
        // CONSIDER RUN OPTIONS ONLY
        // new design where we give the runs some options
        ArrayList<Card> rundb1 = new ArrayList<>(rest);
        ArrayList<Card> rundb2 = new ArrayList<>(rest);
        List<List<Card>> runstyle = new ArrayList<>();
        List<List<Card>> groupstyle = new ArrayList<>();
        ArrayList<Card> jk1 = new ArrayList<>(jokers);
        ArrayList<Card> jk2 = new ArrayList<>(jokers);
        // consider run-group style
        List<Card> rundb01 = new ArrayList<>(rundb1);
        for (i=0; i<rundb01.size(); i++) {
            crd = rundb01.get(i);
            tyle = takeSequence(rundb1, crd, jk1);
            if (tyle != null) {
                runstyle.add(tyle);
            }
        }
        List<Card> rundb02 = new ArrayList<>(rundb1);
        for (i=0; i<rundb02.size(); i++) {
            crd = rundb02.get(i);
            tyle = takeGroup(rundb1, crd, jk1);
            if (tyle != null) {
                runstyle.add(tyle);
            }
        }
        // consider group-run style
        List<Card> rundb03 = new ArrayList<>(rundb2);
        for (i=0; i<rundb03.size(); i++) {
            crd = rundb03.get(i);
            tyle = takeGroup(rundb2, crd, jk2);
            if (tyle != null) {
                groupstyle.add(tyle);
            }
        }
        List<Card> rundb04 = new ArrayList<>(rundb2);
        for (i=0; i<rundb04.size(); i++) {
            crd = rundb04.get(i);
            tyle = takeSequence(rundb2, crd, jk2);
            if (tyle != null) {
                groupstyle.add(tyle);
            }
        }
        // first check run-group or group-run style
        if (runstyle.size() >= groupstyle.size()) {
            for (i=0; i<runstyle.size(); i++) {
                tyle = runstyle.get(i);
                strungs.add(tyle);
                for (j=0; j<tyle.size(); j++) {
                    crd = tyle.get(j);
                    rest.remove(crd);
                    jokers.remove(crd);
                }
            }
        } else {
            for (i=0; i<groupstyle.size(); i++) {
                tyle = groupstyle.get(i);
                strungs.add(tyle);
                for (j=0; j<tyle.size(); j++) {
                    crd = tyle.get(j);
                    rest.remove(crd);
                    jokers.remove(crd);
                }
            }
        }
        // Four melds is the target hand shape, so stop there. With no jokers left, none of the
        // later joker passes can add anything.
        if (strungs.size() == 4) {
            return strungs;
        } else if (jokers.size() == 0){
            return strungs;
        }
        // we must have a joker somewhere
        List<Card> numb1 = new ArrayList<>(rest);
        for (j=0; j<numb1.size(); j++) {
            Card crd1 = numb1.get(j);
            Card crd2 = null;
            // A queen wraps to the ace, so Q and A take a joker as the king.
            if (crd1.number == 12) {
                crd2 = new Card(crd1.color,1);
            } else {
                int crdnum = crd1.number;
                crd2 = new Card(crd1.color,crdnum+2);
            }
            // Re-check rest, because an earlier pass of this loop may already have used crd1 or
            // crd2 from the snapshot.
            if (rest.contains(crd1) && rest.contains(crd2)) {
                if (jokers.size() == 0) {
                    continue;
                }
                tyle = new ArrayList<>();
                tyle.add(crd1);
                tyle.add(crd2);
                Card joke = jokers.remove(0);
                tyle.add(joke);
                strungs.add(tyle);
                // remove
                rest.remove(crd2);
                rest.remove(crd1);
            }
        }
        if (strungs.size() == 4) {
            return strungs;
        }
        // Add remaining cards to melds
        switch (jokers.size()) {
            case 2:
                // one remaining card with two jokers
                if (rest.size() != 0) {
                    tyle = new ArrayList<>();
                    tyle.add(rest.remove(0));
                    tyle.add(jokers.remove(0));
                    tyle.add(jokers.remove(0));
                    strungs.add(tyle);
                }
                break;
            case 3:
                tyle = new ArrayList<>();
                tyle.add(jokers.remove(0));
                tyle.add(jokers.remove(0));
                tyle.add(jokers.remove(0));
                strungs.add(tyle);
                break;
            case 4:
                tyle = new ArrayList<>();
                tyle.add(jokers.remove(0));
                tyle.add(jokers.remove(0));
                tyle.add(jokers.remove(0));
                strungs.add(tyle);
                break;
            case 5:
                tyle = new ArrayList<>();
                tyle.add(jokers.remove(0));
                tyle.add(jokers.remove(0));
                tyle.add(jokers.remove(0));
                strungs.add(tyle); // ADD JOKERS
                if (rest.size() >= 1) {
                    tyle = new ArrayList<>();
                    tyle.add(jokers.remove(0));
                    tyle.add(jokers.remove(0));
                    // The card is read, not removed, so it stays in rest.
                    tyle.add(rest.get(0));
                    strungs.add(tyle);
                }
                break;
            case 0:
                break;
        }
        return strungs;
    }

    /**
     * Split a hand into melds, taking identical triples and sets of three
     * first, then same-color runs, then melds completed with jokers.
     *
     * @param hand      the hand to split (sorted in place)
     * @param choices   the cards that count as jokers
     */
    private List<List<Card>> splitHandTriplesFirst(List<Card> hand, List<Card> choices) {
        // Same passes as splitHand, but identical triples and same-number sets are taken before
        // runs. A hand better split by sets can reach four melds here.
        int i,j;
        Card crd;
        List<Card> jokers;
        // Sort the hand in a natural way.
        Collections.sort(hand);
        List<Card> rest = new ArrayList<Card>(hand);
        List<List<Card>> strungs = new ArrayList<List<Card>>();
        jokers = new ArrayList<Card>();
        // remove jokers from rest
        Iterator<Card> iter = rest.iterator();
        while (iter.hasNext()) {
            crd = iter.next();
            if (choices.contains(crd)) {
                jokers.add(crd);
                iter.remove();
            }
        }
        // Now the idea is to find triples first...
        iter = rest.iterator();
        while (iter.hasNext()) {
            crd = iter.next();
            // A count of exactly 3 is required; four equal cards are left for the later passes.
            int hits = Collections.frequency(rest,crd);
            if (hits == 3) {
                iter.remove();
                iter.next();
                iter.remove();
                iter.next();iter.remove();
                List<Card> ltyl = new ArrayList<Card>();
                ltyl.add(crd);ltyl.add(crd);ltyl.add(crd);
                strungs.add(ltyl);
            }
        }
        List<Card> tyle;
        // Now to find us the same numbers (Set of three)
        List<Card> numb = new ArrayList<Card>(rest);
        for (j=0; j<numb.size(); j++) {
            crd = numb.get(j);
            tyle = takeSetOfThree(rest, crd);
            if (tyle != null) strungs.add(tyle);
        }
        // now we find runs
        ArrayList<Card> clrs,clrc,clrl,clrt;
        clrs = new ArrayList<Card>();
        clrc = new ArrayList<Card>();
        clrl = new ArrayList<Card>();
        clrt = new ArrayList<Card>();
        ArrayList<List<Card>> masterruns = new ArrayList<List<Card>>();
        // Sort the rest by colors
        for (i=0; i<rest.size(); i++) {
            if (rest.get(i).color == 1) {
                clrs.add(rest.get(i));
            } else if (rest.get(i).color == 2) {
                clrc.add(rest.get(i));
            } else if (rest.get(i).color == 3) {
                clrl.add(rest.get(i));
            } else if (rest.get(i).color == 4) {
                clrt.add(rest.get(i));
            }
        }
        // find all run
        masterruns.addAll(findMelds(clrs));
        masterruns.addAll(findMelds(clrc));
        masterruns.addAll(findMelds(clrl));
        masterruns.addAll(findMelds(clrt));
        if (masterruns.size() != 0) {
            strungs.addAll(masterruns);
            // remove from rest.
            for (i=0; i<masterruns.size(); i++) {
                tyle = masterruns.get(i);
                for (j=0; j < tyle.size(); j++) {
                    crd = tyle.get(j);
                    rest.remove(crd);
                }
            }
        }

        // CONSIDER RUN OPTIONS ONLY
        // new design where we give the runs some options
        ArrayList<Card> rundb1 = new ArrayList<Card>(rest);
        ArrayList<Card> rundb2 = new ArrayList<Card>(rest);
        List<List<Card>> runstyle = new ArrayList<List<Card>>();
        List<List<Card>> groupstyle = new ArrayList<List<Card>>();
        ArrayList<Card> jk1 = new ArrayList<Card>(jokers);
        ArrayList<Card> jk2 = new ArrayList<Card>(jokers);
        // consider run-group style
        List<Card> rundb01 = new ArrayList<Card>(rundb1);
        for (i=0; i<rundb01.size(); i++) {
            crd = rundb01.get(i);
            tyle = takeSequence(rundb1, crd, jk1);
            if (tyle != null) {
                runstyle.add(tyle);
            }
        }
        List<Card> rundb02 = new ArrayList<Card>(rundb1);
        for (i=0; i<rundb02.size(); i++) {
            crd = rundb02.get(i);
            tyle = takeGroup(rundb1, crd, jk1);
            if (tyle != null) {
                runstyle.add(tyle);
            }
        }
        // consider group-run style
        List<Card> rundb03 = new ArrayList<Card>(rundb2);
        for (i=0; i<rundb03.size(); i++) {
            crd = rundb03.get(i);
            tyle = takeGroup(rundb2, crd, jk2);
            if (tyle != null) {
                groupstyle.add(tyle);
            }
        }
        List<Card> rundb04 = new ArrayList<Card>(rundb2);
        for (i=0; i<rundb04.size(); i++) {
            crd = rundb04.get(i);
            tyle = takeSequence(rundb2, crd, jk2);
            if (tyle != null) {
                groupstyle.add(tyle);
            }
        }
        // first check run-group or group-run style
        if (runstyle.size() >= groupstyle.size()) {
            for (i=0; i<runstyle.size(); i++) {
                tyle = runstyle.get(i);
                strungs.add(tyle);
                for (j=0; j<tyle.size(); j++) {
                    crd = tyle.get(j);
                    rest.remove(crd);
                    jokers.remove(crd);
                }
            }
        } else {
            for (i=0; i<groupstyle.size(); i++) {
                tyle = groupstyle.get(i);
                strungs.add(tyle);
                for (j=0; j<tyle.size(); j++) {
                    crd = tyle.get(j);
                    rest.remove(crd);
                    jokers.remove(crd);
                }
            }
        }

        // Stop at four melds, or when no joker is left for the remaining passes.
        if (strungs.size() == 4) {
            return strungs;
        } else if (jokers.size() == 0){
            return strungs;
        }
        // Not so final way to find double jokers or jokers
        List<Card> numb1 = new ArrayList<Card>(rest);
        for (j=0; j<numb1.size(); j++) {
            // find a pair that matches a joker
            Card crd1 = numb1.get(j);
            Card crd2 = null;
            // Queen plus ace with a joker as the king; any other number pairs with number+2.
            if (crd1.number == 12) {
                crd2 = new Card(crd1.color,1);
            } else {
                int crdnum = crd1.number;
                crd2 = new Card(crd1.color,crdnum+2);
            }
            // Both cards must still be in rest, because earlier matches in this loop removed cards
            // the snapshot still lists.
            if (rest.contains(crd1) && rest.contains(crd2)) {
                if (jokers.size() == 0) {
                    continue;
                }
                tyle = new ArrayList<Card>();
                tyle.add(crd1);
                tyle.add(crd2);
                Card joke = jokers.remove(0);
                tyle.add(joke);
                strungs.add(tyle);
                // remove
                rest.remove(crd2);
                rest.remove(crd1);
            }
        }
        if (strungs.size() == 4) {
            return strungs;
        }

        // Add remaining cards to melds
        switch (jokers.size()) {
            case 2:
                // one remaining card with two jokers
                if (rest.size() != 0) {
                    tyle = new ArrayList<Card>();
                    tyle.add(rest.remove(0));
                    tyle.add(jokers.remove(0));
                    tyle.add(jokers.remove(0));
                    strungs.add(tyle);
                }
                break;
            case 3:
                tyle = new ArrayList<Card>();
                tyle.add(jokers.remove(0));tyle.add(jokers.remove(0));tyle.add(jokers.remove(0));
                strungs.add(tyle);
                break;
            case 4:
                tyle = new ArrayList<Card>();
                tyle.add(jokers.remove(0));tyle.add(jokers.remove(0));tyle.add(jokers.remove(0));
                strungs.add(tyle); // ADD JOKERS
                break;
            case 5:
                tyle = new ArrayList<Card>();
                tyle.add(jokers.remove(0));tyle.add(jokers.remove(0));tyle.add(jokers.remove(0));
                strungs.add(tyle); // ADD JOKERS
                if (rest.size() >= 1) {
                    tyle = new ArrayList<Card>();
                    tyle.add(jokers.remove(0));
                    tyle.add(jokers.remove(0));
                    tyle.add(rest.get(0));
                    strungs.add(tyle);
                }
                break;
            case 0:
                break;
            default:
                break;
        }
        return strungs;
    }

    /**
     * The argument is sorted and emptied of the cards it uses. Callers that still need the pile
     * pass a copy. All cards are expected to share one color.
     */
    private List<List<Card>> findMelds(List<Card> pileofcards) {
        int j;
        // Sort cards by number
        Collections.sort(pileofcards);
        List<List<Card>> returnruns = new ArrayList<List<Card>>();
        // Cannot make a run with less than 3 cards
        if (pileofcards.size() < 3) {
            return returnruns;
        }
        // Pile of cards can only contain cards within the same color
        List<Card> tyle;
        Iterator<Card> iter;
        Card crd;
        // Three equal cards form a meld on their own. They are adjacent after the sort, so two
        // next() calls reach the other copies.
        iter = pileofcards.iterator();
        while (iter.hasNext()) {
            crd = iter.next();
            int hits = Collections.frequency(pileofcards,crd);
            if (hits == 3) {
                iter.remove();
                iter.next();
                iter.remove();
                iter.next();iter.remove();
                List<Card> ltyl = new ArrayList<Card>();
                ltyl.add(crd);ltyl.add(crd);ltyl.add(crd);
                returnruns.add(ltyl);
            }
        }
        // Fewer than three cards left means no run can follow.
        if (pileofcards.size() < 3) {
            return returnruns;
        }
        // now to find pairs
        List<Card> pairs= new ArrayList<Card>();
        // For a duplicate, the first copy moves to pairs and the second stays in the pile, because
        // its frequency drops to 1. For example, 3,3,4,5 gives pairs [3] and pile 3,4,5. Runs can
        // then be built from each copy separately.
        iter = pileofcards.iterator();
        while (iter.hasNext()) {
            crd = iter.next();
            int hits = Collections.frequency(pileofcards,crd);
            if (hits == 2) {
                pairs.add(crd);
                iter.remove();
            }
        }
        // so. now take three at a time and see if possible
        ArrayList<Card> pairsx = new ArrayList<Card>(pairs);
        // Slide a window of three over the sorted pairs. A match consumes the window; otherwise
        // drop the front card and slide on.
        while (pairsx.size() >= 3) {
            tyle = new ArrayList<Card>(pairsx.subList(0, 3));
            if (isMeld(tyle)) {
                returnruns.add(tyle);
                pairs.removeAll(tyle);
                pairsx.removeAll(tyle);
                continue;
            } else {
                pairsx.remove(0);
            }
        }
        // The first card with the last two covers an ace-high run such as A Q K, which the sorted
        // window misses because the ace sorts first.
        if (pairs.size() >= 3) {
            // try this last
            List<Card> last = new ArrayList<Card>();
            last.add(pairs.get(0));
            last.add(pairs.get(pairs.size()-1));
            last.add(pairs.get(pairs.size()-2));
            if (isMeld(last)) {
                // remove these, and add them.
                pairs.removeAll(last);
                returnruns.add(last);
            }
        }
        // now loop through the hand, until 3 in a row
        ArrayList<Card> pileofcardsx = new ArrayList<Card>(pileofcards);
        // Same sliding window over the single copies.
        while (pileofcardsx.size() >= 3) {
            tyle = new ArrayList<Card>(pileofcardsx.subList(0, 3));
            if (isMeld(tyle)) {
                returnruns.add(tyle);
                pileofcards.removeAll(tyle);
                pileofcardsx.removeAll(tyle);
                continue;
            } else {
                pileofcardsx.remove(0);
            }
        }
        if (pileofcards.size() >= 3) {
            // try this last
            List<Card> last = new ArrayList<Card>();
            last.add(pileofcards.get(0));
            last.add(pileofcards.get(pileofcards.size()-1));
            last.add(pileofcards.get(pileofcards.size()-2));
            if (isMeld(last)) {
                // remove these, and add them.
                returnruns.add(last);
                pileofcards.removeAll(last);
            }
        }
        // now try to add paired cards to the hand
        pileofcards.addAll(pairs);
        Collections.sort(pileofcards);
        ArrayList<Card> pileofcardsxx = new ArrayList<Card>(pileofcards);
        while (pileofcardsxx.size() >= 3) {
            tyle = new ArrayList<Card>(pileofcardsxx.subList(0, 3));
            if (isMeld(tyle)) {
                returnruns.add(tyle);
                // Remove one copy per card, so a duplicate still in the pile survives.
                for (j=0; j<tyle.size(); j++) {
                    pileofcards.remove(tyle.get(j));
                    pileofcardsxx.remove(tyle.get(j));
                }
                continue;
            } else {
                pileofcardsxx.remove(0);
            }
        }
        if (pileofcards.size() >= 3) {
            // try this last
            List<Card> last = new ArrayList<Card>();
            last.add(pileofcards.get(0));
            last.add(pileofcards.get(pileofcards.size()-1));
            last.add(pileofcards.get(pileofcards.size()-2));
            if (isMeld(last)) {
                // remove these, and add them.
                returnruns.add(last);
                for (j=0; j<last.size(); j++) {
                    pileofcards.remove(last.get(j));
                }
            }
        }
        return returnruns;
    }
    /**
     * Builds a two-card run plus one joker, such as 5,6 and a joker. Returns null without a joker,
     * and otherwise spends one joker from choices.
     */
    private List<Card> takeSequence(List<Card> cards, Card cda, List<Card> choices) {
        if (choices.size() == 0) {
            return null;
        }
        // takes a sequence from the pile
        List<Card> takeFours = new ArrayList<Card>();
        takeFours.add(cda);
        int i;
        for (i=0; i<cards.size(); i++) {
            // Only the first same-color card numbered cda+1 is taken.
            if (cards.get(i).color == cda.color && cards.get(i).number == cda.number+1) {
                takeFours.add(cards.get(i));
            }
            if (takeFours.size() == 2) {
                break;
            }
        }
        if (takeFours.size() == 2) {
            cards.remove(takeFours.get(0));
            cards.remove(takeFours.get(1));
            takeFours.add(choices.remove(0));
            return takeFours;
        } else if (cda.number == 1) {
            // missing cdas are 13's
            for (i=0; i<cards.size(); i++) {
                if (cards.get(i).color == cda.color && cards.get(i).number == 13) {
                    takeFours.add(cards.get(i));
                }
                if (takeFours.size() == 2) {
                    break;
                }
            }
            if (takeFours.size() == 2) {
                cards.remove(takeFours.get(0));
                cards.remove(takeFours.get(1));
                takeFours.add(choices.remove(0));
                return takeFours;
            }
        }
        return null;
    }
    /**
     * A same-number set from other colors, with no joker. An equal card is added only once, so a
     * duplicate cannot fill two places.
     */
    private List<Card> takeSetOfThree(List<Card> cards, Card cda) {
        int i;
        List<Card> takeFours = new ArrayList<Card>();
        takeFours.add(cda);

        for (i=0; i<cards.size(); i++) {
            if (cards.get(i).color == cda.color) {
                continue;
            }
            if (cards.get(i).number == cda.number) {
                if (!takeFours.contains(cards.get(i))) {
                    takeFours.add(cards.get(i));
                }
            }
        }
        // At least three matches are needed. Only the first three are removed from the pile.
        if (takeFours.size() >= 3) {
            // only remove the first 3 cards from the pile
            cards.remove(takeFours.get(0));
            cards.remove(takeFours.get(1));
            cards.remove(takeFours.get(2));
            return takeFours;
        }
        return null;
    }
    /**
     * Two cards of the same number and different colors plus one joker. Returns null when no joker
     * is left.
     */
    private List<Card> takeGroup(List<Card> cards,Card cda, List<Card> choices) {
        if (choices.size() == 0) {
            return null;
        }
        // takes a set of 3 in different cards (group method)
        int i;
        List<Card> takeFours = new ArrayList<Card>();
        takeFours.add(cda);

        for (i=0; i<cards.size(); i++) {
            if (cards.get(i).color == cda.color) {
                continue;
            }
            if (cards.get(i).number == cda.number) {
                takeFours.add(cards.get(i));
            }
            if (takeFours.size() == 2) {
                break;
            }
        }
        if (takeFours.size() == 2) {
            // Both cards must still be in the pile, because the caller iterates a snapshot and cda
            // may already be used.
            if (!cards.contains(takeFours.get(0)) || !cards.contains(takeFours.get(1))) {
                return null;
            }
            cards.remove(takeFours.get(0));
            cards.remove(takeFours.get(1));
            takeFours.add(choices.remove(0));
            return takeFours;
        }
        return null;
    }

    // -----------------------------------------------------------------------
    // Public meld-AI methods
    // -----------------------------------------------------------------------

    /**
     * Return a meld suggestion for the current hand.
     *
     * When pairsOnly is true, returns the first available pair. Otherwise
     * tries the run-first split and, if that does not yield exactly 4 melds,
     * the triples-first split. A split is only returned if it yields exactly
     * 4 melds; otherwise the result is empty.
     *
     * @param choices the cards that count as jokers
     * @return 4 melds, a single pair, or an empty list
     */
    public List<List<Card>> suggestMelds(List<Card> choices) {
        // The result is either empty, one pair, or exactly four melds; partial splits are
        // discarded.
        List<List<Card>> melds = new ArrayList<>();
        if (pairsOnly) {
            // force pairs only
            for (Card crd : this.cards) {
                // In pairs-only mode only the first duplicate found is reported, as one two-card
                // meld.
                if (Collections.frequency(this.cards, crd) >= 2) {
                    List<Card> pair = new ArrayList<>();
                    pair.add(crd);
                    pair.add(crd);
                    melds.add(pair);
                    return melds;
                }
            }
            return melds;
        }

        // splitHand sorts cards in place. The triples-first split is tried only when the
        // first split does not give four melds.
        List<List<Card>> split = splitHand(this.cards, choices);
        if (split.size() == 4) melds = split;

        if (melds.size() == 0) {
            split = splitHandTriplesFirst(this.cards, choices);
            if (split.size() == 4) melds = split;
        }
        return melds;
    }

    /**
     * Update the pairsOnly flag for the current hand size.
     *
     * @param playerCardsSize current number of cards in the hand
     */
    public void updatePairsFlag(int playerCardsSize) {
        // Hands of three cards or fewer never play pairs only
        if (playerCardsSize <= 3) {
            pairsOnly = false;
            return;
        }
        // pairsOnly is set when the hand has five or more pairs
        Collections.sort(this.cards);
        ArrayList<Card> cards_to_split = new ArrayList<Card>(this.cards);
        // generate single cards and then evaluate pairs
        Iterator<Card> iter = cards_to_split.iterator();
        Card crd;
        int pairs = 0;
        while (iter.hasNext()) {
            crd = iter.next();
            // Get two of a kind and three of a kind; a triple counts as one pair.
            int hits = Collections.frequency(cards_to_split,crd);
            // A triple counts once, and its third copy is left with a frequency of 1. For example,
            // four pairs and a triple give 5, which sets the flag.
            if (hits == 3 || hits == 2) {
                pairs++;
                iter.remove();
                iter.next();
                iter.remove();
            }
        }
        if (pairs >= 5) {
            pairsOnly = true;
        }
    }

    /**
     * Collect all pairs from the current hand. A triple yields one pair.
     * The hand itself is only sorted, not changed.
     *
     * @return the pair cards, each pair's card listed twice
     */
    public List<Card> extractPairs() {
        // The hand is sorted in place, and the copy is consumed instead of the hand.
        Collections.sort(this.cards);
        ArrayList<Card> cards_to_split = new ArrayList<Card>(this.cards);
        // generate single cards and then evaluate pairs
        Iterator<Card> iter = cards_to_split.iterator();
        Card crd;
        List<Card> pairs = new ArrayList<Card>();
        while (iter.hasNext()) {
            crd = iter.next();
            int hits = Collections.frequency(cards_to_split,crd);
            // A triple gives one pair, and its third copy is then counted as a single.
            if (hits == 3 || hits == 2) {
                pairs.add(crd);
                pairs.add(crd);
                iter.remove();
                iter.next();
                iter.remove();
            }
        }
        return pairs;
    }

    /**
     * Get melds for this hand using the findMelds algorithm on each color.
     * @return list of melds of three cards each
     */
    public List<List<Card>> getMelds() {
        // cards is sorted in place. The per-color lists are new, so findMelds does not empty
        // the hand.
        Collections.sort(this.cards);
        ArrayList<Card> clrs,clrc,clrl,clrt;
        clrs = new ArrayList<Card>();
        clrc = new ArrayList<Card>();
        clrl = new ArrayList<Card>();
        clrt = new ArrayList<Card>();
        List<List<Card>> masterruns = new ArrayList<List<Card>>();
        for (int i=0; i<this.cards.size(); i++) {
            if (this.cards.get(i).color == 1) {
                clrs.add(this.cards.get(i));
            } else if (this.cards.get(i).color == 2) {
                clrc.add(this.cards.get(i));
            } else if (this.cards.get(i).color == 3) {
                clrl.add(this.cards.get(i));
            } else if (this.cards.get(i).color == 4) {
                clrt.add(this.cards.get(i));
            }
        }
        masterruns.addAll(findMelds(clrs));
        masterruns.addAll(findMelds(clrc));
        masterruns.addAll(findMelds(clrl));
        masterruns.addAll(findMelds(clrt));
        return masterruns;
    }

    /**
     * Collect all triples of identical cards from the current hand.
     * The hand itself is only sorted, not changed.
     *
     * @return the triple cards, each triple's card listed three times
     */
    public List<Card> extractTriples() {
        // Only exact counts of 3 qualify; a fourth equal card means the card is not reported.
        Collections.sort(this.cards);
        Card crd;
        List<Card> pile = new ArrayList<Card>(this.cards);
        List<Card> triples = new ArrayList<Card>();
        Iterator<Card> iter = pile.iterator();
        while (iter.hasNext()) {
            crd = iter.next();
            int hits = Collections.frequency(pile,crd);
            if (hits == 3) {
                iter.remove();
                iter.next();
                iter.remove();
                iter.next(); iter.remove();
                triples.add(crd);
                triples.add(crd);
                triples.add(crd);
            }
        }
        return triples;
    }

    /**
     * Check if a list has consecutive numbers (sorting it first). An ace
     * (number 1) may also follow a king, as in A Q K, A J Q K or A 10 J Q K.
     *
     * @param cards the card list to evaluate
     * @return true if the list forms a run
     */
    public boolean isRun(List<Card> cards) {
        // Zero or one card counts as a run. The list is sorted in place.
        if (cards.size() <= 1) return true;
        Collections.sort(cards);
        boolean foundBreak = false;
        for (int i=1; i<cards.size(); i++) {
            if (cards.get(i).number != cards.get(i-1).number + 1) {
                foundBreak = true;
                break;
            }
        }
        if (foundBreak) {
            // check if aces (number==1) are in the right place
            if (cards.get(0).number == 1 && cards.get(cards.size()-1).number == 13) {
                int num = cards.size();
                if (num == 2) {
                    foundBreak = false;
                } else if (num == 3) {
                    if (cards.get(cards.size()-2).number == 12) {
                        foundBreak = false;
                    }
                } else if (num == 4) {
                    if (cards.get(cards.size()-2).number == 12 &&
                        cards.get(cards.size()-3).number == 11) {
                        foundBreak = false;
                    }
                } else if (num == 5) {
                    if (cards.get(cards.size()-2).number == 12 &&
                        cards.get(cards.size()-3).number == 11 &&
                        cards.get(cards.size()-4).number == 10) {
                        foundBreak = false;
                    }
                }
            }
        }
        return !foundBreak;
    }

    /**
     * Check if a list of cards forms a valid meld (minimum 3 cards, same color, run).
     *
     * @param cards the card list to check
     * @return true if cards form a valid meld
     */
    public boolean isMeld(List<Card> cards) {
        // A meld needs at least three cards, one color, and consecutive numbers. Both checks sort
        // the list in place.
        if (cards.size() < 3) return false;
        if (isSameColor(cards) && isRun(cards)) return true;
        return false;
    }

    /**
     * Check if all cards in the list are the same color.
     *
     * @param cards the card list to evaluate
     * @return true if all cards share the same color
     */
    public boolean isSameColor(List<Card> cards) {
        if (cards.size() <= 1) return true;
        Collections.sort(cards);
        // Only the first and last cards after sorting are compared.
        return cards.get(0).color == cards.get(cards.size() - 1).color;
    }

    // -----------------------------------------------------------------------
    // Miscellaneous instance queries
    // -----------------------------------------------------------------------

    /**
     * Return true if the card appears exactly once in this hand.
     * Cards with code 55 or 66 always return true.
     *
     * @param cda the card to test
     * @return true if 55/66 or if frequency is 1
     */
    public boolean isSingle(Card cda) {
        // These codes always count as single, whatever their frequency.
        if (cda.getCode()==55 || cda.getCode()==66) return true;
        return Collections.frequency(this.cards,cda) == 1;
    }

    /**
     * Return true if adding cda would increase the number of findMelds melds
     * among the hand's cards of the same color.
     * Cards with code 55 or 66 always return true.
     *
     * @param cda the card to test
     * @return true if the card would add a meld
     */
    public boolean improvesMelds(Card cda) {
        // These codes always count as improving.
        if (cda.getCode()==55 || cda.getCode()==66) {
            return true;
        } else {
            List<Card> newpile = new ArrayList<Card>();
            for (int i=0; i<this.cards.size(); i++) {
                if (cda.color == this.cards.get(i).color) {
                    newpile.add(this.cards.get(i));
                }
            }
            // Count on a copy first, because findMelds sorts and consumes its argument; newpile is
            // then reused with cda added.
            int melds1 = findMelds(new ArrayList<Card>(newpile)).size();
            newpile.add(cda);
            int melds2 = findMelds(newpile).size();
            // Only a strictly larger meld count counts as improving.
            if (melds2 > melds1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return true if adding cda gives at least a pair.
     * Cards with code 55 or 66 always return true.
     *
     * @param cda the card to test
     * @return true if the card would form a pair or more
     */
    public boolean makesPair(Card cda) {
        // These codes always count as making a pair.
        if (cda.getCode()==55 || cda.getCode()==66) {
            return true;
        } else {
            List<Card> withNewCrd = new ArrayList<Card>(this.cards);
            withNewCrd.add(cda);
            // The frequency is counted on a copy, so the hand is unchanged. One copy already in
            // hand gives 2.
            return (Collections.frequency(withNewCrd,cda) >= 2);
        }
    }

    /**
     * Return true if adding {@code add} improves the best meld-split result.
     * If add is one of the joker choices, always returns true.
     *
     * @param add     the candidate card
     * @param choices the cards that count as jokers
     * @return true if the card increases meld count
     */
    public boolean improvesBestSplit(Card add, List<Card> choices) {
        // A joker always counts as improving. Otherwise the best of the two splits is compared
        // before and after adding the card.
        if (!choices.contains(add)) {
            // Both splits sort cards in place.
            List<List<Card>> melds1 = splitHand(this.cards,choices);
            List<List<Card>> melds2 = splitHandTriplesFirst(this.cards,choices);
            // compare whichever is highest
            int oldmx = melds1.size() >= melds2.size() ? melds1.size() : melds2.size();

            List<Card> handnew = new ArrayList<Card>(this.cards);
            handnew.add(add);
            melds1 = splitHand(handnew,choices);
            melds2 = splitHandTriplesFirst(handnew,choices);
            // compare whichever is highest
            int newmx = melds1.size() >= melds2.size() ? melds1.size() : melds2.size();
            // Only a strictly larger best count counts as improving.
            if (newmx > oldmx) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Choose a discard card from this hand.
     *
     * <p>Algorithm:</p>
     * <ol>
     *   <li>Remove exclude cards from a copy of this hand</li>
     *   <li>Remove all pairs and triples from the copy</li>
     *   <li>Iterate preferred list in reverse; return first card still present</li>
     *   <li>If none found, return the first card of the reduced copy</li>
     *   <li>If that is also empty, return the first card of this hand</li>
     * </ol>
     *
     * @param preferred  ordered list of preferred cards when tied (last = best)
     * @param exclude    cards that must NOT be discarded
     * @return the chosen card to discard (never null)
     */
    public Card chooseDiscard(List<Card> preferred, List<Card> exclude) {
        Card crd;
        Card to_discard = null;
        // Step 1: awv = this hand copy minus exclude
        Collections.sort(this.cards);
        List<Card> awv = new ArrayList<Card>(this.cards);
        Iterator<Card> iter = awv.iterator();
        while (iter.hasNext()) {
            crd = iter.next();
            if (exclude.contains(crd)) {
                iter.remove();
                continue;
            }
            // Step 2: remove all pairs and triples
            int hits = Collections.frequency(awv,crd);
            if (hits == 3 || hits == 2) {
                iter.remove();
                iter.next(); iter.remove();
            }
        }
        // Step 3: iterate preferred in reverse; first one still in awv is choice
        int i;
        // preferred is scanned from its end, so later entries win.
        for (i = preferred.size()-1; i >= 0; i--) {
            crd = preferred.get(i);
            if (awv.contains(crd)) {
                to_discard = crd;
                break;
            }
        }
        // Step 4: fallback to first element of awv
        if (to_discard == null && awv.size() != 0) {
            to_discard = awv.get(0);
        }
        // Step 5: absolute fallback — first card of this hand
        if (to_discard == null) {
            to_discard = this.cards.get(0);
        }
        return to_discard;
    }

    /**
     * Like chooseDiscard but first removes the cards of the best meld split,
     * then prefers cards with no near neighbour in their color.
     *
     * @param preferred  ordered list of preferred discard cards (last = best)
     * @param exclude    the joker cards; they are never discarded from the leftovers
     * @return the chosen card to discard
     */
    public Card chooseDiscardAfterMelds(List<Card> preferred, List<Card> exclude) {
        Card crd;
        Card to_discard = null;
        // Step 1: remove all melds from the copy
        List<Card> awv = new ArrayList<Card>(this.cards);
        List<Card> noclose = new ArrayList<Card>();
        List<List<Card>> pMeldCombo1 = splitHand(awv, exclude);
        List<List<Card>> pMeldCombo2 = splitHandTriplesFirst(awv, exclude);
        // The larger split wins, and a tie goes to the run-first split.
        if (pMeldCombo1.size() >= pMeldCombo2.size()) {
            for (int l = 0; l < pMeldCombo1.size(); l++) {
                List<Card> tyle = pMeldCombo1.get(l);
                for (int m = 0; m < tyle.size(); m++) {
                    // One equal card is removed per meld entry, so each meld takes exactly its own
                    // copies.
                    awv.remove(tyle.get(m));
                }
            }
        } else {
            for (int l = 0; l < pMeldCombo2.size(); l++) {
                List<Card> tyle = pMeldCombo2.get(l);
                for (int m = 0; m < tyle.size(); m++) {
                    awv.remove(tyle.get(m));
                }
            }
        }
        Iterator<Card> iter = awv.iterator();
        // Step 2: remove exclude cards
        while (iter.hasNext()) {
            crd = iter.next();
            if (exclude.contains(crd)) {
                iter.remove();
            }
        }
        // leftover cards, kept as a last fallback
        List<Card> leftover = new ArrayList<Card>(awv);
        // Step 3: find no-close cards (not near-sequential in same suit, not grouped)
        for (int i=0; i<awv.size(); i++) {
            crd = awv.get(i);
            Card crd1;
            // check crd+1 (same color)
            crd1 = (crd.number == 13) ? new Card(crd.color, 1) : new Card(crd.color, crd.number+1);
            if (awv.contains(crd1)) {
                continue;
            }
            // check crd-1 (same color)
            crd1 = (crd.number == 1) ? new Card(crd.color, 13) : new Card(crd.color, crd.number-1);
            if (awv.contains(crd1)) {
                continue;
            }
            // check crd+2 (same color, with ace wrap)
            if (crd.number != 13) {
                crd1 = (crd.number == 12) ? new Card(crd.color, 1) : new Card(crd.color, crd.number+2);
                if (awv.contains(crd1)) {
                    continue;
                }
            }
            // check crd-2 (same color, with ace wrap)
            if (crd.number != 2) {
                crd1 = (crd.number == 1) ? new Card(crd.color, 12) : new Card(crd.color, crd.number-2);
                if (awv.contains(crd1)) {
                    continue;
                }
            }
            noclose.add(crd);
        }
        // Step 4: move duplicate pairs from awv to noclose
        iter = awv.iterator();
        while (iter.hasNext()) {
            crd = iter.next();
            if (Collections.frequency(awv,crd) == 2) {
                if (!noclose.contains(crd)) {
                    iter.remove();
                    noclose.add(crd);
                }
            }
        }
        // Step 5: iterate preferred in reverse; first in noclose is choice
        int i;
        for (i = preferred.size()-1; i >= 0; i--) {
            crd = preferred.get(i);
            if (noclose.contains(crd)) {
                to_discard = crd;
                break;
            }
        }
        // Step 6: fallback chain
        if (to_discard == null) {
            if (noclose.size() != 0) {
                to_discard = noclose.get(0);
            }
            if (noclose.size() == 0 && to_discard == null && leftover.size() != 0) {
                to_discard = leftover.get(0);
            }
            // Last resort is the first card of the hand, which throws if the hand is empty.
            if (to_discard == null) {
                to_discard = this.cards.get(0);
            }
        }
        return to_discard;
    }

    /**
     * Like chooseDiscard but also removes cards with code 55 or 66 from the
     * candidates, so they are not discarded.
     *
     * @param preferred  ordered list of preferred discard cards (last = best)
     */
    public Card chooseDiscardSkippingJokers(List<Card> preferred) {
        Card to_discard = null;
        // Step 1: pile = sorted copy of this hand
        Collections.sort(this.cards);
        List<Card> pile = new ArrayList<Card>(this.cards);
        Iterator<Card> iter = pile.iterator();
        // Step 2: remove jokers, pairs, and triples
        while (iter.hasNext()) {
            Card crd = iter.next();
            // Cards with code 55 or 66 are never candidates here.
            if (crd.getCode() == 55) { iter.remove(); continue; }
            if (crd.getCode() == 66) { iter.remove(); continue; }
            int hits = Collections.frequency(pile,crd);
            if (hits == 3 || hits == 2) {
                iter.remove();
                iter.next(); iter.remove();
            }
        }
        // Step 3: iterate preferred in reverse; first still in pile is choice
        int i;
        for (i = preferred.size()-1; i >= 0; i--) {
            to_discard = preferred.get(i);
            if (pile.contains(to_discard)) {
                break;
            }
            to_discard = null;
        }
        // When no preferred card remains, the first candidate is used. An empty pile makes get(0)
        // throw.
        if (to_discard == null) {
            to_discard = pile.get(0);
        }
        return to_discard;
    }

    /**
     * Like chooseDiscard but first removes all findMelds melds and cards with
     * code 55 or 66, then prefers cards with no near neighbour in their color.
     *
     * @param preferred  ordered list of preferred discard cards (last = best)
     */
    public Card chooseDiscardAvoidingMelds(List<Card> preferred) {
        Card to_discard = null;
        // Step 1: pile = sorted copy of this hand
        Collections.sort(this.cards);
        List<Card> pile = new ArrayList<Card>(this.cards);
        Card crd;
        List<Card> noclose = new ArrayList<Card>();
        // Step 2: remove all melds from pile
        ArrayList<Card> clrs,clrc,clrl,clrt;
        clrs = new ArrayList<Card>();
        clrc = new ArrayList<Card>();
        clrl = new ArrayList<Card>();
        clrt = new ArrayList<Card>();
        List<List<Card>> masterruns = new ArrayList<List<Card>>();
        for (int i=0; i<pile.size(); i++) {
            if (pile.get(i).color == 1) {
                clrs.add(pile.get(i));
            } else if (pile.get(i).color == 2) {
                clrc.add(pile.get(i));
            } else if (pile.get(i).color == 3) {
                clrl.add(pile.get(i));
            } else if (pile.get(i).color == 4) {
                clrt.add(pile.get(i));
            }
        }
        masterruns.addAll(findMelds(clrs));
        masterruns.addAll(findMelds(clrc));
        masterruns.addAll(findMelds(clrl));
        masterruns.addAll(findMelds(clrt));
        int j,i;
        List<Card> tyle;
        // Remove melds from pile
        for (i=0; i<masterruns.size(); i++) {
            tyle = masterruns.get(i);
            for (j=0; j<tyle.size(); j++) {
                // One copy is removed per meld entry.
                pile.remove(tyle.get(j));
            }
        }
        Iterator<Card> iter = pile.iterator();
        // Step 3: remove jokers from pile
        while (iter.hasNext()) {
            crd = iter.next();
            if (crd.getCode() == 55) {
                iter.remove();
            }
            if (crd.getCode() == 66) {
                iter.remove();
            }
        }
        // Step 4: find no-close cards (not near-sequential in same suit, not grouped)
        for (i=0; i<pile.size(); i++) {
            crd = pile.get(i);
            Card crd1;
            // check crd+1 (same color)
            crd1 = (crd.number == 13) ? new Card(crd.color, 1) : new Card(crd.color, crd.number+1);
            if (pile.contains(crd1)) {
                continue;
            }
            // check crd-1 (same color)
            crd1 = (crd.number == 1) ? new Card(crd.color, 13) : new Card(crd.color, crd.number-1);
            if (pile.contains(crd1)) {
                continue;
            }
            // check crd+2 (same color, with ace wrap)
            if (crd.number != 13) {
                crd1 = (crd.number == 12) ? new Card(crd.color, 1) : new Card(crd.color, crd.number+2);
                if (pile.contains(crd1)) {
                    continue;
                }
            }
            // check crd-2 (same color, with ace wrap)
            if (crd.number != 2) {
                crd1 = (crd.number == 1) ? new Card(crd.color, 12) : new Card(crd.color, crd.number-2);
                if (pile.contains(crd1)) {
                    continue;
                }
            }
            noclose.add(crd);
        }
        // Step 5: move duplicate pairs from pile to noclose
        iter = pile.iterator();
        while (iter.hasNext()) {
            crd = iter.next();
            if (Collections.frequency(pile,crd) == 2) {
                if (!noclose.contains(crd)) {
                    noclose.add(crd);
                    iter.remove();
                }
            }
        }
        // Step 6: iterate preferred in reverse; first in noclose is choice
        for (i = preferred.size()-1; i >= 0; i--) {
            to_discard = preferred.get(i);
            if (noclose.contains(to_discard)) {
                break;
            }
            to_discard = null;
        }
        // Step 7: fallback chain
        if (to_discard == null) {
            if (noclose.size() != 0) {
                to_discard = noclose.get(0);
            }
            if (noclose.size() == 0 && to_discard == null) {
                // Fallback rebuilds from the whole hand minus codes 55 and 66, ignoring melds and
                // neighbours. If nothing is left, get(0) throws.
                pile = new ArrayList<Card>(this.cards);
                iter = pile.iterator();
                while (iter.hasNext()) {
                    crd = iter.next();
                    if (crd.getCode() == 55) {
                        iter.remove();
                    }
                    if (crd.getCode() == 66) {
                        iter.remove();
                    }
                }
                for (i = preferred.size()-1; i >= 0; i--) {
                    crd = preferred.get(i);
                    if (pile.contains(crd)) {
                        to_discard = crd;
                        break;
                    }
                }
                if (to_discard == null) {
                    to_discard = pile.get(0);
                }
            }
        }
        return to_discard;
    }
}
