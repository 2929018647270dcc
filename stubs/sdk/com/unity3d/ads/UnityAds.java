/*
 * Stand-in for the Unity Ads SDK, which no registry serves: only the members the app calls. No ad
 * service is reached, so no placement is ever ready (no fill).
 */
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {

    public interface ShowListener {
        void onShowComplete(String placementId);
    }

    private UnityAds() {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    /** With no ad to show, the show completes at once. */
    public static void show(Activity activity, String placementId, ShowListener listener) {
        listener.onShowComplete(placementId);
    }
}
