/*
 * Plain field bag for Gson; fields absent from the saved JSON stay at Java defaults.
 */
package jalteren.marriagedroid.models;

import java.util.HashMap;

/**
 * The player's settings and counters, kept as JSON by Broadcaster (defaults: ResourcesManager).
 */
public class Settings {
    /**
     * The value Guest makes CreateGameScreen use Guest plus a random four-digit number in the
     * lobby.
     */
    public String selfPlayerName;
    public HashMap<Integer, String> computerPlayerNames;
    public boolean playSound;
    public int coinsPerPoint;
    public int gameTableTheme;
    public int backCard;
    public int cardsPack;
    public int selfCoins;
    public int gamesPlayed;
    /**
     * Sent to a local host when joining and stored as the seat's userName.
     */
    public String installID;
    public boolean assistedAction;
    public boolean playWithJoker;
    public boolean playWithMasterCard;
    public boolean playWithJokerOld;
    /**
     * When set, a local game opens GameScreen instead of MarriageGameScreen.
     */
    public boolean playInLegacyMode;
    public boolean pickedUpCardPlacement;
    public String syncDate;
    public String ratePromptDate;
    public boolean rated;
    public boolean tutorialCompleted;
    public int aspectRatio;
    public String currentSavedGameName;
    public boolean showPersonalizedAds;
    public boolean gdprConsentProvided;
    public String profilePictureUrl;
}
