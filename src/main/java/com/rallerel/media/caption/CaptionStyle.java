/*
 * Carries the subtitle text colour, background colour and typeface; from copies them out of the
 * system caption settings.
 */
package com.rallerel.media.caption;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.accessibility.CaptioningManager;

/**
 * The colours and typeface of subtitles, taken from the system caption settings.
 */
public class CaptionStyle {
    public int foregroundColor = Color.WHITE;
    public int backgroundColor = Color.TRANSPARENT;
    public Typeface typeface;

    public static CaptionStyle from(CaptioningManager.CaptionStyle systemStyle) {
        CaptionStyle style = new CaptionStyle();
        // With no system style the defaults stay: white text on a transparent background and a
        // null typeface.
        if (systemStyle != null) {
            style.foregroundColor = systemStyle.foregroundColor;
            style.backgroundColor = systemStyle.backgroundColor;
            style.typeface = systemStyle.getTypeface();
        }
        return style;
    }
}
