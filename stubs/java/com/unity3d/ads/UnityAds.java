// Stand-in for the Unity Ads SDK, which no registry serves: no UI, no network. It is ready once
// initialized, and show() reports start, then a completed finish, to the listener set.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import com.unity3d.services.core.properties.ClientProperties;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static IUnityAdsListener listener;

    public static void initialize(Context context, String gameId, boolean testMode) {
        ClientProperties.setApplicationContext(context.getApplicationContext());
    }

    public static void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static boolean isReady(String placementId) {
        return ClientProperties.getApplicationContext() != null;
    }

    public static void show(Activity activity) {
        listener.onUnityAdsStart("video");
        listener.onUnityAdsFinish("video", FinishState.COMPLETED);
    }
}
