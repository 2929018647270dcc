package com.pribelio.videomaker.magicvideomaker.MagicViewController.viewpager;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {

    /** The first page is laid out. */
    void onInitComplete();

    /** A page leaves the screen; isNext when the swipe went forward. */
    void onPageRelease(boolean isNext, int position);

    /** A swipe settled on a new page; isBottom on the last one. */
    void onPageSelected(int position, boolean isBottom);
}
