/*
 * Decides whether a feature is on for a given context. It is off whenever enabled is false, and on
 * for every context when no page names are set. Otherwise it is on only when currentPage is in
 * pageNames and the class name of the context is in classNames. A shared instance is held by
 * InstanceHolder.
 */
package app.view.layout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 是否开启的配置；配置了页面列表时，仅当当前页面和context的类名都在列表中时才开启。
 */
public class ExposureFilterConfig {
    public static ExposureFilterConfig sInstance;
    public boolean enabled;
    public String currentPage;

    @NonNull
    public final List<String> pageNames = new ArrayList<>();
    @NonNull
    public final List<String> classNames = new ArrayList<>();

    public ExposureFilterConfig(ConfigBuilder builder) {
        new HashSet<>();
    }

    public boolean isEnabledFor(Context context) {
        // Unwraps one level of a ContextWrapper that is not an Activity, so a wrapper whose base
        // is an Activity is matched by that Activity's class.
        if (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        if (this.enabled && this.pageNames.size() > 0) {
            // classNames must hold fully qualified names, since getName() is compared.
            return this.pageNames.contains(currentPage)
                   && context != null && context.getClass() != null
                   && this.classNames.contains(context.getClass().getName());
        } else {
            return this.enabled;
        }
    }

    static class ConfigBuilder {
    }

    public static class InstanceHolder {
        public static final ExposureFilterConfig instance = new ExposureFilterConfig(null);
    }
}
