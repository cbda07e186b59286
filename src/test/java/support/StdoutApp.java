package support;

import java.io.File;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;

/**
 * For tests: sets the engine holders the host would set, with an application that logs to stdout
 * and runs posted runnables at once, and local files in the given folder.
 */
public class StdoutApp implements Application {

    public static void install(File localFolder) {
        StdoutApp gdxApp = new StdoutApp();
        core.Log.app = gdxApp;
        core.Log.files = new Files(localFolder);
        e1.g_2.a = gdxApp;
        logging.Log.instance = gdxApp;
        logging.Log.logger = gdxApp;
        app.util.Log.instance = gdxApp;
    }

    @Override
    public void log(String tag, String message) { System.out.println(tag + ": " + message); }

    @Override
    public void error(String tag, String message) { System.out.println(tag + " (error): " + message); }

    @Override
    public void error(String tag, String message, Throwable exception) { error(tag, message + " " + exception); }

    @Override
    public void debug(String tag, String message) { log(tag, message); }

    @Override
    public void postRunnable(Runnable runnable) { runnable.run(); }

    @Override
    public void exit() { }

    @Override
    public ApplicationType getType() { return ApplicationType.HeadlessDesktop; }
}
