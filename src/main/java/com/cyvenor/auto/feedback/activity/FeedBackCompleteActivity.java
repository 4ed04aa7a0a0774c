/*
 * Shows the result screen after a feedback submission. setup reads the submit response from the
 * intent and shows the device MAC and the returned service id. It also renders a rounded-corner QR
 * code for a URL carrying the MAC, the service id and the outbound IP. Every resume registers for
 * drive-state callbacks, sets the page info and reports a page view, and onPause unregisters. Any
 * finish sets RESULT_OK for the caller.
 */
package com.cyvenor.auto.feedback.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.ConfigManager;
import app.config.provider.DeviceInfoBase;
import app.display.PxScaleCalculator;
import device.api.DriveLimitStateCallback;
import app.info.DeviceInfoFetcher;
import app.report2.AutoDataReport;
import app.util3.Logger;
import app.util3.QrCodeUtils;

import com.google.zxing.WriterException;
import com.cyvenor.auto.feedback.R;
import com.cyvenor.auto.feedback.report.FeedBackPVEventParam;
import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.local_miscellaneous.report.PVLobData;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.feedback.support.bean.FeedBackSubmitResponseModel;
import com.cyvenor.tvos.designfit.DesignFit;

/**
 * 意见反馈提交成功
 */
public class FeedBackCompleteActivity extends UiBaseActivity implements View.OnClickListener, DriveLimitStateCallback {
    public final String TAG = "FeedBackCompleteActivity";
    /**
     * Intent extra key under which setup expects a Serializable FeedBackSubmitResponseModel.
     */
    public static final String FEEDBACK_SUBMIT_RESPONSE = "feedback_submit_response";
    /**
     * 0x58 (88). FeedBackAllListActivity also uses it as the request code when starting its detail
     * screen.
     */
    public static final int FEEDBACK_COMPLETE_RESULT_CODE = 0x58;
    public View supply_problem_layout;
    public TextView device_mac_tv,feedback_service_code_tv;
    public ImageView qrCodeImage;
    public LoadingView qrloadingView;
    public FeedBackSubmitResponseModel mFeedBackSubmitResponseModel;
    /**
     * Stays empty when no response model arrives or its id is empty. It feeds the displayed code,
     * the QR URL, the page info and cpid.
     */
    public String mServiceId = "";
    public View llTrafficLimit;
    public View trafficLimit;


    // 上报数据
    public final PVLobData mPVLobData = new PVLobData();
    public final FeedBackPVEventParam feedBackPVEventParam = new FeedBackPVEventParam("user_feedbackSucc", mPVLobData);

    @Override
    public int getContentViewId() {
        // Square and 9:16 screens share the 1_1 layout, 2:1 has its own, and all other ratios use
        // the default.
        return DesignFit.buildLayout(R.layout.ui_feedback_complete_activity)
                .build1_1ScaleResLayout(R.layout.ui_feedback_complete_activity_1_1)
                .build9_16ScaleResLayout(R.layout.ui_feedback_complete_activity_1_1)
                .build2_1ScaleResLayout(R.layout.ui_feedback_complete_activity_2_1)
                .getFitResLayout();
    }

