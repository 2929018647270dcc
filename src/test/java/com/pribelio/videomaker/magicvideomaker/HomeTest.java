/*
 * Robolectric tests of the home screen, the more-apps screen, the effects list and the video
 * editor. Each screen is checked by the intent a tap starts, read through Robolectric's shadow of
 * the starting activity. Home fills a static three-entry arrayMore, which is why the more-apps
 * test sets up home first. The effects test carries the tapped effect into the editor as a
 * Parcels-wrapped extra, then hands the editor a picked audio result.
 */
package com.pribelio.videomaker.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.videomaker.magicvideomaker.MagicActivity.ActivityListofVideo;
import com.pribelio.videomaker.magicvideomaker.MagicActivity.ActivityVideoEditor;
import com.pribelio.videomaker.magicvideomaker.MagicActivity.Activity_MyAdvertisement;
import com.pribelio.videomaker.magicvideomaker.MagicActivity.Activity_more;
import com.pribelio.videomaker.magicvideomaker.MagicActivity.SavedVideoActivity;
import com.pribelio.videomaker.magicvideomaker.MagicModel.EffectClass;
import com.pribelio.videomaker.magicvideomaker.MagicShortvideo.Activity_Category;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Home, more apps, effects list and editor. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Takes the next started intent; each call uses one up, so calling it right after each tap
     * pairs that tap with its screen.
     */
    static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeButtonsOpenTheirScreensAndFillArrayMore() {
        Activity_MyAdvertisement home = Robolectric.setupActivity(Activity_MyAdvertisement.class);
        // arrayMore is static and is filled while home is created.
        assertEquals(3, Activity_MyAdvertisement.arrayMore.size());
        // The two arrays run in parallel: button i must open screens[i].
        int[] buttons = {R.id.btn_create, R.id.btn_shortvideo, R.id.btn_mycreation, R.id.btn_moreapp};
        Class<?>[] screens = {ActivityListofVideo.class, Activity_Category.class, SavedVideoActivity.class, Activity_more.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
        }
    }

    @Test
    public void moreAppsRowsAndShortcutsOpenTheirOwnPages() {
        // Run only so that arrayMore is filled for Activity_more to read.
        Robolectric.setupActivity(Activity_MyAdvertisement.class);
        Activity_more more = Robolectric.buildActivity(Activity_more.class).setup().visible().get();
        // With no network, the native ad container is still empty after two seconds of looper
        // time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ((LinearLayout) more.findViewById(R.id.native_ad_container)).getChildCount());
        RecyclerView rows = more.findViewById(R.id.rvMoreapp);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Row 1 of the 3 rows; tapping it opens the store page for that app's package.
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(1);
        assertEquals("Music Player", ((TextView) row.itemView).getText().toString());
        row.itemView.performClick();
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.example.musicplayer"), next(more).getData());
        more.findViewById(R.id.Llgamezop).performClick();
        assertEquals(more.getString(R.string.gamezop_url), next(more).getDataString());
        more.findViewById(R.id.Llqureka).performClick();
        assertEquals(more.getString(R.string.qureka_url), next(more).getDataString());
    }

    @Test
    public void effectsListOpensTheEditorWithTheTappedEffect() {
        ActivityListofVideo list = Robolectric.buildActivity(ActivityListofVideo.class).setup().visible().get();
        ListView effects = list.findViewById(R.id.lv_effects);
        // Taps the second effect; the editor intent carries it under StringUtils.EFFECT, and its
        // width is 540.
        effects.performItemClick(effects.getChildAt(1), 1, 1);
        Intent intent = next(list);
        EffectClass effect = Parcels.unwrap(intent.getParcelableExtra(StringUtils.EFFECT));
        assertEquals(540, effect.getWidth());
        assertEquals(ActivityVideoEditor.class.getName(), intent.getComponent().getClassName());

        ActivityVideoEditor editor = Robolectric.buildActivity(ActivityVideoEditor.class, intent).setup().get();
        assertEquals("Portrait Glow", ((TextView) editor.findViewById(R.id.txt_effect)).getText().toString());
        editor.findViewById(R.id.btn_music).performClick();
        Intent pick = next(editor);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());
        // Returns a picked audio URI as a file picker would; the editor shows its last path
        // segment, song.mp3.
        shadowOf(editor).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/audio/song.mp3")));
        assertEquals("song.mp3", ((TextView) editor.findViewById(R.id.txt_audio)).getText().toString());
    }
}
