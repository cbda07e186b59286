package support;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import jalteren.marriagedroid.AndroidLauncher;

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
        host.run(2);
        return host;
    }

    public void run(double seconds) {
        ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
    }

    public Object screen() {
        return ScreenText.screen(app);
    }

    public List<String> shown() throws IllegalAccessException {
        return ScreenText.of(app);
    }

    /** The first visible actor whose text contains the given text, or that shows the named atlas region. */
    public a_2 find(String textOrRegion) throws IllegalAccessException {
        for (Stage stage : stages()) {
            a_2 found = find(stage.i0(), textOrRegion);
            if (found != null) return found;
        }
        throw new AssertionError("Nothing shows " + textOrRegion + "; shown: " + shown());
    }

    public boolean shows(String textOrRegion) throws IllegalAccessException {
        for (Stage stage : stages()) if (find(stage.i0(), textOrRegion) != null) return true;
        return false;
    }

    /** Touches down and up on the middle of the actor, through the input processor, then runs a second. */
    public void tap(a_2 actor) {
        float x = actor.getWidth() / 2, y = actor.getHeight() / 2;
        for (a_2 a = actor; a.H() != null; a = a.H()) {
            x += a.getX();
            y += a.getY();
        }
        int screenX = Math.round(x), screenY = 720 - Math.round(y);
        InputProcessor processor = e1.g_2.d.getInputProcessor();
        processor.touchDown(screenX, screenY, 0, 0);
        processor.touchUp(screenX, screenY, 0, 0);
        run(1);
    }

    public void tap(String textOrRegion) throws IllegalAccessException {
        tap(find(textOrRegion));
    }

    public void back() {
        e1.g_2.d.getInputProcessor().keyDown(4);
        e1.g_2.d.getInputProcessor().keyUp(4);
        run(1);
    }

    /** Answers the text prompt the program is waiting on. */
    public void answer(String text) {
        Input.TextInputListener listener = e1.g_2.d.textInput;
        e1.g_2.d.textInput = null;
        listener.input(text);
        run(1);
    }

    private List<Stage> stages() throws IllegalAccessException {
        Object screen = screen();
        List<Stage> stages = new ArrayList<>();
        for (Class<?> type = screen.getClass(); type != null; type = type.getSuperclass())
            for (Field field : type.getDeclaredFields())
                if (Stage.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    if (field.get(screen) != null) stages.add((Stage) field.get(screen));
                }
        return stages;
    }

    private static a_2 find(a_2 actor, String textOrRegion) throws IllegalAccessException {
        if (!actor.isVisible()) return null;
        if (actor instanceof Group) {
            List<Object> children = new ArrayList<>();
            for (Object child : ((Group) actor).I0()) children.add(child);
            for (int i = children.size() - 1; i >= 0; i--) {
                a_2 found = find((a_2) children.get(i), textOrRegion);
                if (found != null) return found;
            }
        }
        if (actor instanceof Label && ((Label) actor).getText().toString().contains(textOrRegion)) return actor;
        if (actor instanceof TextButton && ((TextButton) actor).getText().toString().contains(textOrRegion)) return actor;
        return textOrRegion.equals(region(actor, 2)) ? actor : null;
    }

    /** The name of the atlas region an actor or its drawable holds, looking two objects deep. */
    private static String region(Object holder, int depth) throws IllegalAccessException {
        for (Class<?> type = holder.getClass(); type != null && !type.getName().startsWith("java"); type = type.getSuperclass())
            for (Field field : type.getDeclaredFields()) {
                if (field.getType().isPrimitive() || java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                Object value = field.get(holder);
                if (value instanceof n) return ((n) value).name;
                if (depth > 0 && value != null && !(value instanceof a_2) && value.getClass().getName().startsWith("f2")) {
                    String name = region(value, depth - 1);
                    if (name != null) return name;
                }
            }
        return null;
    }

    /** Presses on the actor's middle, drags through the given stage points (x, y, x, y, ...) and lets go at the last one. */
    public void drag(a_2 actor, float... points) {
        float x = actor.getWidth() / 2, y = actor.getHeight() / 2;
        for (a_2 a = actor; a.H() != null; a = a.H()) {
            x += a.getX();
            y += a.getY();
        }
        InputProcessor processor = e1.g_2.d.getInputProcessor();
        processor.touchDown(Math.round(x), 720 - Math.round(y), 0, 0);
        for (int i = 0; i < points.length; i += 2) {
            processor.touchDragged(Math.round(points[i]), 720 - Math.round(points[i + 1]), 0);
            run(0.1);
        }
        processor.touchUp(Math.round(points[points.length - 2]), 720 - Math.round(points[points.length - 1]), 0, 0);
        run(1);
    }
}
