// Stand-in for the StartApp ad SDK's StartAppAd: there is no ad splash to turn off.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {
    public static void disableSplash() {
    }
}
