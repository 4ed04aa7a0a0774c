/*
 * Declares the device-side operations the app calls: API and id setup, device info, the traffic
 * cashier, permission results, mobile traffic limit, drive limit and close-app notification.
 * Results are reported through the callback interfaces passed in.
 */
package device.api;

import android.app.Application;

public interface DeviceAbility {

    void initDeviceApi(DeviceApiCallback callback);

    //获取ID
    void initDeviceId();

    // 获取设备信息：
    void getDeviceInfo(DeviceInfo bean);

    //流量收银台是否可跳转
    Boolean canJump2TrafficCashier();

    //跳转到流量收银台
    Boolean jumpToTrafficCashier();

    //通知权限申请结果
    void notifyPermissionRequestResult(String[] permissions, int[] grantResults);

    //注册流量监听
    void registerMobileTrafficLimit(TrafficLimitStateCallback callback);

    //注销流量监听
    void unRegisterMobileTrafficLimit();

    int getMobileTrafficLimitState();

    void initMobileTrafficLimit(TrafficLimitStateCallback callback);

    void initDriveLimit(Application app, boolean isTest, DriveLimitStateCallback callback);

    int getDeviceType();

    void registerCloseAppCallback(CloseAppCallback notify);

    void unRegisterCloseAppCallback();

    void unRegisterDriveLimitListener();

    /**
     * Takes the same test flag that initDriveLimit receives.
     */
    int inDriveLimitMode(boolean isTest);
}
