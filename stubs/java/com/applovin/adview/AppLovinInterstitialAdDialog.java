// Stand-in for the AppLovin SDK: the interstitial dialog, which has nothing to draw here. It keeps
// the ads it has shown in `shown`; an ad shows once, and a null ad shows nothing.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

import java.util.ArrayList;
import java.util.List;

public class AppLovinInterstitialAdDialog {
    public static final List<AppLovinAd> shown = new ArrayList<>();

    public void showAndRender(AppLovinAd ad) {
        if (ad != null && !shown.contains(ad)) {
            shown.add(ad);
        }
    }
}
