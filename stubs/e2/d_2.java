// Stand-in for libGDX's DelayAction under its minified name (part of the plain stand-in engine in
// stubs/): waits its duration, then runs its action with the time left over.
package e2;

public class d_2 extends d2.a_2 {
    private final float duration;
    private final d2.a_2 action;
    private float time;

    public d_2(float duration, d2.a_2 action) {
        this.duration = duration;
        this.action = action;
    }

    public boolean act(float delta) {
        if (time < duration) {
            time += delta;
            if (time < duration) return false;
            delta = time - duration;
        }
        return action.act(delta);
    }

    public void setActor(com.badlogic.gdx.scenes.scene2d.a_2 actor) {
        action.setActor(actor);
        super.setActor(actor);
    }

    public void restart() {
        time = 0;
        action.restart();
    }
}
