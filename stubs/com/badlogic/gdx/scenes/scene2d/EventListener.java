// Stand-in for libGDX's EventListener (part of the plain stand-in engine in stubs/): what actors' m(...)
// takes; the stage hands it each touch event with the point in the listener actor's coordinates and
// keeps, for the rest of the touch, the listeners that took its touch down (answered true).
package com.badlogic.gdx.scenes.scene2d;

public interface EventListener {
    /**
     * libGDX's EventListener.handle takes the event alone.
     */
    boolean handle(InputEvent event, float x, float y);
}
