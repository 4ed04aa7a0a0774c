/*
 * Declares the callback interfaces that the player facade and video views invoke for playback,
 * buffering, source switching, recording, network and frame-clock events, plus one value type,
 * FrameClock. Most callbacks return nothing, but onError, both onInfo variants,
 * onBufferingTimeout, onSwitchSmoothSourceWillUpdate and onSourceNetCtrl hand a boolean back to
 * the caller. FrameClock carries parsed clock fields, and checkValid reports whether the fields
 * that a given clock type needs are all set.
 */
package com.rallerel.media.player;

import android.os.Bundle;

import com.rallerel.media.player.smooth.SmoothMediaSource;

/**
 * Listeners of the SDK facade {@link MgtvMediaPlayer} and the video views.
 */
public interface MgtvPlayerListener {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnStartListener {
        void onStart();
    }

    interface OnPauseListener {
        void onPause();
    }

    interface OnCompletionListener {
        void onCompletion(int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    interface OnInfoStringListener {
        boolean onInfo(int what, String extra);
    }

    interface OnBufferingTimeoutListener {
        boolean onBufferingTimeout(int what, int extra);
    }

    /**
     * Every callback here gets the source URL first, then the what and extra codes, for the info,
     * complete and failed stages of a switch.
     */
    interface OnSwitchSourceListener {
        void onSwitchSourceInfo(String url, int what, int extra);

        void onSwitchSourceComplete(String url, int what, int extra);

        void onSwitchSourceFailed(String url, int what, int extra);
    }

    /**
     * Each callback receives the SmoothMediaSource being switched to; only the will-update step
     * returns a value to the caller.
     */
    interface OnSwitchSmoothSourceListener {
        boolean onSwitchSmoothSourceWillUpdate(SmoothMediaSource source);

        void onSwitchSmoothSourceInfo(SmoothMediaSource source, int infoType);

        void onSwitchSmoothSourceSuccess(SmoothMediaSource source);

        void onSwitchSmoothSourceFail(SmoothMediaSource source, int errorType, int errorCode);

        void onSwitchSmoothSourceError(SmoothMediaSource source, int errorType, int errorCode);
    }

    interface OnRecordVideoListener {
        void onRecordVideoInfo(int what, int extra);

        void onRecordVideoErr(int what, int extra);
    }

    /**
     * onSourceNetCtrl returns a boolean to the caller, while onSourceNetEvent only reports an
     * event.
     */
    interface OnSourceNetHandledListener {
        boolean onSourceNetCtrl(int what, Bundle bundle);

        void onSourceNetEvent(int what, Bundle bundle);
    }

    interface OnSourceFlowHandledListener {
        void onSourceFlowInfoEvent(int what, Bundle bundle);
    }

    interface OnWarningListener {
        void onWarning(int what, String url, String msg, Object extra);

        void onTsSkip(String url, int what, int extra);
    }

    interface OnLoadDataListener {
        void onAfterLoadDataPaused();

        void onBeforeLoadDataResume();
    }

    interface OnAVPlayListener {
        void onAVPauseOrPlay(boolean play);
    }

    interface OnFrameListener {
        void onVFrameClockCome(FrameClock frameClock);
    }

    interface OnVideoPTSListener {
    }

    /**
     * One video frame clock event, parsed from "type-a-b-c"; unparsed values stay -1.
     */
    class FrameClock {
        /**
         * checkValid never reads clock_type; the caller passes the type explicitly.
         */
        public int clock_type = -1;
        /**
         * A value of -1 marks a field as unset; checkValid uses >= 0, so zero counts as set.
         */
        public long tTimeMs = -1L;
        public long ptsMs = -1L;
        public long cTimeMs = -1L;
        public long pkt_pts = -1L;
        public long vframe_time = -1L;
        public long startPts = -1L;
        public long endPts = -1L;
        public long seekSerial = -1L;

        /**
         * Each type needs its own set of fields, and any unknown type gives false. For example,
         * pkt_pts=40 and vframe_time=33 with seekSerial still -1 is valid for type 0 or 6 but not
         * for type 3.
         */
        public boolean checkValid(int type) {
            switch (type) {
                case 1:
                    return tTimeMs >= 0 && ptsMs >= 0 && cTimeMs >= 0;
                case 0:
                case 6:
                    return pkt_pts >= 0 && vframe_time >= 0;
                case 2:
                case 4:
                case 5:
                    return pkt_pts >= 0 && startPts >= 0 && endPts >= 0;
                case 3:
                    return pkt_pts >= 0 && vframe_time >= 0 && seekSerial >= 0;
                default:
                    return false;
            }
        }
    }
}
