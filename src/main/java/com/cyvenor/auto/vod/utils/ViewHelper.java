/*
 * Static View utilities: cancelling running animations, choosing a layer type for alpha, walking
 * parent chains, and version-aware color and drawable lookup. They also build rounded
 * GradientDrawable backgrounds and focus/hover/press selectors from color resources, and convert
 * sizes through the PxScaleCalculator singleton. Most methods return early, or return 0 or null,
 * when given a null view or context. The selector builders call generateItemDrawable, which in
 * turn resolves colors through getColor.
 */
package com.cyvenor.auto.vod.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.display.PxScaleCalculator;

import java.util.Map;

/**
 * View 工具类
 */
public class ViewHelper {

    public static final String TAG = "ViewHelper";
    public static final float BACK_ICON_ALPHA = 0.6f;
    /**
     * Static map that clear() empties and then sets to null.
     */
    public static Map<String, Pair<Integer, Integer>> sUrlSizeMap;
    public static void cancelAnim(View view) {
        if(view == null)
            return;

        // Only a view that reports transient state is touched: its animator is cancelled and its
        // scale is reset to 1.0, so a half-finished scale does not remain.
        if(ViewCompat.hasTransientState(view)) {
            ViewCompat.animate(view).cancel();
            view.setScaleX(AnimHelper.TIMES_NORMAL);
            view.setScaleY(AnimHelper.TIMES_NORMAL);
        }
    }

    public static void compactAlpha(View view, float alpha, boolean isOverlap) {
        if(view == null)
            return;

        // Overlapping content is drawn with no layer and non-overlapping content gets a hardware
        // layer; the layer type is changed only when it differs from the wanted one.
        if(isOverlap && view.getLayerType() != View.LAYER_TYPE_NONE)
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        else if(!isOverlap && view.getLayerType() != View.LAYER_TYPE_HARDWARE)
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        view.setAlpha(alpha);
    }


    public static void setBackground(View view, Drawable drawable) {
        if(view == null)
            return;

        view.setBackground(drawable);
    }

    public static boolean isTopParentStartScroll(View v){
        if(v == null){
            return false;
        }

        ViewParent recyclerView;
        ViewParent parent = v.getParent();
        recyclerView = null;
        // Walks up the parents but stops before the topmost one, whose own parent is null. The
        // last RecyclerView seen, which is the outermost one below that top, is kept.
        for(; parent != null && parent.getParent() != null; parent = parent.getParent()){
            if(parent instanceof RecyclerView){
                recyclerView = parent;
            }
        }

        // Returns true when no RecyclerView encloses the view, or when that RecyclerView's scroll
        // state is 0, i.e. idle.
        return recyclerView == null || ((RecyclerView) recyclerView).getScrollState() == 0;
    }

    public static boolean isDescendant(ViewGroup parent, View descendant) {
        if(parent == null || descendant == null)
            return false;

        ViewParent viewParent = descendant.getParent();
        // Recurses up one parent at a time. Reaching a parent that is not a ViewGroup, including
        // null, ends with false. A view is never reported as its own descendant.
        if (viewParent instanceof ViewGroup) {
            ViewGroup view = (ViewGroup) viewParent;
            if (view != parent) {
                return isDescendant(parent, view);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 设备是否需要兼容excludeClipRect
     *
     * @return 是否兼容
     */
    public static boolean needCompatClip() {

        int api = Build.VERSION.SDK_INT;

        return false;
    }

    public static void compatClip(View v){
        if(v != null && needCompatClip()){
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public static void clear() {
        // Empties and drops the map; when it is already null nothing happens.
        if(sUrlSizeMap != null) {
            sUrlSizeMap.clear();
            sUrlSizeMap = null;
        }
    }

    @ColorInt
    public static int getColor(Context context, @ColorRes int resId) {
        // Returns 0 for a null context. API 23 and later use Context.getColor; older versions use
        // the Resources lookup.
        if(context == null) {
            return 0;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return context.getColor(resId);
            }else {
                return context.getResources().getColor(resId);
            }
        }
    }

    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        if(context == null) {
            return null;
        }

        Drawable drawable;
        // Same split as getColor: Context.getDrawable on API 23 and later, Resources otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable = context.getDrawable(resId);
        } else {
            drawable = context.getResources().getDrawable(resId);
        }

        return drawable;
    }

    public static GradientDrawable generateItemDrawable(Context context, int radius, @ColorRes int defResId) {
        // Single-color shortcut: stroke width 0, so there is no border, and defResId is used as
        // the fill.
        return generateItemDrawable(context, radius, 0, defResId, defResId);
    }

    public static GradientDrawable generateItemDrawable(Context context, int radius, int strokeWidth, @ColorRes int strokeColorResId, @ColorRes int fillResId) {
        if(context == null)
            return null;

        GradientDrawable gradientDrawable = new GradientDrawable();
        // A border is drawn only for a positive width.
        if(strokeWidth > 0)
            gradientDrawable.setStroke(strokeWidth, getColor(context, strokeColorResId));

        gradientDrawable.setColor(getColor(context, fillResId));
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    public static StateListDrawable generateItemSelector(Context context, int radius, @ColorRes int defResId, @ColorRes int selectResId) {
        return generateItemSelector(context, radius, defResId, selectResId, true);
    }

    public static StateListDrawable generateItemSelector(Context context, int radius, @ColorRes int defResId, @ColorRes int selectResId, boolean isAddHover) {
        if(context == null)
            return null;

        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable picks the first state set that matches. So focused outranks hovered
        // and pressed, and the empty set added last is the fallback that matches any state; it
        // must stay last. A separate drawable is built for each state.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, generateItemDrawable(context, radius, selectResId));
        if(isAddHover)
            stateListDrawable.addState(new int[]{android.R.attr.state_hovered}, generateItemDrawable(context, radius, selectResId));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, generateItemDrawable(context, radius, selectResId));
        stateListDrawable.addState(new int[0], generateItemDrawable(context, radius, defResId));

        return stateListDrawable;
    }

    public static int getScaledWidth(int width) {
        return PxScaleCalculator.getInstance().scaleWidth(width);
    }

    public static int getScaledHeight(int height) {
        return PxScaleCalculator.getInstance().scaleHeight(height);
    }

    /**
     * Returns 0 for a null context; otherwise PxScaleCalculator.getScaledDimen does the scaling.
     */
    public static int getScaledWidthByRes(Context context, @DimenRes int resId) {
        if(context == null) {
            return 0;
        }

        return PxScaleCalculator.getScaledDimen(context, resId);
    }

    public static int getScaledHeightByRes(Context context, @DimenRes int resId) {
        if(context == null) {
            return 0;
        }

        // Reads the dimension as whole pixels with getDimensionPixelOffset, then scales it by the
        // height factor.
        return PxScaleCalculator.getInstance().scaleHeight(context.getResources().getDimensionPixelOffset(resId));
    }

    public static void resetLayoutParams(@NonNull View view, int width, int height) {
        ViewGroup.LayoutParams param = view.getLayoutParams();
        // A view without layout params gets plain ViewGroup.LayoutParams; existing params keep
        // their type and only their width and height change.
        if(param == null) {
            param = new ViewGroup.LayoutParams(width, height);
        }else {
            param.width = width;
            param.height = height;
        }

        view.setLayoutParams(param);
    }

    public static void setBackgroundColor(View view, @ColorRes int color) {
        if(view == null)
            return;

        // color is a resource id, resolved with the view's own context.
        view.setBackgroundColor(getColor(view.getContext(), color));
    }
}
