// Stand-in for libGDX's ParallelAction under its minified name (part of the plain stand-in engine in
// stubs/): runs its actions side by side and ends when all have ended. The sequence builds on it.
package e2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class h_2 extends d2.a_2 {
    final List<d2.a_2> actions = new ArrayList<>();
    private boolean complete;

    public h_2(d2.a_2... actions) {
        this.actions.addAll(Arrays.asList(actions));
    }

    public boolean act(float delta) {
        if (complete) return true;
        complete = true;
        for (int i = 0; i < actions.size(); i++) {
            if (!actions.get(i).act(delta)) complete = false;
            if (a == null) return true;
        }
        return complete;
    }

    public void setActor(com.badlogic.gdx.scenes.scene2d.a_2 actor) {
        for (d2.a_2 action : actions) action.setActor(actor);
        super.setActor(actor);
    }

    public void restart() {
        complete = false;
        for (d2.a_2 action : actions) action.restart();
    }
}
