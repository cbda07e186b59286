// Stand-in for libGDX's ClickListener under its minified name (part of the plain stand-in engine in
// stubs/): i = touchDown (takes the touch), l = clicked, told when the touch comes up over the actor.
package f2;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class d_2 implements EventListener {
    private int pressedPointer = -1;

    public boolean handle(InputEvent event, float x, float y) {
        switch (event.type) {
            case touchDown:
                return i(event, x, y, event.pointer, event.button);
            case touchUp:
                if (event.pointer != pressedPointer) return false;
                pressedPointer = -1;
                // Unlike libGDX, no tap-square slack: the touch-up must hit the actor.
                if (event.getListenerActor().hit(x, y) != null) l(event, x, y);
                return true;
            default:
                return event.pointer == pressedPointer;
        }
    }

    public boolean i(InputEvent event, float x, float y, int pointer, int button) {
        if (pressedPointer != -1) return false;
        pressedPointer = pointer;
        return true;
    }

    public void l(InputEvent event, float x, float y) {
    }
}
