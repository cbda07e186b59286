// Stand-in for libGDX's Timer under the name the files use (part of the plain stand-in engine in stubs/):
// schedules on the one timer g2.z.
package timer;

public class Timer {
    public abstract static class Task extends g2.z.a_2 { }

    public static void schedule(Task task, float delaySeconds) { g2.z.d(task, delaySeconds); }
}
