// Stand-in for libGDX's RunnableAction under its minified name (part of the plain stand-in engine in
// stubs/): runs once, i() = run (which the files override; the default runs the Runnable given).
package e2;

public class m_2 extends d2.a_2 {
    Runnable runnable;
    private boolean ran;

    public boolean act(float delta) {
        if (!ran) {
            ran = true;
            i();
        }
        return true;
    }

    public void i() {
        if (runnable != null) runnable.run();
    }

    public void restart() {
        ran = false;
    }
}
