/*
 * Carries a playback problem report of ten string fields, created only through the nested Builder.
 * Each builder method stores one value and returns the builder for chaining. build copies the
 * current values into a new object, and any field never set stays null.
 */
package com.cyvenor.auto.vod.data.error;

/**
 * 播放问题反馈数据体
 */

public class VodErrorObject {

    /**
     * Fields stay public, so code holding a built report can still reassign them directly.
     */
    public String ct;
    public String playPos;
    public String pt;
    public String vid;
    public String ovid;
    public String sovid;
    public String plid;
    public String oplid;
    public String soplid;
    public String ln;

    /**
     * Private, so the nested Builder's build is the only way to create an instance.
     */
    private VodErrorObject() {
    }

    /**
     * Getters return the fields as stored, with no defaults, so unset values come back null.
     */
    public String getCt() {
        return ct;
    }

    public String getPlayPos() {
        return playPos;
    }

    public String getPt() {
        return pt;
    }

    public String getVid() {
        return vid;
    }

    public String getOvid() {
        return ovid;
    }

    public String getSovid() {
        return sovid;
    }

    public String getPlid() {
        return plid;
    }

    public String getOplid() {
        return oplid;
    }

    public String getSoplid() {
        return soplid;
    }

    public String getLn() {
        return ln;
    }

    /**
     * Mirrors the report's fields one to one; calling the same build method twice keeps the last
     * value.
     */
    public static class Builder {

        public String ct;
        public String playPos;
        public String pt;
        public String vid;
        public String ovid;
        public String sovid;
        public String plid;
        public String oplid;
        public String soplid;
        public String ln;

        public Builder() {
        }

        public Builder buildCt(String ct) {
            this.ct = ct;
            return this;
        }

        public Builder buildPlayPos(String playPos) {
            this.playPos = playPos;
            return this;
        }

        public Builder buildPt(String pt) {
            this.pt = pt;
            return this;
        }

        public Builder buildVid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder buildOvid(String ovid) {
            this.ovid = ovid;
            return this;
        }

        public Builder buildSovid(String sovid) {
            this.sovid = sovid;
            return this;
        }

        public Builder buildPlid(String plid) {
            this.plid = plid;
            return this;
        }

        public Builder buildOplid(String oplid) {
            this.oplid = oplid;
            return this;
        }

        public Builder buildSoplid(String soplid) {
            this.soplid = soplid;
            return this;
        }

        public Builder buildLn(String ln) {
            this.ln = ln;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current state, so one builder can
         * produce several reports, and later builder changes do not alter reports already built.
         */
        public VodErrorObject build() {
            VodErrorObject errorObject = new VodErrorObject();
            errorObject.ct = this.ct;
            errorObject.playPos = this.playPos;
            errorObject.pt = this.pt;
            errorObject.vid = this.vid;
            errorObject.ovid = this.ovid;
            errorObject.sovid = this.sovid;
            errorObject.plid = this.plid;
            errorObject.oplid = this.oplid;
            errorObject.soplid = this.soplid;
            errorObject.ln = this.ln;

            return errorObject;
        }
    }
}
