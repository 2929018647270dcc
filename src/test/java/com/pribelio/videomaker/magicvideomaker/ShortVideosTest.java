/*
 * Robolectric tests of the category grid and a category's feed, with a local feed server started
 * before each test on feed.port and stopped after it. The static Constant.videolist and
 * Constant.currentcat are reset first, because these screens read and write them. Network results
 * arrive from other threads, so idleUntil alternates real sleeps with looper time until a
 * condition holds. open uses it to wait for a grid row before tapping it. FunnyPlayerTest also
 * calls idleUntil.
 */
package com.pribelio.videomaker.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.videomaker.magicvideomaker.MagicModel.videoinfo;
import com.pribelio.videomaker.magicvideomaker.MagicShortvideo.Activity_Category;
import com.pribelio.videomaker.magicvideomaker.MagicShortvideo.Activity_FunnyPlayer;
import com.pribelio.videomaker.magicvideomaker.MagicShortvideo.MainActivity;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import feedserver.FeedServer;

/** Categories and a category's feed, fetched from the feed server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideosTest {

    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = FeedServer.start(Integer.getInteger("feed.port", 8089));
        Constant.videolist.clear();
        Constant.currentcat = 0;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds, each a 50 ms sleep plus 100 ms of looper time. When time runs
        // out it returns without failing and leaves the check to the caller's assertion. The sleep
        // lets background threads post results that the idle step then runs.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Taps the grid's item, then lets the full-screen ad fail and call back. */
    static void open(RecyclerView grid, int position) throws InterruptedException {
        idleUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        // Two seconds after the tap lets the failing full-screen ad give up and call back into the
        // navigation.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aCategoryTapClearsTheListAndOpensItsVideos() throws Exception {
        // A leftover item shows that a category tap clears the list.
        Constant.videolist.add(new videoinfo());
        Activity_Category activity = Robolectric.buildActivity(Activity_Category.class).setup().visible().get();
        RecyclerView grid = activity.findViewById(R.id.RvVideoList);
        // Four categories laid out in two columns.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        open(grid, 1);
        // Tapping row 1 sets the current category to 1, empties the list and starts MainActivity.
        assertEquals(1, Constant.currentcat);
        assertTrue(Constant.videolist.isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The banner container holds one child by now.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.admobBanner)).getChildCount());
    }

    @Test
    public void theFeedFillsTheGridAndATapOpensThePlayerAtThatVideo() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // MainActivity points Constant.myhost at the root of the local server on this port.
        assertEquals("http://127.0.0.1:" + Integer.getInteger("feed.port", 8089) + "/", Constant.myhost);
        RecyclerView grid = activity.findViewById(R.id.RvVideoList);
        // Waits until all three feed rows are laid out, not only fetched.
        idleUntil(() -> grid.getChildCount() == 3);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertTrue(Constant.videolist.get(0).thumbnail_original.endsWith("/videos/funny/clip1.jpg"));

        activity.findViewById(R.id.trending).performClick();
        // The trending tab gets a ColorDrawable background and tab2 does not.
        assertTrue(activity.findViewById(R.id.tab1).getBackground() instanceof ColorDrawable);
        assertTrue(!(activity.findViewById(R.id.tab2).getBackground() instanceof ColorDrawable));

        open(grid, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_FunnyPlayer.class.getName(), intent.getComponent().getClassName());
        // The player intent carries the tapped index, and funnylist is the same list object as
        // videolist, not a copy of it.
        assertEquals(2, intent.getIntExtra("position", -1));
        assertTrue(Constant.funnylist == Constant.videolist);
    }

    @Test
    public void aFailedFetchLeavesTheGridEmpty() throws Exception {
        // Stopping the server first makes the fetch fail.
        server.stop(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The condition is never true, so this runs the full ten seconds and gives the fetch every
        // chance before the grid is checked.
        idleUntil(() -> false);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.RvVideoList)).getAdapter().getItemCount());
    }

    @Test
    public void onAVpnConstantKeepsItsSettings() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Marks the active network as a VPN; MainActivity then leaves myhost as it was.
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        Constant.myhost = "kept";
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("kept", Constant.myhost);
    }
}
