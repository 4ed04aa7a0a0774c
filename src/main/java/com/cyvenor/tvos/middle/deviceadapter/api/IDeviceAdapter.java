package com.cyvenor.tvos.middle.deviceadapter.api;

import android.view.KeyEvent;

import com.cyvenor.tvos.middle.api.IDeviceInfoManager;

/**
 * What a device adapter does for DeviceInfoManager: open a system page of the device, and handle
 * the device's own keys.
 */
public interface IDeviceAdapter {

    /**
     * Returns whether the device opened the page for target.
     */
    boolean jumptoTargetApp(IDeviceInfoManager.DeviceJumpEnum target);

    /**
     * True when the key was consumed by the device.
     */
    boolean handleKeyEvent(KeyEvent event);
}
