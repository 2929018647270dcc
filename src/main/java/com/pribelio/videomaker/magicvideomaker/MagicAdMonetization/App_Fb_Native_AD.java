/*
 * Keeps one lazily created instance. Each ShowFbNative call loads a new native ad for the given
 * placement; when it arrives, the view rendered by NativeAdView replaces whatever the container
 * holds. On error the container is cleared, so an earlier ad is removed too.
 */
package com.pribelio.videomaker.magicvideomaker.MagicAdMonetization;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Facebook native ads, rendered into a container that stays empty when none loads.
 */
public class App_Fb_Native_AD {

    private static App_Fb_Native_AD mInstance;

    public static App_Fb_Native_AD getInstance() {
        if (mInstance == null) {
            mInstance = new App_Fb_Native_AD();
        }
        return mInstance;
    }

    public void ShowFbNative(final Activity activity, String placementId, final LinearLayout linearLayout) {
        final NativeAd nativeAd = new NativeAd(activity, placementId);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Clearing first means repeated calls into the same container show only the latest
                // ad, not a stack of them.
                linearLayout.removeAllViews();
                // activity and nativeAd are final so this listener can still use them when the ad
                // arrives later.
                linearLayout.addView(NativeAdView.render(activity, nativeAd));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                linearLayout.removeAllViews();
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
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
