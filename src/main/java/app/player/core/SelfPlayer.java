/*
 * Translates the native player's error and info codes into calls and events on the owning
 * BaseInVideoPlayer, and sets up that player's video view for the in-house decoder. A single
 * FlowDataStatistic connects the pieces: setupVideoView hands it to the view, getNetSpeed reads
 * its interval byte count, and onReset clears it. Hardware decoding depends on the soft flag in
 * playOption, and forced decode mode depends on whether the source's video format is HEVC.
 */
package app.player.core;

import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.statistic.FlowDataStatistic;

import app.player.api.PlayerEventType;
import app.player.support.PlayerUtil2;
import app.util3.Logger;

public class SelfPlayer extends PlayerEventHandler {

    /**
     * The view fills this counter only after setupVideoView has attached it, so getNetSpeed reads
     * nothing useful before then.
     */
    public final FlowDataStatistic flowDataStatistic = new FlowDataStatistic();

    public SelfPlayer(BaseInVideoPlayer player) {
        super(player);
    }

    /**
     * 错误处理
     *
     * @param what  主错误代码
     * @param extra 额外信息
     */
    @Override
    public boolean onError(int what, int extra) {
        // The two code groups go to different player paths, and the detail string joins both
        // values, so what 30010 with extra 5 becomes "30010_5"; returning false leaves every other
        // code to the caller.
        if (what == 30010 ||
                what == 30020 ||
                what == 30011) {
            player.reportPlayerError(7002005, what + "_" + extra, false, true);
            return true;
        } else if (what == 30030 ||
                what == 30031 ||
                what == 30032) {
            player.handlePlayerErrorCode(7002003, what + "_" + extra);
            return true;
        }

        return false;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        // Codes that are not listed do nothing, and the method still returns true for them.
        switch (what) {
            case 702: {
                player.onPlayerBufferEnd();
                break;
            }
            case 701: {
                player.onPlayerBufferStart(extra);
                break;
            }
            case 802: {
                player.onBufferingUpdate(extra);
                break;
            }
            case 900: {
                player.prepare();
                break;
            }
            case 2850: {
                player.dispatchEvent(PlayerEventType.EVENT_TYPE_AV_SYNC_ERROR);
                break;
            }
            case 10011: {
                player.dispatchEvent(PlayerEventType.EVENT_TYPE_SPEED_RENDER_WARNING);
                break;
            }
        }
        return true;
    }

    @Override
    public long getNetSpeed() {
        return flowDataStatistic.getDynamicIntervalBytes();
    }

    @Override
    public MgtvMediaPlayer.Ratio getRatio() {
        return player.videoView == null ? null : player.videoView.getVideoDAR();
    }

    @Override
    public void onReset() {
        flowDataStatistic.reset();
    }

    @Override
    public void setupVideoView() {
        if (player.videoView == null) {
            return;
        }
        Logger.info("BaseInternalPlayer", "MgtvSelfPlayer useSystemPlayer = false");
        player.videoView.useSystemPlayer(false);
        // 独播库是否启用硬件解码
        boolean isSoftMode = player.playOption != null && player.playOption.isSoft();
        player.videoView.setPlayerHardwareMode(!isSoftMode);
        player.videoView.setFlowDataStatistic(this.flowDataStatistic);
        // 针对一些无法处理数据解码的片源 进入处理
        if (PlayerUtil2.isHevc(player.dataSourceInfo.getVideoFormat())) {
            Logger.debug("BaseInternalPlayer", "configForceHW true!");
            player.videoView.setForceDecodeMode(true);
        } else {
            Logger.debug("BaseInternalPlayer", "configForceHW false!");
            player.videoView.setForceDecodeMode(false);
        }
    }
}
