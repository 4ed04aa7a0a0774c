/*
 * Carries the values for one playback-flow report, along with the key names and fixed codes used
 * to label them. Every report value is held as a String in a public field. The nested Builder
 * collects values through chained setters, and build() copies them into a new instance. The static
 * constants can be read without an instance, but the FIELD_ key names and ACT_SPLAY/BID are
 * instance fields, so reading them requires an object.
 */
package com.cyvenor.auto.vod.reporter.process;

public class VideoProcessReportParameter {
    /**
     * Five distinct codes, "0" to "4", meant as values of the sptype field. They are static and
     * final, so callers can compare against them without building a parameter object.
     */
    public static final String SPTYPE_SUCC = "0";
    public static final String SPTYPE_FAIL = "1";
    public static final String SPTYPE_SUCC_RETRY = "2";
    public static final String SPTYPE_EXIT = "3";
    public static final String SPTYPE_PLAYING_RETRY = "4";

    /**
     * Only these two key names are static; every other key name below is an instance field.
     */
    public static final String FIELD_ACT = "act";
    public static final String FIELD_PAGE_FORM = "pageform";

    /**
     * Each key name is final but not static, so it is read through an object. For example, new
     * VideoProcessReportParameter().FIELD_FPID yields "fpid". Each key matches the lowercase name
     * of a value field, except that FIELD_PAGE_FORM's key "pageform" pairs with the field
     * pageForm.
     */
    public final String FIELD_FPID = "fpid";    //剧集id
    public final String FIELD_FPN = "fpn";     //剧集的名字
    public final String FIELD_BID = "bid";
    public final String FIELD_ISAD = "isad";   //是否是广告
    public final String FIELD_CPN = "cpn"; //视频的名称
    public final String FIELD_CPID = "cpid";    //当前播放视频的id
    public final String FIELD_SPTYPE = "sptype";    //splay结果类型
    public final String FIELD_SUUID = "suuid";    //流程
    public final String FIELD_PT = "pt";    //播放时长
    public final String FIELD_VID = "vid";
    public final String FIELD_PLID = "plid";    //播放列表id
    public final String FIELD_CF = "cf";
    public final String FIELD_SCT = "sct";
    public final String FIELD_PAY = "pay";
    public final String FIELD_STARTTYPE = "starttype";
    public final String FIELD_AP = "ap";
    public final String FIELD_STD = "std";
    public final String FIELD_LOB = "lob";
    public final String FIELD_ISTRY = "istry";    //是否是试看
    public final String FIELD_PLAY_TYPE = "playtype";    //播放类型
    public final String FIELD_QUICK = "quick";
    public final String FIELD_TIME1 = "time1";    //开始播放或者播放到某个时间
    public final String FIELD_TIME2 = "time2";    //暂停或者结束的时候的位置

    public final String FIELD_CID = "cid";


    /**
     * ACT_SPLAY is the value paired with the FIELD_ACT key. BID is a fixed string held apart from
     * the bid key name, and no value field named bid exists to hold a per-report value.
     */
    public final String ACT_SPLAY = "splay";
    public final String BID = "3.4.1";



    /* 上报使用的 */
    public String cpn;
    /**
     * All report values are Strings, so flags such as isad and istry, and positions such as pt,
     * time1 and time2, must be converted to text by the caller. Any field not set through Builder
     * stays null.
     */
    public String cpid;
    public String fpn;
    public String fpid;
    public String isad;
    public String sptype;
    public String suuid;
    public String pt;
    public String vid;
    public String plid;
    public String istry;
    public String cf;
    public String sct;
    public String pay;
    public String starttype;
    public String ap;
    public String std;
    public String lob;
    public String playtype;
    public String quick;
    public String time1;
    public String time2;
    public String cid;
    public String pageForm;

