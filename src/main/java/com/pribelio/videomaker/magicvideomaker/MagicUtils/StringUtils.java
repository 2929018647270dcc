package com.pribelio.videomaker.magicvideomaker.MagicUtils;

/**
 * Names of the extras that carry the effect and the video file between screens.
 */
public class StringUtils {
    public static final String EFFECT = "effect";
    public static final String SAVED_FILE_PATH = "saved_file_path";
}
