// Stand-in: libGDX's Gdx holder under its minified name (e1.g_2): a = app, d = input, e = files,
// f = net; set by AndroidApplication.C.
package e1;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;

public class g_2 {
    public static Application a;
    public static Input d;
    public static Files e;
    public static Net f;
}
