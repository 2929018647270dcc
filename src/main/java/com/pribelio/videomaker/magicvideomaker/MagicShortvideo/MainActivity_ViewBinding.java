/*
 * Connects MainActivity's view fields and its three tab click handlers to views in its layout, and
 * undoes that on unbind. The constructors look up each id once, assign the field and, for the
 * tabs, attach a DebouncingOnClickListener that forwards to calltrend, callallvideo or
 * callpopular, which suppresses rapid repeat clicks. Each tab view is also kept here so unbind can
 * detach its listener.
 */
package com.pribelio.videomaker.magicvideomaker.MagicShortvideo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelio.videomaker.magicvideomaker.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MainActivity target;

  private View viewTrending;

  private View viewAllvideo;

  private View viewPopular;

  /**
   * Uses the window's decor view as the search root, so it only finds the views once
   * setContentView has run, as MainActivity does before binding.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a RecyclerView, so a layout mismatch fails at
    // bind time rather than later.
    target.RvVideoList = Utils.findRequiredViewAsType(source, R.id.RvVideoList, "field 'RvVideoList'", RecyclerView.class);
    // One lookup serves both the field and the click listener; the description string names both
    // in any error.
    view = Utils.findRequiredView(source, R.id.trending, "field 'trending' and method 'calltrend'");
    target.trending = Utils.castView(view, R.id.trending, "field 'trending'", LinearLayout.class);
    viewTrending = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calltrend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.allvideo, "field 'allvideo' and method 'callallvideo'");
    target.allvideo = Utils.castView(view, R.id.allvideo, "field 'allvideo'", LinearLayout.class);
    viewAllvideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callallvideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popular, "field 'popular' and method 'callpopular'");
    target.popular = Utils.castView(view, R.id.popular, "field 'popular'", LinearLayout.class);
    viewPopular = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callpopular(p0);
      }
    });
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RvVideoList = null;
    target.trending = null;
    target.allvideo = null;
    target.popular = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;

    // Removing the listeners drops the views' references to the activity through the click
    // handlers.
    viewTrending.setOnClickListener(null);
    viewTrending = null;
    viewAllvideo.setOnClickListener(null);
    viewAllvideo = null;
    viewPopular.setOnClickListener(null);
    viewPopular = null;
  }
}
