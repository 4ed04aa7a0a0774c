/*
 * Shared string constants: package names for the launcher and related system apps, short keys,
 * quality level names paired with EPG5_ digit codes, and content authorities for version 4 and
 * version 5 user databases and shared preferences.
 */
package com.cyvenor.tvos.middle.constant;

public class TvConstants {
    /**
     * Three launcher package names; LAUNCHER4_LUNBO_ACTIVITY is a fully qualified activity class
     * name, not a package.
     */
    public static final String LAUNCHER4_PACKAGENAME = "com.cyvenor.mgui";
    public static final String LAUNCHER4_PACKAGENAME2 = "com.rallerel.license";
    public static final String LAUNCHER4_PACKAGENAME3 = "com.pivos.tofu";
    public static final String LAUNCHER4_LUNBO_ACTIVITY = "com.cyvenor.lunbo.LunboPlayActivity";

    public static final String PACKAGEINSTALLER_PACKAGE_NAME = "com.android.packageinstaller";
    public static final String TV_APP_PACKAGE_NAME = "com.cyvenor.tv";
    public static final String MGTV_CAST_PACKAGE_NAME = "com.cyvenor.cast";
    public static final String REMOTE_PACKAGE_NAME = "com.cyvenor.remote";
    public static final String MGTV_CENSOR_PACKAGE_NAME = "com.cyvenor.censor";
    public static final String MEDIA_CENTER_PACKAGE_NAME = "com.cyvenor.mediacenter";
    public static final String MEDIA_PLAYER_PACKAGE_NAME = "com.cyvenor.mediaplayer";
    public static final String GUIDE_PACKAGE_NAME = "com.cyvenor.guide";
    public static final String SETTING_PACKAGE_NAME = "com.cyvenor.setting";
    public static final String COMMON_SERVICE_PACKAGE_NAME = "com.cyvenor.commonservice";
    public static final String OTA_PACKAGE_NAME = "com.cyvenor.ota";
    public static final String MYAPP_PACKAGE_NAME = "com.cyvenor.myapp";
    public static final String VOICE_PACKAGE_NAME = "com.cyvenor.voice";
    public static final String USER_PAY_CENTER_PACKAGE_NAME = "com.cyvenor.tv.userpaycenter";
    public static final String FILE_MANAGER_PACKAGE_NAME = "com.cyvenor.filemanager";
    public static final String CHILD_PACKAGE_NAME = "com.cyvenor.tv.character";
    public static final String SURVEYOR_PACKAGE_NAME = "com.cyvenor.surveyor";

    /**
     * These are short keys, not package names.
     */
    public static final String PKG_GUIDE = "guide";
    public static final String PKG_LAUCNER = "launcher";

    public static final String FROM_APP = "from_app";

    /**
     * Each quality name here has an EPG5_ counterpart with the same suffix: low to "0", std to
     * "1", hd to "2", 4k to "9".
     */
    public static final String LOW = "low";
    public static final String STD = "std";
    public static final String HD = "hd";
    public static final String FOUR_K = "4k";

    /**
     * Following the same pattern, sd maps to "3" and bl to "4"; the digit codes are not
     * contiguous, so mapping between the two forms needs explicit pairs.
     */
    public static final String SD = "sd";
    public static final String BL = "bl";
    public static final String EPG5_SD = "3";
    public static final String EPG5_BL = "4";

    public static final String EPG5_FOUR_K = "9";
    public static final String EPG5_LOW = "0";
    public static final String EPG5_STD = "1";
    public static final String EPG5_HD = "2";

    /**
     * 4版数据库
     */
    public static final String DB_AUTHORITY_4 = "com.cyvenor.mui.user.UserDb";
    /**
     * 5版数据库
     */
    public static final String DB_AUTHORITY_5 = "com.cyvenor.mui.user.UserDb_5";
    /**
     * 4版sp
     */
    public static final String SP_AUTHORITY_4 = "com.cyvenor.mui.user.UserSp";
    /**
     * 5版sp
     */
    public static final String SP_AUTHORITY_5 = "com.cyvenor.mui.user.UserSp_5";
}
