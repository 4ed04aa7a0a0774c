/*
 * Builds version strings for apps and the OS, and offers helpers for package lookups, SHA-1
 * hashing, and memory and disk sizes. Device fields come from a NewDeviceInfo record held in the
 * static newDeviceInfo, which buildCupTag, buildPolicyVersion or getMgtvOSBusinessVersion_ loads
 * on first need and all three reuse after that. getMgtvAppVersionName_ joins buildAndroidVersion,
 * buildPolicyVersion, buildAppTag, buildCupTag and buildLineTag, in that order, into one app
 * version string. getMgtvOSBusinessVersion_ turns a ROM version into a version through
 * generateROMVersion or generateROMVersion4Coll, then adds device fields and a build-line suffix,
 * and stores the result in OSBusinessVersionNumber.
 */
package com.cyvenor.tvos.middle.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;
import com.cyvenor.tvos.middle.databiz.DeviceInfoProviderHelp;
import com.cyvenor.tvos.middle.deviceinfo.LocalDeviceResource;
import com.cyvenor.tvos.middle.deviceinfo.NewDeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.Properties;

/**
 * Every member is static, so both non-final fields are state shared by every caller in the
 * process.
 */
public class HelpUtils {
    public static final String TAG = HelpUtils.class.getSimpleName();

    /**
     * Once getMgtvOSBusinessVersion_ sets this to a non-empty value, later calls return it
     * unchanged, so later changes to device info or the ROM line are not reflected.
     */
    public static String OSBusinessVersionNumber;
    /**
     * Stays null until a builder that needs device fields first runs; that builder fills it from
     * LocalDeviceResource for the current device model.
     */
    public static NewDeviceInfo newDeviceInfo = null;

    /**
     * 根据APP的package，获取tag
     */
    public static String buildAppTag(String packageName) {
        // Null or empty package names get this default.
        String appTag = "COMMON";
        if (TextUtils.isEmpty(packageName)) {
            return appTag;
        }

        // Three different packages share the LAUNCHER tag.
        if ("com.cyvenor.mgui".equals(packageName) || "com.rallerel.license".equals(packageName) || "com.pivos.tofu".equals(packageName)) {
            appTag = "LAUNCHER";
        } else if ("com.cyvenor.setting".equals(packageName)) {
            appTag = "SETTING";
        } else if ("com.cyvenor.tv".equals(packageName)) {
            appTag = "TVAPP";
        } else if ("com.cyvenor.remote".equals(packageName)) {
            appTag = "REMOTE";
        } else if ("com.cyvenor.commonservice".equals(packageName)) {
            appTag = "COMMONSERVICE";
        } else if ("com.cyvenor.surveyor".equals(packageName)) {
            appTag = "SURVEYOR";
        } else if ("com.cyvenor.guide".equals(packageName)) {
            appTag = "GUIDE";
        } else if ("com.cyvenor.myapp".equals(packageName)) {
            appTag = "MYAPP";
        } else if ("com.cyvenor.voice".equals(packageName)) {
            appTag = "VOICE";
        } else if ("com.cyvenor.filemanager".equals(packageName)) {
            appTag = "FILEMANAGER";
        } else if ("com.cyvenor.mediaplayer".equals(packageName)) {
            appTag = "MEDIAPLAYER";
        } else if ("com.cyvenor.mediacenter".equals(packageName)) {
            appTag = "MEDIACENTER";
        } else if ("com.cyvenor.ota".equals(packageName)) {
            appTag = "OTA";
        } else if ("com.android.packageinstaller".equals(packageName)) {
            appTag = "INSTALLER";
        } else if ("com.cyvenor.tv.character".equals(packageName)) {
            appTag = "CHILD";
        } else if ("com.cyvenor.cast".equals(packageName)) {
            appTag = "CAST";
        } else if ("com.cyvenor.censor".equals(packageName)) {
            appTag = "CENSOR";
        } else{
            // Packages that are not listed fall back to the name with its dots removed, e.g.
            // "org.example.app" becomes "orgexampleapp".
            appTag = packageName.replace(".", "");
        }

        return appTag;
    }

