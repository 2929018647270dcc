/*
 * Robolectric tests of Activity_FunnyPlayer against a local HTTP feed server. setUp starts the
 * server on the feed.port property, fills the static Constant.videolist with three clips served by
 * it and loads the saved likes; the server is stopped after each test. The tests open the player
 * at a position given as an intent extra. They check the like toggle and whether it is kept,
 * paging through the pager's smooth scroll, and download and share through their toasts. Because
 * Constant's lists are static, setUp has to rebuild them before each test.
 */
package com.pribelio.videomaker.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.videomaker.magicvideomaker.MagicModel.videoinfo;
import com.pribelio.videomaker.magicvideomaker.MagicShortvideo.Activity_FunnyPlayer;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import feedserver.FeedServer;

/** The vertical player over the feed: pages, likes, download and share. */
@RunWith(RobolectricTestRunner.class)
public class FunnyPlayerTest {

    HttpServer server;

    @Before
    public void setUp() throws Exception {
        // The same port goes into the clip URLs below, so they point at the server just started;
        // with no property set the port is 8089 and the first clip is /videos/funny/clip1.mp4 on
        // it.
        int port = Integer.getInteger("feed.port", 8089);
        server = FeedServer.start(port);
        Constant.videolist.clear();
        for (String name : new String[]{"clip1", "clip2", "clip3"}) {
            videoinfo video = new videoinfo();
            video.videourl = "http://127.0.0.1:" + port + "/videos/funny/" + name + ".mp4";
            // The thumbnail URL is derived from the video URL, so clip1.mp4 becomes clip1.jpg.
            video.thumbnail_original = video.videourl.replace(".mp4", ".jpg");
            Constant.videolist.add(video);
        }
        // Loads the saved likes into Constant.Likevideolist before any player opens, so the like
        // icon reflects what is in storage.
        Constant.getlikevideo(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static Activity_FunnyPlayer open(Intent intent) {
        // setup and visible run the activity through resume and attach its window so views get
        // measured; the idle step then runs posted work such as the first page's layout callbacks.
        Activity_FunnyPlayer player = Robolectric.buildActivity(Activity_FunnyPlayer.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    static Activity_FunnyPlayer openAt(int position) {
        return open(new Intent(RuntimeEnvironment.getApplication(), Activity_FunnyPlayer.class).putExtra("position", position));
    }

    static int likeIcon(Activity_FunnyPlayer player) {
        // Reads which drawable resource the like ImageView was last given, so the icon state is
        // compared by resource id.
        return shadowOf(((ImageView) player.findViewById(R.id.img_like)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aLikeActsOnTheOpenedVideoAndSurvivesARestart() {
        Activity_FunnyPlayer player = openAt(1);
        // Opening the player is expected to ask for storage write permission first.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(R.drawable.ic_unlike, likeIcon(player));
        player.findViewById(R.id.img_like).performClick();
        assertEquals(R.drawable.ic_like, likeIcon(player));

        // Reloading from storage shows that the like was saved and not only kept in the view; the
        // first liked entry is the URL of item 1.
        Constant.getlikevideo(player);
        assertEquals(Arrays.asList(Constant.videolist.get(1).videourl), Arrays.asList(Constant.Likevideolist.get(0).videourl));
        // A new player opened at 1 shows the like and one opened at 0 does not, so the like
        // belongs to the video and not to the screen.
        assertEquals(R.drawable.ic_like, likeIcon(openAt(1)));
        assertEquals(R.drawable.ic_unlike, likeIcon(openAt(0)));

        // The liked-videos button starts another player over the liked list, and with one like its
        // pager holds one item.
        player.findViewById(R.id.btn_likevideo).performClick();
        Activity_FunnyPlayer liked = open(shadowOf(player).getNextStartedActivity());
        assertEquals(1, ((RecyclerView) liked.findViewById(R.id.recycler)).getAdapter().getItemCount());

        // After the only video is unliked, asking for liked videos gives a toast instead of a new
        // screen.
        player.findViewById(R.id.img_like).performClick();
        player.findViewById(R.id.btn_likevideo).performClick();
        assertEquals("No Videos found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSwipeSelectsTheNextPageAndBack() {
        Activity_FunnyPlayer player = openAt(0);
        RecyclerView pager = player.findViewById(R.id.recycler);
        VideoView video = pager.getChildAt(0).findViewById(R.id.video_view);
        assertTrue(video.isPlaying());
        pager.getChildAt(0).findViewById(R.id.img_play).performClick();
        assertFalse(video.isPlaying());
        pager.smoothScrollToPosition(1);
        // Two seconds lets the smooth scroll finish and the idle state fire onPageSelected, so the
        // like button then acts on video 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        player.findViewById(R.id.img_like).performClick();
        assertTrue(Constant.getInstance().islike(Constant.videolist.get(1), player));
        pager.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Back on page 0, the icon shows video 0, which was never liked.
        assertEquals(R.drawable.ic_unlike, likeIcon(player));
    }

    @Test
    public void aDownloadSavesTheVideoAndASharePointsToAMissingApp() throws Exception {
        Activity_FunnyPlayer player = openAt(2);
        player.findViewById(R.id.img_Download).performClick();
        // The folder where downloads are expected, under external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "Funny video");
        // The download finishes off the main thread, and its toast marks completion.
        ShortVideosTest.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast text holds the saved path after its first colon.
        File file = new File(toast.substring(toast.indexOf(':') + 1));
        assertEquals(saved, file.getParentFile());
        // A byte length equal to the served file shows that the whole clip was written.
        assertEquals(new File(FeedServer.ROOT, "videos/funny/clip3.mp4").length(), file.length());
        // The shared progress text reaches 100 % when the download completes.
        assertEquals("100 %", Constant.getInstance().text.getText().toString());

        ShadowToast.reset();
        player.findViewById(R.id.img_Whatsapp).performClick();
        ShortVideosTest.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Pointing item 2 at a path the server does not serve makes the next download fail.
        Constant.videolist.get(2).videourl += ".missing";
        player.findViewById(R.id.img_Download).performClick();
        ShortVideosTest.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }
}
