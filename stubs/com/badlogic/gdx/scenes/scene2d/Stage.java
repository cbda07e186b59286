// Stand-in for libGDX's Stage (part of the plain stand-in engine in stubs/): a root group seen through a
// viewport. As the input processor it maps screen to stage coordinates, hits the top-most visible actor
// and tells its listeners and its parents' (the root's when nothing is hit); drags and the touch up go
// to the listeners that took the touch down. Keys reach keyDown. Nothing is drawn, but the actors' draw
// runs.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.utils.viewport.Viewport;

public class Stage implements InputProcessor {
    private final Viewport viewport;
    private final Batch batch;
    private final Group root = new Group();
    /** The listeners that took a touch down, with their actors and the touch's pointer. */
    private final List<Focus> touchFocuses = new ArrayList<>();

    private record Focus(EventListener listener, Actor actor, int pointer) { }

    public Stage(Viewport viewport, Batch batch) {
        this.viewport = viewport;
        this.batch = batch;
    }

    public void dispose() {
        root.clear();
        touchFocuses.clear();
    }

    public Array<Actor> getActors() { return new Array<>(root.children); }

    public Group getRoot() { return root; }

    public Viewport getViewport() { return viewport; }

    public void act(float delta) { root.act(delta); }

    public void addActor(Actor actor) { root.addActor(actor); }

    public boolean addListener(EventListener listener) { return root.m(listener); }

    public void draw() {
        if (root.isVisible()) root.draw(batch, 1);
    }

    /**
     * Keys reach no listener here; libGDX fires a keyDown event at the keyboard focus or the root.
     */
    public boolean keyDown(int keycode) { return false; }

    public boolean keyUp(int keycode) { return false; }

    public boolean keyTyped(char character) { return false; }

    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Touches outside the viewport are not skipped here, as libGDX's touchDown does.
        float[] point = viewport.unproject(screenX, screenY);
        InputEvent event = new InputEvent(InputEvent.Type.touchDown, point[0], point[1], pointer, button);
        Actor target = root.hit(point[0], point[1]);
        boolean handled = false;
        List<Actor> path = new ArrayList<>();
        for (Actor actor = target == null ? root : target; actor != null; actor = actor.parent) path.add(actor);
        for (Actor actor : path)
            for (EventListener listener : actor.listeners.toArray(new EventListener[0]))
                if (tell(listener, actor, event)) {
                    handled = true;
                    touchFocuses.add(new Focus(listener, actor, pointer));
                }
        return handled;
    }

    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return toFocuses(InputEvent.Type.touchDragged, screenX, screenY, pointer, 0);
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean handled = toFocuses(InputEvent.Type.touchUp, screenX, screenY, pointer, button);
        touchFocuses.removeIf(focus -> focus.pointer == pointer);
        return handled;
    }

    public boolean mouseMoved(int screenX, int screenY) { return false; }

    public boolean scrolled(float amountX, float amountY) { return false; }

    private boolean toFocuses(InputEvent.Type type, int screenX, int screenY, int pointer, int button) {
        float[] point = viewport.unproject(screenX, screenY);
        InputEvent event = new InputEvent(type, point[0], point[1], pointer, button);
        boolean handled = false;
        for (Focus focus : touchFocuses.toArray(new Focus[0]))
            if (focus.pointer == pointer) handled |= tell(focus.listener, focus.actor, event);
        return handled;
    }

    private static boolean tell(EventListener listener, Actor actor, InputEvent event) {
        event.listenerActor = actor;
        float[] local = actor.stageToLocalCoordinates(event.stageX, event.stageY);
        return listener.handle(event, local[0], local[1]);
    }
}
