/*
 * Forwards buffering timeouts from the video view to the player. It logs what and extra under the
 * player's log tag, dispatches a buffering-timeout event with both values, and always returns
 * true.
 */
package app.player.core;

import app.text.TextBuilder;
import app.player.api.PlayerEventType;
import com.rallerel.media.widget.IVideoView;

public class BufferingTimeoutListener implements IVideoView.OnBufferingTimeoutListener {
    public final BaseInVideoPlayer player;

    public BufferingTimeoutListener(BaseInVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onBufferingTimeout(int what, int extra) {
        TextBuilder.logConcat("----->onPlayerBufferTimeout , what: ", what, " , extra: ", extra, player.logTag);

        player.dispatchEvent(PlayerEventType.EVENT_TYPE_BUFFERING_TIMEOUT, what, extra);

        return true;
    }
}
