// Stand-in for libGDX's Screen under its minified name (part of the plain stand-in engine in stubs/):
// c = render, b = resize, h = hide. Game calls these names; core.Screen hands them on to its own.
package e1;

public interface m_2 {
    void show();

    default void c(float delta) { }

    default void b(int width, int height) { }

    default void pause() { }

    default void resume() { }

    default void h() { }

    default void dispose() { }
}
