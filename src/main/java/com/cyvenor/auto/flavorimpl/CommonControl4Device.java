/*
 * Subclass of DefaultControl4Device whose only change is an empty initMediaApi override, which
 * never calls the parent's version.
 */
package com.cyvenor.auto.flavorimpl;

import com.cyvenor.auto.flavorimp.DefaultControl4Device;

public class CommonControl4Device extends DefaultControl4Device {

    /**
     * 流媒体接口初始化, 此处无操作
     */
    @Override
    public void initMediaApi(){

    }

}
