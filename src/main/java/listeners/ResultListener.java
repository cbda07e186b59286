/*
 * Single callback that delivers an operation's outcome as a string-to-string map.
 */
package listeners;

import java.util.HashMap;

public interface ResultListener {
    void onResult(HashMap<String, String> result);
}
