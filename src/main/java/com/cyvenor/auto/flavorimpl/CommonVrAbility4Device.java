/*
 * Subclass of DefaultVrAbility4Device whose only change is an empty initVrApi override, which
 * never calls the parent's version.
 */
package com.cyvenor.auto.flavorimpl;

import com.cyvenor.auto.flavorimp.DefaultVrAbility4Device;

public class CommonVrAbility4Device extends DefaultVrAbility4Device {

    /**
     * VR接口初始化, 此处无操作
     */
    @Override
    public void initVrApi(){

    }
}
