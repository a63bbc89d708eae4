// Stand-in for the AppLovin SDK: the interstitial dialog, which has nothing to draw here.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialAdDialog {
    public void showAndRender(AppLovinAd ad) {
    }
}
