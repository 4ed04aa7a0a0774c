/*
 * Request parameters carrying a single clip_id. Unlike the CommonParams subclasses here,
 * combineParams puts the clip ID first and then returns the MgtvParameterWrapper base result.
 */
package com.cyvenor.auto.vod.data.paramers;

import android.support.annotation.NonNull;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.lib.wapper.MgtvParameterWrapper;

public class ClipAttachInfoParameter extends MgtvParameterWrapper {

    public static final String PARAMS_CLIP_ID = "clip_id";

    @NonNull
    public final String mClipId;

    public ClipAttachInfoParameter(@NonNull String clipId) {
        this.mClipId = clipId;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        put(PARAMS_CLIP_ID, mClipId);
        return super.combineParams();
    }
}
