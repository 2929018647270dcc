/*
 * Keeps the saved videos in one folder under external storage, named after app_name and created on
 * demand. New output paths are timestamped files in that folder, the same one SavedVideoActivity
 * lists. The other helpers copy bytes between paths, convert dp to pixels, and tell the media
 * scanner about a saved file.
 */
package com.pribelio.videomaker.magicvideomaker.MagicUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.pribelio.videomaker.magicvideomaker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for the saved videos, which live in the app's output folder under external storage.
 */
public class Utils {

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp is 27.5 and gives 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static File getOutputFolder(Context context) {
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        // mkdirs returns false when the folder already exists or cannot be made. Its result is
        // ignored, so callers get the File either way.
        folder.mkdirs();
        return folder;
    }

    public static String getExternalOutputFileName(Context context) {
        // The millisecond timestamp sets the name, e.g. video_1000.mp4 at time 1000. Two calls in
        // the same millisecond get the same path.
        return new File(getOutputFolder(context), "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    public static void copyFile(String from, String to) throws IOException {
        // try-with-resources closes both streams even when a read or write throws; an existing
        // target file is overwritten from the start.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    /**
     * Asks the media scanner to add the file, so the gallery shows it.
     */
    public static void broadcastForFileSave(Context context, File file) {
        // Sends the scan request as a plain file URI built from the File.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
