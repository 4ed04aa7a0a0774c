package app.util3;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.UUID;

/**
 * Screen sizes the app lays out against: the measured screen, its safe area and the design size
 * chosen from the screen's aspect ratio, plus the display and system-bar helpers around them.
 */
public final class ScreenSize {

    /**
     * The design layouts, one per aspect ratio. The ordinal is stored (AppInfoBean.scaleFit) and
     * indexes the design-fit tables, so the order stays.
     */
    public enum ScreenDesignScale {
        Default_1920x880(1920, 880),
        Scale_1760x670(1760, 670),
        Scale_10_3(1920, 576),
        Scale_1_1(1920, 1920),
        Scale_2_1(1920, 960),
        Scale_3_1(1920, 640),
        Scale_9_16(1080, 1920),
        Scale_16_9(1920, 1080),
        Scale_12_5(1920, 800),
        Scale_8_3(1920, 720);

        public final int designWidth;
        public final int designHeight;

        ScreenDesignScale(int designWidth, int designHeight) {
            this.designWidth = designWidth;
            this.designHeight = designHeight;
        }

        /**
         * Width over height. For example, Default_1920x880 gives 2.18 and Scale_10_3 gives 3.33.
         */
        public float ratio() {
            return designWidth * 1.0f / designHeight;
        }

        @Override
        public String toString() {
            return name() + "[" + designWidth + "x" + designHeight + "]";
        }
    }

    /** Design-fit value meaning "not set" for horizontal and vertical sizes (compared as -value). */
    public static final int NO_VALUE_HORIZONTAL = 100000;
    public static final int NO_VALUE_VERTICAL = 100000;
    /** Start values of the design-fit tables: below -NO_VALUE_*, so an unset entry stays unset. */
    public static int baseWidth = NO_VALUE_HORIZONTAL;
    public static int baseHeight = NO_VALUE_VERTICAL;
    public static int defaultWidth = NO_VALUE_HORIZONTAL;
    public static int defaultHeight = NO_VALUE_VERTICAL;
    public static int defaultFit = NO_VALUE_HORIZONTAL;

    public static final int MODE_HIDE_BARS = 0;
    public static final int MODE_SHOW_BARS = 1;

    /** Measured screen, landscape (set at start). */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Screen area free of system bars. A channel that the start's switch does not name keeps these values, the
     * design size, so its views scale 1:1.
     */
    public static int safetyWidth = ScreenDesignScale.Default_1920x880.designWidth;
    public static int safetyHeight = ScreenDesignScale.Default_1920x880.designHeight;
    /** Design size the scale calculators use. */
    public static int designWidth = ScreenDesignScale.Default_1920x880.designWidth;
    public static int designHeight = ScreenDesignScale.Default_1920x880.designHeight;
    /**
     * When false, applyWindow leaves the window flags and the bars as they are.
     */
    public static boolean windowFullScreen;

    /** Set once the first activity window has been set up. */
    public static boolean windowAdapted;
    /** Whether the system bars were last hidden through this class. */
    public static boolean barsHidden;

    private ScreenSize() {
    }

    /**
     * Null when there is no window service. The metrics getters then fall back to the resources'
     * metrics.
     */
    private static Display display(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm == null ? null : wm.getDefaultDisplay();
    }

    /** The whole display, system bars included. */
    public static DisplayMetrics getFullDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = display(context);
        if (display != null) {
            // getRealMetrics counts the system bars; getMetrics, used below, leaves them out.
            display.getRealMetrics(metrics);
        } else {
            // setTo copies the fields, so callers can change the result without touching the
            // resources' own metrics.
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    /**
     * Same as getFullDisplayMetrics.
     */
    public static DisplayMetrics getRealMetrics(Context context) {
        return getFullDisplayMetrics(context);
    }

    /** The area an app window gets (system bars excluded). */
    public static DisplayMetrics getWindowDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = display(context);
        if (display != null) {
            display.getMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    /**
     * Same as getWindowDisplayMetrics, as is getDisplayMetrics.
     */
    public static DisplayMetrics getMetrics(Context context) {
        return getWindowDisplayMetrics(context);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return getWindowDisplayMetrics(context);
    }

    /**
     * Height of the window area, with the system bars excluded.
     */
    public static int getScreenHeight(Context context) {
        return getWindowDisplayMetrics(context).heightPixels;
    }

    /**
     * Pixel size of a framework dimen looked up by name. Gives 0 when the platform has no resource
     * of that name.
     */
    private static int systemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    /** Space taken at the top of the screen by the status bar. */
    public static int getTopOffset(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getNavBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    /** Bottom space the screen keeps for its navigation bar (used as a margin). */
    public static int ScreenDesignScale(Context context) {
        return getNavBarHeight(context);
    }

    /**
     * A zero height gives 0 instead of dividing by zero. For example, 1920x1080 gives 1.78.
     */
    public static float getWidthHeightScale(int width, int height) {
        return height == 0 ? 0f : width * 1.0f / height;
    }

    /** The design layout whose aspect ratio is nearest to width:height. */
    public static ScreenDesignScale computeDesignScale(int width, int height) {
        // Example: 2560x1080 is 2.37, nearest to Scale_12_5 (2.40). A zero height gives ratio 0,
        // which picks Scale_9_16 (0.5625). Only a strictly smaller difference replaces the current
        // best, so a tie keeps the earlier constant.
        float ratio = getWidthHeightScale(width, height);
        ScreenDesignScale best = ScreenDesignScale.Default_1920x880;
        float bestDiff = Float.MAX_VALUE;
        for (ScreenDesignScale scale : ScreenDesignScale.values()) {
            float diff = Math.abs(scale.ratio() - ratio);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = scale;
            }
        }
        return best;
    }

    public static ScreenDesignScale scaleFitOf(int width, int height) {
        return computeDesignScale(width, height);
    }

    /**
     * 32 lowercase hex characters: a random UUID with its dashes removed.
     */
    public static String randomDeviceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Immersive sticky: a swipe from the edge shows the bars for a moment, then they hide again.
     * The LAYOUT_* flags lay the content out as if the bars were absent, so it doesn't move when
     * they appear.
     */
    private static final int HIDE_BARS_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static void setSystemBarVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        // SYSTEM_UI_FLAG_VISIBLE is 0, so showing the bars clears every flag in HIDE_BARS_FLAGS.
        view.setSystemUiVisibility(visible ? View.SYSTEM_UI_FLAG_VISIBLE : HIDE_BARS_FLAGS);
        // Records only the last request made through this class.
        barsHidden = !visible;
    }

    public static void setSystemBars(Window window, boolean visible) {
        if (window != null) {
            setSystemBarVisible(window.getDecorView(), visible);
        }
    }

    public static void setWindowBarVisible(Window window, boolean visible) {
        setSystemBars(window, visible);
    }

    /**
     * Any mode other than MODE_SHOW_BARS hides the bars.
     */
    public static void setSystemBarsMode(Window window, int mode) {
        setSystemBars(window, mode == MODE_SHOW_BARS);
    }

    /** First window set-up: full screen when the start chose it, then the bars as asked. */
    public static void applyWindow(Window window, boolean showBars) {
        if (window == null) {
            return;
        }
        // Without full screen, showBars is ignored and the bars are not touched.
        if (windowFullScreen) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setSystemBars(window, showBars);
        }
        // Set after any call with a non-null window, whether or not full screen was applied.
        windowAdapted = true;
    }
}
