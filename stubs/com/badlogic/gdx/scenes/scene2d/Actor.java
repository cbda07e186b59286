// Stand-in for libGDX's Actor (part of the plain stand-in engine in stubs/): all its members live on
// scene2d.a_2, the minified name, so that every actor the files make is both.
package com.badlogic.gdx.scenes.scene2d;

public class Actor extends a_2 {
}
