/*
 * Static helpers that resolve colour and dimension resources and build backgrounds and bitmaps
 * from them. The colour lookups branch on API level and return 0 for a null context. The drawable
 * builders fetch colours through PreferenceStore.getContext(), so they need no Context argument.
 * The bitmap helpers render a Drawable onto a Canvas backed by a new Bitmap. The
 * getScale*DimensionPixelSize methods feed a resolved pixel size into PxScaleCalculator, and
 * ViewSizeUtils uses them to size views.
 */
package com.cyvenor.auto.local_resource.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.view.View;

import app.prefs.PreferenceStore;
import app.display.PxScaleCalculator;

public class ViewHelper {

    /**
     * Resolves a dimen resource through the shared PreferenceStore context, returning 0 instead of
     * throwing when the id is not found.
     */
    public static int getDimensionPixelSize(@DimenRes int dimenRes) {
        try {
            return PreferenceStore.getContext().getResources().getDimensionPixelSize(dimenRes);
        } catch (Resources.NotFoundException ex) {
        }
        return 0;
    }

    /**
     * Unlike getDimensionPixelSize, a missing resource here is not caught, so
     * Resources.NotFoundException reaches the caller.
     */
    public static int getDimensionPixelOffset(@DimenRes int dimenRes) {
        return PreferenceStore.getContext().getResources().getDimensionPixelOffset(dimenRes);
    }

    /**
     * Returns null for a null context; from API 23 it uses Context.getDrawable, and below that the
     * Resources overload.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int resource) {

        if (context == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getDrawable(resource);

        } else {

            return context.getResources().getDrawable(resource);
        }
    }

    /**
     * Returns 0 (a fully transparent colour) when the context is null, so callers that build
     * drawables from a null context get an invisible fill instead of an exception.
     */
    @ColorInt
    public static int getColor(Context context, @ColorRes int id) {

        if (context == null) {
            return 0;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            return context.getColor(id);

        } else {

            return context.getResources().getColor(id);
        }
    }

    /**
     * Below API 16 nothing is applied and the view keeps its current background.
     */
    public static void setBackground(View view, Drawable drawable) {

        if (view == null) {

            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            view.setBackground(drawable);
        }
    }

    /**
     * Takes a colour resource id, not a colour int, and resolves it against the view's own
     * context.
     */
    public static void setBackgroundColor(View view, @ColorRes int resource) {

        if (view == null) {

            return;
        }

        view.setBackgroundColor(getColor(view.getContext(), resource));
    }

    /**
     * Builds a pressed/normal selector whose two states share one corner radius and differ only in
     * fill colour.
     */
    public static StateListDrawable generateTargetSelector(int radius, @ColorRes int normalColor, @ColorRes int pressColor) {

        StateListDrawable stateListDrawable = new StateListDrawable();

        // The pressed state must be added first: StateListDrawable picks the first matching entry,
        // and the empty state set below matches every state, so adding it first would hide the
        // pressed colour.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, generateTargetDrawable(radius, pressColor));

        stateListDrawable.addState(new int[]{}, generateTargetDrawable(radius, normalColor));

        return stateListDrawable;
    }

    /**
     * A rounded rectangle filled with a colour resolved through PreferenceStore.getContext(); a
     * null context there gives a transparent fill.
     */
    public static GradientDrawable generateTargetDrawable(int radius, @ColorRes int fillColor) {

        GradientDrawable targetDrawable = new GradientDrawable();

        targetDrawable.setShape(GradientDrawable.RECTANGLE);

        targetDrawable.setColor(getColor(PreferenceStore.getContext(), fillColor));

        targetDrawable.setCornerRadius(radius);

        return targetDrawable;
    }

    public static GradientDrawable generateTargetDrawable(int radius, @ColorRes int fillColor, int strokeWidth, @ColorRes int strokeColor) {

        GradientDrawable targetDrawable = new GradientDrawable();

        targetDrawable.setShape(GradientDrawable.RECTANGLE);

        // setStroke takes the width in pixels, so strokeWidth is used without scaling.
        targetDrawable.setStroke(strokeWidth, getColor(PreferenceStore.getContext(), strokeColor));

        targetDrawable.setColor(getColor(PreferenceStore.getContext(), fillColor));

        targetDrawable.setCornerRadius(radius);

        return targetDrawable;
    }


