/*
 * Event handler for playback on the system player. setupVideoView switches the video view to the
 * system player, and onInfo routes buffering and first-frame codes to the player. onFirstFrame
 * posts message 2 when no first-frame info has been recorded and the target state is not 4. It
 * reports no ratio.
 */
package app.player.core;

import app.player.support.SharePreferTools;
import app.util3.Logger;
import com.rallerel.media.player.MgtvMediaPlayer;

public class SystemPlayer extends PlayerEventHandler {
    public SystemPlayer(BaseInVideoPlayer player) {
        super(player);
    }

    @Override
    public boolean onInfo(int eventType, int value) {
        // Codes 3 and 900 share the first-frame path; every code, known or not, returns true.
        switch (eventType) {
            case 701:
                this.player.onPlayerBufferStart(value);
                break;
            case 702:
                this.player.onPlayerBufferEnd();
                break;
            case 802:
                this.player.onBufferingUpdate(value);
                break;
            case 3:
            case 900:
                if (!SharePreferTools.getHasFirstFrameInfo()) {
                    SharePreferTools.setHasFirstFrameInfo(true);
                }

                this.player.prepare();
        }

        return true;
    }

    @Override
    public void onFirstFrame() {
        if (!SharePreferTools.getHasFirstFrameInfo() && this.player.targetState != 4) {
            Logger.debug("BaseInternalPlayer", "on prepared call onPlayerFirstFrame.");
            this.player.eventHandler.sendEmptyMessage(2);
        }

    }

    @Override
    public void setupVideoView() {
        if (this.player.videoView == null) {
            return;
        }

        Logger.info("BaseInternalPlayer", "CommonPlayer  useSystemPlayer = true");
        this.player.videoView.useSystemPlayer(true);
    }

    @Override
    public MgtvMediaPlayer.Ratio getRatio() {
        return null;
    }
}
