/*
 * Fetches a file over HTTP and reports the result to a player through a handler. startDownload
 * resets the cancel flag and queues the work with PreferenceStore.execute. The queued task reads
 * the whole body into memory, then either posts a DownloadDoneTask to the handler or reports the
 * error to the player. cancel only sets a flag, which the task checks before connecting, between
 * reads and before reporting, so a download cancelled in time reports nothing.
 */
package app.player.support;

import android.os.Handler;

import app.player.core.CorePlayerImpl;
import app.prefs.PreferenceStore;
import app.text.TextBuilder;
import app.util3.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import com.cyvenor.tvos.network.lib.HttpConstants;

public class FileDownloader {
    public boolean cancelled;

    public DownloadCallback2 callback;
    public Handler handler;

    /**
     * Has no methods; the code using it casts it to CorePlayerImpl.DownloadCallbackImpl to reach
     * the player.
     */
    public interface DownloadCallback2 {
    }

    public FileDownloader(Handler responseHandler, DownloadCallback2 downloadCallback) {
        this.handler = responseHandler;
        this.callback = downloadCallback;
    }

    public void cancel() {
        Logger.verbose("FileDownloader", "cancelDownload");
        this.cancelled = true;
    }

    /**
     * silent is passed on as the DownloadDoneTask's isVideoId flag. A null fileUrl starts nothing
     * and leaves the cancel flag unchanged.
     */
    public void startDownload(final boolean silent, final String vid, final int quality, final String fileUrl) {
        TextBuilder.log(TextBuilder.join("startTask fileUrl:", fileUrl, ",vid:", vid, ",quality:"), quality, "FileDownloader");
        if (fileUrl != null) {
            // Reset so that a downloader cancelled earlier can run a new download.
            this.cancelled = false;
            PreferenceStore.execute(new Runnable() {
                @Override
                public void run() {
                    FileDownloader downloader = FileDownloader.this;
                    if (!downloader.cancelled) {
                        BufferedInputStream inputStream = null;
                        ByteArrayOutputStream stream = null;
                        int responseCode = 0;
                        String errorMessage = "";
                        byte[] fileData = null;
                        try {
                            // The URL is passed through HttpConstants.serverUrl before connecting.
                            // The connect and read steps each time out after 5000 ms.
                            HttpURLConnection connection = (HttpURLConnection) new URL(HttpConstants.serverUrl(fileUrl)).openConnection();
                            connection.setConnectTimeout(5000);
                            connection.setReadTimeout(5000);
                            Logger.verbose("FileDownloader", "start http, fileUrl:" + fileUrl);
                            responseCode = connection.getResponseCode();
                            Logger.verbose("FileDownloader", "seek file download responseCode = " + responseCode);
                            // Any other code leaves fileData null, so the code below reports an
                            // error with that code and an empty message.
                            if (responseCode == 200) {
                                inputStream = new BufferedInputStream(connection.getInputStream());
                                byte[] bytes = new byte[2048];
                                stream = new ByteArrayOutputStream();
                                // Cancelling during the read stops this loop with partial data,
                                // but the cancel check further down keeps that data from being
                                // posted.
                                while (!downloader.cancelled) {
                                    int read = inputStream.read(bytes);
                                    if (read == -1) {
                                        break;
                                    }
                                    stream.write(bytes, 0, read);
                                }
                                fileData = stream.toByteArray();
                            }
                        } catch (IOException e) {
                            // Kept for the error report; responseCode stays 0 if the failure
                            // happened before a response arrived.
                            errorMessage = e.getMessage();
                            e.printStackTrace();
                        } catch (Exception e) {
                            errorMessage = e.getMessage();
                            e.printStackTrace();
                        } finally {
                            PreferenceStore.closeQuietly(inputStream);
                            PreferenceStore.closeQuietly(stream);
                        }
                        if (!downloader.cancelled && downloader.callback != null) {
                            Handler responseHandler = downloader.handler;
                            if (responseHandler != null) {
                                // An empty body counts as a failure. Success is posted to the
                                // handler, while the error is reported directly on the thread
                                // running this task. With no handler, neither outcome is reported.
                                if (fileData != null && fileData.length > 0) {
                                    responseHandler.post(new DownloadDoneTask(downloader, responseCode, silent, vid, quality, fileData));
                                } else {
                                    CorePlayerImpl.updateKeyInfoError(((CorePlayerImpl.DownloadCallbackImpl) downloader.callback).player, responseCode, errorMessage);
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
