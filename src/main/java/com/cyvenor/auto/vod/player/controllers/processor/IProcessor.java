/*
 * One step in SourceProcessor's chain: each method returns a result for requests this processor
 * handles, and null tells the chain to try the next processor.
 */
package com.cyvenor.auto.vod.player.controllers.processor;

import com.cyvenor.auto.vod.data.model.auth.AuthRequestInfo;
import com.cyvenor.auto.vod.data.model.auth.MppAuthDataModel;
import com.cyvenor.auto.vod.data.model.auth.PlaySourceInfo;

public interface IProcessor {
    String getDispatchUrl(AuthRequestInfo authRequestInfo,
                          MppAuthDataModel model);

    PlaySourceInfo getPlayUrlReqInfo(AuthRequestInfo authRequestInfo,
                                     MppAuthDataModel model);

    /**
     * The return type is the boxed Boolean, so that null can mean "not handled" rather than false.
     */
    Boolean isPreview(AuthRequestInfo authRequestInfo, MppAuthDataModel model);
}
