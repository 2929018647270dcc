package com.pribelio.videomaker.magicvideomaker.MagicModel;

import org.parceler.Parcel;

/**
 * A video effect of the effects list. Its width decides the share screen's frame: 540 is portrait.
 */
@Parcel
public class EffectClass {
    String name;
    int width;

    public EffectClass() {
    }

    public EffectClass(String name, int width) {
        this.name = name;
        this.width = width;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }
}
