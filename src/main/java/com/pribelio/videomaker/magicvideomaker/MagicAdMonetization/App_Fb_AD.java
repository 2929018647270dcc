/*
 * Keeps one lazily created instance. Each FBShowFullScreen call builds a fresh Facebook
 * interstitial, and its listener drives the flow: the loader shown first is dismissed on load or
 * on error, the ad is shown once it has loaded, and the caller's callback runs after the ad is
 * dismissed or when loading fails. isfb is public state on the shared instance.
 */
package com.pribelio.videomaker.magicvideomaker.MagicAdMonetization;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.AdLoaderUtils;
import com.pribelio.videomaker.magicvideomaker.R;

/**
 * Facebook full-screen ads. isfb picks the banner network in BaseActivity.loadAdView.
 */
public class App_Fb_AD {

    private static App_Fb_AD mInstance;
    public boolean isfb = false;

    public interface MyCallback {
        void callbackCall();
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static App_Fb_AD getInstance() {
        if (mInstance == null) {
            mInstance = new App_Fb_AD();
        }
        return mInstance;
    }

    /**
     * Shows the loader while an interstitial loads, then the ad; calls back when the ad is closed,
     * or at once when it fails to load.
     */
    public void FBShowFullScreen(Activity activity, final MyCallback callback) {
        AdLoaderUtils.getInstance().showLoader(activity);
        // A new ad object per call, so each call loads its own ad; the placement ID comes from
        // R.string.interstitial_fb.
        final InterstitialAd interstitialAd = new InterstitialAd(activity, activity.getString(R.string.interstitial_fb));
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                AdLoaderUtils.getInstance().dismissLoader();
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdLoaderUtils.getInstance().dismissLoader();
                // On error the ad is released and the callback runs at once, so the caller goes on
                // without an ad.
                interstitialAd.destroy();
                callback.callbackCall();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The ad is released before the caller resumes. The callback runs here only after
                // the user has closed the shown ad.
                interstitialAd.destroy();
                callback.callbackCall();
            }

            // The remaining events need no action, because the callback depends only on dismissal
            // or error.
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }
}
