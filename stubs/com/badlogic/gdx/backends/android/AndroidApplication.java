// Stand-in for libGDX's AndroidApplication (part of the plain stand-in engine in stubs/): an Activity
// that sets the Gdx holders, reports a 1280x720 screen and drives frames from the main looper: each
// frame runs the posted runnables, then the due timer tasks, then the listener's render.
package com.badlogic.gdx.backends.android;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Timer;

public class AndroidApplication extends Activity implements Application, Net {
    private static final long FRAME_MILLIS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<Runnable> runnables = new ArrayList<>();
    private final Runnable frame = this::renderFrame;
    private ApplicationListener listener;
    private Graphics graphics;
    private long lastFrame;
    private boolean firstResume = true;

    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        graphics = new Graphics(1280, 720);
        Input input = new Input();
        Files files = new Files(getFilesDir());
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.files = files;
        Gdx.net = this;
        // the timer's tasks belong to the app that scheduled them, as libGDX's timer stops with its app
        Timer.instance().clear();
        listener.create();
        listener.resize(graphics.getWidth(), graphics.getHeight());
        startFrames();
    }

    public ApplicationListener getApplicationListener() { return listener; }

    private void startFrames() {
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    private void renderFrame() {
        long now = SystemClock.uptimeMillis();
        graphics.deltaTime = (now - lastFrame) / 1000f;
        lastFrame = now;
        ArrayList<Runnable> queued;
        synchronized (runnables) {
            queued = new ArrayList<>(runnables);
            runnables.clear();
        }
        for (Runnable runnable : queued) runnable.run();
        Timer.instance().update(graphics.deltaTime);
        listener.render();
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listener == null) return;
        handler.removeCallbacks(frame);
        // This stub only pauses; libGDX also disposes the listener when the activity is finishing.
        listener.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener == null) return;
        if (firstResume) {
            firstResume = false;
            return;
        }
        listener.resume();
        startFrames();
    }

    public void log(String tag, String message) { Log.i(tag, message); }

    public void error(String tag, String message) { Log.e(tag, message); }

    public void error(String tag, String message, Throwable exception) { Log.e(tag, message, exception); }

    /**
     * Always logged here; libGDX drops debug lines unless setLogLevel(LOG_DEBUG) is set, its
     * default being LOG_INFO.
     */
    public void debug(String tag, String message) { Log.d(tag, message); }

    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    public void exit() { finish(); }

    public ApplicationType getType() { return ApplicationType.Android; }

    /** openURI: starts a view intent for the address. */
    public void openURI(String uri) { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))); }
}
