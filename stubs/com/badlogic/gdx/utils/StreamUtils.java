// Stand-in for libGDX's StreamUtils (part of the plain stand-in engine in stubs/).
package com.badlogic.gdx.utils;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            // Only IOException is swallowed; libGDX swallows any Throwable.
            c.close();
        } catch (IOException ignored) {
        }
    }
}
