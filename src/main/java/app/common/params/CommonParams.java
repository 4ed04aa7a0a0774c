/*
 * Builds the common request parameters: the wrapper's own set first, then an abroad flag of "0",
 * source "mgtv", the configured car type and the device MAC address.
 */
package app.common.params;

import app.config.ConfigManager;
import app.info.DeviceInfoFetcher;
import app.info.PlayConfig;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.lib.wapper.MgtvParameterWrapper;

public class CommonParams extends MgtvParameterWrapper {

    public static final String ABROAD = "abroad";
    public static final String SRC = "src";
    public static final String CAR_TYPE = "carType";
    public static final String MAC = "mac";

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put(ABROAD, "0");
        put(SRC, "mgtv");
        put(CAR_TYPE, PlayConfig.getInstance().getCarType());
        // Casts the shared device info to DeviceInfoFetcher; any other implementation makes this
        // line throw ClassCastException.
        put(MAC, ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getMacAddress());
        return this;
    }

}
