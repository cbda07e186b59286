// Stand-in: libGDX's Gdx holder under the name the files use (core.Log); set by AndroidApplication.C.
package core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;

public class Log {
    public static Application app;
    public static Files files;
}
