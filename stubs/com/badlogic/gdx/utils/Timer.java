// Stand-in for libGDX's Timer (part of the plain stand-in engine in stubs/): one timer, run on the frame
// thread by the host's frame clock (update); schedule with an interval repeats forever.
package com.badlogic.gdx.utils;

import java.util.ArrayList;

public class Timer {
    public abstract static class Task implements Runnable {
        private float due;
        private float interval;
        private boolean repeat;
    }

    private static final Timer instance = new Timer();

    private final ArrayList<Task> tasks = new ArrayList<>();
    private float time;

    public static Timer instance() { return instance; }

    public static void schedule(Task task, float delaySeconds) {
        instance.add(task, delaySeconds, 0f, false);
    }

    public static void schedule(Task task, float delaySeconds, float intervalSeconds) {
        instance.add(task, delaySeconds, intervalSeconds, true);
    }

    /**
     * A task already scheduled is added again; libGDX throws instead.
     */
    private synchronized void add(Task task, float delaySeconds, float intervalSeconds, boolean repeat) {
        task.due = time + delaySeconds;
        task.interval = intervalSeconds;
        task.repeat = repeat;
        tasks.add(task);
    }

    public synchronized void clear() { tasks.clear(); }

    /** Advances the clock by a frame's delta and runs the tasks that are due. */
    public void update(float delta) {
        ArrayList<Task> due = new ArrayList<>();
        synchronized (this) {
            time += delta;
            for (Task task : tasks) if (task.due <= time) due.add(task);
            for (Task task : due) {
                if (task.repeat) task.due += task.interval;
                else tasks.remove(task);
            }
        }
        for (Task task : due) task.run();
    }
}
