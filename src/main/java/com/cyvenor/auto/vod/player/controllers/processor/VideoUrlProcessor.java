/*
 * Resolves play information for video by finding the video source whose definition matches the
 * requested stream. The lookup is shared by the three chain methods. getPlayUrlReqInfo copies that
 * source's URL, duration, formats, preview flag and seek file name into the model. Unlike
 * AudioProcessor, it ignores the audio flag. isPreview returns false instead of null when nothing
 * matches, which ends SourceProcessor's search at this step.
 */
package com.cyvenor.auto.vod.player.controllers.processor;

import app.prefs.PreferenceStore;
import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.auto.vod.data.model.auth.AuthRequestInfo;
import com.cyvenor.auto.vod.data.model.auth.MppAuthDataModel;
import com.cyvenor.auto.vod.data.model.auth.PlaySourceInfo;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.List;

public class VideoUrlProcessor implements IProcessor {
    public static MppAuthDataModel.VideoSourcesBean getDataSourceByQualityInfo(MppAuthDataModel model, QualityInfo qualityInfo) {
        MppAuthDataModel.VideoSourcesBean videoSourceBean = null;
        // The stream number is compared as text; for example, a stream of 4 matches a definition
        // of "4". The loop does not stop at a match, so when several sources share a definition,
        // the last one wins. No match, or a null or empty list, gives null.
        if (model.getVideoSources() != null && model.getVideoSources().size() > 0) {
            List<MppAuthDataModel.VideoSourcesBean> data = model.getVideoSources();
            for (MppAuthDataModel.VideoSourcesBean source : data) {
                if (source.getDefinition().equals(String.valueOf(qualityInfo.getStream()))) {
                    videoSourceBean = source;
                }
            }
        }
        return videoSourceBean;
    }

    @Override
    public String getDispatchUrl(AuthRequestInfo authRequestInfo,
                                 MppAuthDataModel model) {
        // This step only works on a non-null model; getPlayUrlReqInfo is the only method that
        // checks for null.
        final MppAuthDataModel.VideoSourcesBean videoSourceBean = getDataSourceByQualityInfo(model, authRequestInfo.getBitStream());
        return videoSourceBean != null ? videoSourceBean.getUrl() : null;
    }

    @Override
    public PlaySourceInfo getPlayUrlReqInfo(AuthRequestInfo authRequestInfo,
                                            MppAuthDataModel model) {
        if (model != null) {
            QualityInfo qualityInfo = authRequestInfo.getBitStream();
            final MppAuthDataModel.VideoSourcesBean videoSourceBean = getDataSourceByQualityInfo(model, qualityInfo);
            if (videoSourceBean != null) {
                PlaySourceInfo playSourceInfo = new PlaySourceInfo(videoSourceBean.getUrl(), model.getVideoDomains());
                Logger.info(VideoUrlProcessor.class.getSimpleName(),
                        "get video dispatch url = " + videoSourceBean.getUrl());
                model.setUrlType(1);
                // The video ftime is text and is parsed into a number, whereas the audio bean's
                // ftime is passed to setDuration directly.
                model.setDuration(PreferenceStore.parseNumber(videoSourceBean.getFtime()));
                model.setFileFormat(videoSourceBean.getFileFormat());
                model.setAudioFormat(videoSourceBean.getAudioFormat());
                model.setPreviewStream("1".equals(videoSourceBean.getIsPreview()));
                // When the source has no seek data, the model's existing seek value is left as it
                // was.
                if (videoSourceBean.getSeek() != null) {
                    model.setSeek(videoSourceBean.getSeek().getFileName());
                }
                return playSourceInfo;
            }
        }
        return null;
    }

    @Override
    public Boolean isPreview(AuthRequestInfo authRequestInfo, MppAuthDataModel model) {
        final MppAuthDataModel.VideoSourcesBean videoSourceBean =
                getDataSourceByQualityInfo(model, authRequestInfo.getBitStream());
        if (videoSourceBean != null) {
            return new Boolean("1".equals(videoSourceBean.getIsPreview())
                    && StringUtils2.isNotEmpty(videoSourceBean.getUrl()));
        }
        // FALSE rather than null, so no later processor in the chain is asked.
        return Boolean.FALSE;
    }
}
