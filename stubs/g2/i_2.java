// Stand-in for libGDX's GdxNativesLoader under its minified name (part of the plain stand-in engine in
// stubs/): the stand-in engine has no native libraries, so there is nothing to load.
package g2;

public class i_2 {
    public static void a() { }
}
