package com.pribelio.videomaker.magicvideomaker.MagicModel;

/**
 * One video of the short-video feed, as the feed's JSON list gives it.
 */
public class videoinfo {
    public String videourl;
    public String thumbnail_original;
}
