/*
 * Delivers a finished download to the player on the thread of the handler it is posted to.
 * FileDownloader builds it with the response code, the flag it passes as isVideoId, the vid, the
 * quality and the downloaded bytes. run checks that the download still applies and then hands the
 * bytes to the player's inner player. The callback must be a CorePlayerImpl.DownloadCallbackImpl,
 * because run casts it to reach the player.
 */
package app.player.support;

import app.player.core.CorePlayerImpl;
import app.util3.Logger;
import app.util3.StringUtils2;

public class DownloadDoneTask implements Runnable {
    public final boolean isVideoId;
    public final FileDownloader downloader;
    public final byte[] result;
    public final int responseCode;
    public final int quality;
    public final String vid;

    public DownloadDoneTask(FileDownloader fileDownloader, int responseCode, boolean isVideoId, String vid, int quality, byte[] result) {
        this.downloader = fileDownloader;
        this.isVideoId = isVideoId;
        this.vid = vid;
        this.quality = quality;
        this.result = result;
        this.responseCode = responseCode;
    }

    @Override
    public void run() {
        FileDownloader downloader = this.downloader;
        FileDownloader.DownloadCallback2 downloader2 = downloader.callback;
        int responseCode = this.responseCode;
        boolean isVideoId = this.isVideoId;
        String vid = this.vid;
        int quality = this.quality;
        byte[] result = this.result;
        // A download cancelled after this task was posted, or a downloader without a callback, is
        // dropped here.
        if (!downloader.cancelled && downloader2 != null) {
            Logger.verbose(((CorePlayerImpl.DownloadCallbackImpl) downloader2).player.tag, "-----> onDownloadDone,vid:" + vid + ",quality:" + quality);
            CorePlayerImpl player = ((CorePlayerImpl.DownloadCallbackImpl) downloader2).player;
            // Cleared before the match check, so a result for an old vid or quality leaves the
            // player with no extra data and not ready.
            player.extraData = null;
            player.dataSourceReady = false;
            // Applies the result only when quality equals internalInfo.errorCode and vid equals
            // internalInfo.title; an empty vid never matches.
            if (player.innerPlayer != null && player.internalInfo != null && quality == player.internalInfo.errorCode && !StringUtils2.isEmpty(vid) && vid.equals(player.internalInfo.title)) {
                // When isVideoId is false, the bytes also become the player's extraData and mark
                // the data source ready before they go to the inner player.
                if (!isVideoId) {
                    player = ((CorePlayerImpl.DownloadCallbackImpl) downloader2).player;
                    player.extraData = result;
                    player.dataSourceReady = true;
                }
                CorePlayerImpl.updateKeyInfoError(((CorePlayerImpl.DownloadCallbackImpl) downloader2).player, responseCode, "");
                player.innerPlayer.setDecryptKey(isVideoId, result, vid, quality);
            }
        }
    }
}
