/*
 * Lazily creates one shared IDrmManager through DrmManagerFactory on the first getInstance call.
 */
package com.rallerel.media.drm;

import com.rallerel.media.drm.impl.DrmManagerFactory;

public final class MgtvDrmManager {

    public static IDrmManager sInstance;

    /**
     * Synchronized so concurrent first calls cannot create two managers.
     */
    public static synchronized IDrmManager getInstance() {
        if (null == sInstance) {
            sInstance = DrmManagerFactory.create();
        }
        return sInstance;
    }
}
