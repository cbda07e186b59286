// Stand-in for libGDX's StretchViewport under its minified name (part of the plain stand-in engine in stubs/).
package j2;

public class b_2 extends viewport.StretchViewport {
    public b_2(float worldWidth, float worldHeight) {
        super(worldWidth, worldHeight);
    }
}
