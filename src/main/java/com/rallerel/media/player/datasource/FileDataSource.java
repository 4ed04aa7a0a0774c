/*
 * Serves a local file to native playback code through a size-then-read protocol. getSize treats
 * mediaId as a path, opens it read-only and keeps the handle; readAt reads through that handle;
 * close releases it. The constructor's url is only returned, not opened, so getSize must succeed
 * before readAt yields data.
 */
package com.rallerel.media.player.datasource;

import com.rallerel.media.player.libnative.IMGTVMediaDataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileDataSource implements IMGTVMediaDataSource {

    /**
     * Opened by getSize and cleared by close; while it is null, readAt returns -1.
     */
    public RandomAccessFile file;
    public long size;
    public String url;
    public int sourceType;

    public FileDataSource(String url, int sourceType) {
        this.url = url;
        this.sourceType = sourceType;
    }

    @Override
    public void close(String mediaId) throws IOException {
        size = 0;
        if (file != null) {
            file.close();
            file = null;
        }
    }

    @Override
    public String getDataSourceUrl() {
        return url;
    }

    @Override
    public void setInfoListener(IInfoListener listener) {

    }

    @Override
    public void release() {

    }

    // Negative return values are error codes for the native caller
    @Override
    public long getSize(String mediaId) throws IOException {
        File source;
        try {
            source = new File(mediaId);
        } catch (Exception e) {
            return -13;
        }

        try {
            file = new RandomAccessFile(source, "r"); //read-only
        } catch (FileNotFoundException e) {
            return -21;
        } catch(IllegalArgumentException e) {
            return -22;
        } catch(NullPointerException e) {
            return -23;
        } catch (Exception e) {
            return -11;
        }

        // The length is cached in size and returned; close resets it to zero.
        size = file.length();
        return size;
    }

    @Override
    public int getVideoSourceType() {
        return sourceType;
    }

    @Override
    public long readAt(String mediaId, byte[] buffer, long position, long size) throws IOException {
        if (file == null)
            return -1;

        // Seeking only on a mismatch lets sequential reads continue without repositioning; the
        // seek still happens for zero-length requests.
        if (file.getFilePointer() != position) {
            file.seek(position);
        }

        if (size == 0) {
            return 0;
        }

        long result = file.read(buffer, 0, (int)size);
        // End of file becomes a fixed negative code, so -1 keeps meaning only that no file is
        // open.
        if (-1 == result)
            result = -2018102641L;
        return result;
    }

    @Override
    public void setLogTag(String Tag) {

    }
}
