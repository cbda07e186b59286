// Stand-in for libGDX's Actions under its minified name (part of the plain stand-in engine in stubs/):
// the factories of the actions the files build. c = color, e = delay, f/g = fadeIn/fadeOut, h = forever,
// i = moveBy, k/l/m = moveTo (instant, timed, eased), n = parallel, o/r = rotateTo, p = rotateBy,
// t = run, w = one-action sequence, x/y = sequence.
package e2;

import com.badlogic.gdx.graphics.Color;

import actions.MoveToAction;

public class a_2 {
    public static d2.a_2 c(final Color color) {
        return new TemporalAction(0, null) {
            private final Color start = new Color(0, 0, 0, 0);

            protected void begin() {
                start.set(a.getColor());
            }

            protected void update(float percent) {
                Color now = a.getColor();
                now.r = between(start.r, color.r, percent);
                now.g = between(start.g, color.g, percent);
                now.b = between(start.b, color.b, percent);
                now.a = between(start.a, color.a, percent);
            }
        };
    }

    public static d_2 e(float duration, d2.a_2 action) {
        return new d_2(duration, action);
    }

    public static d2.a_2 f(float duration) {
        return alpha(1, duration);
    }

    public static d2.a_2 g(float duration) {
        return alpha(0, duration);
    }

    private static d2.a_2 alpha(final float end, float duration) {
        return new TemporalAction(duration, null) {
            private float start;

            protected void begin() {
                start = a.getColor().a;
            }

            protected void update(float percent) {
                a.getColor().a = between(start, end, percent);
            }
        };
    }

    /** Runs the action again each time it ends, and never ends itself. */
    public static d2.a_2 h(final d2.a_2 action) {
        return new d2.a_2() {
            public boolean act(float delta) {
                if (action.act(delta) && a != null) action.restart();
                return false;
            }

            public void setActor(com.badlogic.gdx.scenes.scene2d.a_2 actor) {
                action.setActor(actor);
                super.setActor(actor);
            }
        };
    }

    public static d2.a_2 i(final float amountX, final float amountY, float duration) {
        return new TemporalAction(duration, null) {
            private float startX, startY;

            protected void begin() {
                startX = a.L();
                startY = a.N();
            }

            protected void update(float percent) {
                a.j0(between(startX, startX + amountX, percent), between(startY, startY + amountY, percent));
            }
        };
    }

    public static MoveToAction k(float x, float y) {
        return l(x, y, 0);
    }

    public static MoveToAction l(float x, float y, float duration) {
        return m(x, y, duration, null);
    }

    public static MoveToAction m(float x, float y, float duration, z1.d_2 interpolation) {
        return new MoveToAction(x, y, duration, interpolation);
    }

    public static h_2 n(d2.a_2 action1, d2.a_2 action2) {
        return new h_2(action1, action2);
    }

    public static l_2 o(float rotation) {
        return r(rotation, 0);
    }

    public static d2.a_2 p(final float amount, float duration) {
        return new TemporalAction(duration, null) {
            private float start;

            protected void begin() {
                start = a.E();
            }

            protected void update(float percent) {
                a.l0(between(start, start + amount, percent));
            }
        };
    }

    public static l_2 r(float rotation, float duration) {
        return new l_2(rotation, duration);
    }

    public static m_2 t(Runnable runnable) {
        m_2 action = new m_2();
        action.runnable = runnable;
        return action;
    }

    public static o_2 w(d2.a_2 action) {
        return new o_2(action);
    }

    public static o_2 x(d2.a_2 action1, d2.a_2 action2) {
        return new o_2(action1, action2);
    }

    public static o_2 y(d2.a_2 action1, d2.a_2 action2, d2.a_2 action3) {
        return new o_2(action1, action2, action3);
    }
}
