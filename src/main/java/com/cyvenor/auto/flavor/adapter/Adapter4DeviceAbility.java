/*
 * Puts the four device-ability interfaces behind one process-wide object, so other code calls this
 * adapter instead of the implementations. When the single instance is built, the factory's
 * AbilityInit is asked to init. The factory's real implementations are used only when that returns
 * true. Otherwise an error carrying channel, model and manufacturer is reported and the Default
 * implementations are used. The four chosen objects are final and fixed for the life of the
 * instance. Most methods forward one call. Some guard with a null check and return a fallback
 * value, while others call straight through.
 */
package com.cyvenor.auto.flavor.adapter;

import android.app.Activity;
import android.app.Application;
import android.media.AudioManager;

import device.api.AbilityInit;
import device.api.CloseAppCallback;
import device.api.DeviceAbility;
import device.api.DeviceApiCallback;
import device.api.DeviceInfo;
import device.api.DriveLimitStateCallback;
import device.api.MediaControl;
import device.api.NoticeListener;
import device.api.TrafficLimitStateCallback;
import device.api.VrAbility;
import app.text.TextBuilder;
import app.config.ConfigManager;
import app.config.provider.DeviceInfoBase;
import app.util3.AppInfoUtils;
import app.util3.Logger;

import com.cyvenor.auto.bean.AudioFocusBean;
import com.cyvenor.auto.bean.MediaMetadataBean;
import com.cyvenor.auto.bean.PlaybackStateBean;
import com.cyvenor.auto.flavor.FlavorFactory;
import com.cyvenor.auto.flavorapi.IMediaButtonCallback;
import com.cyvenor.auto.flavorimp.DefaultAbility4Device;
import com.cyvenor.auto.flavorimp.DefaultControl4Device;
import com.cyvenor.auto.flavorimp.DefaultNotice2Device;
import com.cyvenor.auto.flavorimp.DefaultVrAbility4Device;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;

public class Adapter4DeviceAbility {

    public static final String TAG = "Adapter4DeviceAbility";

    public static Adapter4DeviceAbility mInstance;

    public final DeviceAbility iAbility4Device;
    public final MediaControl iControl4Device;
    public final NoticeListener iNotice2Device;
    public final VrAbility iVrAbility4Device;

    /**
     * Runs once per process because getInstance creates the adapter once. A null AbilityInit is
     * treated the same as an init that returned false.
     */
    public Adapter4DeviceAbility() {
        AbilityInit abilityInit = FlavorFactory.getInstance().getAbilityInit();
        // The null check short-circuits, so init() is never called on a null AbilityInit.
        if (null != abilityInit && abilityInit.init()) {
            Logger.i(TAG, "use real auto ability");
            iAbility4Device = FlavorFactory.getInstance().getAbility4Device();
            iControl4Device = FlavorFactory.getInstance().getControl4Device();
            iNotice2Device = FlavorFactory.getInstance().getNotice2Device();
            iVrAbility4Device = FlavorFactory.getInstance().getVrAbility4Device();
        } else {
            // The report is sent before the fallback objects are built. Its detail reads like "[
            // AutoChannel=a ,DeviceModel=b ,Manufacturer=c ]".
            ReportUtils.reportError("04010301", getAbilityErrorEd());
            Logger.i(TAG, "use default auto ability");
            iAbility4Device = new DefaultAbility4Device();
            iControl4Device = new DefaultControl4Device();
            iNotice2Device = new DefaultNotice2Device();
            iVrAbility4Device = new DefaultVrAbility4Device();
        }
    }

    public static Adapter4DeviceAbility getInstance() {
        if (null == mInstance) {
            synchronized (Adapter4DeviceAbility.class) {
                if (null == mInstance) {
                    mInstance = new Adapter4DeviceAbility();
                }
            }
        }
        return mInstance;
    }

