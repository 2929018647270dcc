/*
 * Robolectric tests of the ad helpers with no network, so every ad load fails and the fallback and
 * callback paths run. One test passes the same banner container to loadAdView twice and checks
 * which banner type fills it, which depends on the isfb flag of the App_Fb_AD singleton. The other
 * checks that a full-screen request shows a loading dialog and runs its callback only after the
 * main looper is advanced.
 */
package com.pribelio.videomaker.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.LinearLayout;

import com.appnext.banners.BannerView;
import com.pribelio.videomaker.magicvideomaker.MagicActivity.ActivityListofVideo;
import com.pribelio.videomaker.magicvideomaker.MagicAdMonetization.App_Fb_AD;
import com.pribelio.videomaker.magicvideomaker.MagicAdMonetization.App_Unity_AD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Banners and full-screen ads, offline: every load fails and every callback still comes. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Advances the clock of the paused main looper, so posted and delayed work such as ad timeouts
     * gets run.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void bannerIsFacebookFallingBackToGoogleOrAppnext() {
        ActivityListofVideo activity = Robolectric.setupActivity(ActivityListofVideo.class);
        LinearLayout banner = new LinearLayout(activity);

        // Clearing the singleton's flag first makes the first call take the non-Facebook path,
        // whatever an earlier test left behind. That call sets the flag to true, so the second
        // call takes the other path.
        App_Fb_AD.getInstance().isfb = false;
        activity.loadAdView(activity, banner);
        assertTrue(banner.getChildAt(0) instanceof BannerView);
        assertTrue(App_Fb_AD.getInstance().isfb);

        activity.loadAdView(activity, banner);
        // The fallback banner appears only after the queued failure has run on the looper.
        idle(2);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void fullScreenAdShowsTheLoaderThenCallsBack() {
        ActivityListofVideo activity = Robolectric.setupActivity(ActivityListofVideo.class);
        boolean[] called = new boolean[2];
        App_Fb_AD.getInstance().FBShowFullScreen(activity, () -> called[0] = true);
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        assertFalse(called[0]);
        idle(2);
        assertFalse(loader.isShowing());
        assertTrue(called[0]);

        App_Unity_AD.getInstance().displayInterstitial(activity, () -> called[1] = true);
        // No idle step comes before this check, because the callback is expected to run within the
        // displayInterstitial call itself.
        assertTrue(called[1]);
    }
}
