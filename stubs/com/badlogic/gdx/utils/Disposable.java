// Stand-in for libGDX's Disposable (part of the plain stand-in engine in stubs/).
package com.badlogic.gdx.utils;

public interface Disposable {
    void dispose();
}
