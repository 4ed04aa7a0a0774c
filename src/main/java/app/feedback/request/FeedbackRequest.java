/*
 * Multipart POST of feedback to a fixed report URL, whose JSON reply parseData turns into a
 * FeedBackSubmitModel marked as submitted.
 */
package app.feedback.request;

import com.alibaba.fastjson.JSON;
import com.cyvenor.feedback.support.bean.FeedBackSubmitModel;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.base.multi.MgtvMultipartAbsRequest;

public class FeedbackRequest extends MgtvMultipartAbsRequest<FeedBackSubmitModel> {
    public FeedbackRequest(TaskCallback<FeedBackSubmitModel> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getRequestPath() {
        return "http://support.api.example/OTT/report";
    }
    /**
     * Never returns null: any exception from parsing or from marking the model is caught, and a
     * fresh model is returned that carries only the error code, without setSubmitSuccess(true).
     */
    @Override
    public Object parseData(String s) {
        FeedBackSubmitModel feedBackSubmitModel;
        try {
            feedBackSubmitModel = JSON.parseObject(s, FeedBackSubmitModel.class);
            feedBackSubmitModel.setSubmitSuccess(true);//设置反馈状态为成功
        } catch (Exception e) {
            e.printStackTrace();
            //	服务器responser的数据无法转成实体类
            feedBackSubmitModel = new FeedBackSubmitModel();
            feedBackSubmitModel.setErrCode("2010205");
        }

        return feedBackSubmitModel;
    }
}
