// Stand-in for the Facebook SDK's FacebookSdk.sdkInitialize.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    /**
     * Initializes nothing, unlike the SDK.
     */
    public static void sdkInitialize(Context context) {
    }
}
