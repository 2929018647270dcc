/*
 * Base activity that supplies an AccountProvider, a banner ad loader with fallbacks, and helpers
 * that open the editor, share and preview screens. The check-and-open methods first store the
 * chosen effect, file path and a NextOpenActivityType in fields, and the open methods read those
 * fields when building their intents. The preview screen opens only from App_Fb_AD's full-screen
 * callback. The banner is destroyed with the activity and the handler's pending callbacks are
 * dropped on stop.
 */
package com.pribelio.videomaker.magicvideomaker.MagicUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.pribelio.videomaker.magicvideomaker.MagicActivity.ActivityShareVideo;
import com.pribelio.videomaker.magicvideomaker.MagicActivity.ActivityVideoEditor;
import com.pribelio.videomaker.magicvideomaker.MagicActivity.PreviewVideoActivity;
import com.pribelio.videomaker.magicvideomaker.MagicActivity.SavedVideoActivity;
import com.pribelio.videomaker.magicvideomaker.MagicAdMonetization.App_Fb_AD;
import com.pribelio.videomaker.magicvideomaker.MagicAdMonetization.App_Google_AD;
import com.pribelio.videomaker.magicvideomaker.MagicAdMonetization.App_Next_AD;
import com.pribelio.videomaker.magicvideomaker.MagicModel.EffectClass;
import com.pribelio.videomaker.magicvideomaker.R;
import com.pribelio.videomaker.magicvideomaker.provider.AccountProvider;

import org.parceler.Parcels;

public class BaseActivity extends AppCompatActivity {

    public AccountProvider accountProvider;
    /**
     * Holds only the Facebook banner, so it can be destroyed when replaced or when the activity is
     * destroyed.
     */
    private AdView bannerAdView;
    Handler fullScreenHandler = new Handler();
    /**
     * Records which screen the last navigation helper was asked to open; starts as NONE.
     */
    NextOpenActivityType nextOpenActivityType = NextOpenActivityType.NONE;

    String savedVideoPath;
    EffectClass selectedEffectClass;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
    }

    /**
     * With isfb true a Facebook banner is requested, and on error the Google banner is loaded into
     * the same layout instead. With isfb false an Appnext banner is shown and the flag is set, so
     * a following call takes the Facebook branch unless the flag is cleared in between.
     */
    public void loadAdView(final Activity context, final LinearLayout linearLayout) {
        if (App_Fb_AD.getInstance().isfb)
        {
            App_Fb_AD.getInstance().isfb = true;
            if (bannerAdView != null)
            {
                // Releases the previous banner before a new one replaces it in the field.
                bannerAdView.destroy();
                bannerAdView = null;
            }
            bannerAdView = new AdView(context, context.getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    App_Google_AD.getInstance().GglBanner(context, linearLayout);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Clearing the container first keeps repeated loads from stacking banners.
                    linearLayout.removeAllViews();
                    linearLayout.addView(bannerAdView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            }).build());
        }
        else {
            App_Fb_AD.getInstance().isfb = true;
            App_Next_AD.getInstance().AppnextBanner(context, linearLayout);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Available to subclasses once they call super.onCreate.
        accountProvider = AccountProvider.sharedClass(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        fullScreenHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stores the effect before opening, since openCreateVideoActivity reads selectedEffectClass
     * from the field rather than taking it as an argument.
     */
    public void checkAndOpenCreateVideoActivity(EffectClass effectClass) {

        nextOpenActivityType = NextOpenActivityType.CREATE_VIDEO;
        selectedEffectClass = effectClass;
        openCreateVideoActivity();
    }

    public void openCreateVideoActivity() {

        Intent intent = new Intent(BaseActivity.this, ActivityVideoEditor.class);
        intent.putExtra(StringUtils.EFFECT, Parcels.wrap(selectedEffectClass));
        startActivity(intent);
    }

    public void checkAndOpenSavedVideoActivity(EffectClass effectClass, String filePath) {

        savedVideoPath = filePath;
        selectedEffectClass = effectClass;
        nextOpenActivityType = NextOpenActivityType.SAVED_VIDEO;

        try {
            openSavedVideoActivity();
        } catch (Exception e) {
            openSavedVideoActivity();
        }
    }

    public void openSavedVideoActivity() {

        Intent intent = new Intent(BaseActivity.this, ActivityShareVideo.class);
        intent.putExtra(StringUtils.SAVED_FILE_PATH, savedVideoPath);
        intent.putExtra(StringUtils.EFFECT, Parcels.wrap(selectedEffectClass));
        startActivity(intent);
        // Finishing this activity removes it from the back stack, so leaving the share screen does
        // not return here.
        finish();
    }

    public void checkAndOpenVideoPlayerActivity(EffectClass effectClass, String filePath) {

        nextOpenActivityType = NextOpenActivityType.VIDEO_PLAYER;
        selectedEffectClass = effectClass;
        savedVideoPath = filePath;

        try {
            openVideoPlayerActivity();
        } catch (Exception e) {
            openVideoPlayerActivity();
        }
    }

    /**
     * The intent is built inside the ad callback, so it uses the field values at that moment. From
     * SavedVideoActivity the preview is started for a result with the DELETED_VIDEO request code,
     * so that activity is told the outcome.
     */
    public void openVideoPlayerActivity() {

        App_Fb_AD.getInstance().FBShowFullScreen(BaseActivity.this, new App_Fb_AD.MyCallback() {
            @Override
            public void callbackCall() {
                Intent intent = new Intent(BaseActivity.this, PreviewVideoActivity.class);
                intent.putExtra(StringUtils.EFFECT, Parcels.wrap(selectedEffectClass));
                intent.putExtra(StringUtils.SAVED_FILE_PATH, savedVideoPath);
                if (BaseActivity.this instanceof SavedVideoActivity) {
                    startActivityForResult(intent, SavedVideoActivity.DELETED_VIDEO);
                } else {
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Delegates to ActivityVideoEditor's audio list screen; in any other subclass the cast throws,
     * the instanceof check is false and nothing opens.
     */
    public void openMusicListActivity() {

        nextOpenActivityType = NextOpenActivityType.MUSIC_LIST;
        try {
            ((ActivityVideoEditor) BaseActivity.this).openAudioListActivity();
        } catch (Exception e)
        {
            if (this instanceof ActivityVideoEditor)
            {
                ((ActivityVideoEditor) BaseActivity.this).openAudioListActivity();
            }
        }
    }

    /**
     * Targets recorded by the navigation helpers; NONE means no target has been chosen yet.
     */
    public enum NextOpenActivityType {
        CREATE_VIDEO, VIDEO_PLAYER, SAVED_VIDEO, MUSIC_LIST, NONE
    }
}
