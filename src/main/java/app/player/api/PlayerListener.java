/*
 * Groups the callbacks through which a player reports events. There is one small interface per
 * event (start, pause, stop, prepared, size change, buffering, completion, data source, first
 * frame, target time), plus the abstract class ErrorListenerV2 and several empty interfaces. Most
 * callbacks receive the VideoPlayer that raised them.
 */
package app.player.api;

import android.support.annotation.NonNull;

import app.player.engine.info.Placeholder;
import app.player.engine.info.TargetTime;

public interface PlayerListener {

    interface StartListener {

        void onStart();

    }

    interface PauseListener {

        void onPause();

    }

    interface StopListener {

        void onStop();

    }

    interface PreparedListener {
        void onPrepared(VideoPlayer player);
    }

    interface VideoSizeListener {

        void onVideoSizeChanged(VideoPlayer player, int width, int height);

    }

    /**
     * Empty, so a listener of this type receives no callbacks through this interface.
     */
    interface InfoListener {
    }

    interface ErrorListener {
    }

    abstract class ErrorListenerV2 {

        /**
         * Returns a boolean to the player. isByTimeOut separates errors raised by a timeout from
         * other errors.
         */
        public abstract boolean onError(VideoPlayer player, int what, String message, int extra, boolean isByTimeOut);
    }

    interface BufferListener {

        void onBufferingStart(int percent);

        void onBufferingEnd();

        void onBufferingUpdate(int percent);

        void onBufferingTimeout(VideoPlayer player, int verifyTime, int appendLength);

    }

    interface CompletionListener {

        void onCompletion(VideoPlayer player);
    }

    interface SetDataSourceListener {

        void onSetDataSource(@NonNull Placeholder placeholder);
    }

    interface SeekCompleteListener {
    }

    interface FirstFrameListener {
        void onFirstFrame();
    }

    interface SurfaceHolderListener {
    }


    /**
     * 播放器到达目标时间点
     */
    interface PlayToTargetTimeListener {
        /**
         * 播放器到达目标时间点
         */
        void onPlayToTargetTime(VideoPlayer player, @NonNull TargetTime targetTimeObj);
    }

    /**
     * message is varargs, so it may hold no items; its content depends on type.
     */
    void onEvent(PlayerEventType type, Object... message);

}
