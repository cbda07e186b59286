// Stand-in for libGDX's Net (part of the plain stand-in engine in stubs/): openURI, done by the host.
package com.badlogic.gdx;

public interface Net {
    void openURI(String uri);
}
