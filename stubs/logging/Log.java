// Stand-in: a Gdx.app holder under the name the files use (logging.Log); set by AndroidApplication.C.
package logging;

import com.badlogic.gdx.Application;

public class Log {
    public static Application instance;
    public static Application logger;
}
