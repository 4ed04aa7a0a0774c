/*
 * Plain holder for one switch target. getUrl prefers updateUrl once it is set. setDef and setVid
 * write both the field and the embedded ReportParams, which is created with the source and never
 * replaced. The vvTime values have getters but no setters here, so they change only through their
 * public fields.
 */
package com.rallerel.media.player.smooth;

import com.rallerel.media.report.ReportParams;

/**
 * A source to switch to without a break (a quality switch): its URL, how it is read, the switch
 * options, and the report values of the switch.
 */
public class SmoothMediaSource {
    public int readType;
    public String url;
    public String proxyUrl;
    public String updateUrl;
    public int key;
    public int switchMod;
    public int level;
    public int arg;
    public boolean lastRetry;
    public Object data;
    public String def;
    public String vid;
    public String tsFlowTag;
    public String videoFormat;
    public String audioFormat;
    public String fileFormat;
    /**
     * Final, so each source keeps one ReportParams for its whole life.
     */
    public final ReportParams reportParams = new ReportParams();
    public long vvTimeT1;
    public long vvTimeT4;
    public long vvTimeT6;
    public long vvTimeVVT;

    /**
     * Sets only readType and url; every other field keeps its Java default of 0, null or false.
     */
    public SmoothMediaSource(int readType, String url) {
        this.readType = readType;
        this.url = url;
    }

    /**
     * Example: with url A, setUpdateUrl(B) makes this return B, and setUpdateUrl(null) makes it
     * return A again.
     */
    public String getUrl() {
        return updateUrl != null ? updateUrl : url;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public int getKey() {
        return key;
    }

    public int getSwitchMod() {
        return switchMod;
    }

    public void setSwitchMod(int switchMod) {
        this.switchMod = switchMod;
    }

    public int getLevel() {
        return level;
    }

    public int getArg() {
        return arg;
    }

    public boolean isLastRetry() {
        return lastRetry;
    }

    public void setLastRetry(boolean lastRetry) {
        this.lastRetry = lastRetry;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Writing the public def field directly skips reportParams, leaving the two out of step;
     * setVid has the same rule.
     */
    public void setDef(String def) {
        this.def = def;
        reportParams.setDef(def);
    }

    public void setVid(String vid) {
        this.vid = vid;
        reportParams.setVid(vid);
    }

    public void setTsFlowTag(String tsFlowTag) {
        this.tsFlowTag = tsFlowTag;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public ReportParams getReportParams() {
        return reportParams;
    }

    public long getVVTimeT1() {
        return vvTimeT1;
    }

    public long getVVTimeT4() {
        return vvTimeT4;
    }

    public long getVVTimeT6() {
        return vvTimeT6;
    }

    public long getVVTimeVVT() {
        return vvTimeVVT;
    }

    /**
     * Prints the original url, not updateUrl, and omits proxyUrl, vid and the format fields.
     */
    @Override
    public String toString() {
        return "SmoothMediaSource{readType=" + readType + ", url=" + url + ", def=" + def + ", switchMod=" + switchMod + "}";
    }
}
