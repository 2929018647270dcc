/*
 * Builds a standard-size Google banner for the unit in R.string.banner_google, puts it into the
 * given container in place of any existing views, and starts loading it.
 */
package com.pribelio.videomaker.magicvideomaker.MagicAdMonetization;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pribelio.videomaker.magicvideomaker.R;

/**
 * Google banners, the fallback when a Facebook banner fails.
 */
public class App_Google_AD {

    private static App_Google_AD mInstance;

    public static App_Google_AD getInstance() {
        if (mInstance == null) {
            mInstance = new App_Google_AD();
        }
        return mInstance;
    }

    public void GglBanner(Activity activity, LinearLayout linearLayout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_google));
        // Removing old views first keeps a single banner per container, even when this is called
        // again.
        linearLayout.removeAllViews();
        linearLayout.addView(adView);
        // The banner is already in the layout when the load starts, so it can appear as soon as an
        // ad arrives.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
