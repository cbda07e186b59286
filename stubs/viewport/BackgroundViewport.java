// Stand-in for the viewport of the background stages under the short name the files use (part of the
// plain stand-in engine in stubs/): the world stretched over the whole screen.
package viewport;

public class BackgroundViewport extends StretchViewport {
    public BackgroundViewport(float worldWidth, float worldHeight) {
        super(worldWidth, worldHeight);
    }
}
