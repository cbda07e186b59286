// Stand-in for libGDX's RunnableAction under the short name the files use (part of the plain stand-in
// engine in stubs/): a step of a sequence that runs run(), which by default runs call().
package actions;

public class Callback extends e2.m_2 {
    public void i() {
        run();
    }

    public void run() {
        call();
    }

    public void call() {
    }
}