    /**
     * Mirrors all 24 value fields of the outer class. Each starts as null, and a setter can be
     * called any number of times; the last value passed wins.
     */
    public static class Builder {
        public String cpn;
        public String cpid;
        public String fpn;
        public String fpid;
        public String isad;
        public String sptype;
        public String suuid;
        public String pt;
        public String vid;
        public String plid;
        public String istry;
        public String cf;
        public String sct;
        public String pay;
        public String starttype;
        public String ap;
        public String std;
        public String lob;
        public String playtype;
        public String quick;
        public String time1;
        public String time2;
        public String cid;
        public String pageForm;

        /**
         * Creates a fresh parameter on every call and copies all 24 fields by assignment. Later
         * setter calls on this Builder therefore do not change a parameter that was already built,
         * and one Builder can produce several parameters that share the values set so far.
         */
        public VideoProcessReportParameter build() {
            VideoProcessReportParameter parameter = new VideoProcessReportParameter();
            parameter.cpn = cpn;
            parameter.cpid = cpid;
            parameter.fpn = fpn;
            parameter.fpid = fpid;
            parameter.isad = isad;
            parameter.sptype = sptype;
            parameter.suuid = suuid;
            parameter.pt = pt;
            parameter.vid = vid;
            parameter.plid = plid;
            parameter.istry = istry;
            parameter.cf = cf;
            parameter.sct = sct;
            parameter.pay = pay;
            parameter.starttype = starttype;
            parameter.ap = ap;
            parameter.std = std;
            parameter.lob = lob;
            parameter.playtype = playtype;
            parameter.quick = quick;
            parameter.time1 = time1;
            parameter.time2 = time2;
            parameter.cid = cid;
            parameter.pageForm = pageForm;
            return parameter;
        }

        /**
         * This setter alone lacks the set prefix. Like the others, it returns the Builder so calls
         * can be chained.
         */
        public Builder pageForm(String pageForm) {
            this.pageForm = pageForm;
            return this;
        }

        public Builder setAp(String ap) {
            this.ap = ap;
            return this;
        }

        public Builder setCf(String cf) {
            this.cf = cf;
            return this;
        }

        public Builder setCid(String cid) {
            this.cid = cid;
            return this;
        }

        public Builder setCpid(String cpid) {
            this.cpid = cpid;
            return this;
        }
        public Builder setCpn(String cpn) {
            this.cpn = cpn;
            return this;
        }

        public Builder setFpid(String fpid) {
            this.fpid = fpid;
            return this;
        }

        public Builder setFpn(String fpn) {
            this.fpn = fpn;
            return this;
        }

        public Builder setIsad(String isad) {
            this.isad = isad;
            return this;
        }

        public Builder setIstry(String istry) {
            this.istry = istry;
            return this;
        }

        public Builder setLob(String lob) {
            this.lob = lob;
            return this;
        }

        public Builder setPay(String pay) {
            this.pay = pay;
            return this;
        }

        /**
         * The setter name uses camel case, but it writes the lowercase field playtype.
         */
        public Builder setPlayType(String playtype) {
            this.playtype = playtype;
            return this;
        }

        public Builder setPlid(String plid) {
            this.plid = plid;
            return this;
        }

        public Builder setPt(String pt) {
            this.pt = pt;
            return this;
        }

        public Builder setQuick(String quick) {
            this.quick = quick;
            return this;
        }

        public Builder setSct(String sct) {
            this.sct = sct;
            return this;
        }

        public Builder setSptype(String sptype) {
            this.sptype = sptype;
            return this;
        }

        public Builder setStarttype(String starttype) {
            this.starttype = starttype;
            return this;
        }

        public Builder setStd(String std) {
            this.std = std;
            return this;
        }

        public Builder setSuuid(String suuid) {
            this.suuid = suuid;
            return this;
        }

        public Builder setTime1(String time1) {
            this.time1 = time1;
            return this;
        }

        public Builder setTime2(String time2) {
            this.time2 = time2;
            return this;
        }

        /**
         * Setters can be called in any order before build(). A value is only captured when build()
         * runs.
         */
        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }
    }
}