    /**
     * Both device fields come from ConfigManager's deviceInfo cast to DeviceInfoBase; a deviceInfo
     * of any other type makes the cast throw ClassCastException.
     */
    private String getAbilityErrorEd() {
        return TextBuilder.create("[ AutoChannel=")
                .append(AppInfoUtils.getMetaData("AUTO_CHANNEL"))
                .append(" ,DeviceModel=")
                .append(((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getModel())
                .append(" ,Manufacturer=")
                .append(((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getManufacturer())
                .append(" ]").toString();
    }

    public boolean canJump2TrafficCashier() {
        if (null != iAbility4Device) {
            return iAbility4Device.canJump2TrafficCashier();
        }
        return false;
    }

    /**
     * Falls back to the music stream when no media control is held.
     */
    public int getCurrentStreamType() {
        if (null != iControl4Device) {
            return iControl4Device.getCurrentStreamType();
        }
        return AudioManager.STREAM_MUSIC;
    }

    public void getDeviceInfo(DeviceInfo deviceInfo) {
        iAbility4Device.getDeviceInfo(deviceInfo);
    }

    /**
     * Returns 1 as the device type when no ability object is held.
     */
    public int getDeviceType() {
        if (null != iAbility4Device) {
            return iAbility4Device.getDeviceType();
        }
        return 1;
    }

    public int getMobileTrafficLimitState() {
        if (null != iAbility4Device) {
            return iAbility4Device.getMobileTrafficLimitState();
        }
        return 0;
    }

    public int inDriveLimitMode(boolean isLimited) {
        if (null != iAbility4Device) {
            return iAbility4Device.inDriveLimitMode(isLimited);
        }
        return 0;
    }

    /**
     * Order matters here. The ability API is initialised first with the no-op deviceApiCallback,
     * then the device id, then the media API, then the voice API. All four calls go straight to
     * the fields.
     */
    public void initDeviceApi() {
        iAbility4Device.initDeviceApi(deviceApiCallback);
        iAbility4Device.initDeviceId();
        iControl4Device.initMediaApi();
        iVrAbility4Device.initVrApi();
    }

    public void initDriveLimit(Application application, DriveLimitStateCallback iDriveLimitStateCallback) {
        initDriveLimit(application, false, iDriveLimitStateCallback);
    }

    /**
     * Nothing is registered when the callback is null. The two-argument overload passes isDebug as
     * false.
     */
    public void initDriveLimit(Application application, boolean isDebug,
                               DriveLimitStateCallback iDriveLimitStateCallback) {
        Logger.d(TAG, "initDriveLimit: iDriveLimitStateCallback=" + iDriveLimitStateCallback);
        if (null != iDriveLimitStateCallback && null != iAbility4Device) {
            iAbility4Device.initDriveLimit(application, isDebug, iDriveLimitStateCallback);
        }
    }

    public void initMobileTrafficLimit(TrafficLimitStateCallback iTrafficLimitStateCallback) {
        iAbility4Device.initMobileTrafficLimit(iTrafficLimitStateCallback);
    }

    public void initVrVision(IMediaButtonCallback iMediaButtonCallback) {
        iVrAbility4Device.initVrVision(iMediaButtonCallback);
    }

    public boolean jumpToTrafficCashier() {
        if (null != iAbility4Device) {
            return iAbility4Device.jumpToTrafficCashier();
        }
        return false;
    }

    public void notifyPermissionRequestResult(String[] permissions, int[] results) {
        if (null != iAbility4Device) {
            iAbility4Device.notifyPermissionRequestResult(permissions, results);
        }
    }

    public void registerCloseAppCallback(CloseAppCallback iCloseAppCallback) {
        iAbility4Device.registerCloseAppCallback(iCloseAppCallback);
    }

    public void registerMediaButton(IMediaButtonCallback iMediaButtonCallback, Activity activity) {
        Logger.i(TAG, "registerMediaButton: callback=" + iMediaButtonCallback + " ,activity=" + activity);
        iControl4Device.registerMediaButton(iMediaButtonCallback, activity);
    }

    public void registerMobileTrafficLimit(TrafficLimitStateCallback iTrafficLimitStateCallback) {
        if (null != iAbility4Device) {
            iAbility4Device.registerMobileTrafficLimit(iTrafficLimitStateCallback);
        }
    }

    /**
     * Without a media control, this returns a bean that reports the focus as not granted and
     * carries the reason text, rather than returning null.
     */
    public AudioFocusBean requestAudioFocus() {
        if (null != iControl4Device) {
            return iControl4Device.requestAudioFocus();
        }
        AudioFocusBean audioFocusBean = new AudioFocusBean();
        audioFocusBean.setRequestAudioFocus(false);
        audioFocusBean.setMsg("iControl4Device == null");
        return audioFocusBean;
    }

    public void unRegisterCloseAppCallback() {
        iAbility4Device.unRegisterCloseAppCallback();
    }

    public void unRegisterListener() {
        Logger.d(TAG, "unRegisterDriveLimitListener");
        iAbility4Device.unRegisterDriveLimitListener();
    }

    public void unRegisterMediaButton() {
        Logger.i(TAG, "unRegisterMediaButton");
        iControl4Device.unRegisterMediaButton();
    }

    public void unRegisterMobileTrafficLimit() {
        if (null != iAbility4Device) {
            iAbility4Device.unRegisterMobileTrafficLimit();
        }
    }

    public void unRegisterVrVision() {
        iVrAbility4Device.unRegisterVrVision();
    }

    public void updateCurrentProgress(long currentProgress) {
        iControl4Device.updateCurrentProgress(currentProgress);
    }

    public void updateMetadata(MediaMetadataBean metadataBean) {
        iControl4Device.updateMetadata(metadataBean);
    }

    /**
     * Kept beside the PlaybackStateBean overload below, which also logs the bean before
     * forwarding.
     */
    @Deprecated
    public void updatePlaybackState(int playbackState) {
        iControl4Device.updatePlaybackState(playbackState);
    }

    public void updatePlaybackState(PlaybackStateBean playbackStateBean) {
        Logger.i(TAG, "updatePlaybackState: bean=" + playbackStateBean);
        iControl4Device.updatePlaybackState(playbackStateBean);
    }

    /**
     * Passed to initDeviceApi. Success, failure and end are all ignored, so the adapter's state is
     * the same whichever way device API init turns out.
     */
    public final DeviceApiCallback deviceApiCallback = new DeviceApiCallback() {

        @Override
        public void initSuccess() {
            /* no op */
        }

        public void initFail() {
            /* no op */
        }

        public void initEnd() {
            /* no op */
        }

    };

}
