/*
 * Stand-in for the Appnext SDK's banner view, which no registry serves: only the members the app
 * calls. No ad service is reached, so a load ends in no fill and the view stays empty.
 */
package com.appnext.banners;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    private String placementId;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /** Answers no fill: nothing is added to the view. */
    public void loadAd() {
        removeAllViews();
    }
}
