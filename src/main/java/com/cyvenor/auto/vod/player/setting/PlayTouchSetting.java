/*
 * Turns touch gestures into player input and on-screen feedback: seeking is simulated by sending a
 * left or right key press and releasing it later, volume is changed either on the system music
 * stream or as a gain on the player, and brightness is changed on the activity window. Volume and
 * brightness changes show a small overlay with an icon and a progress bar, which hides itself a
 * second after the last change. All delayed work (key releases, the deferred stream write, hiding
 * the overlay) runs through one lazily created Handler, keyed by the token objects so each kind
 * can be cancelled on its own. The running stream volume lives in an instance field, while the
 * player gain is static and so shared by every instance; release() drops all pending work.
 */
package com.cyvenor.auto.vod.player.setting;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.player.api.VideoPlayer;
import app.util2.FeatureFlags;
import app.util3.Logger;

import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.config.PlayerChannelConfig;
import com.cyvenor.tvos.designfit.DesignFit;

/**
 * 点触式设置
 *
 */
public class PlayTouchSetting {

    public static final String TAG = "PlayTouchSetting";

    /**
     * 未设置系统音量
     */
    public static final float NOT_SET_VOLUME = -1.0f;

    /**
     * 滑动手势默认修改音量百分比的基类
     */
    public static final float CHANGE_VOLUME_PERCENTAGE = 50f;

    /**
     * 默认音量修改值（默认滑动改变为系统最大值以CHANGE_VOLUME_PERCENTAGE为基准）
     */
    public static final float DEFAULT_CHANGE_VOLUME_VALUE = 0.1f;

    public static final float DEFAULT_BRIGHTNESS = 0.5f;

    /**
     * 滑动手势默认触发改变亮度的基类
     */
    public static final float CHANGE_BRIGHT_PERCENTAGE = 50f;

    /**
     * 每次弹出音量条显示的时间
     */
    public static final int POP_WINDOW_SHOW_TIME = 1000;

    public static final int SEEK_INTERVAL_TIME = 200;

    public static final int SET_VOLUME_INTERVAL_TIME = 50;

    public static final Object SEEK_FORWARD_TOKEN = new Object();
    public static final Object SEEK_REWARD_TOKEN = new Object();
    public static final Object SET_VOLUME_TOKEN = new Object();


    /**
     * Running volume in music-stream units, kept as a float so that fractional steps add up across
     * calls; it is read from AudioManager only while it still equals NOT_SET_VOLUME, and later
     * calls build on the stored value.
     */
    public float mCurVolume = NOT_SET_VOLUME;

    /**
     * 当前音量增益(0~1)
     */
    public static final float MAX_VOLUME_GAIN = 1f;
    public static final float MIN_VOLUME_GAIN = 0f;
    /**
     * Static, so the gain carries over between instances; setVolumeByPlayer keeps it within
     * MIN_VOLUME_GAIN..MAX_VOLUME_GAIN.
     */
    public static float sCurVolumeGain = MAX_VOLUME_GAIN;

    public float mChangeVolumeValue = 0;
    public float mChangeBrightValue = 0;
    public Handler mHandler;
    public ViewGroup mParentView;
    public View mContentView;
    public int mGravity;

    public void setGravity(int gravity) {
        mGravity = gravity;
    }


    /**
     * Step is computed once and cached: 255 / 50 = 5.1, which setBrightness divides by 255, so
     * each step moves window brightness by 0.02.
     */
    private float getChangeBrightValue() {
        if (mChangeBrightValue == 0) {
            mChangeBrightValue = 255f / CHANGE_BRIGHT_PERCENTAGE;
        }
        return mChangeBrightValue;
    }

