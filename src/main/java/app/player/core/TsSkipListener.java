/*
 * Listens for player warnings but acts only on TS skips. onWarning ignores its input, while
 * onTsSkip logs the URI, what and extra and dispatches a skip-TS event with them.
 */
package app.player.core;

import app.text.TextBuilder;
import app.player.api.PlayerEventType;
import com.rallerel.media.player.MgtvPlayerListener;

public class TsSkipListener implements MgtvPlayerListener.OnWarningListener {
    public final BaseInVideoPlayer player;

    public TsSkipListener(BaseInVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onWarning(int what, String msg, String uri, Object extra) {
    }

    @Override
    public void onTsSkip(String uri, int what, int extra) {
        String tag = player.logTag;
        TextBuilder.appendIntAndDebugLog(
                TextBuilder.concat("----->onPlayerSkipTs, url: ", uri, ", what:", what, " , extra: "), extra, tag);
        player.dispatchEvent(PlayerEventType.EVENT_TYPE_SKIP_TS, uri, what, extra);
    }
}
