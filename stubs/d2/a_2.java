// Stand-in for libGDX's Action under its minified name (part of the plain stand-in engine in stubs/):
// the base of every action; a = the actor it runs on, act(delta) runs it and tells whether it has ended.
package d2;

public abstract class a_2 {
    public com.badlogic.gdx.scenes.scene2d.a_2 a;

    public abstract boolean act(float delta);

    public void setActor(com.badlogic.gdx.scenes.scene2d.a_2 actor) {
        a = actor;
    }

    /** Makes the action run again from its start (forever does this after each round). */
    public void restart() {
    }
}
