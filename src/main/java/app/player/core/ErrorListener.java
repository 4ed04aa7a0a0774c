/*
 * Forwards video view errors to the player's error handling, passing extra in its decimal string
 * form, and always returns true.
 */
package app.player.core;

import com.rallerel.media.widget.IVideoView;

public class ErrorListener implements IVideoView.OnErrorListener {
    public final BaseInVideoPlayer player;

    public ErrorListener(BaseInVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(int what, int extra) {
        player.handlePlayerErrorCode(what, String.valueOf(extra));
        return true;
    }
}
