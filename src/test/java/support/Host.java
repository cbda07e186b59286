package support;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.Gson;

import jalteren.marriagedroid.AndroidLauncher;
import jalteren.marriagedroid.models.Settings;

/**
 * Plays the user's part through the Android host: runs frames, taps actors at their stage
 * coordinates (found by their text or by the atlas region they show), presses BACK and answers
 * text prompts.
 */
public final class Host {
    public final AndroidLauncher app;

    private Host(AndroidLauncher app) {
        this.app = app;
    }

    /** Starts the launcher and runs until the main menu shows. */
    public static Host start() {
        Host host = new Host(Robolectric.buildActivity(AndroidLauncher.class).setup().get());
        // Two seconds of main-looper time to reach the main menu.
        host.run(2);
        return host;
    }

    public void run(double seconds) {
        // The cast drops fractions of a millisecond: 0.0005 seconds runs nothing.
        ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
    }

    public Object screen() {
        return ScreenText.screen(app);
    }

    public List<String> shown() throws IllegalAccessException {
        return ScreenText.of(app);
    }

    /** The first visible actor whose text contains the given text, or that shows the named atlas region. */
    public Actor find(String textOrRegion) throws IllegalAccessException {
        for (Stage stage : stages()) {
            Actor found = find(stage.getRoot(), textOrRegion);
            if (found != null) return found;
        }
        // Fails and lists everything shown, rather than returning null.
        throw new AssertionError("Nothing shows " + textOrRegion + "; shown: " + shown());
    }

    public boolean shows(String textOrRegion) throws IllegalAccessException {
        for (Stage stage : stages()) if (find(stage.getRoot(), textOrRegion) != null) return true;
        return false;
    }

    /** Touches down and up on the middle of the actor, through the input processor, then runs a second. */
    public void tap(Actor actor) {
        float x = actor.getWidth() / 2, y = actor.getHeight() / 2;
        // Adds positions up to the stage root, leaving the root's own position out, which gives
        // stage coordinates.
        for (Actor a = actor; a.getParent() != null; a = a.getParent()) {
            x += a.getX();
            y += a.getY();
        }
        // Screen y grows downward, so stage y is flipped against a height of 720: a middle at
        // stage y 120 becomes screenY 600.
        int screenX = Math.round(x), screenY = 720 - Math.round(y);
        InputProcessor processor = Gdx.input.getInputProcessor();
        processor.touchDown(screenX, screenY, 0, 0);
        processor.touchUp(screenX, screenY, 0, 0);
        run(1);
    }

    public void tap(String textOrRegion) throws IllegalAccessException {
        tap(find(textOrRegion));
    }

    public void back() {
        // 4 is the BACK key code in libGDX.
        Gdx.input.getInputProcessor().keyDown(4);
        Gdx.input.getInputProcessor().keyUp(4);
        run(1);
    }

    /** Answers the text prompt the program is waiting on. */
    public void answer(String text) {
        Input.TextInputListener listener = Gdx.input.textInput;
        // Cleared before the listener runs, so a prompt the listener opens stays pending; with no
        // prompt pending, listener is null and the call throws.
        Gdx.input.textInput = null;
        listener.input(text);
        run(1);
    }

    private List<Stage> stages() throws IllegalAccessException {
        Object screen = screen();
        List<Stage> stages = new ArrayList<>();
        // Includes stages declared in superclasses; null stage fields are skipped.
        for (Class<?> type = screen.getClass(); type != null; type = type.getSuperclass())
            for (Field field : type.getDeclaredFields())
                if (Stage.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    if (field.get(screen) != null) stages.add((Stage) field.get(screen));
                }
        return stages;
    }

    private static Actor find(Actor actor, String textOrRegion) throws IllegalAccessException {
        // An invisible actor hides its whole subtree.
        if (!actor.isVisible()) return null;
        if (actor instanceof Group) {
            List<Object> children = new ArrayList<>();
            for (Object child : ((Group) actor).getChildren()) children.add(child);
            // Last child first, so the actor drawn on top wins.
            for (int i = children.size() - 1; i >= 0; i--) {
                Actor found = find((Actor) children.get(i), textOrRegion);
                if (found != null) return found;
            }
        }
        // Text matches by containment, regions only by equal name.
        if (actor instanceof Label && ((Label) actor).getText().toString().contains(textOrRegion)) return actor;
        if (actor instanceof TextButton && ((TextButton) actor).getText().toString().contains(textOrRegion)) return actor;
        return textOrRegion.equals(region(actor, 2)) ? actor : null;
    }

