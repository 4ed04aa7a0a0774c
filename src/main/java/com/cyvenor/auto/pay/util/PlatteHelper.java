/*
 * Tints two shadow views with colours sampled from a bitmap. A small region near the top and one
 * near the bottom are each copied out and handed to a separate asynchronous Palette run. When a
 * run finishes, the chosen swatch colour becomes a gradient that fades to fully transparent, and
 * that gradient is set as the background of the top or bottom view. The two runs are independent,
 * so either view may be updated first, or not at all.
 */
package com.cyvenor.auto.pay.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.graphics.Palette;
import android.view.View;

public class PlatteHelper {
    public static final String TAG = "PlatteHelper";

    public static void setShadowByBitmap(Bitmap bitmap,final View topShadow, final View bottomShadow) {
        if (bitmap == null) {
            return;
        }
        try{
            //背景上半部分阴影
            int topStartX = 100;
            int topStartY = 200;
            int topWidth = 100;
            int topHeight = 100;

            Bitmap temp = bitmap;
            // Copies pixels x 100..199, y 200..299. createBitmap throws when this region runs past
            // the source's edges, such as a source narrower than 200 or shorter than 300 pixels.
            // The outer catch then logs the error and neither view changes.
            final Bitmap bitmap1 =  Bitmap.createBitmap(temp,topStartX,topStartY,Math.min(bitmap.getWidth(),topWidth),
                    Math.min(bitmap.getHeight(),topHeight));
            // generate with a listener works off the calling thread and calls onGenerated back on
            // the main thread, so the background is set after this method has returned.
            Palette.from(bitmap1)
                    .maximumColorCount(10)
                    .generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(@NonNull Palette palette) {
                        try {
                            // Prefers the vibrant swatch and falls back to dark vibrant; if
                            // neither exists, the view keeps its current background.
                            Palette.Swatch swatch = palette.getVibrantSwatch();
                            if (swatch == null) {
                                swatch = palette.getDarkVibrantSwatch();
                            }
                            // The gradient runs from the swatch colour at the top edge to the same
                            // RGB with alpha 0 at the bottom.
                            if (swatch != null) {
                                // 创建渐变，并设置背景
                                GradientDrawable topGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                        new int[]{swatch.getRgb(), Color.argb(0, Color.red(swatch.getRgb()),
                                        Color.green(swatch.getRgb()), Color.blue(swatch.getRgb()))});
                                if (topShadow != null) {
                                    topShadow.setBackground(topGradientDrawable);
                                }

                                // The copied region is no longer needed once its colour is
                                // applied; the caller's bitmap is left alone.
                                if (bitmap1 != null && !bitmap1.isRecycled()) {
                                    bitmap1.recycle();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        }
                    });

            //背景下半部分阴影
            int bottomStartX = 100;
            // Starts 200 pixels above the bottom, but never above y 100: a 1080-high source gives
            // y 880 and rows 880..979, while a 250-high one gives y 100.
            int bottomStartY = Math.max(bitmap.getHeight() - 200, 100);
            int bottomWidth = Math.min(100,bitmap.getWidth());
            int bottomHeight = Math.min(bitmap.getHeight(),100);

            final Bitmap bitmap2 = Bitmap.createBitmap(temp,bottomStartX,bottomStartY,bottomWidth,bottomHeight);
            // Samples up to 200 colours here, against 10 for the top region.
            Palette.from(bitmap2)
                    .maximumColorCount(200)
                    .generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(@NonNull Palette palette) {
                        try {
                            // Fallback order here is vibrant, then dark muted, then dark vibrant.
                            Palette.Swatch swatch = palette.getVibrantSwatch();
                            if (swatch == null) {
                                swatch = palette.getDarkMutedSwatch();
                            }
                            if (swatch == null) {
                                swatch = palette.getDarkVibrantSwatch();
                            }
                            // BOTTOM_TOP puts the opaque colour at the view's bottom edge and
                            // fades it out upward.
                            if (swatch != null) {
                                // 创建渐变，并设置背景
                                GradientDrawable bottomGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                                        new int[]{swatch.getRgb(), Color.argb(0, Color.red(swatch.getRgb()),
                                        Color.green(swatch.getRgb()), Color.blue(swatch.getRgb()))});
                                if (bottomShadow != null) {
                                    bottomShadow.setBackground(bottomGradientDrawable);
                                }

                                if (bitmap2 != null && !bitmap2.isRecycled()) {
                                    bitmap2.recycle();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
