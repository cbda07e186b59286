// Stand-in: libGDX's Gdx holder under its minified name (c.b.a.i, a = app); set by AndroidApplication.C.
package c.b.a;

import com.badlogic.gdx.Application;

public class i {
    public static Application a;
}
