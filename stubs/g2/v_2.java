// Stand-in for libGDX's StreamUtils under its minified name (part of the plain stand-in engine in
// stubs/): a = closeQuietly.
package g2;

import java.io.Closeable;
import java.io.IOException;

public class v_2 {
    public static void a(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
