/*
 * Lazily created singleton that shows a non-cancelable loading dialog over an activity and
 * dismisses it. Each showLoader call builds a new Dialog and replaces the stored one, so
 * dismissLoader closes only the most recently shown dialog.
 */
package com.pribelio.videomaker.magicvideomaker.MagicUtils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import androidx.cardview.widget.CardView;

import com.pribelio.videomaker.magicvideomaker.R;

public class AdLoaderUtils {

    private static AdLoaderUtils mInstance = null;
    Dialog dialog;

    public static AdLoaderUtils getInstance() {
        if (mInstance == null) {
            mInstance = new AdLoaderUtils();
        }
        return mInstance;
    }

    public void showLoader(Activity activity) {
        dialog = new Dialog(activity);

        LayoutInflater mInflater = LayoutInflater.from(activity);
        CardView dialogView = (CardView) mInflater.inflate(R.layout.loader_dialog, null);
        dialog.setContentView(dialogView);
        // Back presses and outside taps cannot close it; only dismissLoader does.
        dialog.setCancelable(false);
        // A transparent window background lets the CardView's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    public void dismissLoader() {
        dialog.dismiss();
    }

}
