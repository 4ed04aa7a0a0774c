/*
 * Gives a scaling TextView a light typeface loaded from a system font file. Both typefaces are
 * cached in static fields shared by every instance, so a file is read only while its field is
 * still null. Each constructor loads them and then applies the light one through updateTypeface.
 */
package com.cyvenor.tvos.commview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.cyvenor.tvos.baseview.ScaleTextView;

import java.io.File;

@SuppressLint("AppCompatCustomView")
public class FontTextView extends ScaleTextView {
    public FontTextView(Context context) {
        super(context);
        initTypefaces();
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTypefaces();
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypefaces();
    }

    /**
     * Shared across all instances and public, so setting them elsewhere changes what later
     * constructions use.
     */
    public static Typeface lightTypeface;
    public static Typeface mediumTypeface;
    private static final String lighTypefaceFile = "/system/fonts/NotoSansHans-Light.otf";
    private static final String mediumTypefaceFile = "/system/fonts/NotoSansHans-Medium.otf";
    /**
     * Starts as null so the first updateTypeface call always sets the typeface.
     */
    public FontStyle currentStyle = null;

    /**
     * Final because it runs from the constructors, where an override would see a half-built
     * subclass.
     */
    public final void initTypefaces() {
        if (lightTypeface == null) {
            // If loading the file throws a RuntimeException, for example because it is absent, a
            // named family is used instead, with style 0 (normal) here and 1 (bold) for the medium
            // weight.
            try {
                lightTypeface = Typeface.createFromFile(new File(lighTypefaceFile));
            } catch (RuntimeException e) {
                lightTypeface = Typeface.create("AvenirNextCondensed", 0);
            }
        }
        if (mediumTypeface == null) {
            try {
                mediumTypeface = Typeface.createFromFile(new File(mediumTypefaceFile));
            } catch (RuntimeException e) {
                mediumTypeface = Typeface.create("AvenirNextCondensed", 1);
            }
        }
        updateTypeface();
    }

    /**
     * Skips setTypeface when the light style is already recorded, so repeated calls do not reset
     * the typeface.
     */
    public void updateTypeface() {
        if (currentStyle != FontStyle.lth_normal_face) {
            setTypeface(lightTypeface);
            currentStyle = FontStyle.lth_normal_face;
        }
    }

    /**
     * a flag value indicates the font style on current TextView
     */
    public enum FontStyle {
        lth_normal_face,
        lth_bold_face;
    }
}
