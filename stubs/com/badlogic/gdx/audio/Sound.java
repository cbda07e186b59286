// Stand-in for libGDX's Sound (part of the plain stand-in engine in stubs/): the sound's file is opened
// when it loads; the stand-in host has no speaker, so playing makes no sound. The files call play under
// its minified name B as well.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.files.FileHandle;

public class Sound {
    public Sound(FileHandle file) {
        file.readBytes();
    }

    public void play() { }

    public void B() { play(); }
}
