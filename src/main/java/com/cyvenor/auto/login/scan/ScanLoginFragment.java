/*
 * Shows the QR login screen and serves as the view for QrcodePresenter. setup creates the
 * presenter, makes the code area square after its first layout and scales each view from a
 * 1760x670 design; loadData asks for the first code. Visibility changes, resume and destroy start
 * or stop the presenter's polling, and becoming visible also reports a page view. Each new code
 * URL is drawn as a bitmap with rounded corners; on failure or expiry a placeholder code and the
 * invalid-code overlay appear, and on login success a broadcast is sent and the host activity
 * finishes.
 */
package com.cyvenor.auto.login.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util2.AppContextHolder;
import app.config.ConfigManager;
import app.config.provider.AppConfigProvider;
import app.util3.QrCodeUtils;
import app.report2.AutoDataReport;

import com.google.zxing.WriterException;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_miscellaneous.report.base.PVEventParamBuilder;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.login.R;
import com.cyvenor.auto.login.report.LoginClickEvent;
import com.cyvenor.tvos.base.base.BaseMvpFragment;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.HashMap;
import java.util.Map;

public class ScanLoginFragment extends BaseMvpFragment<QrcodePresenter> implements View.OnClickListener, IQrcodeContract.IQrcodeView {
    /**
     * Content type used by both the click reports and the page-view report of this screen.
     */
    public static final String CNTP = "login_QRcodeIpad";//"扫码登录"
    public ImageView ivRefresh, ivQrCode, ivUxWarning, ivHint1, ivHint2, ivHint3, ivHint4;
    public TextView tvRefresh, tvAgreement, tvScanAgreement, tvUxWarning, tvQrHint1, tvQrHint2;
    public RelativeLayout mRlQrCode;
    public LoadingView mLoadingView;

    /**
     * Last value given to setUserVisibleHint; the presenter reads it through visible2User to
     * decide whether to poll right after a fetch.
     */
    public boolean isVisibleToUser = false;
    public LinearLayout llRefresh, llScan, llInvalid, llQrHint, llScanAgreement, llMotion;
    /**
     * Assigned in setup, so the null checks skip polling calls that arrive before setup has run.
     */
    public IQrcodeContract.IQrCodePresenter mPresenter;

    private void reportClick(String cntp) {
        // The event's content type is always this screen's CNTP; the argument goes into pos, so
        // the refresh click reports position "15".
        AutoDataReport.getInstance().report(new LoginClickEvent(CNTP).setPos(cntp));
    }

    @Override
    public int getContentViewId() {
        // Picks one of these layouts to match the screen's aspect ratio, starting from the default
        // fragment_scan_login.
        return DesignFit
                .buildLayout(R.layout.fragment_scan_login)
                .build1_1ScaleResLayout(R.layout.fragment_scan_login_1x1)
                .build8_3ScaleResLayout(R.layout.fragment_scan_login_8x3)
                .build2_1ScaleResLayout(R.layout.fragment_scan_login_2x1)
                .build3_1ScaleResLayout(R.layout.fragment_scan_login_3x1)
                .build10_3ScaleResLayout(R.layout.fragment_scan_login_10x3)
                .build12_5ScaleResLayout(R.layout.fragment_scan_login_12x5)
                .getFitResLayout();
    }

    @Override
    public void findView() {
        llScan = rootView.findViewById(R.id.login_scan_fragm);
        mRlQrCode = rootView.findViewById(R.id.login_rl_qrcode);
        ivQrCode = rootView.findViewById(R.id.login_iv_qr_code);
        llInvalid = rootView.findViewById(R.id.login_ll_invalid);//二维码过期
        llRefresh = rootView.findViewById(R.id.login_ll_refresh);
        ivRefresh = rootView.findViewById(R.id.login_iv_refresh);
        tvRefresh = rootView.findViewById(R.id.login_tv_refresh);
        llMotion = rootView.findViewById(R.id.login_ll_motion);//二维码刷新中
        ivUxWarning = rootView.findViewById(R.id.login_iv_uxwarning);
        tvUxWarning = rootView.findViewById(R.id.login_tv_uxwarning);
        mLoadingView = rootView.findViewById(R.id.loadingView);
        llQrHint = rootView.findViewById(R.id.login_ll_qrhint);//二维码引导
        tvQrHint1 = rootView.findViewById(R.id.login_tv_hint1);
        ivHint1 = rootView.findViewById(R.id.login_iv_hint1);
        ivHint2 = rootView.findViewById(R.id.login_iv_hint2);
        ivHint3 = rootView.findViewById(R.id.login_iv_hint3);
        ivHint4 = rootView.findViewById(R.id.login_iv_hint4);
        tvQrHint2 = rootView.findViewById(R.id.login_tv_hint2);
    }

