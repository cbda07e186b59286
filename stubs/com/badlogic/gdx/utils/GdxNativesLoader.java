// Stand-in for libGDX's GdxNativesLoader (part of the plain stand-in engine in stubs/): the stand-in
// engine has no native libraries, so there is nothing to load.
package com.badlogic.gdx.utils;

public class GdxNativesLoader {
    public static void load() { }
}
