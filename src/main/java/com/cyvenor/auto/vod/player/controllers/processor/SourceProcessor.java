/*
 * Runs an ordered chain of processors, audio first and then video, and returns the first usable
 * answer for the dispatch URL, the play source and the preview flag. Because audio comes first, an
 * audio request with an audio source never reaches the video processor. Only getPlayUrlReqInfo on
 * the processor that answers writes into the model. hasAudioSource looks at the model alone and
 * ignores the request type.
 */
package com.cyvenor.auto.vod.player.controllers.processor;

import app.util3.StringUtils2;

import com.cyvenor.auto.vod.data.model.auth.AuthRequestInfo;
import com.cyvenor.auto.vod.data.model.auth.MppAuthDataModel;
import com.cyvenor.auto.vod.data.model.auth.PlaySourceInfo;

import java.util.ArrayList;
import java.util.List;

public class SourceProcessor {
    /**
     * The order of the list decides priority. Adding a processor after the video processor has no
     * effect on isPreview, because VideoUrlProcessor never returns null there.
     */
    public List<IProcessor> mProcessorsChain = new ArrayList<IProcessor>(4);
    public SourceProcessor() {
        mProcessorsChain.add(new AudioProcessor()); // 有声内容
        mProcessorsChain.add(new VideoUrlProcessor()); // 视频(包含 bitstream)
    }

    public String getDispatchUrl(AuthRequestInfo authRequestInfo, MppAuthDataModel model) {
        for(IProcessor p : mProcessorsChain) {
            String dispatchUrl = p.getDispatchUrl(authRequestInfo, model);
            // An empty URL is skipped just like null, so the next processor is asked.
            if (StringUtils2.isNotEmpty(dispatchUrl)) {
                return dispatchUrl;
            }
        }
        return null;
    }

    public PlaySourceInfo getPlayUrlReqInfo(AuthRequestInfo authRequestInfo, MppAuthDataModel model) {
        PlaySourceInfo playSourceInfo = null;
        for(IProcessor processor : mProcessorsChain) {
            playSourceInfo = processor.getPlayUrlReqInfo(authRequestInfo, model);
            // Stopping at the first result also keeps later processors from overwriting fields
            // that the winning processor wrote into the model.
            if (playSourceInfo != null) break;
        }
        return playSourceInfo;
    }

    public boolean hasAudioSource(MppAuthDataModel model) {
        // Only the first audio source is checked; it counts when its URL is non-empty.
        if (model != null && model.getAudioSource() != null && model.getAudioSource().size() > 0) {
            final MppAuthDataModel.AudioSourcesBean audioSourceBean = model.getAudioSource().get(0);
            if (StringUtils2.isNotEmpty(audioSourceBean.getUrl())) {
                return true;
            }
        }
        return false;
    }

    public boolean isPreview(AuthRequestInfo authRequestInfo, MppAuthDataModel model) {
        boolean isPreview = false;
        for(IProcessor processor : mProcessorsChain) {
            Boolean previewRet = processor.isPreview(authRequestInfo, model);
            // With the two processors added in the constructor, the video step always returns a
            // value, so the false default is reached only if the chain is changed.
            if (previewRet != null) {
                return previewRet;
            }
        }
        return isPreview;
    }
}
