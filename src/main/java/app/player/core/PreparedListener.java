/*
 * Handles the prepared callback. It marks the player prepared and notifies the buffer helper of
 * the first frame, then either starts playback or only reports readiness, depending on the target
 * state and the pending-seek flag.
 */
package app.player.core;

import app.text.TextBuilder;
import app.player.api.PlayerEventType;
import app.util3.Logger;
import com.rallerel.media.widget.IVideoView;

public class PreparedListener implements IVideoView.OnPreparedListener {
    public final BaseInVideoPlayer player;

    public PreparedListener(BaseInVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared() {
        final IVideoView videoView = player.videoView;
        // Both must exist; otherwise the callback is dropped and the state stays unprepared.
        if (null == videoView || null == player.bufferHelper) {
            Logger.info(player.logTag, "----->onPlayerPrepared, mVideoView == null");
            return;
        }

        player.playState = 2;
        player.prepared = true;
        player.bufferHelper.onFirstFrame();
        player.videoSizeMeasured = true;

        TextBuilder.appendIntAndDebugLog(TextBuilder.newBuilder("----->onPlayerPrepared,mIsNeedStartWhenPrepared:")
                .append(player.needsPrepareSeek).append(",mTargetState:"), player.targetState, player.logTag);
        // Both event arguments are always 0 here.
        int seekToPosition = 0;
        int checkActivity = 0;
        int targetState = player.targetState;
        // target state 3: playing, 4: paused
        if (targetState == 3) {
            player.dispatchEvent(PlayerEventType.EVENT_TYPE_PREPARED, seekToPosition, checkActivity);

            player.start();
            return;
        }
        // Example: target state 4 with a pending seek skips this branch, so playback is not
        // started.
        if (player.needsPrepareSeek && 4 != targetState) {
            player.dispatchEvent(PlayerEventType.EVENT_TYPE_PREPARED, seekToPosition, checkActivity);
            player.start();
            return;
        }
        // When playback is not started, message 1 is cancelled and the prepared event carries true
        // as an extra argument.
        player.eventHandler.removeMessages(1);
        player.dispatchEvent(PlayerEventType.EVENT_TYPE_PREPARED, seekToPosition, checkActivity, true);
    }
}
