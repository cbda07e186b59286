// Stand-in: a Gdx.app holder under the name the files use (app.util.Log); set by AndroidApplication.C.
package app.util;

import com.badlogic.gdx.Application;

public class Log {
    public static Application instance;
}
