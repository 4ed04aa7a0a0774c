/*
 * Handles media control on the head unit side: audio focus, and forwarding of media-button
 * callbacks, metadata and playback state to a bound MediaPlaybackService. initMediaApi binds the
 * service and the binder is kept once it connects; metadata and state updates sent before then are
 * dropped, while the button callback is handed over on connection. registerMediaButton must run
 * before requestAudioFocus because it supplies the AudioManager. Focus changes reach
 * mOnAudioFocusChangeListener, which uses the delayed and resume flags, guarded by mFocusLock, to
 * pause through the callback on loss and play again on regain, both posted to the main thread.
 */
package com.cyvenor.auto.flavorimp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;

import device.api.MediaControl;
import app.util2.AppContextHolder;
import app.util3.Logger;
import app.util3.UiHandler;

import com.cyvenor.auto.bean.AudioFocusBean;
import com.cyvenor.auto.bean.MediaMetadataBean;
import com.cyvenor.auto.bean.PlaybackStateBean;
import com.cyvenor.auto.flavorapi.IMediaButtonCallback;
import com.cyvenor.auto.service.MediaPlaybackService;

public class DefaultControl4Device implements MediaControl {

    public static final String TAG = "DefaultControl4Device";

    /**
     * Held while the delayed and resume flags are changed and while a focus request result is
     * turned into the returned bean.
     */
    public final Object mFocusLock = new Object();
    /**
     * Always true, so isUsingAudioAttributes depends only on the SDK level being O or later.
     */
    public static final boolean mIsUsingAudioAttributes = true;
    /**
     * Set when a focus request comes back delayed; the next AUDIOFOCUS_GAIN clears it and resumes
     * playback.
     */
    public boolean mIsPlaybackDelayed = false;
    /**
     * Set on a transient focus loss that paused playback, so the next gain resumes it; a permanent
     * loss clears it.
     */
    public boolean mIsResumeOnFocusGain = false;
    /**
     * False here, so can-duck losses cause no pause, and the focus request tells the system the
     * same.
     */
    public boolean mWillPauseWhenDucked = false;
    /**
     * Last state passed to updatePlaybackState, in the caller's numbering before any conversion.
     */
    public int mPlaybackState;
    /**
     * Kept so that abandonAudioFocus can release the same request object that was granted.
     */
    public AudioFocusRequest mGainFocusReq;
    public AudioManager mAudioManager;
    public IMediaButtonCallback mMediaButtonCallback;
    /**
     * Null until onServiceConnected runs; every forwarding method checks it and skips the call
     * while it is null.
     */
    public MediaPlaybackService.PlaybackBinder mediaPlaybackBinder;

    @Override
    public void initMediaApi() {
        startMediaPlaybackService();
    }

