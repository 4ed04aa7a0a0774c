/*
 * Handles the answer to the guid request. On success it stores the "data" field of the JSON body
 * in BaseReport.guid, and in every case it then has the waiting PendingReport fill in its
 * reporter's base properties. The listener is cast to PendingReport, so any other GuidListener
 * would throw ClassCastException.
 */
package app.report;

import com.cyvenor.tvos.wrapper.network.base.ErrorObject;
import com.cyvenor.tvos.wrapper.network.base.ICallback;
import com.cyvenor.tvos.wrapper.network.base.ResultObject;

import app.util3.Logger;

import app.text.TextBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public final class GuidRequestCallback implements ICallback<String> {

    public final BaseReport.GuidListener callback;

    public GuidRequestCallback(BaseReport.GuidListener callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(ErrorObject errorObject, String stateMessage) {
        Logger.error("CdnBaseReport", "getGuid onError ,Message:" + stateMessage);
        // On failure guid is left unchanged, so the properties are set with its current value,
        // which is empty on a first request.
        if (this.callback != null) {
            ((PendingReport) this.callback).applyGuid(stateMessage);
        }
    }

    @Override
    public void onSuccess(ResultObject<String> resultObject) {
        Logger.info("CdnBaseReport", "getGuid onSucces Response:" + resultObject);
        if (resultObject != null && resultObject.getResult() != null && resultObject.getResult().length() != 0) {
            try {
                // If the body is not JSON or has no "data" field, the exception is logged and guid
                // keeps its earlier value.
                BaseReport.guid = new JSONObject(resultObject.getResult()).getString("data");
            } catch (JSONException e) {
                Logger.error("CdnBaseReport", "getGuid: get data fail.");
            }
            Logger.debug("CdnBaseReport", TextBuilder.builder("getGuid mGuid:").append(BaseReport.guid).toString());
            if (this.callback != null) {
                PendingReport pendingReport = (PendingReport) this.callback;
                // This also runs after a parse failure, so the report's base properties are still
                // filled in.
                pendingReport.reporter.setBaseProperties(pendingReport.params);
            }
        } else if (this.callback != null) {
            ((PendingReport) this.callback).applyGuid("valid response");
        }
    }
}
