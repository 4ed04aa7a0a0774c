/*
 * Resolves play information for audio-only content. Every method acts only when the request is
 * audio and the model has at least one audio source, and it always uses the first source.
 * Otherwise it returns null so that SourceProcessor moves on to the next processor.
 * getPlayUrlReqInfo also writes the chosen source's type, formats, duration and preview flag back
 * into the model.
 */
package com.cyvenor.auto.vod.player.controllers.processor;

import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.auto.vod.data.model.auth.AuthRequestInfo;
import com.cyvenor.auto.vod.data.model.auth.MppAuthDataModel;
import com.cyvenor.auto.vod.data.model.auth.PlaySourceInfo;

public class AudioProcessor implements IProcessor {
    @Override
    public String getDispatchUrl(AuthRequestInfo authRequestInfo, MppAuthDataModel model) {
        // Like getPlayUrlReqInfo, this checks getAudioSource() for null before calling
        // size().
        if (authRequestInfo.isAudio() && model != null && model.getAudioSource() != null
                && model.getAudioSource().size() > 0) {
            // Only the first audio source is used; any others are ignored.
            return model.getAudioSource().get(0).getUrl();
        }
        return null;
    }

    @Override
    public PlaySourceInfo getPlayUrlReqInfo(AuthRequestInfo authRequestInfo, MppAuthDataModel model) {
        if (authRequestInfo.isAudio() && model != null && model.getAudioSource() != null
                && model.getAudioSource().size() > 0) {
            final MppAuthDataModel.AudioSourcesBean audioSourceBean = model.getAudioSource().get(0);
            // The URL is paired with the model's video domains, in the same way that
            // VideoUrlProcessor builds its result.
            PlaySourceInfo playSourceInfo = new PlaySourceInfo(audioSourceBean.getUrl(), model.getVideoDomains());
            Logger.info(AudioProcessor.class.getSimpleName(), "get audio url = " + audioSourceBean.getUrl());
            // The model is changed only on this success path. Type 3 is written here, while
            // VideoUrlProcessor writes 1.
            model.setUrlType(3);
            model.setFileFormat(audioSourceBean.getFileFormat());
            model.setAudioFormat(audioSourceBean.getAudioFormat());
            model.setDuration(audioSourceBean.getFtime());
            // The audio preview flag is numeric here and is compared with 1, whereas the video
            // bean's flag is compared with the string "1".
            model.setPreviewStream(audioSourceBean.getIsPreview() == 1);
            return playSourceInfo;
        }
        return null;
    }

    @Override
    public Boolean isPreview(AuthRequestInfo authRequestInfo, MppAuthDataModel model) {
        if (authRequestInfo.isAudio() && model != null && model.getAudioSource().size() > 0) {
            // A source counts as a preview only when it is flagged and also has a non-empty URL.
            // Returning null instead of false when the request is not audio lets the chain try the
            // video processor.
            return new Boolean(model.getAudioSource().get(0).getIsPreview() == 1
                    && StringUtils2.isNotEmpty(model.getAudioSource().get(0).getUrl()));
        }
        return null;
    }
}
