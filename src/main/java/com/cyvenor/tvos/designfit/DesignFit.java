/*
 * Static entry point that returns a fresh builder for one kind of per-screen-design value: plain
 * distances, a layout resource, an int value, a View or a TextView. Java picks the overload by the
 * argument's static type, so a TextView declared as TextView gets the text builder, while one
 * declared as View gets the plain view builder.
 */
package com.cyvenor.tvos.designfit;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.tvos.designfit.build.DesignBuilder;
import com.cyvenor.tvos.designfit.build.DesignFitTextViewBuilder;
import com.cyvenor.tvos.designfit.build.DesignFitViewBuilder;
import com.cyvenor.tvos.designfit.build.DesignLayoutResBuilder;
import com.cyvenor.tvos.designfit.build.DesignValueBuilder;

/**
 *  按照几种屏的视觉稿分别设置数值，使用时按当前屏的比例取出对应的数值.
 */
public class DesignFit {

    public final String TAG = "DesignFit";

    public static DesignBuilder build() {
        return new DesignBuilder();
    }

    /**
     * Uses a separate name because an int layout id and an int distance cannot be told apart by
     * overloading.
     */
    public static DesignLayoutResBuilder buildLayout(@LayoutRes int layoutRes) {
        return new DesignLayoutResBuilder(layoutRes);
    }

    public static DesignValueBuilder build(int distance) {
        return new DesignValueBuilder(distance);
    }

    public static DesignFitViewBuilder build(View targetView) {
        return new DesignFitViewBuilder<>(targetView);
    }

    public static DesignFitTextViewBuilder build(TextView textView) {
        return new DesignFitTextViewBuilder(textView);
    }

}
