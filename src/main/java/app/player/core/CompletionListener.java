/*
 * Hands completion callbacks, with their what and extra codes, to the player's onPlayerCompletion.
 */
package app.player.core;

import com.rallerel.media.widget.IVideoView;

public class CompletionListener implements IVideoView.OnCompletionListener {
    public final BaseInVideoPlayer player;

    public CompletionListener(BaseInVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(int what, int extra) {
        player.onPlayerCompletion(what, extra);
    }
}
