/*
 * Passes each buffering percentage from the video view straight to the player's onBufferingUpdate.
 */
package app.player.core;

import com.rallerel.media.widget.IVideoView;

public class BufferingUpdateListener implements IVideoView.OnBufferingUpdateListener {
    public final BaseInVideoPlayer player;

    public BufferingUpdateListener(BaseInVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        player.onBufferingUpdate(percent);
    }
}
