/*
 * Shows a web page whose address arrives in the launching intent's data URI, as a JSON
 * "page_jump_params" query value parsed into WebViewJumpParams. setup relies on the views bound in
 * findView, then wires the click listener, the web view listener and the terminate broadcast
 * receiver, and loadData starts the load. A missing or unparsable parameter finishes the activity.
 * AdvancedWebView callbacks drive the loading indicator, the title bar and a retry dialog on page
 * errors. While resumed, the activity listens for drive-state changes that can cover the page with
 * a traffic-limit panel, and a WEBVIEW_TERMINATE_ACTION broadcast closes it from outside.
 */
package com.cyvenor.auto.webview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import device.api.DriveLimitStateCallback;
import app.info.AppInfoFetcher;
import app.config.ConfigManager;
import app.util3.ScreenSize;
import app.util3.Logger;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.local_miscellaneous.jump.model.WebViewJumpParams;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.views.AbnormalRetryDialog;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.local_resource.views.TitleTopBar;
import com.cyvenor.auto.webview.view.AdvancedWebView;

import java.lang.ref.WeakReference;

public class WebViewActivity extends UiBaseActivity implements AdvancedWebView.Listener, View.OnClickListener , DriveLimitStateCallback {

    public final String TAG = "WebViewActivity";

    public TextView tvTrafficBack;
    public TitleTopBar mTitleTopBar;
    public RelativeLayout mWebViewWrapper;
    public AdvancedWebView mAdvancedWebView;
    public LoadingView mLoadingView;
    /**
     * Traffic-limit panel, shown over the page only through getDriveState.
     */
    public LinearLayout llFullTrafficLimit;
    public SomeEventReceiver mSomeEventReceiver;
    /**
     * Created lazily on the first page error and reused afterwards.
     */
    public AbnormalRetryDialog mContentRetryDialog;
    /**
     * Any broadcast with this action finishes the open activity through SomeEventReceiver.
     */
    public static final String WEBVIEW_TERMINATE_ACTION = "com.cyvenor.auto:webview.terminate";

    @Override
    public int getContentViewId() {
        return R.layout.ui_webview_layout_activity;
    }

    @Override
    public void findView() {
        mTitleTopBar = (TitleTopBar) findViewById(R.id.topBar);
        mWebViewWrapper = (RelativeLayout) findViewById(R.id.webview_wrapper);
        mAdvancedWebView = (AdvancedWebView) findViewById(R.id.advancedWebView);
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);

