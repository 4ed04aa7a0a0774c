/*
 * Translates the video view's smooth quality-switch callbacks into player events, and in
 * onSwitchSmoothSourceWillUpdate can reroute the source URL through P2P. The source data is
 * expected to be a QualitySourceExtra, which supplies the quality, seek file path and P2P hash
 * sent with the events. onSwitchSmoothSourceWillUpdate stores the P2P hash on that data, and
 * onSwitchSmoothSourceFail later reads it back for its failure event.
 */
package app.player.core;

import android.util.Pair;

import app.text.TextBuilder;
import app.p2p.P2pManager;
import app.player.api.PlayerConfig;
import app.player.api.PlayerEventType;
import player.config.bean.QualitySourceExtra;
import app.player.engine.info.PlayerSession;
import app.util3.Logger;
import app.util3.StringUtils2;
import com.rallerel.media.player.smooth.SmoothMediaSource;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;

public class SwitchSmoothSourceListener implements IVideoView.OnSwitchSmoothSourceListener {
    public final BaseInVideoPlayer player;

    public SwitchSmoothSourceListener(BaseInVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onSwitchSmoothSourceError(SmoothMediaSource smoothMediaSource, int what, int extra) {
        Logger.info(player.logTag, "----->onSwitchSmoothSourceError");
        // Only the event type is sent; what and extra are not forwarded.
        player.dispatchEvent(PlayerEventType.EVENT_TYPE_SWITCH_QUALITY_ERR);
    }

    @Override
    public void onSwitchSmoothSourceFail(SmoothMediaSource source, int what, int extra) {
        // A null source counts as the last retry with no P2P hash.
        boolean isLast = true;
        String p2pHash = null;
        if (null != source) {
            isLast = source.isLastRetry();
            if (null != source.getData()) {
                QualitySourceExtra data = (QualitySourceExtra) source.getData();
                p2pHash = data.p2pHash;
            }
        }
        Logger.info(player.logTag, "----->onSwitchSmoothSourceFail,isLast:" + isLast + ",p2pHash:" + p2pHash);
        // extra travels as a string, unlike what.
        player.dispatchEvent(PlayerEventType.EVENT_TYPE_SWITCH_QUALITY_FAIL, what, String.valueOf(extra), p2pHash, isLast);
    }

    @Override
    public void onSwitchSmoothSourceInfo(SmoothMediaSource source, int what) {
        if (null == source) {
            return;
        }
        // Only info code 3 produces an event, and only when the source carries data.
        if (3 == what) {
            Logger.info(player.logTag, "----->onSwitchSmoothSourceInfo");
            if (null != source.getData()) {
                QualitySourceExtra data = (QualitySourceExtra) source.getData();
                int quality = data.quality;
                String seekFilePath = data.seekFilePath;
                player.dispatchEvent(PlayerEventType.EVENT_TYPE_SWITCH_QUALITY_PREPARED, quality, seekFilePath);
            }

        }
    }

    @Override
    public void onSwitchSmoothSourceSuccess(SmoothMediaSource source) {

        // Without source data the event reports quality -1 and isSwitchMode false.
        int quality = -1;
        boolean isSwitchMode = false;
        if (null != source.getData()) {
            QualitySourceExtra data = (QualitySourceExtra) source.getData();
            quality = data.quality;
            int switchMod = source.getSwitchMod();
            // Switch mode is reported only when getSwitchMod returns 1.
            if ((1 == switchMod)) {
                isSwitchMode = true;
            }
        }
        Logger.info(player.logTag,
                TextBuilder.newBuilder("----->onSwitchSmoothSourceSuccess,source:").append(source.toString()).toString());
        player.dispatchEvent(PlayerEventType.EVENT_TYPE_SWITCH_QUALITY_SUC, quality, isSwitchMode);
    }

    @Override
    public boolean onSwitchSmoothSourceWillUpdate(SmoothMediaSource source) {
        Logger.info(player.logTag, "----->onSwitchSmoothSourceWillUpdate");
        boolean result = false;
        PlayerConfig playerOption = player.playOption;
        // P2P is attempted only when a play option exists, that option enables P2P, and a source
        // is given.
        if (null != playerOption && playerOption.isUseP2p() && null != source) {
            Pair<String, String> p2pPair = P2pManager.getInstance().createTask(source.getUrl());
            // Example: a pair of task URL and hash makes the task URL the source's update URL and
            // the session play id, stores the hash in the source data, and returns true. A null
            // pair or an empty URL leaves everything unchanged and returns false.
            if (null != p2pPair && !StringUtils2.isEmpty(p2pPair.first)) {
                String tag = player.logTag;
                TextBuilder.appendStringAndLog(TextBuilder.newBuilder("----->onSwitchSmooth update p2p:"),
                        p2pPair.first, tag);
                source.setUpdateUrl(p2pPair.first);
                PlayerSession session = player.playParams;
                if (null != session) {
                    session.playId = p2pPair.first;
                    // The token comes from the P2P manager's current task URL, as in
                    // P2pUrlUpdateTask.
                    session.token = P2pManager.getInstance().currentTaskUrl;
                }
                QualitySourceExtra extra = null;
                if (null != source.getData()) {
                    extra = (QualitySourceExtra) source.getData();
                    extra.p2pHash = p2pPair.second;
                }
                if (null != source.getReportParams()) {
                    // The report marks the proxy type as ONLY_P2P and passes 2 to setP2ps.
                    source.getReportParams().setProxyType(ReportParams.ProxyType.ONLY_P2P);
                    source.getReportParams().setP2ps(2);
                }
                result = true;
            }
        }
        return result;
    }
}
