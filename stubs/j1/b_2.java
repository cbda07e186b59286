// Stand-in for libGDX's AndroidApplicationConfiguration under its minified name (part of the plain
// stand-in engine in stubs/): the two flags the launcher sets (immersive mode, wake lock); the stand-in
// host has no use for them.
package j1;

public class b_2 {
    public boolean n;
    public boolean s;
}
