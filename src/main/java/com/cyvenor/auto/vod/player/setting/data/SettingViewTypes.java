/*
 * Integer constants naming the layout of each settings row. The ViewType annotation lets tools
 * flag any int outside this set where it is used, such as the return of ISettingItem.getViewType.
 */
package com.cyvenor.auto.vod.player.setting.data;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SettingViewTypes {
    public static final int VIEW_TYPE_UNKNOWN = 1000;
    public static final int VIEW_TYPE_DEFINITION = 1001;
    public static final int VIEW_TYPE_EPISODE = 1002;
    public static final int VIEW_TYPE_TRIVIA = 1003;
    public static final int VIEW_TYPE_RATIO = 1004;
    public static final int VIEW_TYPE_SKIP = 1005;
    public static final int VIEW_TYPE_SPEED = 1006;

    /**
     * Source retention limits the check to build time; at run time these values are plain ints.
     */
    @IntDef(value = {
            VIEW_TYPE_UNKNOWN,
            VIEW_TYPE_DEFINITION,
            VIEW_TYPE_EPISODE,
            VIEW_TYPE_TRIVIA,
            VIEW_TYPE_RATIO,
            VIEW_TYPE_SKIP,
            VIEW_TYPE_SPEED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

}
