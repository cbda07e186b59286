// Stand-in for libGDX's AndroidApplicationConfiguration (part of the plain stand-in engine in stubs/):
// the two flags the launcher sets (immersive mode, wake lock); the stand-in host has no use for them.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public boolean useImmersiveMode;
    public boolean useWakelock;
}
