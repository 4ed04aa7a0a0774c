// Stand-in for the native (FFmpeg/MediaCodec) player: its library never loads, so construction fails with LibLoadError.
package com.rallerel.media.player.libnative;

import android.content.Context;
import android.os.Bundle;

import com.rallerel.media.player.BasePlayer;
import com.rallerel.media.player.loader.LibLoadError;

public abstract class ImgoMediaPlayerLib extends BasePlayer {
    public ImgoMediaPlayerLib(Context context, Bundle bundle) {
        super(bundle);
        throw new LibLoadError("native player library not loaded", -1);
    }
}
