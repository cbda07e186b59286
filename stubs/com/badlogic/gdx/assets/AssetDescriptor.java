// Stand-in for libGDX's AssetDescriptor (part of the plain stand-in engine in stubs/): names the asset an
// error is about.
package com.badlogic.gdx.assets;

public class AssetDescriptor {
    public final String fileName;

    public AssetDescriptor(String fileName) {
        this.fileName = fileName;
    }
}
