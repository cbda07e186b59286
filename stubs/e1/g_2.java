// Stand-in: libGDX's Gdx holder under its minified name (e1.g_2); set by AndroidApplication.C.
package e1;

import com.badlogic.gdx.Application;

public class g_2 {
    public static Application a;
}
