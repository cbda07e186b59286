package app;

import jalteren.marriagedroid.R;

/**
 * The string resources holding the two leaderboard ids: coins and player level.
 */
public class LeaderboardIds {
    /**
     * These are R.string ids and must be resolved to strings before they are used as leaderboard
     * ids.
     */
    public static final int coins = R.string.leaderboard_coins;
    public static final int level = R.string.leaderboard_level;
}
