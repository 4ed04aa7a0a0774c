package com.cyvenor.nunai.hotfix.app;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The Tinker application shell: Tinker loads any installed patch, then hands every lifecycle call to
 * the ApplicationLike class named by the subclass.
 */
public class HotFixApplication extends TinkerApplication {

    public HotFixApplication(String delegateClassName) {
        // Patches dex, libraries and resources. false skips re-checking the patch files' md5 on
        // every load.
        super(ShareConstants.TINKER_ENABLE_ALL, delegateClassName, "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
