/*
 * Turns a RecyclerView into a pager that moves one page at a time and reports page events to an
 * OnViewPagerListener. When the manager is attached to a window, it wires a PagerSnapHelper and a
 * child attach listener onto the RecyclerView. Each scroll call stores its signed delta in mDrift,
 * and the detach callback later reads it to tell a forward release from a backward one. When
 * scrolling goes idle, the position of the snapped view is compared with mSelected, so a page is
 * reported only when it changes. onInitComplete fires only if the listener is already set when a
 * child attaches while it is the only child.
 */
package com.pribelio.videomaker.magicvideomaker.MagicViewController.viewpager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that snaps one page at a time and tells its listener about pages.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * Does the snapping; its findSnapView picks the page that the pager settled on after a fling
     * or drag.
     */
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /** The direction of the last scroll: positive when it went forward. */
    private int mDrift;
    /**
     * Holds the last reported page. It stays NO_POSITION until the first lone child attaches,
     * which lets onInitComplete fire once. It also stops onScrollStateChanged from repeating a
     * page: settling on page 2 again while mSelected is 2 reports nothing.
     */
    private int mSelected = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(Context context, int orientation) {
        // With reverseLayout false, positions grow in the scroll direction, so a positive scroll
        // delta means moving forward.
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Ties the snap helper and the child listener to the same RecyclerView that owns this
        // manager.
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only the idle state means the snap has finished, so dragging and settling states are
        // ignored; with no listener there is nothing to report.
        if (state != RecyclerView.SCROLL_STATE_IDLE || mOnViewPagerListener == null) {
            return;
        }
        View snapView = mPagerSnapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        if (position != mSelected) {
            mSelected = position;
            // isBottom is true only on the last adapter item: with 3 items, position 2 gives true
            // and position 1 gives false.
            mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Kept for the detach callback: a page that leaves while the last dy was positive is
        // released as a forward swipe.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A child count of 1 at attach time means this is the first page laid out on its own;
            // seeding mSelected here keeps the first idle state from reporting that page as newly
            // selected.
            if (mSelected == RecyclerView.NO_POSITION && mOnViewPagerListener != null && getChildCount() == 1) {
                mSelected = getPosition(view);
                mOnViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mOnViewPagerListener != null) {
                // A last delta of zero counts as forward, because the check is mDrift >= 0; for
                // example dy = -30 gives isNext false.
                mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
            }
        }
    };
}
