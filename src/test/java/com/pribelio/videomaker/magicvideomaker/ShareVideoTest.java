/*
 * Robolectric tests of the screen reached after export, the saved-videos list and the preview.
 * shareController copies a served clip to an export file in the external cache and lets
 * ActivityListofVideo pass it to ActivityShareVideo with an effect of the given width, so each
 * test starts from an unsaved export. A width of 540 gives a portrait frame and 720 a landscape
 * one. The tests cover the frame shape, play and pause, saving into Utils.getOutputFolder with its
 * toasts, share choosers, the back prompt while unsaved, and a delete in the preview that returns
 * to the list as an activity result.
 */
package com.pribelio.videomaker.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pribelio.videomaker.magicvideomaker.MagicActivity.ActivityListofVideo;
import com.pribelio.videomaker.magicvideomaker.MagicActivity.ActivityShareVideo;
import com.pribelio.videomaker.magicvideomaker.MagicActivity.Activity_MyAdvertisement;
import com.pribelio.videomaker.magicvideomaker.MagicActivity.PreviewVideoActivity;
import com.pribelio.videomaker.magicvideomaker.MagicActivity.SavedVideoActivity;
import com.pribelio.videomaker.magicvideomaker.MagicModel.EffectClass;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.StringUtils;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import feedserver.FeedServer;

/** The share screen after export, my creations and the preview. */
@RunWith(RobolectricTestRunner.class)
public class ShareVideoTest {

    /**
     * Advances the main looper's clock, so delayed work such as hiding the play icon gets run.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Read straight from the feed server's file root; no server is started in this class.
     */
    static final File CLIP = new File(FeedServer.ROOT, "videos/funny/clip1.mp4");

