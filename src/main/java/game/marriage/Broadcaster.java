/*
 * Static helpers that read and write two local JSON files with one shared Gson; each save rewrites
 * its whole file. Several methods are plain aliases of others.
 */
package game.marriage;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import jalteren.marriagedroid.models.GameEvent;
import jalteren.marriagedroid.models.Settings;

/**
 * Keeps the settings and the resumable single-player game (its numbered events) as JSON in the
 * app's local files.
 */
public class Broadcaster {
    private static final String SETTINGS_FILE = "settings.json";
    private static final String GAME_FILE = "savedgame.json";
    private static final Gson gson = new Gson();

    public static boolean hasSettings() {
        return Gdx.files.local(SETTINGS_FILE).exists();
    }

    public static Settings loadSettings() {
        // Reads without checking; call hasSettings first, since reading a missing local file
        // throws in libGDX.
        return gson.fromJson(Gdx.files.local(SETTINGS_FILE).readString(), Settings.class);
    }

    public static void saveSettings(Settings settings) {
        Gdx.files.local(SETTINGS_FILE).writeString(gson.toJson(settings), false);
    }

    public static void save(Settings settings) { saveSettings(settings); }

    /**
     * The saved game's events by number, or null if no game is saved.
     */
    public static HashMap<Integer, GameEvent> loadGameEvents() {
        FileHandle file = Gdx.files.local(GAME_FILE);
        if (!file.exists()) return null;
        // The TypeToken keeps the generic type, so JSON object keys come back as Integer event
        // numbers.
        return gson.fromJson(file.readString(), new TypeToken<HashMap<Integer, GameEvent>>() {}.getType());
    }

    public static void saveEvents(Map<Integer, GameEvent> events) {
        // false overwrites rather than appends, so the file holds only the latest full map.
        Gdx.files.local(GAME_FILE).writeString(gson.toJson(events), false);
    }

    public static void broadcast(Map<Integer, GameEvent> events) { saveEvents(events); }

    public static void clearSavedGame() {
        // Deleting a file that is not there just returns false.
        Gdx.files.local(GAME_FILE).delete();
    }

    public static void finishSavedGame() { clearSavedGame(); }
}
