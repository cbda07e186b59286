// Stand-in for libGDX's Actions under the short package the files use (part of the plain stand-in
// engine in stubs/): the same factories as e2.a_2 under their real names.
package actions;

import com.badlogic.gdx.graphics.Color;

import e2.a_2;

public class Actions {
    public static d2.a_2 color(Color color) {
        return a_2.c(color);
    }

    public static d2.a_2 delay(float duration, d2.a_2 action) {
        return a_2.e(duration, action);
    }

    public static d2.a_2 fadeIn(float duration) {
        return a_2.f(duration);
    }

    public static d2.a_2 fadeOut(float duration) {
        return a_2.g(duration);
    }

    public static d2.a_2 forever(d2.a_2 action) {
        return a_2.h(action);
    }

    public static d2.a_2 moveBy(float amountX, float amountY, float duration) {
        return a_2.i(amountX, amountY, duration);
    }

    public static MoveToAction moveTo(float x, float y, float duration) {
        return a_2.l(x, y, duration);
    }

    public static MoveToAction moveToEased(float x, float y, float duration, math.Easing interpolation) {
        return a_2.m(x, y, duration, interpolation);
    }

    public static d2.a_2 parallel(d2.a_2 action1, d2.a_2 action2) {
        return a_2.n(action1, action2);
    }

    public static d2.a_2 rotateBy(float amount, float duration) {
        return a_2.p(amount, duration);
    }

    public static RotateToAction rotateTo(float rotation, float duration) {
        return new RotateToAction(rotation, duration);
    }

    public static d2.a_2 scaleBy(final float amountX, final float amountY, float duration) {
        return new e2.TemporalAction(duration, null) {
            private float startX, startY;

            protected void begin() {
                startX = a.getScaleX();
                startY = a.getScaleY();
            }

            protected void update(float percent) {
                a.setScale(between(startX, startX + amountX, percent), between(startY, startY + amountY, percent));
            }
        };
    }

    public static SequenceAction sequence(d2.a_2... actions) {
        return new SequenceAction(actions);
    }

    public static d2.a_2 wrap(d2.a_2 action) {
        return a_2.w(action);
    }
}
