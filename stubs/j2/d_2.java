// Stand-in for libGDX's ScreenViewport under its minified name (part of the plain stand-in engine in
// stubs/): the world is as large as the screen, one unit a pixel.
package j2;

public class d_2 extends viewport.Viewport {
    public d_2(float worldWidth, float worldHeight) {
        super(worldWidth, worldHeight);
    }

    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        super.update(screenWidth, screenHeight, centerCamera);
        worldWidth = screenWidth;
        worldHeight = screenHeight;
    }
}