    /** The name of the atlas region an actor or its drawable holds, looking two objects deep. */
    private static String region(Object holder, int depth) throws IllegalAccessException {
        // Stops at java classes and skips primitive and static fields.
        for (Class<?> type = holder.getClass(); type != null && !type.getName().startsWith("java"); type = type.getSuperclass())
            for (Field field : type.getDeclaredFields()) {
                if (field.getType().isPrimitive() || java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                Object value = field.get(holder);
                if (value instanceof AtlasRegion) return ((AtlasRegion) value).name;
                // Follows only Drawables, never other actors, using one level of depth per step.
                if (depth > 0 && value != null && !(value instanceof Actor) && value instanceof Drawable) {
                    String name = region(value, depth - 1);
                    if (name != null) return name;
                }
            }
        return null;
    }

    /** Starts as a returning user: writes these settings to settings.json in the app's files, then starts. */
    public static Host start(Settings settings) throws IOException {
        // Written before the launcher starts, so it reads these settings at startup.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.json");
        Files.writeString(file.toPath(), new Gson().toJson(settings));
        return start();
    }

    /** How long a test that waits on the program's own threads may take, and each wait in it, however busy the machine. */
    public static final long LIMIT = 180000;

    /** Runs frames in step with the clock until the condition holds (the game thread waits in real time); fails after the limit. */
    public void play(java.util.concurrent.Callable<Boolean> until) throws Exception {
        // Each round runs 0.05 s of app time and sleeps 50 ms, so app time keeps roughly in step
        // with the clock.
        for (long end = System.currentTimeMillis() + LIMIT; !until.call(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            run(0.05);
        }
    }

    /** Presses on the actor's middle, drags in small moves through the given stage points (x, y, x, y, ...), lets go at the last one, runs a second. */
    public void drag(Actor actor, float... points) {
        float x = actor.getWidth() / 2, y = actor.getHeight() / 2;
        for (Actor a = actor; a.getParent() != null; a = a.getParent()) {
            x += a.getX();
            y += a.getY();
        }
        InputProcessor processor = Gdx.input.getInputProcessor();
        processor.touchDown(Math.round(x), 720 - Math.round(y), 0, 0);
        // The update moves x and y to the point just reached before p moves on; with no points
        // this is a plain tap, and an odd count throws.
        for (int p = 0; p < points.length; x = points[p], y = points[p + 1], p += 2) {
            for (int i = 1; i <= 20; i++)
                processor.touchDragged(Math.round(x + (points[p] - x) * i / 20), 720 - Math.round(y + (points[p + 1] - y) * i / 20), 0);
            run(0.1);
        }
        // x and y now hold the last point.
        processor.touchUp(Math.round(x), 720 - Math.round(y), 0, 0);
        run(1);
    }

    /** Starts as a returning user (consent given, tutorial done, signed out), with the settings changed as given, written to settings.json first. */
    public static Host startReturning(java.util.function.Consumer<jalteren.marriagedroid.models.Settings> change) throws java.io.IOException {
        jalteren.marriagedroid.models.Settings settings = new jalteren.marriagedroid.models.Settings();
        settings.selfPlayerName = "Guest";
        settings.computerPlayerNames = new java.util.HashMap<>(java.util.Map.of(0, "Bot 1", 1, "Bot 2", 2, "Bot 3", 3, "Bot 4"));
        settings.installID = "install-1";
        settings.playWithJoker = settings.playWithMasterCard = settings.pickedUpCardPlacement = true;
        settings.gamesPlayed = 2;
        settings.tutorialCompleted = settings.gdprConsentProvided = true;
        change.accept(settings);
        return start(settings);
    }

    /** Runs frames while real time passes (for the program's own threads) until the condition holds; fails after the limit. */
    public void runUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Each round runs 0.1 s of app time per 20 ms of sleep, so app time can run up to five
        // times ahead of the clock.
        for (long end = System.currentTimeMillis() + LIMIT; !condition.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            run(0.1);
        }
    }

    /** The current screen's field of that name (e.g. the game screen's model). */
    public Object screenField(String name) throws ReflectiveOperationException {
        // Searches only the screen's own class; a field declared in a superclass throws
        // NoSuchFieldException.
        Field field = screen().getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen());
    }

    /** Serves the game's logo as a picture at the given path on a free loopback port; the caller stops it. */
    public static com.sun.net.httpserver.HttpServer pictureServer(String path) throws IOException {
        byte[] picture = Host.class.getResourceAsStream("/images/logo.png").readAllBytes();
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            // The length is the exact picture size; every request under the path gets the logo.
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Starts the game server stand-in on a free loopback port and points game.server at it; stop it and clear game.server after. */
    public static server.GameServer gameServer() throws Exception {
        server.GameServer server;
        // Bound on loopback only to learn a free port, then closed so the server can take it.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            server = new server.GameServer(free.getLocalPort());
        }
        server.start();
        // Retries every 20 ms until a connection succeeds, so game.server is set only once the
        // port accepts connections.
        for (boolean up = false; !up; ) {
            try (java.net.Socket probe = new java.net.Socket("127.0.0.1", server.getPort())) {
                up = true;
            } catch (java.io.IOException e) {
                Thread.sleep(20);
            }
        }
        System.setProperty("game.server", "ws://127.0.0.1:" + server.getPort());
        return server;
    }
}
