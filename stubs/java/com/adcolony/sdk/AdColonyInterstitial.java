// Stand-in for the AdColony SDK: a filled interstitial. show() reports onOpened; it never expires.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return false;
    }

    public boolean show() {
        listener.onOpened(this);
        return true;
    }
}
