package support;

import java.io.File;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

/**
 * For tests: sets the engine holders the host would set, with an application that logs to stdout
 * and runs posted runnables at once, and local files in the given folder.
 */
public class StdoutApp implements Application {

    public static void install(File localFolder) {
        StdoutApp gdxApp = new StdoutApp();
        Gdx.app = gdxApp;
        // Local files resolve under the given folder, so tests write only into it.
        Gdx.files = new Files(localFolder);
        Gdx.app = gdxApp;
        Gdx.app = gdxApp;
        Gdx.app = gdxApp;
        Gdx.app = gdxApp;
    }

    @Override
    public void log(String tag, String message) { System.out.println(tag + ": " + message); }

    @Override
    public void error(String tag, String message) { System.out.println(tag + " (error): " + message); }

    /**
     * Appends the exception's toString, with no stack trace.
     */
    @Override
    public void error(String tag, String message, Throwable exception) { error(tag, message + " " + exception); }

    @Override
    public void debug(String tag, String message) { log(tag, message); }

    /**
     * Runs at once on the calling thread, so posted work is done when postRunnable returns.
     */
    @Override
    public void postRunnable(Runnable runnable) { runnable.run(); }

    @Override
    public void exit() { }

    /**
     * Reports a headless desktop, not Android.
     */
    @Override
    public ApplicationType getType() { return ApplicationType.HeadlessDesktop; }
}
