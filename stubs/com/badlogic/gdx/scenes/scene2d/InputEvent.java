// Stand-in for libGDX's InputEvent (part of the plain stand-in engine in stubs/): a touch at stage
// coordinates; the listener actor is the actor whose listener is being told.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent {
    public enum Type { touchDown, touchDragged, touchUp }

    public final Type type;
    public final float stageX, stageY;
    public final int pointer, button;
    Actor listenerActor;

    InputEvent(Type type, float stageX, float stageY, int pointer, int button) {
        this.type = type;
        this.stageX = stageX;
        this.stageY = stageY;
        this.pointer = pointer;
        this.button = button;
    }

    public Actor getListenerActor() {
        return listenerActor;
    }

    public int getPointer() {
        return pointer;
    }
}