    /**
     * 根据线路 和 编译类型 获取版本尾缀
     */
    public static String buildLineTag(Context context, String packageName, boolean isDebug) {

        // Only isDebug decides the suffix.
        String lineTag = isDebug ? "_Debug" : "_Release";

        return lineTag;
    }

    /**
     * 根据CPU属性拼接CPU信息
     */
    public static String buildCupTag(Context context) {
        StringBuffer sb = new StringBuffer();

        if (null == newDeviceInfo) {
            // The record is looked up by device model and cached in the static field, so later
            // builders read the same record without another lookup.
            newDeviceInfo = LocalDeviceResource.getDeviceResourceInstance(context, DeviceInfoProviderHelp.getDeviceModel(context)).getDeviceInfoObj();
        }
        // The result has no leading dot, e.g. "<chipCompany>.<chipType>";
        // getMgtvOSBusinessVersion_ and getMgtvAppVersionName_ add their own separator before it.
        sb.append(newDeviceInfo.getChip_company_number());
        sb.append(".");
        sb.append(newDeviceInfo.getChip_type_number());

        return sb.toString();
    }

    /**
     * 根据策略版本属性拼接平台信息
     */
    public static String buildPolicyVersion(Context context) {
        StringBuffer sb = new StringBuffer();
        if (null == newDeviceInfo) {
            newDeviceInfo = LocalDeviceResource.getDeviceResourceInstance(context, DeviceInfoProviderHelp.getDeviceModel(context)).getDeviceInfoObj();
        }
        // The leading dot lets this be appended directly after the Android version, e.g. "2.5.7" +
        // ".<policy>.<tvos>.<name>_<company>".
        sb.append(".");
        sb.append(newDeviceInfo.getPolicy_number());
        sb.append(".");
        sb.append(newDeviceInfo.getTvos_number());
        sb.append(".");
        sb.append(newDeviceInfo.getTvos_name());
        sb.append("_");
        sb.append(newDeviceInfo.getCompany());

        return sb.toString();
    }

