// Stand-in for libGDX's Screen under the name the files use (part of the plain stand-in engine in
// stubs/): a screen overrides render or update, resize or onResize, and reset (= hide); the minified
// names Game calls reach whichever it overrides.
package core;

public interface Screen extends e1.m_2 {
    default void render(float delta) { }

    default void update(float delta) { }

    default void resize(int width, int height) { }

    default void onResize(int width, int height) { }

    default void reset() { }

    default void c(float delta) {
        render(delta);
        update(delta);
    }

    default void b(int width, int height) {
        resize(width, height);
        onResize(width, height);
    }

    default void h() { reset(); }
}
