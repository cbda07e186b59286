// Stand-in for libGDX's Drawable under its minified name (part of the plain stand-in engine in stubs/):
// g = setMinWidth. Nothing is drawn.
package f2;

public interface f_2 {
    float getMinWidth();

    float getMinHeight();

    void g(float minWidth);
}
