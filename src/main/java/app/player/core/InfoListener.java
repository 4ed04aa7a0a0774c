/*
 * Logs each info callback and feeds it to the player's buffer helper when one is set. It then
 * dispatches a generic info event with what and extra and returns true.
 */
package app.player.core;

import app.player.api.PlayerEventType;
import app.util3.Logger;
import com.rallerel.media.widget.IVideoView;

public class InfoListener implements IVideoView.OnInfoListener {
    public final BaseInVideoPlayer player;

    public InfoListener(BaseInVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        Logger.debug(player.logTag, "----->onPlayerInfo , what: " + what + " , extra: " + extra);

        if (null != player.bufferHelper) {
            player.bufferHelper.onInfo(what, extra);
        }

        player.dispatchEvent(PlayerEventType.EVENT_TYPE_ONINFO, what, extra);

        return true;
    }
}