        llFullTrafficLimit = (LinearLayout) findViewById(R.id.ll_full_traffic_limit);
        tvTrafficBack = (TextView) findViewById(R.id.tv_traffic_back);

    }

    @Override
    public void setup() {
        tvTrafficBack.setOnClickListener(this);
        resetWebContentSize();
        mAdvancedWebView.setListener(this, this);
        mAdvancedWebView.setBackgroundColor(ViewHelper.getColor(this, R.color.res_public_color_00000000));
        mSomeEventReceiver = new SomeEventReceiver(this);
        registerSomeEventReceiver();
    }

    /**
     * Narrows the web view to 80% of the screen width for the saicgm flavor; for example, a screen
     * width of 1920 gives (int)(1920 * 0.8) = 1536. Other flavors keep the layout's width.
     */
    private void resetWebContentSize() {
        if (mAdvancedWebView == null) {
            return;
        }
        if (flavor.equals("saicgm")) {
            //屏幕宽度
            int screenWidth = ScreenSize.screenWidth;
            //屏幕比例
            double scale = 0.8;
            int webViewWidth = (int) (screenWidth * scale);
            // Guards against a screen width that is zero or not yet known, which would produce a
            // zero width.
            if (webViewWidth > 0) {
                ViewGroup.LayoutParams layoutParams = mAdvancedWebView.getLayoutParams();
                layoutParams.width = webViewWidth;
                // The new width is written into the existing params, so a layout pass is requested
                // on the wrapper's parent for it to take effect.
                ViewParent parent = mWebViewWrapper.getParent();
                if (parent != null) {
                    parent.requestLayout();
                }
            }
        }
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String params = uri.getQueryParameter("page_jump_params");
            Logger.info(TAG, "getData params:" + params);
            if (!TextUtils.isEmpty(params)) {
                WebViewJumpParams data = null;
                try {
                    data = JSON.parseObject(params, WebViewJumpParams.class);
                    showLoading();
                    // The target URL goes through convertHttps before loading; any exception here,
                    // including a null parse result, ends the activity in the catch.
                    String webUrl = ((AppInfoFetcher) ConfigManager.getInstance().userSession).convertHttps(data.getTargetUrl());
                    Logger.info(TAG, "http443Url webUrl：" + webUrl);
                    mAdvancedWebView.loadUrl(webUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Dialog buttons either leave the activity or run loadData again. The checks below keep an
     * already-showing or finishing activity from stacking dialogs.
     */
    public void showRetryDialog(String tips) {
        if (mContentRetryDialog == null) {
            mContentRetryDialog = new AbnormalRetryDialog(this, new AbnormalRetryDialog.IAbnormalRetryDialogClickListener() {
                @Override
                public void onCancelClick() {
                    if (!isFinishing()) {
                        if (mContentRetryDialog != null) {
                            mContentRetryDialog.dismiss();
                        }
                        finish();
                    }
                }

                @Override
                public void onRetryClick() {
                    if (!isFinishing() && mContentRetryDialog != null) {
                        mContentRetryDialog.dismiss();
                    }
                    loadData();
                }
            });
        }
        if (mContentRetryDialog != null && !mContentRetryDialog.isShowing() && !isFinishing()) {
            mContentRetryDialog.show(tips);
            if (mAdvancedWebView != null) {
                // Blanks the failed page behind the dialog; onPageFinished then skips the
                // about:blank title.
                mAdvancedWebView.loadUrl("about:blank");
            }
            hideLoading();
        }
    }


    @Override
    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.dismissLoading();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the base teardown so it is not left attached to a
        // destroyed window.
        if (mContentRetryDialog != null && mContentRetryDialog.isShowing() && !this.isFinishing()) {
            mContentRetryDialog.dismiss();
        }
        super.onDestroy();
        // The receiver is unregistered first so a late terminate broadcast cannot reach this
        // instance.
        unregisterSomeEventReceiver();
        if (mAdvancedWebView != null) {
            mAdvancedWebView.stopLoading();
            // Clearing the listener stops web view callbacks from reaching this activity while the
            // view is torn down.
            mAdvancedWebView.setListener((Activity) null, (AdvancedWebView.Listener) null);
            mAdvancedWebView.onDestroy();
            mAdvancedWebView = null;
        }
        // Ends the whole process once the web view has been released.
        System.exit(0);
    }

    @Override
    public void onPageFinished(WebView v, String url) {
        Logger.info(TAG, "onPageFinished:" + url + "," + ((v == null) ? " null" : v.getTitle()));
        // Keeps the current title when the page is the blank page loaded by showRetryDialog.
        if (v != null && !"about:blank".equals(v.getTitle())) {
            mTitleTopBar.setTextValue(v.getTitle());
        }
        hideLoading();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        Logger.info(TAG, "onPageError:" + errorCode + "," + description + "," + failingUrl);
        // Every load error, whatever its code, leads to the same retry dialog.
        showRetryDialog(getString(R.string.res_webview_string_page_error));
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        Logger.info(TAG, "onDownloadRequested:" + url + "," + suggestedFilename);
    }

    @Override
    public void onExternalPageRequest(String url) {
        Logger.info(TAG, "onExternalPageRequest:" + url);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        Logger.info(TAG, "onPageStarted:" + url);
        // Paired with hideLoading in onPageFinished or showRetryDialog.
        showLoading();
    }

    public void registerSomeEventReceiver() {
        try {
            // 注册广播接收器
            final IntentFilter filter = new IntentFilter();
            filter.addAction(WEBVIEW_TERMINATE_ACTION);
            // Null only after unregisterSomeEventReceiver has run.
            if (mSomeEventReceiver != null) {
                registerReceiver(mSomeEventReceiver, filter);
            }
        } catch (Exception ignore) {
            Logger.error(TAG, "registerSomeEventReceiver");
        }
    }

    public void unregisterSomeEventReceiver() {
        if (mSomeEventReceiver != null) {
            try {
                this.unregisterReceiver(mSomeEventReceiver);
                mSomeEventReceiver.onDestroy();
                // Set to null so a second unregister call does nothing; if unregistering throws,
                // the field stays set.
                mSomeEventReceiver = null;
            } catch (Exception e) {
                Logger.error(TAG, "unregisterSomeEventReceiver:" + e.toString());
            }
        }
    }


    /**
     * Static and holding only a weak reference, so a registered receiver does not keep a destroyed
     * activity in memory.
     */
    public static class SomeEventReceiver extends BroadcastReceiver {
        public WeakReference<WebViewActivity> webViewActivityWeakReference;

        public SomeEventReceiver(WebViewActivity activity) {
            webViewActivityWeakReference = new WeakReference<WebViewActivity>(activity);
        }

        public void onDestroy() {
            if (null != webViewActivityWeakReference) {
                // After clear, a late onReceive finds no activity and does nothing.
                webViewActivityWeakReference.clear();
                webViewActivityWeakReference = null;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Logger.info("SomeEventReceiver", "onReceive:" + intent.getAction());
                // Only the terminate action is acted on; other actions are logged and ignored.
                if (WEBVIEW_TERMINATE_ACTION.equals(intent.getAction())) {
                    if (webViewActivityWeakReference != null) {
                        Activity activity = webViewActivityWeakReference.get();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(String errorInfo) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for drive-state callbacks while visible; onPause removes the listener, so the
        // panel only updates in the foreground.
        Adapter4DeviceAbility.getInstance().initDriveLimit(this.getApplication(), this);
    }

    @Override
    public void getDriveState(boolean driveState) {
        if (llFullTrafficLimit != null) {
            // Only the jdcl flavor shows the panel, and only while driveState is true; every other
            // flavor always hides it.
            if (TextUtils.equals(flavor, "jdcl")) {
                llFullTrafficLimit.setVisibility(driveState ? View.VISIBLE : View.GONE);
            } else {
                llFullTrafficLimit.setVisibility(View.GONE);
            }
        }
    }

    public void notifyPermissionGrantedState(int code) {
    }

    @Override
    public void onPause() {
        super.onPause();
        Adapter4DeviceAbility.getInstance().unRegisterListener();
    }

    @Override
    public void onClick(View v) {
        // The back text on the traffic-limit panel closes the page.
        if (v.getId() ==  R.id.tv_traffic_back){
            finish();
        }
    }
}
