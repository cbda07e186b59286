// Stand-in for libGDX's MathUtils angle functions under the name the files use (part of the plain
// stand-in engine in stubs/).
package util;

public class AngleMath {
    public static float cosDeg(float degrees) { return (float) Math.cos(Math.toRadians(degrees)); }

    public static float sinDeg(float degrees) { return (float) Math.sin(Math.toRadians(degrees)); }
}
