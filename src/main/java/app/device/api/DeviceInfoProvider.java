package app.device.api;

/**
 * Device identity source; implementations return "" rather than null when a value is unavailable,
 * except where noted in the implementation.
 */
public interface DeviceInfoProvider {
    /**
     * 获取生产厂家
     */
    String getCompany();

    /**
     * 获取MAC地址
     */
    String getMacAddress();

    /**
     * 获取芯片厂商
     */
    String getChipManufacture();

    /**
     * 获取芯片型号
     */
    String getChipModel();

    /**
     * 获取设备型号
     */
    String getDeviceModel();

    /**
     * 获取设备的打包时间
     *
     * @return 设备打包时间戳
     */
    String getDeviceUTC();

    /**
     * 获取设备版本号
     *
     * @return 设备版本号
     */
    String getDeviceVersion();

    /**
     * 获取系统版本线
     */
    String getOSROMVersionLine();

}