    @Override
    public void loadData() {
        mPresenter.getQrCode();//只从服务端拉取二维码
    }

    @Override
    public void setup() {
        // The presenter keeps this fragment as its view and calls back into it from request
        // callbacks.
        mPresenter = new QrcodePresenter(this);
        tvRefresh.setOnClickListener(this);
        //布局完成后将二维码区域调整为正方形
        mRlQrCode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the squaring runs only on the first layout pass.
                mRlQrCode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = mRlQrCode.getLayoutParams();
                int width = params.width;
                int height = params.height;
                // Example: layout params of 320 by 300 become 300 by 300.
                int diameter = Math.min(height, width);  //取宽高中最小值作为边长
                params.width = params.height = diameter;
                ((ViewGroup) mRlQrCode.getParent()).requestLayout();
            }
        });
        // Sizes are in 1760x670 design units; -1 and -2 are the values of Android's MATCH_PARENT
        // and WRAP_CONTENT.
        DesignFit.build(llScan).build1760x670ScaleSize(-1, -1).build1760x670ScaleMarginTop(36).fit();
        // Sets a 320 square in design units; the layout listener above later trims it to a square
        // of its smaller side.
        DesignFit.build(mRlQrCode).build1760x670ScaleSize(320, 320).fit();
        //二维码失效
        DesignFit.build(llInvalid).build1760x670ScaleSize(-1, -1).fit();
        DesignFit.build(llRefresh).build1760x670ScaleSize(-2, 80).build1760x670ScalePadding(40, 0, 40, 0).fit();
        DesignFit.build(ivRefresh).build1760x670ScaleSize(36, 36).fit();
        DesignFit.build(tvRefresh).build1760x670ScaleTextSize(32).build1760x670ScaleMarginLeft(12).fit();
        //二维码刷新中
        DesignFit.build(llMotion).build1760x670ScaleSize(-1, -1).fit();
        DesignFit.build(ivUxWarning).build1760x670ScaleSize(118, 118).fit();
        DesignFit.build(tvUxWarning).build1760x670ScaleTextSize(24).build1760x670ScaleLineSpace(12).fit();
        //二维码引导
        DesignFit.build(llQrHint).build1760x670ScaleSize(-2, -2).build1760x670ScaleMarginTop(18).fit();
        DesignFit.build(tvQrHint1).build1760x670ScaleTextSize(36).fit();
        DesignFit.build(ivHint1).build1760x670ScaleSize(36, 36).fit();
        DesignFit.build(ivHint2).build1760x670ScaleSize(36, 36).build1760x670ScaleMarginLeft(10).fit();
        DesignFit.build(ivHint3).build1760x670ScaleSize(36, 36).build1760x670ScaleMarginLeft(10).fit();
        DesignFit.build(ivHint4).build1760x670ScaleSize(36, 36).build1760x670ScaleMarginLeft(10).fit();
        DesignFit.build(tvQrHint2).build1760x670ScaleTextSize(36).build1760x670ScaleMarginLeft(10).fit();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Becoming visible restarts polling or refetches an expired code; becoming hidden
            // stops polling.
            if (mPresenter != null) mPresenter.pollingWhenResume();
            //上报页面信息
            ReportCacheManager.getInstance().setReportPageInfoNow(new ReportCacheManager.ReportPageInfo(CNTP, ""));

            // Page-view report whose lob and last page are read from ReportCacheManager when the
            // report asks for them.
            AutoDataReport.getInstance().report(new PVEventParamBuilder() {
                @Override
                public Map<String, String> getLOB() {
                    Map<String, String> lob = new HashMap<>();
                    lob.put("fpid", ReportCacheManager.getInstance().getLastPageId());
                    return lob;
                }

                @Override
                public String getLastp() {
                    return ReportCacheManager.getInstance().getLastPageName();
                }

                @Override
                public String getCNTP() {
                    return CNTP;//"扫码登录"
                }
            });
        } else {
            if (mPresenter != null) mPresenter.stopPollingWhenPause();
        }
    }

    @Override
    public void showLoading() {
        mLoadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        mLoadingView.dismissLoading();
    }

    @Override
    public void onSetQrCode(String qrurl) {
        //二维码刷新
        llInvalid.setVisibility(View.INVISIBLE);
        llMotion.setVisibility(View.INVISIBLE);
        ivQrCode.setVisibility(View.VISIBLE);
        try {
            Bitmap qrLogo = QrCodeUtils.createQrCode(qrurl, ivQrCode.getWidth());
            if (qrLogo != null) {
                // Rounded corners: a white rounded rectangle is drawn on a transparent bitmap,
                // then the code is drawn with SRC_IN so only pixels inside the rectangle keep it.
                Bitmap circleQrCode = Bitmap.createBitmap(qrLogo.getWidth(), qrLogo.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(circleQrCode);
                canvas.drawARGB(0, 0, 0, 0);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.WHITE);
                RectF rectF = new RectF(0, 0, qrLogo.getWidth(), qrLogo.getHeight());
                int radio = 16;
                // Evaluates to 1 when the 1:1 scale applies and 0 on 16:9, so square screens get a
                // corner radius of 20 instead of 16.
                int radio16_9 = DesignFit.build(0).build16_9ScaleValue(0).build1_1ScaleValue(1).getFitValue();
                if (radio16_9 == 1) radio = 20;
                canvas.drawRoundRect(rectF, (float) radio, (float) radio, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(qrLogo, (Rect) null, new Rect(0, 0, qrLogo.getWidth(), qrLogo.getHeight()), paint);
                // The unrounded source bitmap is freed once copied; only circleQrCode stays in the
                // image view.
                qrLogo.recycle();
                ivQrCode.setImageBitmap(circleQrCode);
            }

        } catch (WriterException e) {
            e.printStackTrace();
            //遇到异常显示，二维码刷新失败
            llInvalid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String msg) {
        // The placeholder replaces the image before the message toast, so no stale code stays
        // visible.
        showDefaultQrCode();
        Toast.makeText(AppContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void showDefaultQrCode() {
        try {
            // The placeholder encodes the app name string, not a login URL; any exception leaves
            // the image as it was.
            Bitmap qrCode = QrCodeUtils.createQrCode(getResources().getString(R.string.app_name), ivQrCode.getWidth());
            ivQrCode.setVisibility(View.VISIBLE);
            ivQrCode.setImageBitmap(qrCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginSuccess() {
        // When the fragment is detached, a late login reply does nothing.
        Activity activity = getActivity();
        if(activity!= null){
            Intent intent = new Intent("com.cyvenor.auto.user.login");
            // From Android O, manifest-declared receivers no longer get implicit broadcasts, so
            // naming this app's package lets its own receivers still get it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setPackage(getContext().getPackageName());
            }
            activity.sendBroadcast(intent);
            // Closes the login screen once the login broadcast has gone out.
            activity.finish();
        }

    }

    @Override
    public void onQrCodeTimeOut() {
        //二维码显示异常
        if (ivQrCode.getVisibility() != View.VISIBLE) showDefaultQrCode();
        // A placeholder is drawn when no code is visible, for example after a refresh click hid
        // it, so the overlay never sits on an empty frame.
        llInvalid.setVisibility(View.VISIBLE);
        llMotion.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean visible2User() {
        return isVisibleToUser;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resume restarts polling even if setUserVisibleHint already did; pollingWhenResume
        // cancels first, so this does not stack polls.
        if (mPresenter != null) mPresenter.pollingWhenResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Polling is cancelled before the base class tears the fragment down.
        if (mPresenter != null) mPresenter.stopPollingWhenPause();//停止轮询
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        final AppConfigProvider appConfig = ConfigManager.getInstance().appConfig;
        if (v.getId() == R.id.login_tv_refresh) {
            reportClick("15");//刷新二维码
            if (mPresenter != null) {
                // Hiding the image first means onQrCodeTimeOut draws the placeholder if this fetch
                // fails.
                ivQrCode.setVisibility(View.INVISIBLE);
                mPresenter.getQrCode();
            }
        }
    }
}
