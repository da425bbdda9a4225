// Stand-in for the StartApp ad SDK: ads are not rebuilt here, init only lets Splash run.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, SDKAdPreferences preferences) {
    }
}
