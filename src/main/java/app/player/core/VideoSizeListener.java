/*
 * On a size change it reads the dimensions from the video view rather than from the callback
 * arguments and reports them. For non-zero sizes it also stores them with the ratio and, outside
 * preload mode, resizes the surface and starts playback.
 */
package app.player.core;

import app.text.TextBuilder;
import app.player.api.PlayerEventType;
import app.util3.Logger;
import com.rallerel.media.widget.IVideoView;

public class VideoSizeListener implements IVideoView.OnVideoSizeChangedListener {
    public final BaseInVideoPlayer player;

    public VideoSizeListener(BaseInVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // These stay 0 when there is no video view, which reports 0 by 0 and stores nothing.
        int w = 0;
        int h = 0;

        if (null != player.videoView) {
            w = player.videoView.getVideoWidth();
            h = player.videoView.getVideoHeight();
        }

        Logger.debug(player.logTag, TextBuilder.newBuilder("----->onPlayerVideoSizeChanged, mVideoView:")
                .append(player.describeVideoView()).append(",(").append(w).append(",").append(h).append(")")
                .toString());

        // Sent before the zero check, so listeners also see 0 sizes.
        player.dispatchEvent(PlayerEventType.EVENT_TYPE_VIDEO_SIZE_CHANGED, w, h);

        if (0 == w || 0 == h) {
            return;
        }

        player.videoWidth = w;
        player.videoHeight = h;
        player.ratio = null == player.bufferHelper ? null : player.bufferHelper.getRatio();
        player.videoSizeMeasured = true;

        if (!player.preLoadMode) {
            player.updateSurfaceSize();
            // Target state 4 keeps the player from being started by a resize.
            if (player.targetState != 4) {
                player.start();
            }
        }
    }
}
