package com.cyvenor.tvos.middle.deviceadapter.jumpadapter;

import com.cyvenor.tvos.middle.api.IDeviceInfoManager;

/**
 * The system pages a device adapter can open; each returns true when the page was started.
 */
public interface IJumpAdapter {

    boolean jumptoTargetApp(IDeviceInfoManager.DeviceJumpEnum target);

    boolean jumptoSetting();

    boolean jumptoNetWork();

    boolean jumptoFeedback();

    boolean jumptoVoice();

    boolean jumptoSource();
}
