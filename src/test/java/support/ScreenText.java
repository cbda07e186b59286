/*
 * Finds the shown screen through the app's Game listener, then walks that screen's class and each
 * superclass by reflection, reading every field whose type is a Stage. Each non-null stage's actor
 * tree is searched depth-first, listing label and text button text in child order.
 */
package support;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * What the current screen shows: the text of the visible labels, and of the visible text buttons in
 * brackets, on the screen's stages (in the order the screen declares them), colour markup left out.
 */
public final class ScreenText {

    public static Object screen(AndroidApplication app) {
        // The cast fails with ClassCastException when the app's listener is not a Game.
        return ((Game) app.getApplicationListener()).getScreen();
    }

    public static List<String> of(AndroidApplication app) throws IllegalAccessException {
        Object screen = screen(app);
        List<String> lines = new ArrayList<>();
        // Subclass fields are read before inherited ones, so a subclass's stages come first.
        for (Class<?> type = screen.getClass(); type != null; type = type.getSuperclass())
            for (Field field : type.getDeclaredFields())
                if (Stage.class.isAssignableFrom(field.getType())) {
                    // Lets private stage fields be read.
                    field.setAccessible(true);
                    Stage stage = (Stage) field.get(screen);
                    // A stage field not yet set is skipped.
                    if (stage != null) collect(stage.getRoot(), lines);
                }
        return lines;
    }

    private static void collect(Actor actor, List<String> lines) {
        // A hidden actor hides its whole subtree.
        if (!actor.isVisible()) return;
        // Both leaf checks come before the Group check, so a label or text button is never
        // searched for children.
        if (actor instanceof Label) lines.add(plain(((Label) actor).getText()));
        else if (actor instanceof TextButton) lines.add("[" + plain(((TextButton) actor).getText()) + "]");
        else if (actor instanceof Group) for (Object child : ((Group) actor).getChildren()) collect((Actor) child, lines);
    }

    private static String plain(CharSequence text) {
        // Drops colour tags, e.g. "[#ff0000ff]Win[]" and "[RED]Win" both become "Win", while
        // "[12]" stays because digits need a leading '#'.
        return text.toString().replaceAll("\\[(#[0-9a-fA-F]{6,8}|[A-Za-z_]*)\\]", "");
    }
}
