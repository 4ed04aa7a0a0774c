package com.rallerel.media.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adding and removing a view's children without duplicates.
 */
public class ViewUtils {
    public static boolean hasChild(ViewGroup parent, View child) {
        return parent != null && child != null && parent.indexOfChild(child) >= 0;
    }

    public static void addChild(ViewGroup parent, View child, ViewGroup.LayoutParams params) {
        // Only this parent is checked; a child that belongs to another parent still reaches
        // addView.
        if (parent != null && child != null && !hasChild(parent, child)) {
            parent.addView(child, params);
        }
    }

    public static void removeChild(ViewGroup parent, View child) {
        // A null parent or child, or a view that is not a child, does nothing.
        if (hasChild(parent, child)) {
            parent.removeView(child);
        }
    }
}
