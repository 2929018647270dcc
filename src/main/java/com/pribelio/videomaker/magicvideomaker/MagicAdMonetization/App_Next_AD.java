/*
 * Keeps one lazily created instance with three helpers. One puts an Appnext banner for
 * R.string.appnext_banner into a container in place of its views and loads it. The other two open
 * web pages, whose addresses come from string resources, through an ACTION_VIEW intent.
 */
package com.pribelio.videomaker.magicvideomaker.MagicAdMonetization;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import com.appnext.banners.BannerView;
import com.pribelio.videomaker.magicvideomaker.R;

/**
 * Appnext banners, and the Qureka and GameZop web pages.
 */
public class App_Next_AD {

    private static App_Next_AD mInstance;

    public static App_Next_AD getInstance() {
        if (mInstance == null) {
            mInstance = new App_Next_AD();
        }
        return mInstance;
    }

    public void AppnextBanner(Activity activity, LinearLayout linearLayout) {
        BannerView bannerView = new BannerView(activity);
        bannerView.setPlacementId(activity.getString(R.string.appnext_banner));
        linearLayout.removeAllViews();
        linearLayout.addView(bannerView);
        // The banner is added to the layout before its load starts, like the Google banner.
        bannerView.loadAd();
    }

    public void openqureka(Activity activity) {
        // ACTION_VIEW lets the system choose an app for the parsed URI; startActivity throws
        // ActivityNotFoundException if no app can handle it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.qureka_url))));
    }

    public void openGameZop(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.gamezop_url))));
    }
}
