// Stand-in for libGDX's AssetErrorListener (part of the plain stand-in engine in stubs/).
package com.badlogic.gdx.assets;

public interface AssetErrorListener {
    void error(AssetDescriptor asset, Throwable throwable);
}
