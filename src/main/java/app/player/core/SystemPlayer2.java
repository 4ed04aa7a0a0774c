/*
 * A BaseInternalPlayer built on MgtvMediaPlayer. createMediaPlayer picks soft or hard decoding
 * from playerConfig and attaches a FlowDataStatistic, which getRxBytes reads and resetPlayState
 * clears. The media player's error and info callbacks are remapped into the base class's
 * reporting, buffering and event paths, and buffering start is handed to the handler with a 500 ms
 * delay. configureDataSource sets HEVC force-hardware and TS error skipping before delegating, so
 * mediaPlayer must already exist when it runs.
 */
package app.player.core;

import android.content.Context;
import android.os.Message;

import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.statistic.FlowDataStatistic;

import java.io.IOException;

import app.player.api.PlayerEventType;
import app.player.support.PlayerUtil2;
import app.util3.Logger;

public class SystemPlayer2 extends BaseInternalPlayer {

    public final FlowDataStatistic flowDataStatistic = new FlowDataStatistic();

    @Override
    public MgtvMediaPlayer createMediaPlayer(Context context) {
        final boolean vod265 = PlayerUtil2.isChangeDefinition(playerConfig.getViewType());
        final MgtvMediaPlayer internalPlayer;
        // The first constructor argument is 1 for soft and 2 otherwise, and the other arguments
        // are the same in both cases.
        if (playerConfig.isSoft()) {
            internalPlayer = new MgtvMediaPlayer(1, context, vod265, createLogTagBundle());
        } else {
            // hard player
            internalPlayer = new MgtvMediaPlayer(2, context, vod265, createLogTagBundle());
        }
        // Every media player this instance creates reports into the same counter, which
        // resetPlayState clears between plays.
        internalPlayer.setFlowDataStatistic(flowDataStatistic);
        internalPlayer.setEnablePlayerMode(MgtvMediaPlayer.PlayerModeType.TYPE_PLAYER_MODE_SMOOTH);
        return internalPlayer;
    }

    @Override
    public boolean onPlayerError(int what, String extra) {
        // Only these six codes are rerouted, and the rest go to the base class; the method returns
        // true on every path.
        if (what == 30010 ||
                what == 30020 ||
                what == 30011) {
            onPlayerError(7002005, what + "_" + extra, false, true);
        } else if (what == 30030 ||
                what == 30031 ||
                what == 30032) {
            // This group is reported as 7002003 through the retrying path instead.
            onPlayerError(7002003, what + "_" + extra);
        } else {
            super.onPlayerError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onPlayerInfo(int what, int extra) {
        // Local handling runs first, and then super.onPlayerInfo receives the same what and extra
        // for every code, listed or not.
        switch (what) {
            case 702:
                onBufferingEnd();
                break;
            case 802:
                onBufferingUpdate(extra);
                break;
            case 701:
                // 延迟500ms发送缓冲消息
                Message message = Message.obtain();
                // The delayed message carries the original extra in arg1, so the buffering value
                // survives the 500 ms wait.
                message.what = 3;
                message.arg1 = extra;
                handler.sendMessageDelayed(message, 500L);
                break;
            case 3: {
                prepare();
                break;
            }
            case 2850: {
                dispatchEvent(PlayerEventType.EVENT_TYPE_AV_SYNC_ERROR);
                break;
            }
            case 10011: {
                dispatchEvent(PlayerEventType.EVENT_TYPE_SPEED_RENDER_WARNING);
                break;
            }
        }
        super.onPlayerInfo(what, extra);
        return true;
    }

    @Override
    public MgtvMediaPlayer.Ratio getVideoRatio() {
        // mediaPlayer is dereferenced directly here, so this must be called only after
        // createMediaPlayer has run.
        return mediaPlayer.getVideoDAR();
    }

    @Override
    public boolean isHardware() {
        // Before a media player exists, this reports hardware decoding.
        return mediaPlayer == null || mediaPlayer.isHardware();
    }

    @Override
    public void resetPlayState() {
        super.resetPlayState();
        // reset statistic.
        flowDataStatistic.reset();
    }

    /**
     * 获取动态网速
     */
    @Override
    public long getRxBytes() {
        return flowDataStatistic.getDynamicIntervalBytes();
    }

    @Override
    public void setBackPlayEnable(boolean enableBp) {
        // nothing to do.
    }

    @Override
    public void configureDataSource() throws IOException {
        // A null dataSourceInfo is treated as non-HEVC, so force-hardware is switched off.
        if (dataSourceInfo != null && PlayerUtil2.isHevc(dataSourceInfo.getVideoFormat())) {
            Logger.debug("BaseInternalPlayer", "configForceHW true!");
            mediaPlayer.configForceHW(true);
        } else {
            mediaPlayer.configForceHW(false);
        }
        // enable默认开启
        mediaPlayer.enableTsSkipError(true);
        // The local settings are applied before the base class configures the source.
        super.configureDataSource();
    }
}
