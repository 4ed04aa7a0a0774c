/*
 * Declares the device information service: queries for device, chip, OS and app version
 * identifiers, plus actions that handle a key event or jump to a target chosen by DeviceJumpEnum.
 * Performance is reported as one of three DeviceTypeEnum levels.
 */
package com.cyvenor.tvos.middle.api;

import android.content.Context;
import android.view.KeyEvent;

public interface IDeviceInfoManager {

    int PAOFEN_LOW_NUM = 25000;
    int PAOFEN_MIDDLE_NUM = 40000;

    /**
     * Constants are declared as LOW, MIDDLE, HIGH, so ordinal and compareTo follow that order.
     */
    enum DeviceTypeEnum {

        LOW,
        MIDDLE,
        HIGH
    }

    /**
     * These are the targets accepted by jumptoTargetApp.
     */
    enum DeviceJumpEnum {

        SETTING,
        NETWORK,
        FEEDBACK,
        VOICE,
        SOURCE
    }

    String getDeviceVersion();

    String getDeviceModel();

    String getChipModel();

    String getChipTypeNumber();

    String getChipCompanyNumber();

    String getDevicePolicyNumber();

    String getDeviceMacAddress();

    String getDeviceUTC();

    String getDeviceChannelCode(Context context);

    String getConfigRomOTAZIPName();

    String getConfigRomOTAZIPPath();

    String getDeviceJumpType(Context context);

    String getChipTypeName();

    boolean isDhtPlatform();

    boolean isFactoryModel();

    boolean isConfigedDeviceModel();

    String getDeviceBrand();

    String getChipManufacture();

    boolean handleKeyEvent(KeyEvent event);

    DeviceTypeEnum getDevicePerformanceLevel();

    String getOSROMVersionLine();

    String getAppBusinessVersion(Context context, String packageName, boolean isForce);

    boolean jumptoTargetApp(DeviceJumpEnum deviceJumpEnum);

    String getARGAppSort(int type);

    String getOSVersion();

    String getDeviceOsName();
}
