package app.ads.consent;

import java.util.HashMap;

public interface ResultCallback {
    void onResult(HashMap<String, String> result);
}