    @Override
    public void registerMediaButton(IMediaButtonCallback iMediaButtonCallback, Activity activity) {
        if (activity != null) {
            mAudioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            mMediaButtonCallback = iMediaButtonCallback;

            // The binder is set only after the service connects. A callback registered earlier
            // is passed to the service when the connection arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mediaPlaybackBinder != null) {
                mediaPlaybackBinder.setMediaButtonCallback(iMediaButtonCallback);
            }
        }
    }

    @Override
    public AudioFocusBean requestAudioFocus() {
        AudioFocusBean audioFocusBean = new AudioFocusBean();
        if (mAudioManager != null) {
            if (isUsingAudioAttributes()) {
                //使用AudioAttributes方式
                AudioAttributes.Builder mPlaybackAttributes = new AudioAttributes.Builder();
                mPlaybackAttributes.setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);

                AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
                builder.setAudioAttributes(mPlaybackAttributes.build())
                        .setAcceptsDelayedFocusGain(true)
                        .setWillPauseWhenDucked(mWillPauseWhenDucked)
                        .setOnAudioFocusChangeListener(mOnAudioFocusChangeListener);
                // Failures from build or the request are caught and returned in the bean instead
                // of being thrown.
                try {
                    mGainFocusReq = builder.build();
                    int result = mAudioManager.requestAudioFocus(mGainFocusReq);
                    synchronized (mFocusLock) {
                        if (result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                            mIsPlaybackDelayed = true;
                        }
                        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            audioFocusBean.setRequestAudioFocus(false);
                            audioFocusBean.setMsg("requestAudioFocus result:" + result);
                        } else {
                            audioFocusBean.setRequestAudioFocus(true);
                        }
                    }

                } catch (Exception e) {
                    audioFocusBean.setRequestAudioFocus(false);
                    audioFocusBean.setMsg("requestAudioFocus AudioAttributes exception:" + e.toString());
                }

            } else {
                // Request audio focus for playback
                //使用streamType 方式
                try {
                    // Stream-based request used only below SDK O, since the attributes flag is
                    // always true.
                    int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                            // Use the music stream.
                            AudioManager.STREAM_MUSIC,
                            // Request permanent focus.
                            AudioManager.AUDIOFOCUS_GAIN);
                    synchronized (mFocusLock) {
                        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            audioFocusBean.setRequestAudioFocus(true);

                        } else if (result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                            mIsPlaybackDelayed = true;
                            audioFocusBean.setRequestAudioFocus(false);
                            audioFocusBean.setMsg("requestAudioFocus result:" + result);
                        } else {
                            audioFocusBean.setRequestAudioFocus(false);
                            audioFocusBean.setMsg("requestAudioFocus result:" + result);
                        }
                    }
                } catch (Exception e) {
                    audioFocusBean.setRequestAudioFocus(false);
                    audioFocusBean.setMsg("requestAudioFocus exception:" + e.toString());
                }
            }
        } else {
            audioFocusBean.setRequestAudioFocus(false);
            audioFocusBean.setMsg("mAudioManager == null");
        }

        if(!audioFocusBean.isRequestAudioFocus()){
            Logger.info(TAG, "requestAudioFocus result " + audioFocusBean.getMsg());
        }else{
            Logger.info(TAG, "requestAudioFocus result success");
        }
        return audioFocusBean;
    }


    @Override
    public void unRegisterMediaButton() {
        mMediaButtonCallback = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mediaPlaybackBinder != null) {
            mediaPlaybackBinder.setMediaButtonCallback(null);
        }
    }

    @Override
    public void updateMetadata(MediaMetadataBean mMetadataBean) {
        // Updates sent before the service connects are dropped, not kept for later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mediaPlaybackBinder != null) {
            mediaPlaybackBinder.updateMetadata(mMetadataBean);
        }
    }

    @Override
    public void updateCurrentProgress(long progress) {
    }


    @Override
    public int getCurrentStreamType() {
        return AudioManager.STREAM_MUSIC;
    }

    /**
     * PlaybackState的更新接口,取代已弃用的updatePlaybackState(int playbackState)
     */
    @Override
    public void updatePlaybackState(PlaybackStateBean playbackStateBean) {
        // Calls the int overload first, so mPlaybackState and the focus release see the caller's
        // value before the bean is converted in place.
        updatePlaybackState(playbackStateBean.getState());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mediaPlaybackBinder != null) {
            //转成android的playback state值后再推送给媒体服务
            playbackStateBean.setState(adaptAndroidPlaybackState(playbackStateBean.getState()));
            Logger.info(TAG, "updatePlaybackState: real bean=" + playbackStateBean);
            mediaPlaybackBinder.updatePlaybackState(playbackStateBean);
        }
    }

    /**
     * 已弃用,保留兼容外部直接调用
     */
    @Override
    @Deprecated
    public void updatePlaybackState(int playbackState) {
        Logger.info(TAG, "updatePlaybackState state:" + this.mPlaybackState + "-> state:" + playbackState);
        mPlaybackState = playbackState;
        if (playbackState == 4) {
            //当前播放器状态为stop时，释放焦点
            abandonAudioFocus();
        }
    }


    private boolean isUsingAudioAttributes() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mIsUsingAudioAttributes;
    }

    /**
     * Clears both flags first so that a later gain does not resume playback; returns -1 when there
     * is no AudioManager, no stored request, or the call throws.
     */
    public int abandonAudioFocus() {
        synchronized (mFocusLock) {
            mIsPlaybackDelayed = false;
            mIsResumeOnFocusGain = false;
        }

        int result = -1;
        if (mAudioManager != null) {
            if (isUsingAudioAttributes()) {
                if (mGainFocusReq != null) {
                    try {
                        result = mAudioManager.abandonAudioFocusRequest(mGainFocusReq);
                    } catch (Exception e) {
                        Logger.error(TAG, "abandonAudioFocus isUsingAudioAttributes " + e.toString());
                    }
                }

            } else {
                try {
                    result = mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
                } catch (Exception e) {
                    Logger.error(TAG, "abandonAudioFocus isUsingAudioAttributes " + e.toString());
                }
            }
            Logger.info(TAG, "abandonAudioFocus result=" + result);

        } else {
            Logger.info(TAG, "abandonAudioFocus mAudioManager == null");
        }

        return result;
    }

    /**
     * Runs on system focus changes and reads mPlaybackState at that moment, handing it to the
     * pause or resume helper.
     */
    public final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            Logger.info(TAG, "OnAudioFocusChangeListener focusChange: " + focusChange + " playbackState: " + mPlaybackState + "mIsPlaybackDelayed:" + mIsPlaybackDelayed
                    + " mIsResumeOnFocusGain:" + mIsResumeOnFocusGain);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN: {
                    // Resumes only after a delayed grant or a transient loss, clearing both flags
                    // first so a repeated gain does not play again.
                    if (mIsPlaybackDelayed || mIsResumeOnFocusGain) {
                        synchronized (mFocusLock) {
                            mIsPlaybackDelayed = false;
                            mIsResumeOnFocusGain = false;
                        }
                        resumePlayAfterGainFocus(mPlaybackState);
                    }
                    break;
                }
                // 暂时丢失焦点，但在后台还可以播放
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                    if (mWillPauseWhenDucked) {
                        synchronized (mFocusLock) {
                            mIsResumeOnFocusGain = true;
                            mIsPlaybackDelayed = false;
                        }
                        doPauseWhenLossFocus(mPlaybackState, focusChange);
                    }
                    break;
                }
                // 暂时丢失焦点
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                    synchronized (mFocusLock) {
                        mIsResumeOnFocusGain = true;
                        mIsPlaybackDelayed = false;
                    }
                    doPauseWhenLossFocus(mPlaybackState, focusChange);
                    break;
                }
                // 永久失去焦点
                case AudioManager.AUDIOFOCUS_LOSS: {
                    // A permanent loss clears both flags, so a later gain does not restart
                    // playback.
                    synchronized (mFocusLock) {
                        mIsResumeOnFocusGain = false;
                        mIsPlaybackDelayed = false;
                    }
                    doPauseWhenLossFocus(mPlaybackState, focusChange);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Runs the pause on the main thread. The callback is read again inside the Runnable, and the
     * pause is skipped if it was unregistered before it runs.
     */
    private void doPauseWhenLossFocus(final int playbackState, final int focusChange) {
        // The pause runs later on the main thread, so state changes in between are possible; the
        // callback is checked again there.
        Logger.info(TAG, "doPauseWhenLossFocus playbackState:" + playbackState);

        if (mMediaButtonCallback != null) {
            UiHandler.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    IMediaButtonCallback callback = mMediaButtonCallback;
                    if (callback != null) {
                        callback.pause(1);
                    }
                    if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange ||
                            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == focusChange) {
                        Logger.info(TAG, "doPauseWhenLossFocus updatePlaybackState playing");
                        // Re-applies the state captured when focus was lost, so the next gain sees
                        // that state even if the pause reported another one in between; a captured
                        // 4 also releases focus.
                        updatePlaybackState(playbackState);
                    }
                }
            });
        } else {
            Logger.info(TAG, "doPauseWhenLossFocus iMediaButtonCallback is null ");
        }
    }

    /**
     * Posted to the main thread; it plays only when the captured state is 1 or 3, so a transient
     * loss while at 3 leads to play on regain.
     */
    private void resumePlayAfterGainFocus(final int playbackState) {

        if (mMediaButtonCallback != null) {
            UiHandler.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.info(TAG, "resumePlayAfterGetFocus resume play state when gain focus when playbackState:" + playbackState);

                    IMediaButtonCallback callback = mMediaButtonCallback;
                    if ((playbackState == 1
                            || playbackState == 3) && callback != null) {
                        callback.play();
                    }
                }
            });

        } else {
            Logger.error(TAG, "resumePlayAfterGetFocus iMediaButtonCallback is null ");
        }
    }

    /**
     * 将当前类的播放状态转成android PlaybackState的状态值
     *
     * @return: state
     */
    private int adaptAndroidPlaybackState(int androidState) {
        // Maps -2 to 7, -1 and 3 to 0, 0 and 2 to 2, 1 to 3, 4 to 1 and 5 to 6; any other value
        // passes through unchanged, for example 9 stays 9.
        int state;
        switch (androidState) {
            case -2: {
                state = 7;
                break;
            }
            case -1:
            case 3: {
                state = 0;
                break;
            }
            case 0:
            case 2: {
                state = 2;
                break;
            }
            case 1: {
                state = 3;
                break;
            }
            case 4: {
                state = 1;
                break;
            }
            case 5: {
                state = 6;
                break;
            }
            default: {
                state = androidState;
                break;
            }
        }

        return state;
    }

    /**
     * Binds with BIND_AUTO_CREATE so the service is started by the bind; below Lollipop nothing is
     * bound and the binder stays null.
     */
    private void startMediaPlaybackService() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Logger.info(TAG, "startMediaPlaybackService");

                Intent playbackIntent = new Intent();
                playbackIntent.setComponent(new ComponentName(AppContextHolder.getContext(), MediaPlaybackService.class));
                AppContextHolder.getContext().bindService(playbackIntent, new MediaPlaybackServiceConnection(), Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            Logger.error(TAG, "startMediaPlaybackService: bindService fail. e=" + e);
        }
    }

    public class MediaPlaybackServiceConnection implements ServiceConnection {

        /**
         * Private, so only the enclosing class creates connections.
         */
        private MediaPlaybackServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                Logger.info(TAG, "onServiceConnected: componentName=" + name);

                // The binder must be the service's local PlaybackBinder; any other type throws
                // ClassCastException, which is caught and logged.
                mediaPlaybackBinder = (MediaPlaybackService.PlaybackBinder) service;
                if (mMediaButtonCallback != null) {
                    mediaPlaybackBinder.setMediaButtonCallback(mMediaButtonCallback);
                }
            } catch (Exception e) {
                Logger.error(TAG, "onServiceConnected: e=" + e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs, so mediaPlaybackBinder keeps the disconnected binder.
            Logger.info(TAG, "onServiceDisconnected: componentName=" + name);
        }
    }
}
