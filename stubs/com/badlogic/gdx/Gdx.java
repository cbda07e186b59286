// Stand-in for libGDX's Gdx (part of the plain stand-in engine in stubs/): the holders of the host's
// services; set by AndroidApplication.initialize.
package com.badlogic.gdx;

public class Gdx {
    public static Application app;
    public static Graphics graphics;
    public static Input input;
    public static Files files;
    public static Net net;
}
