/*
 * Implements IDeviceInfoManager as a process-wide singleton that answers device identity, version,
 * chip and app-version queries. Most getters first return a static cached string if it is
 * non-empty. Otherwise they ask ConfigInfoProviderHelp or DeviceInfoProviderHelp, then fall back
 * to system properties or the NewDeviceInfo record loaded at construction from
 * LocalDeviceResource. An empty cache value counts as not yet loaded, so an empty answer is
 * fetched again on every call. getInstance builds the instance, which loads newDeviceInfo and the
 * common-channel flag, and creates the device adapter used for app jumps and key events.
 */
package com.cyvenor.tvos.middle.databiz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.cyvenor.tvos.middle.api.IDeviceInfoManager;
import com.cyvenor.tvos.middle.deviceadapter.DeviceAdapterFactory;
import com.cyvenor.tvos.middle.deviceadapter.api.IDeviceAdapter;
import com.cyvenor.tvos.middle.deviceinfo.LocalDeviceResource;
import com.cyvenor.tvos.middle.deviceinfo.NewDeviceInfo;
import com.cyvenor.tvos.middle.utils.MiddleDeviceUtils;
import com.cyvenor.tvos.middle.utils.PlatformUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoManager implements IDeviceInfoManager {
    public final String TAG = DeviceInfoManager.class.getSimpleName();
    /**
     * Published through volatile double-checked locking in getInstance.
     */
    public static volatile IDeviceInfoManager instance;
    /**
     * Per-package cache for getAppBusinessVersion; only non-empty versions are stored.
     */
    public static final Map<String,String> appBusinessVerMap = new HashMap<>();          // AppBusinessVersion
    /**
     * These static string caches start empty and are filled by their getters. Being static, they
     * are shared class-wide and are not tied to the context that filled them.
     */
    public static String deviceUTC     = "";         // 版本更新时间
    public static String macAddress    = "";         // macAddress
    public static String deviceBrand   = "";         // deviceBrand
    public static String deviceModel   = "";         // deviceModel
    public static String deviceOsName  = "";         // device_os_name
    public static String deviceROMVersion  = "";     // device deviceROMVersion
    public static String osROMVersionLine = "";      // device osROMVersionLine
    public static String osBusinessVersion = "";     // device osbusiness version
    public static String isConfigedDeviceValue = "";
    public static String deviceChannelCode = "";
    public static String jumpType = "";
    public static String devicePolicyNumber = "";
    public static String chiptypeN = "";
    public static String chipcompanyN = "";
    public static String chipModel = "";
    public static String chipManufacture = "";
    /**
     * Created once in getInstance, right after the instance. jumptoTargetApp and handleKeyEvent
     * return false while it is null.
     */
    public static IDeviceAdapter deviceAdapter;
    /**
     * Local record looked up by the model the device provider reports. Many getters use it as the
     * last fallback, and getChipTypeName, getDevicePerformanceLevel and the OTA getters read it
     * directly.
     */
    public static NewDeviceInfo newDeviceInfo;
    public final Context mContext;
    /**
     * Reassigned on each construction. When true, getDeviceMacAddress returns a fixed literal.
     */
    public static boolean isCommonChannel;

    public DeviceInfoManager(Context context) {
        mContext = context;
        isCommonChannel = PlatformUtils.isLauncherCommonChannel(mContext);
        // The model here comes straight from the device provider, not from getDeviceModel. A
        // config-provider model therefore does not change which local record is loaded.
        newDeviceInfo = LocalDeviceResource.getDeviceResourceInstance(mContext, DeviceInfoProviderHelp.getDeviceModel(mContext)).getDeviceInfoObj();
        Log.i(TAG, newDeviceInfo.toString());
    }

    /**
     * The context matters only on the first call. Later calls return the existing instance
     * whatever context they pass.
     */
    public static IDeviceInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfoManager.class) {
                if (instance == null) {
                    instance = new DeviceInfoManager(context);
                    deviceAdapter = DeviceAdapterFactory.createDeviceAdapter(context);
                }
            }
        }
        return instance;
    }

    /* ConfigInfoProvider */
    @Override
    public String getARGAppSort(int strategy) {
        return ConfigInfoProviderHelp.getARGAppSort(mContext, strategy);
    }

    /* ConfigInfoProvider : END */
    public String getAppBusinessVersion(Context context, String packageName){
        // Convenience overload that always requests the non-debug version.
        return getAppBusinessVersion(context,packageName,false);
    }

    @Override
    public String getDeviceBrand() {
        if (!TextUtils.isEmpty(deviceBrand)) {
            return deviceBrand;
        }
        deviceBrand = DeviceInfoProviderHelp.getDeviceBrand(mContext);
        Log.i(TAG, "getDeviceBrand:" + deviceBrand);
        return deviceBrand;
    }

    @Override
    public String getDeviceModel() {
        if(!TextUtils.isEmpty(deviceModel)){
            return deviceModel;
        }
        // Lookup order is config provider, then device provider, then the local record. For
        // example, an empty config answer and "X1" from the device provider gives "X1" without
        // consulting newDeviceInfo.
        deviceModel = ConfigInfoProviderHelp.getConfigDeviceModel(mContext);
        if(TextUtils.isEmpty(deviceModel)){
            Log.w(TAG, "From Configinfo Provider get Model is null");
            deviceModel = DeviceInfoProviderHelp.getDeviceModel(mContext);
        }

        if(TextUtils.isEmpty(deviceModel) && newDeviceInfo != null) {
            Log.w(TAG, "From DeviceInfo Provider get Model is null");
            deviceModel = newDeviceInfo.getModel();
        }

        Log.i(TAG, "getDeviceModel:" + deviceModel);
        return deviceModel;
    }

    /**
     * 优先读取系统属性中的版本号，没有时从设备信息Provider获取
     * @return
     */
    @Override
    public String getDeviceVersion(){
        if(!TextUtils.isEmpty(deviceROMVersion)){
            return deviceROMVersion;
        }
        // A present property wins and is returned on each call without being cached. Only the
        // provider fallback fills deviceROMVersion.
        String vaule = MiddleDeviceUtils.getSystemProp("ro.mgtv.nunaios.version", "UNKNOWN");
        if("UNKNOWN".equals(vaule)){
            deviceROMVersion = DeviceInfoProviderHelp.getDeviceOsVersion(mContext);
            return deviceROMVersion;
        }else{
            return vaule;
        }
    }

    /**
     * 操作系统业务版本
     * @return
     */
    @Override
    public String getOSVersion() {
        if (!TextUtils.isEmpty(osBusinessVersion)) {
            return osBusinessVersion;
        }
        osBusinessVersion = ConfigInfoProviderHelp.getDeviceOSBusinessVersion(mContext);
        if(TextUtils.isEmpty(osBusinessVersion) && newDeviceInfo != null){
            // This fallback runs only when newDeviceInfo is non-null, yet it is computed from the
            // context rather than from that record.
            osBusinessVersion = MiddleDeviceUtils.getMgtvOSBusinessVersion(mContext);
        }
        Log.i(TAG, "getOSVersion:" + osBusinessVersion);
        return osBusinessVersion;
    }

    @Override
    public String getOSROMVersionLine() {
        if (!TextUtils.isEmpty(osROMVersionLine)) {
            return osROMVersionLine;
        }
        osROMVersionLine = DeviceInfoProviderHelp.getDeviceOsLine(mContext);
        Log.i(TAG, "getOSROMVersionLine:" + osROMVersionLine);
        return osROMVersionLine;
    }

    @Override
    public String getDeviceUTC() {
        if (!TextUtils.isEmpty(deviceUTC)) {
            return deviceUTC;
        }
        if(MiddleDeviceUtils.isHasNunaiVersionCodeProp()){
            // A missing property here yields the default "0", which is non-empty and so stays
            // cached.
            deviceUTC = MiddleDeviceUtils.getSystemProp("ro.build.date.utc","0");
        } else {
            deviceUTC = DeviceInfoProviderHelp.getDeviceUtc(mContext);
        }

        Log.i(TAG, "getDeviceUTC:" + deviceUTC);
        return deviceUTC;
    }

    @Override
    public String getDeviceMacAddress() {
        // Checked before the cache, so on the common channel the provider is never asked and
        // macAddress stays unset.
        if (isCommonChannel) { // 如果是普通渠道，一直使用默认Mac地址
            Log.i(TAG,"Is default mac for debug");
            return "00-0B-2F-33-7B-00";
        }
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        macAddress = DeviceInfoProviderHelp.getDeviceMac(mContext);
        Log.i(TAG, "getDeviceMacAddress:" + macAddress);
        return macAddress;
    }

    @Override
    public boolean isConfigedDeviceModel(){
        if(TextUtils.isEmpty(isConfigedDeviceValue)){
            // Only the provider string is cached. Any value other than "true" or "false",
            // including empty, defers to the local resource for the model on every call.
            isConfigedDeviceValue = ConfigInfoProviderHelp.getArgIsConfigedDevice(mContext);
        }
        Log.i(TAG, "isConfigedDeviceModel:" + isConfigedDeviceValue);
        if("true".equalsIgnoreCase(isConfigedDeviceValue))
            return true;
        if("false".equalsIgnoreCase(isConfigedDeviceValue))
            return false;
        // 由本地设备资源判断当前型号
        return LocalDeviceResource.getDeviceResourceInstance(mContext, DeviceInfoProviderHelp.getDeviceModel(mContext))
                .isConfigedModel();
    }

    @Override
    public String getDeviceOsName(){
        if(!TextUtils.isEmpty(deviceOsName)) {
            return deviceOsName;
        }
        deviceOsName = ConfigInfoProviderHelp.getDeviceOsName(mContext);
        if(TextUtils.isEmpty(deviceOsName) && newDeviceInfo != null) {
            deviceOsName = newDeviceInfo.getTvos_name();
        }

        Log.i(TAG, "getDeviceOsName:" + deviceOsName);
        return deviceOsName;
    }

    @Override
    public String getDeviceChannelCode(Context context){
        if(!TextUtils.isEmpty(deviceChannelCode)) {
            return deviceChannelCode;
        }
        // Uses the caller's context for the provider query, not mContext; the result still goes
        // into the shared static cache.
        deviceChannelCode = ConfigInfoProviderHelp.getDeviceChannleCode(context);
        if(TextUtils.isEmpty(deviceChannelCode) && newDeviceInfo != null) {
            deviceChannelCode = newDeviceInfo.getCompany();
        }

        Log.i(TAG, "getDeviceChannelCode:" + deviceChannelCode);
        return deviceChannelCode;
    }


    @Override
    public String getDeviceJumpType(Context context){
        if(!TextUtils.isEmpty(jumpType)) {
            return jumpType;
        }
        // Same caller-context lookup as getDeviceChannelCode, falling back to the record's jump
        // type.
        jumpType = ConfigInfoProviderHelp.getDeviceJumpType(context);
        if(TextUtils.isEmpty(jumpType) && newDeviceInfo != null) {
            jumpType = newDeviceInfo.getJump_type();
        }

        Log.i(TAG, "getJumpType:" + jumpType);
        return jumpType;
    }

    @Override
    public boolean isDhtPlatform(){
        return false;
    }


    @Override
    public String getDevicePolicyNumber(){
        if(!TextUtils.isEmpty(devicePolicyNumber)) {
            return devicePolicyNumber;
        }
        // Config provider first, local record second; chip company and chip type below follow the
        // same order.
        devicePolicyNumber = ConfigInfoProviderHelp.getDevicePolicyNumber(mContext);
        if(TextUtils.isEmpty(devicePolicyNumber) && newDeviceInfo != null){
            devicePolicyNumber = newDeviceInfo.getPolicy_number();
        }

        Log.i(TAG, "getDevicePolicyNumber:" + devicePolicyNumber);
        return devicePolicyNumber;
    }

    @Override
    public String getChipCompanyNumber(){
        if (!TextUtils.isEmpty(chipcompanyN)) {
            return chipcompanyN;
        }

        chipcompanyN = ConfigInfoProviderHelp.getChipCompanyNumber(mContext);
        if (TextUtils.isEmpty(chipcompanyN) && newDeviceInfo != null) {
            chipcompanyN = newDeviceInfo.getChip_company_number();
        }

        Log.i(TAG, "getChipCompanyNumber:" + chipcompanyN);
        return chipcompanyN;
    }

    @Override
    public String getChipTypeNumber(){
        if (!TextUtils.isEmpty(chiptypeN)) {
            return chiptypeN;
        }

        chiptypeN = ConfigInfoProviderHelp.getChipTypeNumber(mContext);
        if (TextUtils.isEmpty(chiptypeN) && newDeviceInfo != null) {
            chiptypeN = newDeviceInfo.getChip_type_number();
        }

        Log.i(TAG, "getChipTypeNumber:" + chiptypeN);
        return chiptypeN;
    }


    @Override
    public String getChipTypeName() {
        return newDeviceInfo.getChip_type_name();
    }

    @Override
    public DeviceTypeEnum getDevicePerformanceLevel(){
        // The parsed score maps to a tier: up to 25000 is LOW, up to 40000 is MIDDLE, above that
        // HIGH. For example, "30000" gives MIDDLE and "40001" gives HIGH.
        String mainboardParerf = newDeviceInfo.getMainboard_paofen();
        if(TextUtils.isEmpty(mainboardParerf)){
            return DeviceTypeEnum.LOW;
        }else{

            try {
                int value = Integer.parseInt(mainboardParerf);
                if(value <= 25000) return DeviceTypeEnum.LOW;
                if(value <= 40000) return DeviceTypeEnum.MIDDLE;
                return DeviceTypeEnum.HIGH;
            }catch (Exception e){
                // Any parse failure, such as "abc" or a number beyond int range, is logged and
                // falls through to LOW.
                Log.w(TAG, e.getMessage());
            }

            return DeviceTypeEnum.LOW;
        }
    }

    // 芯片型号
    @Override
    public String getChipModel(){
        if(!TextUtils.isEmpty(chipModel)){
            return chipModel;
        }
        // Chip model and manufacturer come from the device provider only, with no local-record
        // fallback.
        chipModel = DeviceInfoProviderHelp.getDeviceChipModel(mContext);
        Log.i(TAG, "getChipModel:" + chipModel);
        return chipModel;
    }

    // 芯片厂商
    @Override
    public String getChipManufacture(){
        if(!TextUtils.isEmpty(chipManufacture)){
            return chipManufacture;
        }
        chipManufacture = DeviceInfoProviderHelp.getDeviceChipManufacture(mContext);
        Log.i(TAG, "getChipManufacture:" + chipManufacture);
        return chipManufacture;
    }

    @Override
    public String getConfigRomOTAZIPName() {
        // Read straight from the local record, with no caching or provider lookup.
        return newDeviceInfo.getOta_rom_name();
    }

    @Override
    public String getConfigRomOTAZIPPath() {
        return newDeviceInfo.getOta_rom_path();
    }

    @Override
    public boolean jumptoTargetApp(DeviceJumpEnum info) {
        Log.i(TAG, "jumptoTargetApp:" + info);
        if(deviceAdapter != null){
            return deviceAdapter.jumptoTargetApp(info);
        }
        return false;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        Log.i(TAG, "handleKeyEvent:" + event);
        // A null event returns false without reaching the adapter.
        if(deviceAdapter != null && event != null){
            return deviceAdapter.handleKeyEvent(event);
        }
        return false;
    }

    @Override
    public boolean isFactoryModel() {
        // Factory mode holds only when the property is exactly "1"; the default "0" covers an
        // unset property.
        String value = MiddleDeviceUtils.getSystemProp("persist.sys.cus.facmode", "0");
        Log.i(TAG, "isFactoryModel value:" + value);
        return "1".equalsIgnoreCase(value);
    }

    @Override
    public String getAppBusinessVersion(Context context, String packageName, boolean isDebug){

        if(context==null){
            return "";
        }

        if(TextUtils.isEmpty(packageName)){
            // An empty package name defaults to the caller's own package, so the cache key is a
            // real package name.
            packageName = context.getPackageName();
        }
        if(TextUtils.isEmpty(packageName)){
            Log.e(TAG, "getAppBusinessVersion error");
            return "";
        }

        // A cache hit returns at once. A miss queries the config provider with mContext, then
        // MiddleDeviceUtils.
        String versionName = appBusinessVerMap.get(packageName);
        if(!TextUtils.isEmpty(versionName)){
            Log.d(TAG, "App Business Version is not Empty");
            return versionName;
        }

        versionName = ConfigInfoProviderHelp.getAppBusinessVersion(mContext,packageName,isDebug);
        if(TextUtils.isEmpty(versionName)) {
            versionName = MiddleDeviceUtils.getMgtvAppVersionName(mContext, packageName, isDebug);
        }

        // Empty results are not cached, so a later call retries both sources.
        if(!TextUtils.isEmpty(versionName)) {
            appBusinessVerMap.put(packageName, versionName);
        }
        return versionName;
    }

}
