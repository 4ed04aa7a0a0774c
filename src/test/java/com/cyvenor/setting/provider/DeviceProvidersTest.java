/*
 * Checks the answers two content providers give to the "getdevice" call for a model set through
 * the ro.product.model system property. One provider reports the model. The other reports whether
 * the model is a configured device, its chip type number and its channel code, and falls back to
 * defaults for a model it does not know. Static state on the device resource and on the model
 * field is cleared after each test.
 */
package com.cyvenor.setting.provider;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Bundle;

import com.cyvenor.tvos.middle.deviceinfo.LocalDeviceResource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class DeviceProvidersTest {

    @After
    public void tearDown() {
        // Clearing the singleton and its configured flag, together with the model field below,
        // keeps one test's ro.product.model from carrying into the next test's answers.
        LocalDeviceResource.instance = null;
        LocalDeviceResource.isConfigedModel = false;
        MGTVDeviceInfoProvider.deviceModel = "";
    }

    /**
     * Goes through the application's ContentResolver to the provider registered for the authority,
     * with method "getdevice" and the key as its argument. The assertions then read the value from
     * the returned Bundle under that same key.
     */
    private Bundle call(String authority, String key) {
        return RuntimeEnvironment.getApplication().getContentResolver()
                .call(Uri.parse("content://" + authority), "getdevice", key, null);
    }

    @Test
    public void configProviderAnswersFromTheDeviceConfigOfTheModel() {
        // The override must come before the first call, since every answer below depends on the
        // model.
        ShadowSystemProperties.override("ro.product.model", "P1");
        assertEquals("P1", call("com.cyvenor.os.provider", "device_model").getString("device_model"));
        assertEquals("true", call("com.cyvenor.os.configprovider", "is_configed_device").getString("is_configed_device"));
        assertEquals("202", call("com.cyvenor.os.configprovider", "chip_type_number").getString("chip_type_number"));
        assertEquals("PANDA", call("com.cyvenor.os.configprovider", "device_channel_code").getString("device_channel_code"));
    }

    @Test
    public void unknownModelGetsTheDefaults() {
        // A model with no device config: the provider answers "false" and chip number "999"
        // instead of failing.
        ShadowSystemProperties.override("ro.product.model", "XYZ-9");
        assertEquals("false", call("com.cyvenor.os.configprovider", "is_configed_device").getString("is_configed_device"));
        assertEquals("999", call("com.cyvenor.os.configprovider", "chip_type_number").getString("chip_type_number"));
    }
}
