// Stand-in: libGDX's Gdx holder under the name the files use (core.Gdx); set by AndroidApplication.C.
package core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Input;

public class Gdx {
    public static Application app;
    public static Input input;
}
