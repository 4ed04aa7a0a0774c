/*
 * Logs surface creation, change and destruction under the player's log tag. None of the three
 * callbacks changes player state or touches the surface.
 */
package app.player.core;

import app.util3.Logger;
import com.rallerel.media.widget.IVideoView;

public class SurfaceHolderCallback implements IVideoView.SurfaceHolderListener {
    public final BaseInVideoPlayer player;

    public SurfaceHolderCallback(BaseInVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void surfaceChanged() {
        Logger.info(player.logTag, "surfaceChanged");
    }

    @Override
    public void surfaceCreated() {
        Logger.info(player.logTag, "surfaceCreated");
    }

    @Override
    public void surfaceDestroyed() {
        Logger.info(player.logTag, "surfaceDestroyed");
    }
}
