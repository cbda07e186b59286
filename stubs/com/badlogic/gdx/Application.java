// Stand-in for libGDX's Application (part of the plain stand-in engine in stubs/): the calls the files
// make.
package com.badlogic.gdx;

public interface Application {
    enum ApplicationType { Android, Desktop, HeadlessDesktop, Applet, WebGL, iOS }

    void log(String tag, String message);

    void error(String tag, String message);

    void error(String tag, String message, Throwable exception);

    /** error with no tag, as the files call it on the game's log */
    default void error(String message) { error("", message); }

    void debug(String tag, String message);

    void postRunnable(Runnable runnable);

    void exit();

    ApplicationType getType();
}
