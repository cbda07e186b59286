// Stand-in for libGDX's Timer under its minified name (part of the plain stand-in engine in stubs/): one
// timer, run on the frame thread by the host's frame clock (update). c = instance, d = schedule once,
// e = schedule repeating forever, a = clear; a_2 = Task.
package g2;

import java.util.ArrayList;

public class z {
    public abstract static class a_2 implements Runnable {
        private float due;
        private float interval;
        private boolean repeat;
    }

    private static final z instance = new z();

    private final ArrayList<a_2> tasks = new ArrayList<>();
    private float time;

    public static z c() { return instance; }

    public static void d(a_2 task, float delaySeconds) {
        instance.add(task, delaySeconds, 0f, false);
    }

    public static void e(a_2 task, float delaySeconds, float intervalSeconds) {
        instance.add(task, delaySeconds, intervalSeconds, true);
    }

    private synchronized void add(a_2 task, float delaySeconds, float intervalSeconds, boolean repeat) {
        task.due = time + delaySeconds;
        task.interval = intervalSeconds;
        task.repeat = repeat;
        tasks.add(task);
    }

    public synchronized void a() { tasks.clear(); }

    /** Advances the clock by a frame's delta and runs the tasks that are due. */
    public void update(float delta) {
        ArrayList<a_2> due = new ArrayList<>();
        synchronized (this) {
            time += delta;
            for (a_2 task : tasks) if (task.due <= time) due.add(task);
            for (a_2 task : due) {
                if (task.repeat) task.due += task.interval;
                else tasks.remove(task);
            }
        }
        for (a_2 task : due) task.run();
    }
}
