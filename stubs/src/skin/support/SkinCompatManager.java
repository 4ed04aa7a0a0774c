// Stand-in for skin-support's SkinCompatManager (library not served): no skin packages, the app's own resources stay in use.
package skin.support;

import android.app.Application;
import android.content.Context;

public class SkinCompatManager {

    private static volatile SkinCompatManager sInstance;

    private final Context mAppContext;
    private boolean mSkinStatusBarColorEnable;
    private boolean mSkinWindowBackgroundEnable;

    private SkinCompatManager(Context context) {
        mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SkinCompatManager withoutActivity(Application application) {
        synchronized (SkinCompatManager.class) {
            if (sInstance == null) {
                sInstance = new SkinCompatManager(application);
            }
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mAppContext;
    }

    /**
     * Stored only; the library skins status bar and window background by these.
     */
    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        mSkinStatusBarColorEnable = enable;
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        mSkinWindowBackgroundEnable = enable;
        return this;
    }

    /**
     * Loads the default skin, which is the app's own resources: nothing to switch.
     */
    public void loadSkin() {
    }
}