    /**
     * 获取应用版本号, 标准的Android版本
     * @param context
     * @param appPackage 应用包名
     */
    public static String buildAndroidVersion(Context context, String appPackage) {
        // A null context, an empty version name or a missing package all end up as "1.0.0".
        if (context == null) {
            return "1.0.0";
        }
        String versionName = getAPPVersionName(context, appPackage);
        if (TextUtils.isEmpty(versionName)) {
            return "1.0.0";
        }

        String[] versionNames = {"1", "0", "0"};
        String versionNamesString = "1.0.0";
        try {
            // split takes a regular expression, so the dot must be escaped.
            versionNames = versionName.split("\\.");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (versionNames != null && versionNames.length > 2) {
            versionNamesString = "";
            for (int i = 0; i < versionNames.length; i++) {
                versionNamesString = new StringBuilder().append(versionNamesString).append(versionNames[i]).append(i > 1 ? "" : ".").toString();
            }
        } else {
            Log.e(TAG, appPackage + " verison name error");
        }

        return versionNamesString;
    }

    /**
     * 获取应用版本名称
     *
     * @param context
     * @param appPackage 应用包名
     * @return 应用版本名称
     */
    public static String getAPPVersionName(Context context, String appPackage) {
        String versionName = "";
        if (context == null) {
            return versionName;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // A package that is not installed throws NameNotFoundException, which is logged, and
            // the method returns "". A null versionName is passed through, and callers handle it
            // with TextUtils.isEmpty.
            packageInfo = pm.getPackageInfo(appPackage, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * generateMgtvAppVersionName_规则
     * Androidversion1.PolicyVersion2_APPTAG.CpuVersion3LineVersion4
     */
    public static String getMgtvAppVersionName_(Context context, String appPackage, boolean isDebug) {

        if (context == null) {
            return "";
        }

        // Concatenation order gives, for example, "2.5.7" + ".<policy>.<tvos>.<name>_<company>" +
        // "_" + "SETTING" + "." + "<chipCompany>.<chipType>" + "_Release".
        return new StringBuffer().append(buildAndroidVersion(context, appPackage)).append(buildPolicyVersion(context))
                .append("_").append(buildAppTag(appPackage)).append(".").append(buildCupTag(context))
                .append(buildLineTag(context, appPackage, isDebug)).toString();
    }

    /**
     * generateMgtvOSBusinessVersion_规则<br/>
     * 业务系统版本号 系统版本号＋”_”+分支版本号 <br/>
     * 系统版本号规则 OS版本号.策略版本号.平台版本号.平台型号_单位版本号.CPU型号版本号.硬件平台型号<br/>
     *
     * @return String
     */
    public static String getMgtvOSBusinessVersion_(Context context) {
        if (context == null) {
            return "";
        }

        // Return the cached value so the ROM version, device fields and line are computed only
        // once per process.
        if (!TextUtils.isEmpty(OSBusinessVersionNumber)) {
            return OSBusinessVersionNumber;
        }

        if (null == newDeviceInfo) {
            newDeviceInfo = LocalDeviceResource.getDeviceResourceInstance(context, DeviceInfoProviderHelp.getDeviceModel(context)).getDeviceInfoObj();
        }
        Log.i(TAG, "start to getMgtvOSBusinessVersion");
        StringBuffer sb = new StringBuffer();
        //ROM版本号+策略版本号.平台版本号.平台型号+单位版本号.CPU型号版本号.硬件平台型号";
        // 获取ROM版本号
        if (MiddleDeviceUtils.isHasNunaiVersionCodeProp()) {
            // The ROM source depends on a device property. When it is present, the device version
            // goes through generateROMVersion, which can turn a date segment into a week code.
            // When it is absent, the configured ROM version goes through generateROMVersion4Coll,
            // which keeps segments as they are.
            sb.append(generateROMVersion(DeviceInfoManager.getInstance(context).getDeviceVersion()));
        } else {
            Log.d(TAG, "Use config Rom version");
            sb.append(generateROMVersion4Coll(newDeviceInfo.getConfig_rom_version()));
        }
        sb.append(".");
        sb.append(newDeviceInfo.getPolicy_number());
        sb.append(".");
        sb.append(newDeviceInfo.getTvos_number());
        sb.append(".");
        sb.append(newDeviceInfo.getTvos_name());
        sb.append("_");
        sb.append(newDeviceInfo.getCompany());
        sb.append(".");
        sb.append(newDeviceInfo.getChip_company_number());
        sb.append(".");
        sb.append(newDeviceInfo.getChip_type_number());
        sb.append("_");

        // The ROM line is compared without case against each known value, and each branch queries
        // it again. Any other value, including null, gives "Release".
        if ("dev".equalsIgnoreCase(DeviceInfoManager.getInstance(context).getOSROMVersionLine())) {
            sb.append("Debug");
        } else if ("user-debug".equalsIgnoreCase(DeviceInfoManager.getInstance(context).getOSROMVersionLine())) {
            sb.append("UserDebug");
        }
        else if ("beta".equalsIgnoreCase(DeviceInfoManager.getInstance(context).getOSROMVersionLine())) {
            sb.append("Beta");
        }
        else if ("sepc-release".equalsIgnoreCase(DeviceInfoManager.getInstance(context).getOSROMVersionLine())) {
            sb.append("Spec");
        }
        else if ("dev-cmcc-iptv".equalsIgnoreCase(DeviceInfoManager.getInstance(context).getOSROMVersionLine())) {
            sb.append("DevCMCC");
        }
        else if ("dev-cucc-iptv".equalsIgnoreCase(DeviceInfoManager.getInstance(context).getOSROMVersionLine())) {
            sb.append("DevCUCC");
        }
        else if ("dev-ctcc-iptv".equalsIgnoreCase(DeviceInfoManager.getInstance(context).getOSROMVersionLine())) {
            sb.append("DevCTCC");
        }
        else {
            sb.append("Release");
        }

        // Cache the result; the check near the top of the method relies on this field being
        // non-empty after the first successful build.
        OSBusinessVersionNumber = sb.toString();
        return OSBusinessVersionNumber;
    }

    /**
     * 生成ROM版本号，第三段为6位或8位日期时，转换为自2018年起的月数加月内周数和星期
     *
     * @param versionName ROM版本号
     */
    public static String generateROMVersion(String versionName) {
        // An empty input and an input that splits into nothing, such as ".", both leave the
        // default "3.999.99".
        if (TextUtils.isEmpty(versionName)) {
            return "3.999.99";
        }

        Log.i(TAG, "generateROMVersion:" + versionName);
        String versions = "3.999.99";
        String[] versionName1 = {"3", "0", "0"};
        String version = "3.999.99";
        try {
            versionName1 = versionName.split("\\.");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (versionName1 == null || versionName1.length == 0) {
            Log.e(TAG, "mui launcher verison name error");
        } else if (versionName1.length == 2) {
            // Short versions are padded: "4.1" becomes "4.1.99", and "4" becomes "4.999.99".
            versions = new StringBuffer().append(versionName1[0]).append(".").append(versionName1[1]).append(".")
                    .append("99").toString();
        } else if (versionName1.length == 1) {
            versions = new StringBuffer().append(versionName1[0]).append(".").append("999").append(".").append("99")
                    .toString();
        } else {

            Log.d(TAG, new StringBuilder().append("versionName2:").append(versionName1[2]).toString());
            // Holds the first two segments; the date branch builds on it.
            version = versionName1[0] + "." + versionName1[1];
            if (TextUtils.isEmpty(versionName1[2]) || !(versionName1[2].length() == 6 || versionName1[2].length() == 8)) {
                versions = "";
                for (int i = 0; i < versionName1.length; i++) {
                    versions = new StringBuilder().append(versions).append(versionName1[i]).append(i > 1 ? "" : ".").toString();
                }
                Log.i(TAG, "versions:" + versions);
            } else {
                String versionName2 = "";
                // A 6-character segment is read as a two-digit year and gets the prefix "20", e.g.
                // "230415" becomes "20230415"; an 8-character segment is used as it is.
                if (versionName1[2].length() == 6)
                    versionName2 = new StringBuilder().append("20").append(versionName1[2]).toString();
                else
                    versionName2 = versionName1[2];
                String dayToMonth = "";
                try {
                    // If the string cannot be parsed as a date, the method returns the two-segment
                    // prefix followed by "0000".
                    dayToMonth = MiddleDateUtils.dayToMonth(MiddleDateUtils.strToDateFormat(versionName2));
                } catch (ParseException ex) {
                    ex.printStackTrace();
                    return version + "0000";
                }
                Log.d(TAG, "dayToMonth:" + dayToMonth);
                // The dayToMonth result must split on "-" into exactly two parts, which are used
                // as year and month.
                String[] dayToMonthSplit = dayToMonth.split("-");
                Log.d(TAG, new StringBuilder().append("dayToMonthSplit.length():").append(dayToMonthSplit.length).toString());
                if (dayToMonthSplit.length == 2)
                    try {
                        // The month count starts at 2018, e.g. parts "2023" and "4" give
                        // (2023-2018)*12+4 = 64, so "4.1" becomes "4.1.64" followed by the
                        // week-of-month and day-of-week values from MiddleDateUtils. A non-numeric
                        // part falls to the catch below.
                        return version + "." + ((Integer.parseInt(dayToMonthSplit[0]) - Integer.parseInt("2018"))
                                * 12 + Integer.parseInt(dayToMonthSplit[1]))
                                + MiddleDateUtils.dayWeekOfMonth(MiddleDateUtils.strToDateFormat(versionName2))
                                + MiddleDateUtils.dayToDayOfWeek(MiddleDateUtils.strToDateFormat(versionName2));
                    } catch (Exception ex) {
                        Log.w(TAG, ex.getMessage());
                        return version + "0000";
                    }
                else {
                    Log.e(TAG, "dayToMonthSplit.length  !=2");
                    return version + "0000";
                }

            }
        }

        return versions;
    }

    /**
     * Same defaults and padding as generateROMVersion for empty, one-segment and two-segment
     * input, but three or more segments are joined without date conversion, e.g. "4.1.20230415"
     * stays "4.1.20230415".
     */
    public static String generateROMVersion4Coll(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return "3.999.99";
        }

        Log.i(TAG, "generateROMVersion:" + versionName);
        String versions = "3.999.99";
        String[] versionName1 = {"3", "0", "0"};
        try {
        versionName1 = versionName.split("\\.");
        } catch (Exception e) {
        e.printStackTrace();
        }
        if (versionName1 == null) {
        Log.e(TAG, "mui launcher verison name error");
        } else if (versionName1.length == 2) {
        versions = new StringBuffer().append(versionName1[0]).append(".").append(versionName1[1]).append(".")
        .append("99").toString();
        } else if (versionName1.length == 1) {
        versions = new StringBuffer().append(versionName1[0]).append(".").append("999").append(".").append("99")
        .toString();
        } else {

        versions = "";
        for (int i = 0; i < versionName1.length; i++) {
        versions = new StringBuilder().append(versions).append(versionName1[i]).append(i > 1 ? "" : ".").toString();
        }
        Log.i(TAG, "versions:" + versions);

        }

        return versions;
    }


    /**
     * 读取系统产品版本号
     */
    public static String getProductName() {
        FileInputStream fis = null;
        Properties pros = new Properties();
        try {

            // Reads build.prop under the system root directory. If the property is absent,
            // getProperty returns null rather than "".
            fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            pros.load(fis);
            return pros.getProperty("ro.device.hw");
        } catch (IOException e) {
            // 读取失败时返回空字符串
        } finally {

            // This close also runs after the successful return above, so the stream is released on
            // both paths.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return "";
    }

    /**
     * 字节数组转十六进制字符串
     */
    public static String hex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            // OR-ing with 0x100 makes every value between 0x100 and 0x1FF, so toHexString always
            // gives three characters; chars 1 to 3 are the zero-padded byte, e.g. 0x0A gives "10a"
            // and appends "0a".
            sb.append(Integer.toHexString(bytes[i] & 0xFF | 0x100), 1, 3);
        }
        return sb.toString();
    }

    /**
     * SHA-1摘要，结果为十六进制字符串
     */
    public static final String encryptSHA(String text) {
        // Null or empty text throws instead of producing the digest of an empty string.
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("请设置要加密的内容");
        }
        String cipherText = "";
        try {
            // Algorithm names are matched without case, so "sha-1" finds SHA-1. Its 20-byte digest
            // becomes 40 hex characters; if the algorithm is missing, the method returns "".
            MessageDigest md = MessageDigest.getInstance("sha-1");
            md.update(text.getBytes(StandardCharsets.UTF_8));
            byte[] digest = md.digest();
            cipherText = hex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return cipherText;
    }

    /**
     * 判断指定的app 是否安装
     *
     * @param context
     * @param appPackage
     */
    public static boolean isAppInstalled(Context context, String appPackage) {
        if (context == null || TextUtils.isEmpty(appPackage)) {
            return false;
        }
        boolean isInstalled = false;
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether the lookup throws matters; the returned info is discarded, and any
            // exception counts as not installed.
            pm.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isInstalled;
    }

    /**
     * 获取总的内存大小 单位G
     */
    @SuppressWarnings("all")
    public static float getTotalMemorySize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes. The first division is integer division on the long, and the rest
        // are float, e.g. 2147483648 bytes gives 2.0.
        return info.totalMem / 1024 / 1024f / 1024f;
    }

    /**
     * 获取数据分区总大小 单位G
     */
    public static float getTotalDiskSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Both values are long, so the product is in long arithmetic before the float divisions,
        // e.g. 4096-byte blocks times 2097152 blocks gives 8.0.
        return blockSize * totalBlocks / 1024 / 1024f / 1024f;
    }
}
