// Stand-in for libGDX's Sound (part of the plain stand-in engine in stubs/): the sound's file is opened
// when it loads; the stand-in host has no speaker, so playing makes no sound. B = play.
package audio;

import files.FileHandle;

public class Sound {
    public Sound(FileHandle file) {
        file.readBytes();
    }

    public void play() { }

    public void B() { play(); }
}
