package com.rallerel.media.widget.extra;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rallerel.media.caption.CaptionStyle;

/**
 * The text line of the current subtitle, drawn over the video in the system caption style.
 */
public class SubtitleView extends TextView {
    public static final float DEFAULT_TEXT_SIZE_SP = 18f;

    public SubtitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    public void setStyle(CaptionStyle style) {
        if (style != null) {
            setTextColor(style.foregroundColor);
            setBackgroundColor(style.backgroundColor);
            setTypeface(style.typeface);
        }
    }

    public void setUserDefaultTextSize() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void clear() {
        setText("");
    }
}
