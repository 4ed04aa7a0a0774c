/*
 * Receives the outcome of a feedback upload: a local failure as a code string such as
 * ERROR_CODE_ZIP_FAIL, or the server's success or error result.
 */
package app.feedback.api;

import com.cyvenor.feedback.support.bean.FeedBackSubmitModel;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

public interface FeedbackCallback {
    void onFeedbackFailure(String code);
    void onSubmitFeedBackSuccess(ResultObject<FeedBackSubmitModel> data);
    void onSubmitFeedBackFailure(ErrorObject error, String code);
}