    /** The exported video that the share screen is handed. */
    static File exported() {
        // The name is fixed, so REPLACE_EXISTING below lets each test overwrite an earlier export.
        return new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "export.mp4");
    }

    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static ActivityShareVideo share(int width) throws Exception {
        return shareController(width).get();
    }

    static ActivityController<ActivityShareVideo> shareController(int width) throws Exception {
        ActivityListofVideo host = Robolectric.setupActivity(ActivityListofVideo.class);
        Files.copy(CLIP.toPath(), exported().toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Expected to start the share screen and finish the host; the started intent is then used
        // to build the share screen.
        host.checkAndOpenSavedVideoActivity(new EffectClass("Effect", width), exported().getAbsolutePath());
        assertTrue(host.isFinishing());
        Intent intent = shadowOf(host).getNextStartedActivity();
        // visible attaches the window, so layout params and the player view are live.
        return Robolectric.buildActivity(ActivityShareVideo.class, intent).setup().visible();
    }

    @Test
    public void theFrameFollowsTheEffectWidthAndThePlayerToggles() throws Exception {
        ViewGroup.LayoutParams portrait = share(540).findViewById(R.id.cv_player_parent).getLayoutParams();
        // A width of 540 gives a frame taller than it is wide; 720 below gives the reverse.
        assertTrue(portrait.height > portrait.width);
        ActivityController<ActivityShareVideo> controller = shareController(720);
        ActivityShareVideo activity = controller.get();
        ViewGroup.LayoutParams landscape = activity.findViewById(R.id.cv_player_parent).getLayoutParams();
        assertTrue(landscape.width > landscape.height);
        // An entrance animation is set on the creation text.
        assertTrue(activity.findViewById(R.id.txt_creation).getAnimation() != null);

        PlayerView playerView = activity.findViewById(R.id.pv_video_player);
        assertTrue(playerView.getPlayer().getPlayWhenReady());
        // Turns playWhenReady off; the play icon shows, then is hidden again after one second.
        activity.findViewById(R.id.bt_full_player).performClick();
        assertFalse(playerView.getPlayer().getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_play).getVisibility());
        idle(1);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_play).getVisibility());
        activity.findViewById(R.id.bt_full_player).performClick();
        assertTrue(playerView.getPlayer().getPlayWhenReady());

        // The playback thread is captured before destroy so the test can confirm the player let it
        // end.
        Thread playback = ((SimpleExoPlayer) playerView.getPlayer()).getPlaybackLooper().getThread();
        controller.pause().stop().destroy();
        // Waits up to five seconds; a thread still alive after that means the player was not
        // released on destroy.
        playback.join(5000);
        assertFalse(playback.isAlive());
    }

    @Test
    public void downloadMovesTheVideoToTheOutputFolderAndBackNoLongerAsks() throws Exception {
        ActivityShareVideo activity = share(540);
        activity.findViewById(R.id.iv_download).performClick();
        // Saving moves the export: it is gone from the cache and exactly one file is in the output
        // folder.
        idle(2);
        assertFalse(exported().exists());
        File[] saved = Utils.getOutputFolder(activity).listFiles();
        assertEquals(1, saved.length);
        assertEquals("Video Saved to " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // A second tap does not save again; it reports the existing path with the video_is_saved
        // text.
        activity.findViewById(R.id.iv_download).performClick();
        idle(2);
        assertEquals(activity.getString(R.string.video_is_saved) + " " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        // Each share button opens a chooser wrapping a send intent whose stream is the saved file,
        // not the cache export.
        for (int id : new int[]{R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_instagram, R.id.iv_more}) {
            activity.findViewById(id).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(saved[0].getAbsolutePath(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        }
        // Once the video is saved, back goes straight to the effects list with no prompt.
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(ActivityListofVideo.class.getName(), next(activity));
        activity.findViewById(R.id.btn_creation).performClick();
        assertEquals(SavedVideoActivity.class.getName(), next(activity));
        // System back from this screen goes to home instead.
        activity.onBackPressed();
        assertEquals(Activity_MyAdvertisement.class.getName(), next(activity));
    }

    @Test
    public void aFailedSaveIsNotShownAsSavedAndBackStillAsks() throws Exception {
        ActivityShareVideo activity = share(540);
        // A plain file placed where the app-name folder would go blocks the output folder, so the
        // save fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)).createNewFile());
        activity.findViewById(R.id.iv_download).performClick();
        idle(2);
        // No toast and an export still in the cache show the failure was not reported as a save.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(exported().exists());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Back still prompts and starts no screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backUnsavedAsksAndYesSavesBeforeLeaving() throws Exception {
        ActivityShareVideo activity = share(720);
        activity.findViewById(R.id.btn_back).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Confirming saves first, then leaves for the effects list.
        prompt.findViewById(R.id.txt_yes).performClick();
        assertEquals(1, Utils.getOutputFolder(activity).listFiles().length);
        assertEquals(ActivityListofVideo.class.getName(), next(activity));
    }

    @Test
    public void savedVideosPreviewAndReloadAfterADelete() throws Exception {
        // With no saved videos yet, the empty label shows.
        SavedVideoActivity empty = Robolectric.buildActivity(SavedVideoActivity.class).setup().visible().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txt_empty).getVisibility());

        // Utils gives a new output path; setting its time to 1000 ms makes it older than the copy
        // made next.
        File older = new File(Utils.getExternalOutputFileName(empty));
        Files.copy(CLIP.toPath(), older.toPath());
        older.setLastModified(1000);
        File newer = new File(older.getParent(), "newer.mp4");
        // Files.copy without COPY_ATTRIBUTES gives newer.mp4 the current time, so it is listed
        // first and the older file is row 1.
        Files.copy(older.toPath(), newer.toPath());

        SavedVideoActivity saved = Robolectric.buildActivity(SavedVideoActivity.class).setup().visible().get();
        ListView list = saved.findViewById(R.id.lv_videos);
        assertEquals("newer.mp4", list.getItemAtPosition(0));
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle(2);
        // The preview is started for a result with DELETED_VIDEO, so the list can reload when it
        // returns.
        org.robolectric.shadows.ShadowActivity.IntentForResult preview = shadowOf(saved).getNextStartedActivityForResult();
        assertEquals(SavedVideoActivity.DELETED_VIDEO, preview.requestCode);
        assertEquals(older.getAbsolutePath(), preview.intent.getStringExtra(StringUtils.SAVED_FILE_PATH));

        PreviewVideoActivity player = Robolectric.buildActivity(PreviewVideoActivity.class, preview.intent).setup().get();
        player.findViewById(R.id.btn_delete).performClick();
        assertFalse(older.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertTrue(player.isFinishing());
        // Passing RESULT_OK back makes the list reload down to the one remaining file.
        shadowOf(saved).receiveResult(preview.intent, Activity.RESULT_OK, null);
        assertEquals(1, list.getCount());
    }
}
