/*
 * A TextView that reads one compound drawable, its pixel size and its side from XML attributes and
 * attaches it in the constructor. init scales the size through PxScaleCalculator and passes it to
 * drawDrawable. drawDrawable can also be called later to replace the drawable.
 */
package com.cyvenor.auto.local_resource.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.display.PxScaleCalculator;

import com.cyvenor.auto.local_resource.R;

public class DrawableTextView extends AppCompatTextView {

    /**
     * Values of the drawable_location attribute; LEFT is the default when it is absent.
     */
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 4;


    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    private void init(AttributeSet attrs) {

        // Views created in code with no attributes get no drawable until drawDrawable is called.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DrawableTextView);

        // A missing size attribute gives 0, and then drawDrawable leaves the bounds as they are.
        int drawableWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawable_width, 0);
        int drawableHeight = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawable_height, 0);

        drawableWidth = PxScaleCalculator.getInstance().scaleWidth(drawableWidth);
        // The height is also passed through scaleWidth, so both sides are scaled by the same call.
        drawableHeight = PxScaleCalculator.getInstance().scaleWidth(drawableHeight);

        Drawable drawable = typedArray.getDrawable(R.styleable.DrawableTextView_drawable_src);
        int drawableLocation = typedArray.getInt(R.styleable.DrawableTextView_drawable_location, LEFT);

        // Recycled only after every attribute has been read.
        typedArray.recycle();

        drawDrawable(drawable, drawableWidth, drawableHeight, drawableLocation);
    }

    /**
     * Replaces all four compound drawables, clearing the three sides that are not chosen.
     */
    public void drawDrawable(Drawable drawable, int width, int height, int location) {

        if (drawable == null) {
            return;
        }

        // setCompoundDrawables uses the drawable's existing bounds, so when either size is 0 a
        // drawable whose bounds were never set takes up no room.
        if (width != 0 && height != 0) {
            drawable.setBounds(0, 0, width, height);
        }

        // A location outside 1 to 4 matches no case and leaves the compound drawables unchanged.
        switch (location) {
            case LEFT:
                setCompoundDrawables(drawable, null, null, null);
                break;
            case TOP:
                setCompoundDrawables(null, drawable, null, null);
                break;
            case RIGHT:
                setCompoundDrawables(null, null, drawable, null);
                break;
            case BOTTOM:
                setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }
}
