// Stand-in for the Facebook SDK's FacebookSdk.sdkInitialize (named SdkInitializer.initialize here).
package facebook;

import android.content.Context;

public class SdkInitializer {
    public static void initialize(Context context) {
    }
}
