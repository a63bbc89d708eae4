// Stand-in for the AdColony SDK, which no registry serves: no UI, no network. Every interstitial
// request is filled at once with an ad that has not expired.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {
    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        listener.onRequestFilled(new AdColonyInterstitial(listener));
        return true;
    }
}
