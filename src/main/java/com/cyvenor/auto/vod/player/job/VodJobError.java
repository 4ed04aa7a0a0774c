/*
 * Extends JobError with a server error code and message, an AAA auth model, a generic auth model
 * and a QualityInfo, held in public fields with matching accessors. A failure handler can read
 * these alongside the framework's own code and message.
 */
package com.cyvenor.auto.vod.player.job;

import com.cyvenor.auto.vod.data.model.auth.AAAAuthDataModel;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

public class VodJobError extends JobError {
    public int serverErrorCode;
    public String serverMsg;
    public AAAAuthDataModel aaaAuthDataModel;
    public IAuthModel mAuthModel;
    public QualityInfo mQualityInfo;


    /**
     * Only the server error code is set at construction; the message, both auth models and the
     * quality info stay null until their setters are called.
     */
    public VodJobError(String tag, int code, String msg, int errorCode) {
        super(tag, code, msg);

        this.serverErrorCode = errorCode;
    }

    public int getServerErrorCode() {
        return serverErrorCode;
    }

    public String getServerMsg() {
        return serverMsg;
    }

    public void setServerMsg(String serverMsg) {
        this.serverMsg = serverMsg;
    }

    public AAAAuthDataModel getAaaAuthDataModel() {
        return aaaAuthDataModel;
    }

    public void setAaaAuthDataModel(AAAAuthDataModel authDataModel) {
        this.aaaAuthDataModel = authDataModel;
    }

    public IAuthModel getAuthModel() {
        return mAuthModel;
    }

    public void setAuthModel(IAuthModel authModel) {
        mAuthModel = authModel;
    }

    public QualityInfo getQualityInfo() {
        return mQualityInfo;
    }

    public void setQualityInfo(QualityInfo qualityInfo) {
        mQualityInfo = qualityInfo;
    }

}
