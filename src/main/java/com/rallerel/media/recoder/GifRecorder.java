package com.rallerel.media.recoder;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects frames that a player hands over while a clip is being recorded.
 */
public class GifRecorder {
    /**
     * The list is final, so every holder of this recorder sees the same instance.
     */
    public final List<Bitmap> frames = new ArrayList<>();
}
