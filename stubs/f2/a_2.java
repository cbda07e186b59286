// Stand-in for libGDX's drag listener under its minified name (part of the plain stand-in engine in
// stubs/): takes every touch down on its actor; i = touch down, e = pan (with the move since the last
// one), j = touch up.
package f2;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class a_2 implements EventListener {
    private float lastX, lastY;

    public boolean handle(InputEvent event, float x, float y) {
        switch (event.type) {
            case touchDown:
                i(event, x, y, event.pointer, event.button);
                break;
            case touchDragged:
                e(event, x, y, event.stageX - lastX, event.stageY - lastY);
                break;
            default:
                j(event, x, y, event.pointer, event.button);
        }
        lastX = event.stageX;
        lastY = event.stageY;
        return true;
    }

    public void i(InputEvent event, float x, float y, int pointer, int button) {
    }

    public void e(InputEvent event, float x, float y, float deltaX, float deltaY) {
    }

    public void j(InputEvent event, float x, float y, int pointer, int button) {
    }
}
