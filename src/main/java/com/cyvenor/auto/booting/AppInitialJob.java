/*
 * Runs start-up initialization once through AutoRequestInit.init and relays its results to every
 * callback queued in the meantime. mPrivateFlag moves from STATUS_INIT to STATUS_REQUESTING on the
 * first initial call, and to STATUS_REQUESTED on overall success. A config or auth failure puts it
 * back to STATUS_INIT and empties the queue, so a later call starts over.
 */
package com.cyvenor.auto.booting;

import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.auto.booting.callback.IInitApiCallback;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * app初始化任务
 */
public class AppInitialJob extends AppInitialJobWrapper {
    public static final String TAG = "AppInitialJob";

    /**
     * 43200000 ms is 12 hours; nothing in this class reads it.
     */
    public static final long CONFIG_INFO_CACHE_TIME = 43200000L;

    public static final String FLAG_ALL_API = "all_api";
    public static final String FLAG_AUTH_API = "auth_api";
    public static final String FLAG_CONFIG_API = "config_api";
    public static final String FLAG_ENCRYPT_TALK_API = "encrypt_talk_api";
    public static final String FLAG_GUID_API = "guid_api";
    public static final String FLAG_REMOTE_MAC_API = "getmac_api";

    public static final int STATUS_REQUESTING = 1;
    // 初始化成功
    public static final int STATUS_REQUESTED = 2;
    // 重置跟第一次启动的状态
    public static final int STATUS_INIT = 3;


    public int mPrivateFlag = STATUS_INIT;

    /**
     * Copy-on-write gives each loop below a snapshot, so a callback added during a notification
     * loop is not visited by that loop and raises no ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<IInitApiCallback> mCallbackList = new CopyOnWriteArrayList<>();

    public AppInitialJob() {
    }

    private void notifySuccessCallback() {
        for (IInitApiCallback callback : mCallbackList) {
            if (callback == null) {
                continue;
            }

            callback.onInitialSuccess();
        }

        mCallbackList.clear();
    }

    @Override
    public void checkoutApiUpdate(String type) {
        if (StringUtils2.isEmpty(type)) {
            return;
        }

        switch (type) {
            default:
                break;
        }
    }


    @Override
    public void initial(IInitApiCallback callback) {
        if (callback == null) {
            return;
        }

        if (isInitialed()) {
            callback.onInitialSuccess();
            return;
        }


        // Compares by identity, not equals: the same object registered twice is notified once,
        // while two equal but distinct objects are both kept.
        boolean hasExist = false;
        for (IInitApiCallback cb : mCallbackList) {
            if (callback == cb) {
                hasExist = true;
                break;
            }
        }

        if (!hasExist) {
            mCallbackList.add(callback);
        }

        Logger.log(TAG, "mPrivateFlag:" + mPrivateFlag + ",mCallbackList size:" + mCallbackList.size());

        // 避免多次发起请求
        if (mPrivateFlag == STATUS_REQUESTING) {
            return;
        }

        // Set before calling init, so an initial call that arrives while the request runs only
        // queues its callback and returns.
        mPrivateFlag = STATUS_REQUESTING;

        AutoRequestInit.init(new IInitApiCallback() {
            @Override
            public void onApiFailure(String type, ErrorObject error) {
                for (IInitApiCallback cb : mCallbackList) {
                    if (cb == null) {
                        continue;
                    }
                    cb.onApiFailure(type, error);
                }

                // Only config or auth failures abort the job; failures of other API types are
                // reported but leave the job requesting, with callbacks still queued.
                if (FLAG_CONFIG_API.equals(type) || FLAG_AUTH_API.equals(type)) {
                    mPrivateFlag = STATUS_INIT;
                    mCallbackList.clear();
                }
            }

            @Override
            public void onApiSuccess(String type, ResultObject result) {
                for (IInitApiCallback cb : mCallbackList) {
                    if (cb == null) {
                        continue;
                    }
                    cb.onApiSuccess(type, result);
                }
            }

            @Override
            public void onInitialSuccess() {
                // The flag is set before notifying, so a callback that calls initial again is
                // answered at once instead of being queued.
                mPrivateFlag = STATUS_REQUESTED;
                notifySuccessCallback();
            }
        });
    }

    @Override
    public boolean isInitialed() {
        return mPrivateFlag == STATUS_REQUESTED;
    }

    /**
     * Clears the flag but not mCallbackList; the superclass reset in AppInitialJobWrapper does
     * nothing.
     */
    @Override
    public void reset() {
        mPrivateFlag = STATUS_INIT;
        AutoRequestInit.resetStartTaskState();
        super.reset();
    }
}
