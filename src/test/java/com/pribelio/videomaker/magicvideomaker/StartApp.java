/*
 * Launches one app screen under Robolectric with native graphics, so it can be looked at by hand.
 * It starts the local feed server and builds the activity named by the activity system property,
 * taken relative to this package, with home as the default. It lets the screen run for about three
 * seconds, then prints the text of every shown TextView. Finally it draws the decor view into
 * target/screenshot.png and stops the server.
 */
package com.pribelio.videomaker.magicvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import feedserver.FeedServer;

/**
 * Starts the app in its host, Robolectric: the feed server stand-in, then the launcher (or the
 * activity that -Dactivity names). It prints the texts on screen and saves target/screenshot.png.
 * No test: the normal test run leaves it out (README, "Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = FeedServer.start(Integer.getInteger("feed.port", 8089));
        String name = System.getProperty("activity", "MagicActivity.Activity_MyAdvertisement");
        // The property names a class relative to this package, such as
        // MagicActivity.Activity_MyAdvertisement; a class that is not an Activity fails asSubclass
        // with a ClassCastException.
        Class<? extends Activity> screen = Class.forName(getClass().getPackage().getName() + "." + name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen).setup().visible().get();
        // Runs 30 rounds of 100 ms real sleep and 200 ms of looper time, so background loads can
        // post their results and have them run.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // An ARGB_8888 bitmap at the decor view's size; drawing real pixels into it needs the
        // native graphics mode set on this class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        server.stop(0);
    }

    /**
     * Walks the view tree depth first; isShown skips texts that are hidden themselves or inside a
     * hidden parent.
     */
    static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("[text] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
