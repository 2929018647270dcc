/*
 * Sets and clears the RvVideoList field of Activity_Category. The one-argument constructor
 * searches the window's decor view. A missing RecyclerView id makes findRequiredViewAsType fail.
 * unbind nulls its target first, so a second call throws IllegalStateException.
 */
package com.pribelio.videomaker.magicvideomaker.MagicShortvideo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribelio.videomaker.magicvideomaker.R;

public class Activity_Category_ViewBinding implements Unbinder {
  private Activity_Category target;

  public Activity_Category_ViewBinding(Activity_Category target) {
    this(target, target.getWindow().getDecorView());
  }

  public Activity_Category_ViewBinding(Activity_Category target, View source) {
    this.target = target;

    target.RvVideoList = Utils.findRequiredViewAsType(source, R.id.RvVideoList, "field 'RvVideoList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Activity_Category target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RvVideoList = null;
  }
}
