/*
 * Searches a card hand on a background thread for the set of melds that leaves the fewest cards
 * unused. fillCounts, or solve, turns the hand into a 4 by 13 count table plus a wildcard count,
 * clears result and queues a request number. run takes that number, copies the table into a
 * SearchState and searches it recursively. It stores the melds in result only if no newer request
 * has arrived, so result stays null until the search for the latest hand is done. stopSolver ends
 * the loop by interrupting the blocked take.
 */
package game.marriage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import actors.CardActor;

import jalteren.marriagedroid.models.Card;

public class MeldSolver
  extends Thread
{
  /**
   * Row is card colour minus one and column is card number minus one.
   */
  private volatile int[][] counts;
  /**
   * Each meld is a list of {colour index, number index} pairs, with {-1, -1} as a wildcard; an
   * empty list means no meld was found.
   */
  public volatile List<List<int[]>> result;
  private boolean stopped = false;
  /**
   * Carries request numbers to the worker and is also the lock for generation and result.
   */
  private final BlockingQueue<Integer> requests = new ArrayBlockingQueue(1);
  private volatile int wildcards = 0; private volatile boolean reducedMode = true;
  // Counts the requests; a search publishes its melds only while its request is still the latest.
  private int generation = 0;
  
  public static int[][] copy(int[][] array) { if (array == null) return null;
    int[][] result = new int[array.length][];
    for (int i = 0; i < array.length; i++) result[i] = array[i].clone();
    return result;
  }
  

  public void fillCounts(List<CardActor> hand, List<Card> validCardsFull, boolean reducedMode)
  {
    wildcards = 0;
    this.reducedMode = reducedMode;
    counts = null;
    counts = new int[4][13];
    // Bumping generation under the lock makes a search still running for the previous hand drop
    // its answer.
    synchronized (requests) { generation++; result = null; }
    for (CardActor act : hand) {
      Card card = act.card;
      // In reduced mode a card with number 5 and colour 5 is left out and one with number 6 and
      // colour 6 is a wildcard; otherwise any card contained in validCardsFull is a wildcard.
      if (reducedMode) {
        if ((card.number == 5) && (card.color == 5))
          continue;
        if ((card.number == 6) && (card.color == 6))
          wildcards += 1;
        else
          counts[(card.color - 1)][(card.number - 1)] += 1;
      } else if (validCardsFull.contains(card)) {
        wildcards += 1;
      } else
        counts[(card.color - 1)][(card.number - 1)] += 1;
    }
    // Queued last, because run reads counts and wildcards as soon as it takes the request.
    requests.add(generation);
  }

  public void solve(List<CardActor> hand, List<Card> validCardsFull, boolean reducedMode) { fillCounts(hand, validCardsFull, reducedMode); }
  
  /**
   * Interrupts up to three times, half a second apart, while the thread stays alive; the interrupt
   * wakes run from requests.take() and the loop ends.
   */
  public void stopSolver() {
    try {
      stopped = true;
      interrupt();
      if (isAlive()) {
        Thread.sleep(500L);
        interrupt();
      }
      if (isAlive()) {
        Thread.sleep(500L);
        interrupt();
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void run()
  {
    while (!stopped) {
      try {
        int request = requests.take();
        MeldSolver.SearchState state = new MeldSolver.SearchState(counts, wildcards, reducedMode);
        // Starting from the whole hand's tile count, any meld that leaves fewer cards is recorded.
        state.bestSize = state.countTiles();
        state.search(0, 0);
        List<List<int[]>> res = state.bestMelds;
        if (res == null) res = new ArrayList();
        synchronized (requests) { if (request == generation) result = res; }
      } catch (InterruptedException e) {
        stopped = true;
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
        stopped = true;
      }
    }
  }
  
  private class SearchState {
    public int bestSize;
    public List<List<int[]>> bestMelds;
    public int[][] counts;
    public int wildcards; public boolean reduced;
    
    public SearchState(int[][] arr, int w, boolean reduced) {
      counts = MeldSolver.copy(arr);
      wildcards = w;
      this.reduced = reduced;
    }
    
    // {-1, -1} stands for a wildcard in a meld
    private List<int[]> sequenceMeld(int color, int number) {
      // Counts up from number through index 12 and then index 0, so an ace follows a king, filling
      // gaps with wildcards; holding indexes 10, 11 and 0 with one wildcard, starting at 10 gives
      // 10, 11, wildcard, 0.
      List<int[]> result = new ArrayList();
      int w = wildcards;
      for (int i = number; i < 14; i++) {
        int actual = i == 13 ? 0 : i;
        if (counts[color][actual] > 0) {
          result.add(new int[] { color, actual });
        } else if (w > 0) {
          result.add(new int[] { -1, -1 });
          w--;
        } else
          break;
      }
      while ((result.size() < 3) && (w > 0)) {
        result.add(new int[] { -1, -1 });
      }
      return result;
    }
    
    /**
     * Wildcards come last, so shorter prefixes use real cards first.
     */
    private List<int[]> setMeld(int color, int number) {
      List<int[]> result = new ArrayList();
      result.add(new int[] { color, number });
      for (int i = 0; i < 4; i++) {
        if ((i != color) && (counts[i][number] > 0)) {
          result.add(new int[] { i, number });
        }
      }
      for (int i = 0; i < wildcards; i++) {
        result.add(new int[] { -1, -1 });
      }
      return result;
    }
    
    private List<int[]> tripleMeld(int color, int number) {
      // Needs exactly three copies; two or four give null and this meld type is skipped.
      if (counts[color][number] == 3) {
        List<int[]> res = new ArrayList();
        for (int i = 0; i < 3; i++) res.add(new int[] { color, number });
        return res;
      }
      return null;
    }
    
    private void applyMeld(List<int[]> meld) {
      for (int[] c : meld) {
        if ((c[0] == -1) && (c[1] == -1)) {
          wildcards -= 1;
        } else {
          counts[c[0]][c[1]] -= 1;
        }
      }
      // Becomes the baseline that this child's own search must beat.
      bestSize = countTiles();
    }
    
    public int countTiles() {
      int count = 0;
      int color = 0; int number = 0;
      while (color < 4) {
        int v = counts[color][number];
        if (v > 0) count += v;
        number++;
        if (number > 12) {
          color++;
          number = 0;
        }
      }
      return count + wildcards;
    }
    
    // tries every meld starting at each remaining card and keeps the one leaving the fewest cards
    public void search(int color, int number) {
      while (bestSize != 1) {
        // Advances to the next cell holding a card and returns when no colour is left.
        while ((number > 12) || (counts[color][number] == 0)) {
          number++;
          if (number > 12) {
            color++; if (color > 3) return;
            number = 0;
          }
        }
        int type = reduced ? 2 : 3;
        for (int meldType = 0; meldType < type; meldType++) {
          List<int[]> candidate = null;
          if (meldType == 0) {
            candidate = tripleMeld(color, number);
          }
          else if (meldType == 1) {
            candidate = sequenceMeld(color, number);
          }
          else {
            candidate = setMeld(color, number);
          }
          // Each prefix of three or more cards is applied to a fresh copy that is searched in
          // full, so shorter and longer melds compete.
          for (int sizeMeld = 3; (candidate != null) && (sizeMeld <= candidate.size()); sizeMeld++) {
            MeldSolver.SearchState newState = new MeldSolver.SearchState(counts, wildcards, reduced);
            newState.applyMeld(candidate.subList(0, sizeMeld));
            newState.search(0, 0);
            int remainingSize = newState.bestSize;
            
            // An outcome leaving zero cards is never recorded; reaching 1 ends the prefix loop at
            // once and the outer loop at its next check.
            if ((remainingSize < bestSize) && (remainingSize != 0)) {
              bestSize = remainingSize;
              if (bestMelds == null) bestMelds = new ArrayList();
              bestMelds.clear();
              bestMelds.add(candidate.subList(0, sizeMeld));
              if (newState.bestMelds != null) bestMelds.addAll(newState.bestMelds);
              if (bestSize == 1) break;
            }
          }
        }
        number++;
      }
    }
  }
}
