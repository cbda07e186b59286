package app;

import jalteren.marriagedroid.R;

/**
 * The string resources holding the two leaderboard ids: coins (mode) and player level (level).
 */
public class LeaderboardIds {
    public static final int mode = R.string.leaderboard_coins;
    public static final int level = R.string.leaderboard_level;
}
