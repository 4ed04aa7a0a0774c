/*
 * Provides the default device ability: a stored device id, drive-limit reporting from the car UX
 * restriction service, stored callbacks for app closing and mobile traffic limits, and fixed
 * answers for the other queries. initDeviceId asks getSyncDeviceId for an id, falls back to
 * setAsyncDeviceId when that is empty, and saveDeviceId writes to preferences only when no id is
 * stored yet. initDriveLimit keeps the caller's callback, runs the initCarGear hook, then connects
 * to the car service and registers a listener that reports only changes of the
 * distraction-optimization flag. unRegisterDriveLimitListener removes that listener and
 * disconnects, and each callback field is replaced only by a non-null value and cleared by its
 * matching unregister method.
 */
package com.cyvenor.auto.flavorimp;

import android.app.Application;
import android.car.Car;
import android.car.drivingstate.CarUxRestrictions;
import android.car.drivingstate.CarUxRestrictionsManager;
import android.text.TextUtils;

import device.api.CloseAppCallback;
import device.api.DeviceAbility;
import device.api.DeviceApiCallback;
import device.api.DeviceIdCallback;
import device.api.DeviceInfo;
import device.api.DriveLimitStateCallback;
import device.api.TrafficLimitStateCallback;
import app.util2.AppContextHolder;
import app.util3.Logger;
import app.prefs.PreferenceStore;

public class DefaultAbility4Device implements DeviceAbility {

    public static final String TAG = "DefaultAbility4Device";

    /**
     * Set by initDriveLimit only when a non-null callback is passed and cleared by
     * unRegisterDriveLimitListener, so the UX listener copies it into a local and checks it before
     * use.
     */
    public DriveLimitStateCallback mDriveLimitStateCallback;
    public CloseAppCallback mCloseAppCallback;
    public TrafficLimitStateCallback mTrafficLimitStateCallback;
    public CarUxRestrictionsManager mCarUxRestrictionsManager;

    /**
     * Car connection opened by initCarUxRestriction; unRegisterDriveLimitListener disconnects it
     * only when the restrictions manager was also obtained.
     */
    public Car car;
    /**
     * Last reported distraction-optimization flag. Because it starts false, a restricted starting
     * state is reported as a change to limited, while an unrestricted start reports nothing.
     */
    public boolean lastDistractionOptimization = false;

    /**
     * Reports success at once without any setup; a null callback is simply skipped.
     */
    @Override
    public void initDeviceApi(DeviceApiCallback callback) {
        if (callback != null) {
            callback.initSuccess();
        }
    }

    @Override
    public int getDeviceType() {
        return 1;
    }