    /**
     * 指定每个角的圆角值生成 GradientDrawable
     */
    public static GradientDrawable genDrawableWithRadiusAndColorInt(float[] radii, @ColorInt int strokeColor) {
        // setCornerRadii expects eight values, an x/y radius pair for each corner in the order
        // top-left, top-right, bottom-right, bottom-left. The strokeColor argument is used as the
        // fill colour and no stroke is set.
        GradientDrawable strokeGD = new GradientDrawable();
        strokeGD.setShape(GradientDrawable.RECTANGLE);
        strokeGD.setColor(strokeColor);
        strokeGD.setCornerRadii(radii);
        return strokeGD;
    }

    /**
     * 指定相同圆角值生成 GradientDrawable
     */
    public static GradientDrawable genDrawableWithRadiusAndColorInt(int radius, @ColorInt int strokeColor) {
        GradientDrawable strokeGD = new GradientDrawable();
        strokeGD.setShape(GradientDrawable.RECTANGLE);
        strokeGD.setColor(strokeColor);
        strokeGD.setCornerRadius(radius);
        return strokeGD;
    }

    /**
     * Builds a two-colour linear gradient along the given orientation from two colour resources,
     * with a rounded outline.
     */
    public static GradientDrawable generateGradientBgDrawable(GradientDrawable.Orientation oritationL, float conner, int strokeWidth, @ColorRes int colorS, @ColorRes int gradientColor0, @ColorRes int gradientColor1) {

        GradientDrawable drawable = new GradientDrawable(oritationL, new int[]{
                getColor(PreferenceStore.getContext(), gradientColor0),
                getColor(PreferenceStore.getContext(), gradientColor1),

        });

        drawable.setShape(GradientDrawable.RECTANGLE);
        // A stroke is added only for a positive width; otherwise colorS is never resolved.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, getColor(PreferenceStore.getContext(), colorS));
        }
        drawable.setCornerRadius(conner);

        return drawable;
    }

    /**
     * Same as the resource-based overload, but the gradient colours are already colour ints and
     * may be more than two.
     */
    public static GradientDrawable generateGradientBgDrawable(GradientDrawable.Orientation oritationL, float conner, int strokeWidth, @ColorRes int colorS, @ColorInt int[] gradientColors) {

        GradientDrawable drawable = new GradientDrawable(oritationL, gradientColors);

        drawable.setShape(GradientDrawable.RECTANGLE);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, getColor(PreferenceStore.getContext(), colorS));
        }
        drawable.setCornerRadius(conner);

        return drawable;
    }

    /**
     * The bitmap and the drawable bounds are both newWidth by newHeight, so the drawable is drawn
     * to fill the requested size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable,
                                          int newWidth, int newHeight) {
        //noinspection deprecation
        Bitmap oldbmp = Bitmap.createBitmap(newWidth, newHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(oldbmp);
        drawable.setBounds(0, 0, newWidth, newHeight);
        drawable.draw(canvas);
        return oldbmp;
    }

    /**
     * The bitmap takes the drawable's intrinsic size. Drawables with no intrinsic size report -1,
     * and Bitmap.createBitmap rejects a non-positive width or height. A drawable that is not
     * opaque gets ARGB_8888 to keep alpha; an opaque one gets RGB_565.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        //noinspection deprecation
        Bitmap oldbmp = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(oldbmp);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return oldbmp;
    }

    /**
     * Renders at intrinsic size first, then scales with a matrix. Example: a 48x48 drawable with
     * newWidth 96 and newHeight 24 gives factors 2.0 and 0.5 and a 96x24 bitmap, drawn with
     * bilinear filtering.
     */
    public static Bitmap scaleDrawable2Bitmap(Drawable drawable, final int newWidth, final int newHeight) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
    }


    /**
     * A dimen that cannot be found resolves to 0 before it reaches scaleWidth.
     */
    public static int getScaleWidthDimensionPixelSize(@DimenRes int dimenRes) {
        return PxScaleCalculator.getInstance().scaleWidth(getDimensionPixelSize(dimenRes));
    }

    public static int getScaleHeightDimensionPixelSize(@DimenRes int dimenRes) {
        return PxScaleCalculator.getInstance().scaleHeight(getDimensionPixelSize(dimenRes));
    }
}