    @Override
    public void findView() {
        supply_problem_layout = findViewById(R.id.supply_problem_layout);
        device_mac_tv = (TextView) findViewById(R.id.device_mac_tv);
        feedback_service_code_tv = (TextView) findViewById(R.id.feedback_service_code_tv);
        qrCodeImage = (ImageView) findViewById(R.id.qrCodeImage);
        qrloadingView = (LoadingView) findViewById(R.id.qrloadingView);
        llTrafficLimit = findViewById(R.id.ll_full_traffic_limit);
        trafficLimit = findViewById(R.id.tv_traffic_back);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onClick(View v) {
        // Only the traffic-limit back button is handled here; finish then also sets RESULT_OK.
        if(v.getId() == R.id.tv_traffic_back){
            finish();
        }
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFeedBackSubmitResponseModel = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume each time the screen pauses.
        Adapter4DeviceAbility.getInstance().unRegisterListener();
    }

    @Override
    public void setup() {
        if (null != trafficLimit) {
            trafficLimit.setOnClickListener(this);
        }
        mFeedBackSubmitResponseModel = (FeedBackSubmitResponseModel) getIntent().getSerializableExtra(FEEDBACK_SUBMIT_RESPONSE);
        // Corner radius of the info panel: 16 by default, 20 on 8:3, 31 on 3:1 and 24 on 10:3
        // screens.
        int radius = DesignFit.build(16)
                .build8_3ScaleValue(20)
                .build3_1ScaleValue(31)
                .build10_3ScaleValue(24)
                .getFitValue();
        supply_problem_layout.setBackground(ViewHelper.generateTargetDrawable(radius,R.color.res_feedback_color_222329));
        // Without a response model, the MAC and code views keep their layout text and mServiceId
        // stays empty.
        if (null != mFeedBackSubmitResponseModel) {
            device_mac_tv.setText(((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).separateByPairs("-"));
            if (!TextUtils.isEmpty(mFeedBackSubmitResponseModel.getId())) {
                mServiceId = mFeedBackSubmitResponseModel.getId();
            }
            feedback_service_code_tv.setText(mServiceId);
        }
        // The spinner is dismissed only after the QR bitmap is set. If createQrCode returns null
        // or throws WriterException, the spinner stays visible.
        qrloadingView.showLoading();

        String userFeedbackQrcodeUrl="";
        String nns_net_ip="";
        if(ConfigManager.getInstance().appConfig!=null){
            userFeedbackQrcodeUrl = ConfigManager.getInstance().appConfig.getUserFeedbackQrcodeUrl();
            nns_net_ip=ConfigManager.getInstance().appConfig.getOutIp();
        }

        // A null URL becomes an empty string because new StringBuilder(null) throws
        // NullPointerException. An empty base leaves just the query string.
        if(TextUtils.isEmpty(userFeedbackQrcodeUrl)){
            userFeedbackQrcodeUrl = "";
        }
        // Resulting shape: base?nns_mac=<mac>&nns_entry_number=<service id>&nns_net_ip=<outbound
        // ip>. With no appConfig, the IP part is empty.
        StringBuilder url = new StringBuilder(userFeedbackQrcodeUrl);
        url.append("?").append("nns_mac=");
        url.append(((DeviceInfoFetcher)(ConfigManager.getInstance().deviceInfo)).getMac());
        url.append("&").append("nns_entry_number").append("=").append(mServiceId);
        url.append("&").append("nns_net_ip=").append(nns_net_ip);
        Logger.info(TAG, "load whole userfeedback_qrcode_url:" + url.toString());
        try {
            // QR side length: the 338px design dimension scaled to the screen width.
            int size = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(R.dimen.res_public_dimen_338px));
            // Corner radius is 16, or 22 on 3:1 screens.
            int corner = DesignFit.build(16)
                    .build3_1ScaleValue(22)
                    .getFitValue();
            Bitmap qrBitmap = QrCodeUtils.createQrCode(url.toString(), size);
            if (qrBitmap != null) {

                // Rounds the QR corners. A transparent canvas gets a white rounded rectangle, then
                // SRC_IN draws the QR only where that rectangle is opaque, leaving the cut corners
                // transparent.
                Bitmap target =Bitmap.createBitmap(qrBitmap.getWidth(), qrBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas =new Canvas(target);
                canvas.drawARGB(0, 0, 0, 0);
                Paint paint =new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.WHITE);
                canvas.drawRoundRect(new RectF(0,0,qrBitmap.getWidth(),qrBitmap.getHeight()), corner, corner, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(qrBitmap, null, new Rect(0, 0, qrBitmap.getWidth(), qrBitmap.getHeight()), paint);

                // The source is recycled once it has been copied into target; only target is
                // shown.
                qrBitmap.recycle();

                qrCodeImage.setImageBitmap(target);
                qrloadingView.dismissLoading();
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity for getDriveState on each resume, paired with the unregister in
        // onPause.
        Adapter4DeviceAbility.getInstance().initDriveLimit(getApplication(), this);
        // The service id is the page id here, so an empty id is reported when no response model
        // arrived.
        ReportCacheManager.ReportPageInfo reportPageInfo = new ReportCacheManager.ReportPageInfo("user_feedbackSucc",mServiceId);
        ReportCacheManager.getInstance().setReportPageInfoNow(reportPageInfo);
        reportPV();
    }

    private void reportPV(){
        if(mPVLobData != null){
            // cpid here is the service id, not the current page id from ReportCacheManager as in
            // the list screen.
            mPVLobData.setCpid(mServiceId);
            mPVLobData.setFpid(ReportCacheManager.getInstance().getLastPageId());
        }
        Logger.info(TAG, "reportPV:" + mPVLobData);
        AutoDataReport.getInstance().report(feedBackPVEventParam);
    }

    public void notifyPermissionGrantedState(int presetIntValue) {

    }

    @Override
    public void getDriveState(boolean isDriveState) {
        if (null != llTrafficLimit) {
            // Only the jdcl flavor shows the traffic-limit overlay, and only while driving; other
            // flavors always hide it.
            if (TextUtils.equals(flavor,"jdcl")){
                llTrafficLimit.setVisibility(isDriveState ? View.VISIBLE : View.GONE);
            }else {
                llTrafficLimit.setVisibility( View.GONE);
            }
        }
    }
}
