// Stand-in for the AppLovin SDK: the size of an ad to load.
package com.applovin.sdk;

public enum AppLovinAdSize {
    INTERSTITIAL
}
