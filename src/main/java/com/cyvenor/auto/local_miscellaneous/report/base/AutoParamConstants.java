/*
 * Central table of the string keys and values that event reports write into their properties: the
 * shared public keys, the logtype and bid values that mark each event, and one group of private
 * keys per event. Reports refer to these by constant, so changing a value here changes the key or
 * value sent by every report that uses it. Several groups repeat the same strings, such as "bid",
 * "lob" and "logtype", because each event type declares its own full key set.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

public class AutoParamConstants {

    /**
     * 公共参数
     */
    public static class PublicParam {
        /**
         * Keys written by AutoBaseEventReport.buildData for every event, each filled from the
         * AutoPublicParamBuilder getter of matching name, e.g. SRC from getSrc. In the reports
         * shown, private keys go into the same property set, and no private key string in this
         * class repeats one of these, since a repeat would let one value replace the other.
         */
        public static final String NTIME = "ntime";
        public static final String SID = "sid";
        public static final String MAC = "mac";
        public static final String DID = "did";
        public static final String UUID = "uuid";
        public static final String NET = "net";
        /**
         * The value sent under this key is the decimal text of getISDebug, which the base builder
         * fixes at "0".
         */
        public static final String ISDEBUG = "isdebug";
        public static final String MF = "mf";
        public static final String MODEL = "model";
        public static final String SVER = "sver";
        public static final String PATCHID = "patchid";
        public static final String AVER = "aver";
        public static final String LICS = "lics";
        public static final String UVIP = "uvip";
        public static final String ASID = "asid";
        public static final String OSVER = "osver";
        public static final String CH = "ch";
        /**
         * Filled from getSrc, which returns AUTO_SRC below unless a builder overrides it.
         */
        public static final String SRC = "src";
    }

    /**
     * Source marker sent under the src key by every report whose builder keeps the inherited
     * getSrc.
     */
    public static final String AUTO_SRC = "carapp";


    /**
     * Values sent under each event's logtype key; a builder returns one of these from its
     * getLogType or getLogtype method, e.g. BufferEventParamBuilder returns BUFFER.
     */
    public static class LogType {

        /**
         * The constant is named VV but its value is "play", so the logtype text differs from the
         * constant name.
         */
        public static final String VV = "play";
        public static final String PV = "pv";
        public static final String CV = "cv";
        public static final String SHOW = "show";
        public static final String CLICK = "click";
        public static final String DRAG = "drag";
        public static final String BUFFER = "buffer";
        public static final String HB = "hb";
        public static final String STOP = "stop";
        /**
         * Each player log type pairs with a BID_PLAYER_ constant and a matching
         * Player...PrivateParam group below.
         */
        public static final String PLAYER_PVV = "pvv";
        public static final String PLAYER_PPV = "ppv";
        public static final String PLAYER_PERR = "perr";
        public static final String PLAYER_PEND = "pend";
    }

    /**
     * 参数bid
     */
    public static class Bid {
        /**
         * Values sent under the bid key and copied verbatim by the reports, so treat them as
         * opaque strings; BID_VV and BID_CLICK have four dot-separated parts and the rest three,
         * so code must not assume a fixed part count.
         */
        public static final String BID_VV = "33.1.1.0";
        public static final String BID_PV = "33.1.2";
        public static final String BID_START = "33.1.3";
        public static final String BID_SHOW = "33.1.16";
        public static final String BID_CLICK = "33.5.5.5";
        public static final String BID_DRAG = "33.1.25";
        public static final String BID_PLAYER_PVV = "33.8.2";
        public static final String BID_PLAYER_PPV = "33.8.1";
        public static final String BID_PLAYER_PERR = "33.8.3";
        public static final String BID_PLAYER_PEND = "33.8.4";
        /**
         * BID_DRAG, BID_BUFFER, BID_HB and BID_STOP all hold the same value, so the bid alone does
         * not tell these events apart; their logtype values differ.
         */
        public static final String BID_BUFFER = "33.1.25";
        public static final String BID_HB = "33.1.25";
        public static final String BID_STOP="33.1.25";
        public static final String BID_CV = "33.2.1";


    }

    /**
     * 专有字段
     */
    public static class VVPrivateParam {

        /**
         * Keys for the VV event; unlike the Stop, Drag, Buffer and HB groups it includes idfa,
         * p2p, url and isad and has no vts, cf, idx, ct, switcher or submit.
         */
        public static final String BID = "bid";
        public static final String IDFA = "idfa";
        public static final String LOB = "lob";
        public static final String PT = "pt";
        public static final String LOGTYPE = "logtype";
        public static final String CID = "cid";
        /**
         * suuid is a separate key from the public uuid, so both can appear in one report.
         */
        public static final String SUUID = "suuid";
        public static final String VID = "vid";
        public static final String BDID = "bdid";
        public static final String ISTRY = "istry";
        public static final String PLID = "plid";
        public static final String P2P = "p2p";
        public static final String DEF = "def";
        public static final String URL = "url";
        public static final String PAY = "pay";
        public static final String CPT = "cpt";
        public static final String ISAD = "isad";
        public static final String CNTP = "cntp";
        public static final String LASTP = "lastp";
        public static final String BSID = "bsid";
        public static final String AP = "ap";

    }

    /**
     * Five keys for the PV event; LASTP shares the "lastp" string used by the playback groups.
     */
    public static class PVPrivateParam {
        public static final String BID = "bid";
        public static final String CNTP = "cntp";
        public static final String LASTP = "lastp";
        public static final String LOB = "lob";
        public static final String LOGTYPE = "logtype";

    }

    /**
     * Keys written by CVEventReport, which fills every one of these five.
     */
    public static class CVPrivateParam {

        public static final String BID = "bid";
        public static final String CNTP = "cntp";
        public static final String LOB = "lob";
        public static final String LOGTYPE = "logtype";
        public static final String MOD = "mod";

    }

    /**
     * Start event keys; cpu and sptime appear in no other group.
     */
    public static class StartPrivateParam {

        public static final String BID = "bid";
        public static final String CPU = "cpu";
        public static final String LOB = "lob";
        public static final String LOGTYPE = "logtype";
        public static final String SPTIME = "sptime";

    }

    /**
     * Show event keys; pullsid, cpid and flag are unique to this group, and its BID constant is
     * the one ClickEventReport uses for its bid key.
     */
    public static class ShowPrivateParam {
        public static final String LOGTYPE = "logtype";
        public static final String BID = "bid";
        public static final String CNTP = "cntp";
        public static final String LOB = "lob";
        public static final String PULLSID = "pullsid";
        public static final String CPID = "cpid";
        public static final String FLAG = "flag";
        public static final String LABEL = "label";
    }

    /**
     * Keys for the click event; ClickEventReport writes all eight strings, taking the bid key from
     * ShowPrivateParam, which holds the same "bid" text.
     */
    public static class ClickPrivateParam {
        public static final String LOGTYPE = "logtype";
        public static final String BID = "bid";
        public static final String CNTP = "cntp";
        public static final String LABEL = "label";
        public static final String MOD = "mod";
        public static final String POS = "pos";
        public static final String LOB = "lob";
        public static final String DC = "dc";
    }

    /**
     * Stop event keys; Drag repeats this exact set of 23, Buffer adds bftype and HB adds ht, so
     * renaming one key consistently means editing all four groups.
     */
    public static class StopPrivateParam {
        public static final String VTS = "vts";
        public static final String CID = "cid";
        public static final String SUUID = "suuid";
        public static final String VID = "vid";
        public static final String CF = "cf";
        public static final String CNTP = "cntp";
        public static final String LASTP = "lastp";
        public static final String IDX = "idx";
        public static final String PT = "pt";
        public static final String CPT = "cpt";
        public static final String BID = "bid";
        public static final String LOGTYPE = "logtype";
        public static final String DEF = "def";
        public static final String PAY = "pay";
        public static final String LOB = "lob";
        public static final String PLID = "plid";
        public static final String CT = "ct";
        public static final String AP = "ap";
        public static final String SWITCHER = "switcher";
        public static final String SUBMIT = "submit";
        public static final String BSID = "bsid";
        public final static String ISTRY = "istry";//是否试看
        public static final String BDID = "bdid";
    }

    public static class DragPrivateParam {
        public static final String VTS = "vts";
        public static final String CID = "cid";
        public static final String SUUID = "suuid";
        public static final String VID = "vid";
        public static final String CF = "cf";
        public static final String CNTP = "cntp";
        public static final String LASTP = "lastp";
        public static final String IDX = "idx";
        public static final String PT = "pt";
        public static final String CPT = "cpt";
        public static final String BID = "bid";
        public static final String LOGTYPE = "logtype";
        public static final String DEF = "def";
        public static final String PAY = "pay";
        public static final String LOB = "lob";
        public static final String PLID = "plid";
        public static final String CT = "ct";
        public static final String AP = "ap";
        public static final String SWITCHER = "switcher";
        public static final String SUBMIT = "submit";
        public static final String BSID = "bsid";
        public final static String ISTRY = "istry";
        public static final String BDID = "bdid";
    }

    /**
     * Every key in this group is written by BufferEventReport.buildPrivateData, 24 in all.
     */
    public static class BufferPrivateParam {
        public static final String VTS = "vts";
        public static final String CID = "cid";
        public static final String SUUID = "suuid";
        public static final String VID = "vid";
        public static final String CF = "cf";
        public static final String CNTP = "cntp";
        public static final String LASTP = "lastp";
        public static final String IDX = "idx";
        public static final String PT = "pt";
        public static final String CPT = "cpt";
        public static final String BID = "bid";
        public static final String LOGTYPE = "logtype";
        public static final String DEF = "def";
        /**
         * Only the Buffer group carries bftype, filled from getBftype.
         */
        public static final String BFTYPE = "bftype";
        public static final String PAY = "pay";
        public static final String LOB = "lob";
        public static final String PLID = "plid";
        public static final String CT = "ct";
        public static final String AP = "ap";
        public static final String SWITCHER = "switcher";
        public static final String SUBMIT = "submit";
        public static final String BSID = "bsid";
        public final static String ISTRY = "istry";

        public static final String BDID = "bdid";
    }

    /**
     * HB event keys: the Stop set of 23 plus ht, which appears in no other group.
     */
    public static class HBPrivateParam {

        public static final String VTS = "vts";
        public static final String CID = "cid";
        public static final String SUUID = "suuid";
        public static final String VID = "vid";
        public static final String CF = "cf";
        public static final String CNTP = "cntp";
        public static final String BID = "bid";
        public static final String LOGTYPE = "logtype";
        public static final String CPT = "cpt";
        public static final String LASTP = "lastp";
        public static final String IDX = "idx";
        public static final String PT = "pt";
        public static final String DEF = "def";
        public static final String PAY = "pay";
        public static final String LOB = "lob";
        public static final String PLID = "plid";
        public static final String CT = "ct";
        public static final String AP = "ap";
        public static final String SWITCHER = "switcher";
        public static final String SUBMIT = "submit";
        public static final String BSID = "bsid";
        public final static String ISTRY = "istry";

        public static final String HT = "ht";
        public static final String BDID = "bdid";
    }

    /**
     * 播放器打点
     */

    public static class PlayerPVVPrivateParam {
        /**
         * Each player group holds just act and bid.
         */
        public static final String ACT ="act";
        public static final String BID = "bid";


    }

    public static class PlayerPPVPrivateParam {
        public static final String ACT ="act";
        public static final String BID = "bid";


    }

    public static class PlayerPERRPrivateParam {
        public static final String ACT ="act";
        public static final String BID = "bid";


    }


    public static class PlayerPENDPrivateParam {
        public static final String ACT ="act";
        public static final String BID = "bid";
    }
}
