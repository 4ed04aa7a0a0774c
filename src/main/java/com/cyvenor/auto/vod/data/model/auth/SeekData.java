/*
 * Plain holder for a seek file's id, type, asset id, hash and name, with a getter and setter for
 * each field.
 */
package com.cyvenor.auto.vod.data.model.auth;

public class SeekData {

    public String seekId;
    public String seekType;
    public String assetFileId;
    public String fileHash;
    /**
     * OttAuthDataModel.getSeekFile returns this value, so a null name here reaches the player as a
     * null seek file.
     */
    public String fileName;

    public String getAssetFileId() {
        return assetFileId;
    }

    public void setAssetFileId(String assetFileId) {
        this.assetFileId = assetFileId;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSeekId() {
        return seekId;
    }

    public void setSeekId(String seekId) {
        this.seekId = seekId;
    }

    public String getSeekType() {
        return seekType;
    }

    public void setSeekType(String seekType) {
        this.seekType = seekType;
    }
}
