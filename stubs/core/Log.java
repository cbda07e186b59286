// Stand-in: libGDX's Gdx holder under the name the files use (core.Log); set by AndroidApplication.C.
package core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;

public class Log {
    public static Application app;
    public static Files files;
    public static Graphics graphics;
    public static Input input;
}
