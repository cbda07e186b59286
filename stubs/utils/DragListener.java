// Stand-in for libGDX's DragListener under the short package the files use; the one of f2.a_2 with
// the real names dragStart, drag, dragStop (part of the plain stand-in engine in stubs/).
package utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class DragListener extends f2.a_2 {
    public void i(InputEvent event, float x, float y, int pointer, int button) {
        dragStart(event, x, y, pointer, button);
    }

    public void e(InputEvent event, float x, float y, float deltaX, float deltaY) {
        drag(event, x, y, deltaX, deltaY);
    }

    public void j(InputEvent event, float x, float y, int pointer, int button) {
        dragStop(event, x, y, pointer, button);
    }

    public void dragStart(InputEvent event, float x, float y, int pointer, int button) {
    }

    public void drag(InputEvent event, float x, float y, float deltaX, float deltaY) {
    }

    public void dragStop(InputEvent event, float x, float y, int pointer, int button) {
    }
}
