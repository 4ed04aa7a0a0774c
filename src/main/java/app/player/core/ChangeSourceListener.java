/*
 * Turns the video view's source-change callbacks into player events. Info becomes switch-source
 * start, success becomes switch-source completed and failure becomes switch-source failed, each
 * carrying the URI, what and extra. Every callback logs the same fields under the player's log tag
 * before dispatching.
 */
package app.player.core;

import app.text.TextBuilder;
import app.player.api.PlayerEventType;
import com.rallerel.media.widget.IVideoView;

public class ChangeSourceListener implements IVideoView.OnChangeSourceListener {
    public final BaseInVideoPlayer player;

    public ChangeSourceListener(BaseInVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onChangeSourceFailed(String uri, int what, int extra) {
        String tag = player.logTag;
        // concat builds the message up to the extra label, then appendIntAndLog adds extra and
        // writes the log line with the tag.
        TextBuilder.appendIntAndLog(
                TextBuilder.concat("----->onPlayerSwitchSourceFailed , url: ", uri, ", what: ", what, " , extra: "),
                extra, tag);
        player.dispatchEvent(PlayerEventType.EVENT_TYPE_SWITCH_SOURCE_FAILED, uri, what, extra);
    }

    @Override
    public void onChangeSourceInfo(String uri, int what, int extra) {
        String tag = player.logTag;
        TextBuilder.appendIntAndLog(
                TextBuilder.concat("----->onPlayerSwitchSourceStart , url: ", uri, ", what: ", what, " , extra: "),
                extra, tag);
        player.dispatchEvent(PlayerEventType.EVENT_TYPE_SWITCH_SOURCE_START, uri, what, extra);
    }

    @Override
    public void onChangeSourceSuccess(String uri, int what, int extra) {
        String tag = player.logTag;
        TextBuilder.appendIntAndLog(
                TextBuilder.concat("----->onPlayerSwitchSourceComplete , url: ", uri, ", what: ", what, " , extra: "),
                extra, tag);
        player.dispatchEvent(PlayerEventType.EVENT_TYPE_SWITCH_SOURCE_COMPLETED, uri, what, extra);
    }
}
