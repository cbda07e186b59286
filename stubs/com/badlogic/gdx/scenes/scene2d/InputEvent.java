// Stand-in for libGDX's InputEvent (part of the plain stand-in engine in stubs/): a touch at stage
// coordinates. e() = getListenerActor as an Actor (the actor whose listener is being told), r() = getPointer.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent {
    public enum Type { touchDown, touchDragged, touchUp }

    public final Type type;
    public final float stageX, stageY;
    public final int pointer, button;
    a_2 listenerActor;

    InputEvent(Type type, float stageX, float stageY, int pointer, int button) {
        this.type = type;
        this.stageX = stageX;
        this.stageY = stageY;
        this.pointer = pointer;
        this.button = button;
    }

    public a_2 getListenerActor() {
        return listenerActor;
    }

    public Actor e() {
        return (Actor) getListenerActor();
    }

    public int r() {
        return pointer;
    }
}
