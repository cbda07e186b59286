// Stand-in for the background viewport under its minified name (part of the plain stand-in engine in stubs/).
package j2;

public class a_2 extends viewport.BackgroundViewport {
    public a_2(float worldWidth, float worldHeight) {
        super(worldWidth, worldHeight);
    }
}
