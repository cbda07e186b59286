// Stand-in for gdx-pay's Transaction (minified b2.g_2; see d_2); no member is used.
package b2;

public class g_2 {
}