    /**
     * The step is cached only once it is non-zero, so a zero max volume leads to the step being
     * recomputed on the next call.
     */
    private float getChangeVolumeValue(@NonNull Context context) {
        if (mChangeVolumeValue == 0) {
            // Player-gain mode uses a fixed 0.02 step on the 0..1 gain, which is 50 steps from
            // silent to full.
            if (PlayerChannelConfig.getInstance().adjustVolumeByPlayer()) {
                mChangeVolumeValue = 0.02f;
                return mChangeVolumeValue;
            }
            // 按系统最大音量适配调整步长
            AudioManager audioManager = null;
            try {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When no AudioManager is available the default is returned without caching, so the
            // next call tries again.
            if (audioManager == null) {
                return DEFAULT_CHANGE_VOLUME_VALUE;
            }
            int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Example: a max stream volume of 15 gives 15 / 50 = 0.3 stream units per gesture
            // step.
            if (maxVol > 0) {
                mChangeVolumeValue = maxVol / CHANGE_VOLUME_PERCENTAGE;
            }
        }
        return mChangeVolumeValue;
    }

    public static float getsCurVolumeGain() {
        return sCurVolumeGain;
    }

    /******************** input control *************************/

    public void rewind(@NonNull final Activity activity) {
        // Sends the press now and the release SEEK_INTERVAL_TIME ms later, so the activity sees a
        // full key tap.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        if (null == mHandler) {
            mHandler = new Handler();
        }
        // Dropping the pending release first means repeated calls within 200 ms extend a single
        // press, and only one release is sent for the whole burst.
        mHandler.removeCallbacksAndMessages(SEEK_REWARD_TOKEN);
        Message keyUpMsg = Message.obtain(mHandler, new Runnable() {
            @Override
            public void run() {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
            }
        });
        keyUpMsg.obj = SEEK_REWARD_TOKEN;
        mHandler.sendMessageDelayed(keyUpMsg, SEEK_INTERVAL_TIME);
    }


