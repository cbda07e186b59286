// Stand-in for libGDX's ActorGestureListener (part of the plain stand-in engine in stubs/): takes every
// touch down on its actor; pan tells the move since the last one.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class ActorGestureListener implements EventListener {
    private float lastX, lastY;

    public boolean handle(InputEvent event, float x, float y) {
        switch (event.type) {
            case touchDown:
                touchDown(event, x, y, event.pointer, event.button);
                break;
            case touchDragged:
                // Deltas are in stage units; libGDX converts them to the actor's.
                pan(event, x, y, event.stageX - lastX, event.stageY - lastY);
                break;
            default:
                touchUp(event, x, y, event.pointer, event.button);
        }
        lastX = event.stageX;
        lastY = event.stageY;
        return true;
    }

    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
    }

    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }
}
