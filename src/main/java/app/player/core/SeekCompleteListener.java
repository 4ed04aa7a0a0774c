/*
 * Logs each seek completion under the player's log tag and dispatches a seek-completed event with
 * no arguments.
 */
package app.player.core;

import app.player.api.PlayerEventType;
import app.util3.Logger;
import com.rallerel.media.widget.IVideoView;

public class SeekCompleteListener implements IVideoView.OnSeekCompleteListener {
    public final BaseInVideoPlayer player;

    public SeekCompleteListener(BaseInVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete() {
        Logger.info(player.logTag, "----->onPlayerSeekComplete ");
        player.dispatchEvent(PlayerEventType.EVENT_TYPE_SEEK_COMPLETED);
    }
}