    public void fastForward(@NonNull final Activity activity) {

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));

        if (null == mHandler) {
            mHandler = new Handler();
        }

        // Same press-then-delayed-release scheme as rewind, with its own token so forward and
        // backward releases don't cancel each other.
        mHandler.removeCallbacksAndMessages(SEEK_FORWARD_TOKEN);
        Message keyUpMsg = Message.obtain(mHandler, new Runnable() {
            @Override
            public void run() {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
            }
        });
        keyUpMsg.obj = SEEK_FORWARD_TOKEN;
        mHandler.sendMessageDelayed(keyUpMsg, SEEK_INTERVAL_TIME);

    }


    public void addVolume(Activity activity, ViewGroup parentView) {
        setVolume(getChangeVolumeValue(activity), activity, parentView);
    }

    public void decVolume(Activity activity, ViewGroup parentView) {
        setVolume(-getChangeVolumeValue(activity), activity, parentView);
    }

    public void addVolumeByPlayer(Activity activity, ViewGroup parentView, VideoPlayer player) {
        setVolumeByPlayer(activity, parentView, player, getChangeVolumeValue(activity));
    }

    public void decVolumeByPlayer(Activity activity, ViewGroup parentView, VideoPlayer player) {
        setVolumeByPlayer(activity, parentView, player, -getChangeVolumeValue(activity));
    }

    public void addBrightness(Activity activity, ViewGroup parentView) {
        setBrightness(getChangeBrightValue(), activity, parentView, true);
    }

    public void decBrightness(Activity activity, ViewGroup parentView) {
        setBrightness(-getChangeBrightValue(), activity, parentView, true);
    }

    /**
     * Adds a signed step to the running stream volume, clamps it, shows the overlay, and defers
     * the actual stream write by 50 ms.
     */
    public void setVolume(float volume, Activity activity, ViewGroup parentView) {
        if (null == activity || activity.isFinishing() || parentView == null) {
            return;
        }

        AudioManager audioManager = null;
        int maxVol = 0;
        try {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            if (mCurVolume == NOT_SET_VOLUME) {
                mCurVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        } catch (Exception e) {
            Logger.error(TAG, "setVolume e:" + e.toString());
        }

        // Example with max 15 and step 0.3: 7 becomes 7.3, and the stream still gets 7 because the
        // value is truncated when written; after four steps 8.2 is written as 8.
        mCurVolume += volume;
        if (mCurVolume > maxVol) {
            mCurVolume = maxVol;
        } else if (mCurVolume < 0) {
            mCurVolume = 0;
        }

        // Progress is the volume as a fraction of max, e.g. 8.2 / 15 ≈ 0.55; Math.max keeps a zero
        // max from dividing by zero.
        if (FeatureFlags.enabled) {
            showSettingPopWindow(mCurVolume == 0 ? R.drawable.vodplayer_dynamic_touch_gesture_setting_progress_icon_volume_off
                            : R.drawable.vodplayer_dynamic_touch_gesture_setting_progress_icon_volume
                    , mCurVolume / Math.max(1, maxVol), activity, parentView);
        }

        if (null != audioManager) {
            if (null == mHandler) {
                mHandler = new Handler();
            }
            // Cancelling the previous pending write debounces a burst of gestures into one
            // setStreamVolume call with the latest value.
            mHandler.removeCallbacksAndMessages(SET_VOLUME_TOKEN);
            final AudioManager finalAudioManager = audioManager;
            Message keyUpMsg = Message.obtain(mHandler, new Runnable() {
                @Override
                public void run() {
                    try {
                        // mCurVolume is read when the runnable runs, not when it was posted, so
                        // the write carries the most recent value.
                        finalAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) mCurVolume, 0);
                    } catch (Exception e) {
                        Logger.error(TAG, "setStreamVolume e:" + e.toString());
                    }
                }
            });
            keyUpMsg.obj = SET_VOLUME_TOKEN;
            mHandler.sendMessageDelayed(keyUpMsg, SET_VOLUME_INTERVAL_TIME);
        }

    }

    public void setVolumeByPlayer(Activity activity, ViewGroup parentView, VideoPlayer player, float volume) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        // Rounding to two decimals stops float drift, so 0.02 steps land exactly on 0 and 1 and
        // the clamps and the off icon are hit.
        sCurVolumeGain = sCurVolumeGain + volume;
        sCurVolumeGain = Math.round(sCurVolumeGain * 100.f) / 100.f;

        if (Float.compare(sCurVolumeGain, MAX_VOLUME_GAIN) >= 0) {
            sCurVolumeGain = MAX_VOLUME_GAIN;
        } else if (Float.compare(sCurVolumeGain, MIN_VOLUME_GAIN) <= 0) {
            sCurVolumeGain = MIN_VOLUME_GAIN;
        }

        // Because the gain is at most 1, Math.max(1, gain) is 1 and the progress equals the gain,
        // e.g. 0.52 shows 52.
        if (FeatureFlags.enabled) {
            showSettingPopWindow(
                    Float.compare(sCurVolumeGain, MIN_VOLUME_GAIN) == 0 ?
                            R.drawable.vodplayer_dynamic_touch_gesture_setting_progress_icon_volume_off
                            : R.drawable.vodplayer_dynamic_touch_gesture_setting_progress_icon_volume
                    , sCurVolumeGain / Math.max(1, sCurVolumeGain), activity, parentView);
        }

        if (player != null) {
            Logger.info(TAG, " setVolumeByPlayer volume = " + volume + " sCurVolumeGain= " + sCurVolumeGain);
            player.setVolume(sCurVolumeGain, sCurVolumeGain);
        }
    }

    /**
     * Moves window brightness by value/255 and clamps it to 0.01..1; nothing happens unless
     * FeatureFlags.enabled is set.
     */
    public void setBrightness(float value, Activity activity, ViewGroup parentView, boolean showToast) {
        if (null == activity || activity.isFinishing()) {
            return;
        }

        if (null == parentView) {
            return;
        }

        if (!FeatureFlags.enabled) {
            return;
        }


        try {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // 获取屏幕亮度
            if (params.screenBrightness == -1) {
                params.screenBrightness = DEFAULT_BRIGHTNESS;
            }

            // Example: 0.5 plus 5.1 / 255 gives 0.52; the lower limit of 0.01 keeps the window
            // from going fully dark.
            float old = params.screenBrightness;
            // 设置当前窗体亮度
            params.screenBrightness += value / 255f;


            // 亮度区间限制在[0.01f, 1.0f]
            if (params.screenBrightness > 1.0f) {
                params.screenBrightness = 1.0f;
            } else if (params.screenBrightness < 0.01f) {
                params.screenBrightness = 0.01f;
            }
            Logger.debug(TAG, "screenBrightness from:" + old + " to:" + params.screenBrightness);
            activity.getWindow().setAttributes(params);

            if (showToast && FeatureFlags.enabled) {
                showSettingPopWindow(R.drawable.vodplayer_dynamic_touch_gesture_setting_progress_icon_brightness
                        , params.screenBrightness, activity, parentView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or refreshes the shared overlay: it inflates on first use, attaches if detached,
     * updates progress and icon, then restarts the hide timer.
     */
    private void showSettingPopWindow(@DrawableRes int iconID, float bright, Activity activity, ViewGroup parentView) {
        if (null == parentView) {
            return;
        }
        // Removing the pending hide and posting a new one below keeps the overlay visible for
        // POP_WINDOW_SHOW_TIME after the latest change.
        if (null == mHandler) {
            mHandler = new Handler();
        } else {
            // 取消待执行的隐藏
            mHandler.removeCallbacks(mHidePopWindowRunnable);
        }

        // The overlay view is inflated once with no parent; the DesignFit chain chooses which of
        // the listed layouts to use.
        synchronized (this) {
            if (null == mContentView) {
                mContentView = LayoutInflater
                        .from(activity.getApplicationContext())
                        .inflate(DesignFit
                                        .build(R.layout.vodplayer_dynamic_touch_gesture_setting_progress_toast)
                                        .build1_1ScaleValue(R.layout.vodplayer_dynamic_touch_gesture_setting_progress_toast_9x16)
                                        .build9_16ScaleValue(R.layout.vodplayer_dynamic_touch_gesture_setting_progress_toast_9x16)
                                        .build2_1ScaleValue(R.layout.vodplayer_dynamic_touch_gesture_setting_progress_toast_2x1)
                                        .build3_1ScaleValue(R.layout.vodplayer_dynamic_touch_gesture_setting_progress_toast_3x1)
                                        .build10_3ScaleValue(R.layout.vodplayer_dynamic_touch_gesture_setting_progress_toast_10x3)
                                        .getFitValue(),
                                null);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT);

                mContentView.setLayoutParams(params);
            }

            // mParentView records where the view was attached, so the hide runnable can remove it
            // from that same parent.
            if (!mContentView.isAttachedToWindow()) {
                parentView.addView(mContentView);
                mParentView = parentView;
            }


            mContentView.setVisibility(View.VISIBLE);
            ProgressBar progressBar = mContentView.findViewById(R.id.vodplayer_dynamic_touch_gesture_setting_progress_bar);
            // The 0..1 input is scaled by 100 and truncated, e.g. 0.547 becomes 54.
            int progress = (int) (bright * 100);
            progressBar.setProgress(progress);

            // An iconID of -1 leaves the icon from the previous display in place.
            if (iconID != -1) {
                ImageView iconIv = mContentView.findViewById(R.id.vodplayer_dynamic_touch_gesture_setting_progress_icon);
                iconIv.setImageResource(iconID);
            }


            mHandler.postDelayed(mHidePopWindowRunnable, POP_WINDOW_SHOW_TIME);
        }

    }

    /**
     * 隐藏弹窗
     */
    public Runnable mHidePopWindowRunnable = new Runnable() {
        // Hides the overlay and detaches it from the recorded parent; the next
        // showSettingPopWindow call reattaches it.
        @Override
        public void run() {
            synchronized (this) {
                if (null != mContentView) {
                    mContentView.setVisibility(View.GONE);
                    if (mParentView != null) {
                        mParentView.removeView(mContentView);
                    }
                }
            }
        }
    };

    /**
     * Clears every pending message for all tokens, including unsent key releases and a deferred
     * volume write; the handler is recreated on next use.
     */
    public void release() {
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
