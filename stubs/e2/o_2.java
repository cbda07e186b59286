// Stand-in for libGDX's SequenceAction under its minified name (part of the plain stand-in engine in
// stubs/): runs its actions one after the other (the next starts on the frame after one ends).
package e2;

public class o_2 extends h_2 {
    private int index;

    public o_2(d2.a_2... actions) {
        super(actions);
    }

    public boolean act(float delta) {
        if (index >= actions.size()) return true;
        if (actions.get(index).act(delta)) {
            if (a == null) return true;
            index++;
            return index >= actions.size();
        }
        return false;
    }

    public void restart() {
        super.restart();
        index = 0;
    }
}