    @Override
    public void initDeviceId() {
        // With the default getSyncDeviceId returning empty, the fallback runs, and the default
        // setAsyncDeviceId answers at once with an empty id, so both saveDeviceId calls receive an
        // empty string and nothing is stored.
        String deviceId = getSyncDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            setAsyncDeviceId(new DeviceIdCallback() {
                @Override
                public void getDeviceId(String id) {
                    DefaultAbility4Device.this.saveDeviceId(id);
                }
            });
        }
        // Runs even after the fallback request; a second save is harmless because saveDeviceId
        // never replaces an id that is already stored.
        saveDeviceId(deviceId);
    }

    /**
     * Public hook that subclasses can override; an empty result makes initDeviceId use
     * setAsyncDeviceId instead.
     */
    public String getSyncDeviceId() {
        return "";
    }

    /**
     * Writes the id and its type marker only when preferences hold no id and the new id is
     * non-empty; for example, nothing stored and id "abc" saves "abc", while an id already stored
     * stays unchanged whatever is passed.
     */
    public void saveDeviceId(String deviceId) {
        String lDeviceId = PreferenceStore.getValue("", "key_device_id", "");
        if (TextUtils.isEmpty(lDeviceId)) {
            if (!TextUtils.isEmpty(deviceId)) {
                Logger.info(TAG,  " start initApiDeviceId result from SP: " + lDeviceId);
                Logger.info(TAG, "initApiDeviceId result from auto ability:" + deviceId);
                PreferenceStore.putValue("", "key_device_id", deviceId);
                PreferenceStore.putValue("", "key_device_id_type", "0");
                Logger.info(TAG,  "end initApiDeviceId result from SP: " + PreferenceStore.getValue("", "key_device_id", ""));
            }
        } else {
            Logger.info(TAG, "initApiDeviceId: deviceId existed, id=" + lDeviceId);
        }
    }

    /**
     * The default answers the callback on the caller's thread with an empty id, which saveDeviceId
     * then ignores.
     */
    public void setAsyncDeviceId(DeviceIdCallback deviceIdCallback) {
        if (deviceIdCallback != null) {
            deviceIdCallback.getDeviceId("");
        }
    }

    @Override
    public void getDeviceInfo(DeviceInfo deviceInfo) {

    }


    /**
     * A null callback keeps any earlier one, while the car service is contacted again on every
     * call.
     */
    @Override
    public void initDriveLimit(final Application application, boolean immediate, DriveLimitStateCallback iDriveLimitStateCallback) {
        Logger.info(TAG, "initDriveLimit: Register iDriveLimitStateCallback=" + iDriveLimitStateCallback);

        if (iDriveLimitStateCallback != null) {
            mDriveLimitStateCallback = iDriveLimitStateCallback;
        }

        // 初始化车子档位信息
        initCarGear(application);
        initCarUxRestriction();

    }

    public void initCarGear(final Application application) {
        // 交给子类实现
    }

    /**
     * Any failure while connecting, fetching the manager, registering, or running the first direct
     * listener call is caught and logged, and the fields keep whatever was assigned before the
     * failure.
     */
    private void initCarUxRestriction() {
        try {
            car = Car.createCar(AppContextHolder.getContext());
            Logger.info(TAG, "initCarUxRestriction: createCar. car=" + car);

            if (car != null) {
                // 这是当前车机状态实例
                mCarUxRestrictionsManager = (CarUxRestrictionsManager) car.getCarManager(Car.CAR_UX_RESTRICTION_SERVICE);
                Logger.info(TAG, "initCarUxRestriction: mCarUxRestrictionsManager=" + mCarUxRestrictionsManager);

                if (mCarUxRestrictionsManager != null) {
                    CarUxRestrictionsManager.OnUxRestrictionsChangedListener listener = new CarUxRestrictionsManager.OnUxRestrictionsChangedListener() {
                        @Override
                        public void onUxRestrictionsChanged(CarUxRestrictions restrictionInfo) {
                            // Only transitions produce a callback: true after true or false after
                            // false reports nothing, yet the stored flag is updated in every case.
                            boolean currentDistractionOptimization = restrictionInfo.isRequiresDistractionOptimization();
                            Logger.info(TAG, "onUxRestrictionsChanged: currentState=" + currentDistractionOptimization + " ,lastState=" + lastDistractionOptimization);
                            DriveLimitStateCallback driveLimitStateCallback = mDriveLimitStateCallback;
                            if (currentDistractionOptimization && !lastDistractionOptimization) {
                                Logger.info(TAG, "onUxRestrictionsChanged: Status changes to limit");
                                // The callback is null if initDriveLimit ran with no callback ever
                                // set. The outer catch covers only the direct call below, not later
                                // system callbacks.
                                if (driveLimitStateCallback != null) {
                                    driveLimitStateCallback.getDriveState(true);
                                }
                            } else if (!currentDistractionOptimization && lastDistractionOptimization) {
                                Logger.info(TAG, "onUxRestrictionsChanged: Status changes to unLimit");
                                if (driveLimitStateCallback != null) {
                                    driveLimitStateCallback.getDriveState(false);
                                }
                            }

                            lastDistractionOptimization = currentDistractionOptimization;
                        }

                    };

                    Logger.info(TAG, "initCarUxRestriction: register OnUxRestrictionsChangedListener");

                    // 注册车机状态监听
                    mCarUxRestrictionsManager.registerListener(listener);

                    // Calls the listener once directly with the current restrictions, so the
                    // starting state is reported without waiting for a system change.
                    listener.onUxRestrictionsChanged(mCarUxRestrictionsManager.getCurrentCarUxRestrictions());
                }
            }

        } catch (Throwable e) {
            Logger.error(TAG, "initCarUxRestriction: e=" + e);
        }
    }

    @Override
    public void unRegisterDriveLimitListener() {
        Logger.info(TAG, "unRegisterDriveLimitListener");

        mDriveLimitStateCallback = null;
        if (mCarUxRestrictionsManager != null) {
            Logger.info(TAG, "mCarUxRestrictionsManager unregisterListener");
            mCarUxRestrictionsManager.unregisterListener();
            // Resetting to false means that a later initDriveLimit reports a restricted start
            // again instead of treating it as unchanged.
            lastDistractionOptimization = false;

            if (car != null) {
                Logger.info(TAG, "car disconnect");
                car.disconnect();
            }
        }
    }

    /**
     * Fixed answer of 0 whatever the online argument is.
     */
    @Override
    public int inDriveLimitMode(boolean online) {
        return 0;
    }

    @Override
    public void notifyPermissionRequestResult(String[] permissions, int[] grantResults) {

    }

    /**
     * A null callback leaves any earlier one in place.
     */
    @Override
    public void registerCloseAppCallback(CloseAppCallback closeAppCallback) {
        Logger.info(TAG, "registerCloseAppCallback: Register CloseAppCallback=" + closeAppCallback);

        if (closeAppCallback != null) {
            mCloseAppCallback = closeAppCallback;
        }
    }

    @Override
    public void unRegisterCloseAppCallback() {
        Logger.info(TAG, "unRegisterCloseAppCallback");
        mCloseAppCallback = null;
    }

    @Override
    public void initMobileTrafficLimit(TrafficLimitStateCallback trafficLimitStateCallback) {
        // Same effect as registerMobileTrafficLimit: a non-null callback replaces the stored one,
        // and a null one keeps it.
        if (trafficLimitStateCallback != null) {
            mTrafficLimitStateCallback = trafficLimitStateCallback;
        }

    }

    /**
     * Fixed answers: jumping to the cashier is reported as unavailable, while jumpToTrafficCashier
     * reports true without doing anything.
     */
    @Override
    public Boolean canJump2TrafficCashier() {
        return false;
    }

    @Override
    public Boolean jumpToTrafficCashier() {
        return true;
    }

    @Override
    public void registerMobileTrafficLimit(TrafficLimitStateCallback trafficLimitStateCallback) {
        if (trafficLimitStateCallback != null) {
            mTrafficLimitStateCallback = trafficLimitStateCallback;
        }
    }

    @Override
    public void unRegisterMobileTrafficLimit() {
        mTrafficLimitStateCallback = null;
    }

    @Override
    public int getMobileTrafficLimitState() {
        return 0;
    }


}
