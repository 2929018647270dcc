/*
 * Shows a just-rendered video in a looping player, sized from the effect's width, and lets the
 * user save it to the gallery, share it through send intents or leave. onCreate sizes the player
 * card, builds both dialogs, starts playback through setExoPlayer and wires the buttons. Saving
 * copies the file to a new output path, repoints videoUrl at the copy and rebuilds the player from
 * it. isVideoSaved, set only after a good copy, decides whether back or download asks to save,
 * saves or just reports the path. The share handlers read videoUrl when tapped, so after a save
 * they send the copy.
 */
package com.pribelio.videomaker.magicvideomaker.MagicActivity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.pribelio.videomaker.magicvideomaker.MagicAdMonetization.App_Fb_AD;
import com.pribelio.videomaker.magicvideomaker.MagicModel.EffectClass;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.BaseActivity;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.StringUtils;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.Utils;
import com.pribelio.videomaker.magicvideomaker.R;
import com.pribelio.videomaker.magicvideomaker.provider.AccountProvider;

import java.io.File;
import java.io.IOException;

import org.parceler.Parcels;

public class ActivityShareVideo extends BaseActivity {
    AccountProvider accountProvider;
    LinearLayout btn_creation;
    
    DefaultHttpDataSourceFactory dataSourceFactory;
    LinearLayout downloadBtn;
    EffectClass effectClass;
    ExtractorsFactory extractorsFactory;
    Dialog goBackDialog;
    ImageView iv_facebook;
    ImageView iv_instagram;
    ImageView iv_more;
    ImageView iv_whatsapp;
    MediaSource mediaSource;
    String newFilePath;
    ImageView pauseBtn;
    ImageView playBtn;
    CardView playerCardView;
    PlayerView playerView;
    Dialog saveVideoDialog;
    SimpleExoPlayer simpleExoPlayer;
    TrackSelector trackSelector;
    /**
     * Handlers whose pending callbacks onDestroy clears before releasing the player.
     */
    Handler adHandler = new Handler();
    Handler backDialogHandler = new Handler();
    /**
     * Window index and position that setExoPlayerListeners seeks to before preparing; the
     * end-of-playback branch resets the position to 0 to loop.
     */
    int currentWindow = 0;
    /**
     * Starts true because setExoPlayer starts playback at once; the full-player button flips it on
     * each tap, and onPause clears it since it pauses playback.
     */
    boolean isPlayerIsPlaying = true;
    /**
     * Becomes true only after saveVideoToGallery copies the file without an IOException.
     */
    boolean isVideoSaved = false;
    long playbackPosition = 0;
    /**
     * Path of the video being shown; set from the intent, then replaced by the gallery copy after
     * a save.
     */
    Handler saveDialogHandler = new Handler();
    String videoUrl = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exportmagicalvideo_activity);
        // Keep the screen on while this screen is shown
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadAdView(this, findViewById(R.id.admobBanner));
        findViewById(R.id.txt_creation).setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animblink));
        downloadBtn = findViewById(R.id.iv_download);
        pauseBtn = findViewById(R.id.iv_pause);
        playBtn = findViewById(R.id.iv_play);
        playerCardView = findViewById(R.id.cv_player_parent);
        playerView = findViewById(R.id.pv_video_player);
        Button bt_full_player = findViewById(R.id.bt_full_player);
        this.accountProvider = AccountProvider.sharedClass(this);
        // Both extras come from the launching intent; the effect decides the player shape and the
        // path is what gets played, saved and shared.
        this.effectClass = Parcels.unwrap(getIntent().getParcelableExtra(StringUtils.EFFECT));
        this.videoUrl = getIntent().getStringExtra(StringUtils.SAVED_FILE_PATH);
        // Only a width of exactly 540 gets the tall 9:16 card; any other width gets the wide 16:9
        // card.
        if (this.effectClass.getWidth() == 540) {
            setPlayerInPortrait();
        } else {
            setPlayerInLandscape();
        }
        // The dialogs are built before playback starts, and inits binds the share buttons only
        // after the player exists.
        initSaveVideoDialog();
        initWantToBackDialog();
        setExoPlayer();
        inits();
        bt_full_player.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Pauses or resumes based on the flag, then flips it, so the flag records the
                // state after this tap.
                if (ActivityShareVideo.this.isPlayerIsPlaying) {
                    ActivityShareVideo.this.pauseVideoPlaying();
                } else {
                    ActivityShareVideo.this.playVideoPlaying();
                }
                ActivityShareVideo.this.isPlayerIsPlaying = !ActivityShareVideo.this.isPlayerIsPlaying;
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Once saved, back goes straight to the list screen; otherwise playback pauses and
                // the non-cancelable save prompt decides.
                if (ActivityShareVideo.this.isVideoSaved) {
                    ActivityShareVideo.this.openMainActivity();
                    return;
                }
                ActivityShareVideo.this.pauseVideoPlaying();
                ActivityShareVideo.this.saveVideoDialog.show();
            }
        });
        this.downloadBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The save runs inside the callback passed to FBShowFullScreen, so it happens only
                // when App_Fb_AD calls back.
                App_Fb_AD.getInstance().FBShowFullScreen(ActivityShareVideo.this, new App_Fb_AD.MyCallback() {
                    public void callbackCall() {
                        if (ActivityShareVideo.this.isVideoSaved) {
                            Toast.makeText(ActivityShareVideo.this, ActivityShareVideo.this.getString(R.string.video_is_saved) + " " + ActivityShareVideo.this.videoUrl, Toast.LENGTH_LONG).show();
                            return;
                        }
                        ActivityShareVideo.this.saveVideoToGallery();
                        // Checked again after the attempt because a failed copy leaves the flag
                        // false, and then no toast is shown.
                        if (ActivityShareVideo.this.isVideoSaved) {
                            Toast.makeText(ActivityShareVideo.this, "Video Saved to " + ActivityShareVideo.this.videoUrl, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        this.btn_creation = findViewById(R.id.btn_creation);
        this.btn_creation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the saved-videos screen on top of this one without finishing it.
                Intent mIntent = new Intent(ActivityShareVideo.this, SavedVideoActivity.class);
                ActivityShareVideo.this.startActivity(mIntent);
            }
        });
    }

    public void onPause() {
        super.onPause();
        // The flag is cleared as well, so the next full-player tap resumes instead of pausing
        // again.
        pauseVideoPlaying();
        this.isPlayerIsPlaying = false;
    }

    public void onDestroy() {
        super.onDestroy();
        this.adHandler.removeCallbacksAndMessages(null);
        this.saveDialogHandler.removeCallbacksAndMessages(null);
        this.backDialogHandler.removeCallbacksAndMessages(null);
        if (this.simpleExoPlayer != null) {
            // The player can be null here because saveVideoToGallery sets it to null before
            // rebuilding it.
            this.simpleExoPlayer.release();
        }
    }

    /**
     * Sizes the card from the screen height less 254 dp, with width = height * 9 / 16 (integer
     * division); e.g. 2000 px tall and 254 dp = 762 px gives 1238 px high and 696 px wide.
     */
    public void setPlayerInPortrait() {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int playerHeight = mDisplayMetrics.heightPixels - Utils.dpToPx(this, 254.0f);
        int playerWidth = (playerHeight * 9) / 16;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.playerCardView.getLayoutParams();
        layoutParams.width = playerWidth;
        layoutParams.height = playerHeight;
        this.playerCardView.setLayoutParams(layoutParams);
    }

    /**
     * Sizes the card from the screen width less 32 dp, with height = width * 9 / 16; e.g. 1080 px
     * wide and 32 dp = 96 px gives 984 px wide and 553 px high.
     */
    public void setPlayerInLandscape() {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int playerWidth = mDisplayMetrics.widthPixels - Utils.dpToPx(this, 32.0f);
        int playerHeight = (playerWidth * 9) / 16;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.playerCardView.getLayoutParams();
        layoutParams.width = playerWidth;
        layoutParams.height = playerHeight;
        this.playerCardView.setLayoutParams(layoutParams);
    }

    /**
     * Builds a player with an adaptive track selector and a bandwidth meter that always estimates
     * 0 and has no transfer listener. It picks a data source by path and starts playback at once.
     * It is called again after a save, with videoUrl on the new copy.
     */
    public void setExoPlayer() {
        try {
            this.simpleExoPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(this.trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory())).setBandwidthMeter(new BandwidthMeter() {
                public long getBitrateEstimate() {
                    return 0;
                }

                public void addEventListener(Handler eventHandler, BandwidthMeter.EventListener eventListener) {
                }

                public void removeEventListener(BandwidthMeter.EventListener eventListener) {
                }

                public TransferListener getTransferListener() {
                    return null;
                }
            }).build();
        } catch (Exception e) {
        }
        this.dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        this.extractorsFactory = new DefaultExtractorsFactory();
        Uri uri = Uri.parse(this.videoUrl);
        // A path that exists as a local file is read through DefaultDataSourceFactory; anything
        // else is treated as a remote address and fetched over HTTP.
        if (new File(uri.toString()).exists()) {
            this.mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "ua"), new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
        } else {
            this.mediaSource = new ProgressiveMediaSource.Factory(this.dataSourceFactory, this.extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(this.videoUrl)));
        }
        this.playerView.setPlayer(this.simpleExoPlayer);
        // Prepares with resetPosition true and resetState false; setExoPlayerListeners then seeks
        // and prepares again with the same source.
        this.simpleExoPlayer.prepare(this.mediaSource, true, false);
        this.simpleExoPlayer.setPlayWhenReady(true);
        setExoPlayerListeners();
    }

    /**
     * Adds a listener whose only action is to loop: on STATE_ENDED it seeks back to the start and
     * keeps playing. Buffering and ready return early, and idle matches no branch.
     */
    public void setExoPlayerListeners() {
        this.simpleExoPlayer.addListener(new Player.EventListener() {
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            public void onLoadingChanged(boolean isLoading) {
            }

            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            public void onRepeatModeChanged(int repeatMode) {
            }

            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            public void onPlayerError(ExoPlaybackException error) {
            }

            public void onSeekProcessed() {
            }

            public void onPositionDiscontinuity(int reason) {
            }

            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                try {
                    // Bails out when the player has been nulled during a save rebuild.
                    if (ActivityShareVideo.this.simpleExoPlayer == null) {
                        return;
                    }
                    if (playbackState == Player.STATE_BUFFERING) {
                        return;
                    }
                    if (playbackState == Player.STATE_READY) {
                        return;
                    }
                    // Restart from the beginning when playback has ended
                    if (playbackState == Player.STATE_ENDED && ActivityShareVideo.this.simpleExoPlayer != null) {
                        ActivityShareVideo.this.playbackPosition = 0;
                        ActivityShareVideo.this.simpleExoPlayer.seekTo(ActivityShareVideo.this.currentWindow, ActivityShareVideo.this.playbackPosition);
                        ActivityShareVideo.this.simpleExoPlayer.setPlayWhenReady(true);
                    }
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        });
        // Seeks to the stored window and position (0 and 0 unless a loop reset them) before the
        // second prepare.
        this.simpleExoPlayer.seekTo(this.currentWindow, this.playbackPosition);
        this.simpleExoPlayer.prepare(this.mediaSource, true, false);
    }

    /**
     * Resumes playback and shows the pause icon as a one-second indicator, hidden again by a
     * delayed post.
     */
    public void playVideoPlaying() {
        this.playBtn.setVisibility(View.GONE);
        this.pauseBtn.setVisibility(View.VISIBLE);
        this.simpleExoPlayer.setPlayWhenReady(true);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ActivityShareVideo.this.pauseBtn.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Stops playback and flashes the play icon for one second; nothing happens if no player exists
     * yet.
     */
    public void pauseVideoPlaying() {
        if (this.simpleExoPlayer != null) {
            this.pauseBtn.setVisibility(View.GONE);
            this.playBtn.setVisibility(View.VISIBLE);
            this.simpleExoPlayer.setPlayWhenReady(false);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ActivityShareVideo.this.playBtn.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * Order matters. The file is copied to the output path, and only then counts as saved; it is
     * announced to the gallery, and the original deleted. Then videoUrl switches to the copy and the
     * player is released and rebuilt, since the old source points at a deleted file. A failed copy
     * leaves the video unsaved and removes the partial copy.
     */
    public void saveVideoToGallery() {
        try {
            this.newFilePath = Utils.getExternalOutputFileName(this);
            Utils.copyFile(this.videoUrl, this.newFilePath);
            this.isVideoSaved = true;
            Utils.broadcastForFileSave(this, new File(this.newFilePath));
            new File(this.videoUrl).delete();
            this.videoUrl = this.newFilePath;
            this.simpleExoPlayer.stop();
            this.simpleExoPlayer.release();
            this.simpleExoPlayer = null;
            setExoPlayer();
        } catch (IOException e) {
            // Removes any partly written copy so a failed save leaves no half-written file at the
            // output path.
            new File(this.newFilePath).delete();
            Log.e("Error: ", e.toString());
        }
    }

    /**
     * System back does not return to the previous screen: it clears the stack up to
     * Activity_MyAdvertisement and finishes this one.
     */
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Activity_MyAdvertisement.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * Pauses, stops and releases the player, then finishes; the player is not used after this.
     */
    public void goBackToActivity() {
        pauseVideoPlaying();
        this.simpleExoPlayer.setPlayWhenReady(false);
        if (this.simpleExoPlayer != null) {
            this.simpleExoPlayer.stop();
            this.simpleExoPlayer.release();
        }
        finish();
    }

    /**
     * Halts playback before the non-cancelable go-back dialog, whose No button resumes it.
     */
    public void showGoBackDialog() {
        this.simpleExoPlayer.setPlayWhenReady(false);
        this.goBackDialog.show();
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the whole task, so this screen is removed too and
     * the list screen becomes the root.
     */
    public void openMainActivity() {
        Intent mainIntent = new Intent(this, ActivityListofVideo.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
    }

    /**
     * Binds four share buttons. Each builds an ACTION_SEND intent for video/mp4 with a file Uri of
     * the current videoUrl and wraps it in a chooser.
     */
    public void inits() {
        this.iv_whatsapp = findViewById(R.id.iv_whatsapp);
        this.iv_facebook = findViewById(R.id.iv_facebook);
        this.iv_instagram = findViewById(R.id.iv_instagram);
        this.iv_more = findViewById(R.id.iv_more);
        this.iv_facebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/mp4");
                // setPackage limits the send to one fixed app package; the more button omits it so
                // any matching app can handle it.
                intent.setPackage("com.facebook.katana");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ActivityShareVideo.this.videoUrl)));
                ActivityShareVideo.this.startActivity(Intent.createChooser(intent, "Share Magical Video With"));
            }
        });
        this.iv_whatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/mp4");
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ActivityShareVideo.this.videoUrl)));
                ActivityShareVideo.this.startActivity(Intent.createChooser(intent, "Share Magical Video With"));

            }
        });
        this.iv_instagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/mp4");
                intent.setPackage("com.instagram.android");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ActivityShareVideo.this.videoUrl)));
                ActivityShareVideo.this.startActivity(Intent.createChooser(intent, "Share Magical Video With"));

            }
        });
        this.iv_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/mp4");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ActivityShareVideo.this.videoUrl)));
                ActivityShareVideo.this.startActivity(Intent.createChooser(intent, "Share Magical Video With"));
            }
        });
    }

    /**
     * Builds the non-cancelable prompt shown when leaving an unsaved video; both answers end on
     * the list screen.
     */
    public void initSaveVideoDialog() {
        this.saveVideoDialog = new Dialog(this);
        this.saveVideoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.saveVideoDialog.setContentView(R.layout.dialog_without_save);
        this.saveVideoDialog.setCancelable(false);
        this.saveVideoDialog.findViewById(R.id.txt_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActivityShareVideo.this.saveVideoDialog.dismiss();
                // No leaves without saving anything.
                ActivityShareVideo.this.openMainActivity();
            }
        });
        this.saveVideoDialog.findViewById(R.id.txt_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActivityShareVideo.this.saveVideoDialog.dismiss();
                // Yes attempts the save and then navigates whether or not the copy succeeded.
                ActivityShareVideo.this.saveVideoToGallery();
                ActivityShareVideo.this.openMainActivity();
            }
        });
    }

    /**
     * Builds the non-cancelable go-back dialog: No dismisses it and resumes playback, Yes releases
     * the player and finishes.
     */
    public void initWantToBackDialog() {
        this.goBackDialog = new Dialog(this);
        this.goBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.goBackDialog.setContentView(R.layout.dialog_go_back);
        this.goBackDialog.setCancelable(false);
        this.goBackDialog.findViewById(R.id.txt_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityShareVideo.this.goBackDialog.dismiss();
                ActivityShareVideo.this.simpleExoPlayer.setPlayWhenReady(true);
            }
        });
        this.goBackDialog.findViewById(R.id.txt_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActivityShareVideo.this.goBackDialog.dismiss();
                ActivityShareVideo.this.goBackToActivity();
            }
        });
    }
}
