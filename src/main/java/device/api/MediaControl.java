/*
 * Declares media control toward the head unit: media buttons, audio focus, playback state,
 * metadata, progress and the current stream type.
 */
package device.api;

import android.app.Activity;

import com.cyvenor.auto.bean.AudioFocusBean;
import com.cyvenor.auto.bean.MediaMetadataBean;
import com.cyvenor.auto.bean.PlaybackStateBean;
import com.cyvenor.auto.flavorapi.IMediaButtonCallback;

public interface MediaControl {

    void initMediaApi();

    void registerMediaButton(IMediaButtonCallback listener,Activity activity);

    void unRegisterMediaButton();

    /*申请音频焦点
     * */
    AudioFocusBean requestAudioFocus();

    /**
     * This overload takes a full state bean, while the other takes a bare int state.
     */
    void updatePlaybackState(PlaybackStateBean playbackStateBean);

    /**
     * 更新播放器状态
     */
    void updatePlaybackState(int playbackState);

    /*更新媒体元数据*/
    void updateMetadata(MediaMetadataBean mediaMetadataBean);

    /**
     * 同步车机播放进度条
     */
    void updateCurrentProgress(long position);

    int getCurrentStreamType();

}
