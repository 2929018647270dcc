/*
 * Keeps one lazily created instance. displayInterstitial checks whether the placement in
 * R.string.unity_interstitial is ready and shows it if so, otherwise skips it. On both paths the
 * caller resumes through callbackCall1.
 */
package com.pribelio.videomaker.magicvideomaker.MagicAdMonetization;

import android.app.Activity;

import com.pribelio.videomaker.magicvideomaker.R;
import com.unity3d.ads.UnityAds;

/**
 * Unity Ads interstitials.
 */
public class App_Unity_AD {

    private static App_Unity_AD mInstance;

    public interface MyCallback1 {
        void callbackCall1();
    }

    public static App_Unity_AD getInstance() {
        if (mInstance == null) {
            mInstance = new App_Unity_AD();
        }
        return mInstance;
    }

    /**
     * Shows an interstitial and calls back when it is closed, or at once when none is ready.
     */
    public void displayInterstitial(Activity activity, final MyCallback1 callback) {
        String placementId = activity.getString(R.string.unity_interstitial);
        // No ad is loaded or waited for here; when the placement is not ready, the else branch
        // calls back right away.
        if (UnityAds.isReady(placementId)) {
            UnityAds.show(activity, placementId, new UnityAds.ShowListener() {
                @Override
                public void onShowComplete(String placementId) {
                    callback.callbackCall1();
                }
            });
        } else {
            callback.callbackCall1();
        }
    }
}
