// Stand-in for libGDX's Group under its minified name (part of the plain stand-in engine in stubs/).
package com.badlogic.gdx.scenes.scene2d;

public class b_2 extends Group {
}
