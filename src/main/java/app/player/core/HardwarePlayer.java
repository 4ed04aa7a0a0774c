/*
 * Internal player variant for the hardware path. It builds the media player with an
 * ignorable-error flag taken from the configured view type, and maps info codes onto buffering and
 * first-frame handling before passing them to the base class. First-frame detection relies on a
 * stored flag: once info code 3 has been seen, onPrepared2 stops posting the first-frame message
 * itself. Ratio and received-byte queries return null and 0, and background play settings are
 * ignored.
 */
package app.player.core;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Message;
import android.os.Process;

import app.player.support.PlayerUtil2;
import app.player.support.SharePreferTools;
import app.util3.Logger;
import com.rallerel.media.player.MgtvMediaPlayer;

public class HardwarePlayer extends BaseInternalPlayer {
    public HardwarePlayer() {
    }

    @Override
    public MgtvMediaPlayer createMediaPlayer(Context context) {
        boolean ignorableError = PlayerUtil2.isChangeDefinition(this.playerConfig.getViewType());
        return new MgtvMediaPlayer(0, context, ignorableError, this.createLogTagBundle());
    }

    @Override
    public boolean onPlayerInfo(int what, int extra) {
        switch (what) {
            case 701:
                // buffering start is reported with a delay
                Message message = Message.obtain();
                // Message code 3 carries extra in arg1 and is delivered by this.handler after 500
                // ms.
                message.what = 3;
                message.arg1 = extra;
                this.handler.sendMessageDelayed(message, 500L);
                break;
            case 802:
                this.onBufferingUpdate(extra);
                break;
            case 702:
                this.onBufferingEnd();
                break;
            case 3:
                if (!SharePreferTools.getHasFirstFrameInfo()) {
                    SharePreferTools.setHasFirstFrameInfo(true);
                }

                this.prepare();
                break;
        }

        // Every code, handled or not, still reaches the base class, and the method always reports
        // true.
        super.onPlayerInfo(what, extra);
        return true;
    }

    @Override
    public void onPrepared2() {
        super.onPrepared2();
        // When the decoder has given no first-frame info and the target state is not 4, message 2
        // stands in for the first-frame signal at prepare time.
        if (!SharePreferTools.getHasFirstFrameInfo() && this.targetState != 4) {
            Logger.debug("BaseInternalPlayer", "on prepared call onPlayerFirstFrame.");
            this.handler.sendEmptyMessage(2);
        }

    }

    @Override
    public void openVideo() {
        int uid = Process.myUid();
        long rx = TrafficStats.getUidRxBytes(uid);
        if (-1L != rx) {
            rx = TrafficStats.getUidRxBytes(uid);
        }

        super.openVideo();
    }

    @Override
    public void release() {
        this.releasePlayer(true);
    }

    @Override
    public MgtvMediaPlayer.Ratio getVideoRatio() {
        return null;
    }

    @Override
    public long getRxBytes() {
        return 0L;
    }

    @Override
    public boolean isHardware() {
        return true;
    }

    @Override
    public void setBackPlayEnable(boolean enableBackPlay) {
    }
}
