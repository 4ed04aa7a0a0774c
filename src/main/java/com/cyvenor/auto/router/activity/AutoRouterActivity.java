/*
 * Entry activity that turns an incoming deep-link Intent into a route and forwards to it after the
 * boot checks. prepare2Parse builds an IRouteBuilder from the URI path and query through
 * AutoRouter; only routes that allow external use and pass checkOk go on to bootCheck, and
 * anything else finishes the activity. bootCheck first opens the permission page while necessary
 * permissions are missing, and that page's result re-enters bootCheck. It then either starts app
 * initialisation, whose results come back through the IInitApiCallback methods, or routes straight
 * away. On a first boot the privacy dialog comes before routing; a failure of the config or auth
 * API shows a retry dialog that reruns bootCheck.
 */
package com.cyvenor.auto.router.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.prefs.PreferenceStore;
import app.util3.Logger;
import app.report2.AutoDataReport;
import app.text.TextBuilder;

import com.cyvenor.auto.booting.AppInitialJobManager;
import com.cyvenor.auto.booting.callback.IInitApiCallback;
import com.cyvenor.auto.local_miscellaneous.permission.PermissionUtils;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.local_miscellaneous.report.base.ClickEventParamBuilder;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.local_resource.views.AbnormalRetryDialog;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.router.R;
import com.cyvenor.auto.router.api.IRouteBuilder;
import com.cyvenor.auto.router.report.BootEventParam;
import com.cyvenor.auto.router.utils.StartPageUtils;
import com.cyvenor.auto.router.views.PrivacyPolicyDialog;
import com.cyvenor.tvos.designfit.DesignFit;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.util.TimeUtils;

import java.util.Arrays;
import java.util.UUID;

/**
 * App启动时的路由分发Activity
 *
 */
public class AutoRouterActivity extends UiBaseActivity implements IInitApiCallback {
    public final String TAG = "AutoRouterActivity";

    public PrivacyPolicyDialog mPrivacyPolicyDialog;

    /**
     * Set by every prepare2Parse call and read by route2Target. It is null when parsing failed,
     * and onDestroy clears it.
     */
    public IRouteBuilder mRouteBuilder = null;

    /**
     * onActivityResult uses this code to recognise the permission page's reply;
     * PERMISSION_REQUEST_RESULT_OK is the only result that lets boot continue.
     */
    public final int LAUNCH_PERMISSION_ACTIVITY_REQUEST_CODE = 273;
    public final int PERMISSION_REQUEST_RESULT_OK = 200;
    public AbnormalRetryDialog abnormalRetryDialog;

    @Override
    public int getContentViewId() {
        return R.layout.layout_auto_router_activity;
    }

    @Override
    public void setup() {
        View startLogoIv = findViewById(R.id.startlogoImg);
        DesignFit.build(startLogoIv)
                .build3_1ScaleSize(1784, 512)
                .build10_3ScaleSize(1338, 384)
                .fit();
    }

    @Override
    public void loadData() {
        prepare2Parse(getIntent());
    }

    @Override
    public void onDestroy() {
        // The privacy dialog is dismissed before super.onDestroy only while it is showing and the
        // activity is not already finishing.
        if (mPrivacyPolicyDialog != null && mPrivacyPolicyDialog.isShowing() &&
                !AutoRouterActivity.this.isFinishing()) {
            mPrivacyPolicyDialog.dismiss();
        }
        super.onDestroy();
        abnormalRetryDialog = null;
        mRouteBuilder = null;
    }

    @Override
    public void onInitialSuccess() {
        Logger.i(TAG, "onInitialSuccess.");
        // This is the same first_boot_complete check as in bootCheck. On this path, which runs
        // after initialisation, the completion broadcast is also sent before routing.
        if (!PreferenceStore.get("", "first_boot_complete", false)) {
            //首启，弹窗隐私协议
            Logger.i(TAG, "showPrivacyPolicyDialog.");
            showPrivacyPolicyDialog();
        } else {
            initialCompleteBroadcast();
            boot2TargetActivity();
        }
    }

    private void initialCompleteBroadcast() {
        Logger.i(TAG, "initialCompleteBroadcast");
        Intent intent = new Intent("com.cyvenor.auto.INITIAL_COMPLETE");
        intent.setPackage(AutoRouterActivity.this.getPackageName());
        // The broadcast is limited to this app's package, and receivers must hold the named
        // permission.
        sendBroadcast(intent, "com.cyvenor.auto.permission.INITIAL_COMPLETE");
        // "st" is passed as the bootEndTime value for the boot event.
        reportBootEvent("st");
    }

    private void reportAgreeClick() {
        AutoDataReport.getInstance().report(new ClickEventParamBuilder() {
            @Override
            public String getDc() {
                // Each agree click is reported with a freshly generated random UUID as its dc
                // value.
                return UUID.randomUUID().toString();
            }

            @Override
            public String getCNTP() {
                return "auto_boot";
            }

            @Override
            public String getLabel() {
                return "btn";
            }

            @Override
            public String getMod() {
                return "car";
            }

            @Override
            public String getPos() {
                return "62";
            }
        });
    }

    @Override
    public void onApiSuccess(String apiName, ResultObject data) {
        TextBuilder.logTag("AppInitialCallback onApiSuccess:", apiName, TAG);
    }

    @Override
    public void onApiFailure(String apiName, ErrorObject error) {
        Logger.i(TAG, "AppInitialCallback onApiSuccess:" + apiName);
        // Only failures of config_api and auth_api show the retry dialog; failures of other APIs
        // are only logged.
        if ("config_api".equals(apiName) || "auth_api".equals(apiName)) {
            showAbnormalDialog(error);
        }
        Logger.e(TAG, TextBuilder.create("AppInitialCallback onApiFailure:", apiName, " ,")
                .append(error != null ? error.getStatusCode() : "").append(", ")
                .append(error != null ? error.getErrorMsg() : "").toString());
    }

    /**
     * 上报启动耗时事件
     */
    public void reportBootEvent(String bootEndTime) {
        BootEventParam builder = new BootEventParam(bootEndTime);
        // The time elapsed since the stored key_boot_point_time, in whatever unit both values use.
        // For example, a stored 1000 and a current 4500 give "3500". If nothing was stored, the
        // default 0 makes this equal the current time.
        long bootTime = TimeUtils.getSystemCurrentTime() - PreferenceStore.get("", "key_boot_point_time", 0L);
        builder.setSptime(bootTime + "");
        Logger.i(TAG, "reportBootEvent:" + builder);
        AutoDataReport.getInstance().report(builder);
    }

    public void boot2TargetActivity() {
        // finish runs whether routing succeeded or not, so this activity never stays on screen
        // after routing is attempted.
        Logger.i(TAG, "boot2TargetActivity result=" + route2Target());
        finish();
    }

    public boolean route2Target() {
        if (mRouteBuilder != null) {
            return mRouteBuilder.routeDirect(AutoRouterActivity.this);
        }
        return false;
    }

    public void bootCheck() {
        // A non-null array means some permissions still need to be granted; null means none are
        // needed.
        String[] mNecessaryPermissions = PermissionUtils.getNecessaryPermission();
        if (mNecessaryPermissions != null) {
            //需要申请必须权限;
            Logger.d(TAG, TextBuilder.build("mNecessaryPermissions:").append(Arrays.toString(mNecessaryPermissions)).toString());
            Uri uri = Uri.parse("mgtv://auto/ability/permission");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            Bundle bundle = new Bundle();
            bundle.putStringArray("permissions", mNecessaryPermissions);
            intent.putExtras(bundle);
            // If the permission page cannot be started, an error is reported and the launch ends.
            if (!StartPageUtils.startActivityForResult(intent, AutoRouterActivity.this, LAUNCH_PERMISSION_ACTIVITY_REQUEST_CODE)) {
                //权限页启动失败;
                ReportUtils.reportError("04010204", getResources().getString(R.string.launch_permission_activity_fail) + "[" + uri.toString() + "]");
                finish();
            }
        } else {
            //无需申请必须权限;
            if (getAppBootInitialed()) {
                Logger.i(TAG, "bootCheck AppBootInitialed!");
                if (!PreferenceStore.get("", "first_boot_complete", false)) {
                    //首启，弹窗隐私协议
                    Logger.i(TAG, "showPrivacyPolicyDialog.");
                    showPrivacyPolicyDialog();
                } else {
                    boot2TargetActivity();
                }
            } else {
                Logger.i(TAG, "prepare2Jump AppBoot2initial!");
                // This activity is passed as the callback, so onInitialSuccess or onApiFailure
                // continues the flow.
                AppInitialJobManager.getInstance().initial(this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TextBuilder.logWithTag("onActivityResult:requestCode=", requestCode, ",resultCode=", resultCode, TAG);
        // Other request codes are ignored. Any result other than PERMISSION_REQUEST_RESULT_OK,
        // including a cancel, ends the launch.
        if (requestCode == LAUNCH_PERMISSION_ACTIVITY_REQUEST_CODE) {
            if (resultCode == PERMISSION_REQUEST_RESULT_OK) {
                bootCheck();
            } else {
                finish();
            }
        }
    }

    private boolean getAppBootInitialed() {
        return AppInitialJobManager.getInstance().isInitialed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new deep link that arrives while the activity is alive restarts the whole parse and
        // check flow and replaces mRouteBuilder.
        prepare2Parse(intent);
    }

    public void prepare2Parse(Intent intent) {
        mRouteBuilder = parseParams(intent);
        Logger.i(TAG, TextBuilder.build("prepare2Jump :").append(mRouteBuilder).toString());
        //首先判断是否支持外部跳转，不支持的话，不允许进行路由分发;校验intent中上次设置的参数是否合法OK;
        if (mRouteBuilder != null && mRouteBuilder.supportExternalRoute() && mRouteBuilder.checkOk()) {
            bootCheck();
        } else {
            Logger.i(TAG, "prepare2Jump failed,abort!");
            finish();
        }
    }

    /**
     * Returns null for a null intent, a null URI or an empty path. On an exception the error is
     * logged and whatever builder was made so far is returned, which may be null.
     */
    public IRouteBuilder parseParams(Intent data) {
        IRouteBuilder parseResult = null;
        try {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    Logger.i(TAG, "parseParams mUri :" + Uri.decode(uri.toString()));
                    String query = uri.getQuery();
                    Logger.i(TAG, "parseParams mUri getPath:" + uri.getPath() + ",getQuery:" + query);
                    if (TextUtils.isEmpty(uri.getPath())) {
                        return null;
                    }
                    // Example: the path "/route/detail" becomes the key "/detail", while "/route"
                    // becomes "", which buildRouter maps to "/".
                    parseResult = AutoRouter.getInstance().buildRouter(uri.getPath().replaceFirst("/route", ""));
                    parseResult.setBundle(data.getBundleExtra("bundleParam"));
                    // Every route parsed here carries backToHomePage=1, added before the query
                    // parameters.
                    parseResult.putParam("backToHomePage", "1");
                    if (!TextUtils.isEmpty(query)) {
                        // Example: the query "a=1&b=2" passes "a=1" and then "b=2" to putKVParam.
                        String[] params = query.split("&");
                        if (params != null) {
                            for (String itemParam : params) {
                                parseResult.putKVParam(itemParam);
                            }
                        }
                    }
                } else {
                    Logger.i(TAG, "parseParams mUri = null");
                }
            } else {
                Logger.i(TAG, "parseParams intent = null");
            }
        } catch (Exception ex) {
            Logger.e(TAG, "parseParams Exception:" + ex);
        }
        return parseResult;
    }

    public void showPrivacyPolicyDialog() {
        if (mPrivacyPolicyDialog == null) {
            // On agree, the flag is stored before the broadcast and routing, so later launches
            // skip the dialog. On decline, initialisation is reset so the next launch starts it
            // again, and then the activity finishes.
            mPrivacyPolicyDialog = new PrivacyPolicyDialog(this, v -> {
                reportAgreeClick();
                PreferenceStore.put("", "first_boot_complete", true);
                initialCompleteBroadcast();
                boot2TargetActivity();

            }, v -> {
                if (!AutoRouterActivity.this.isFinishing()) {
                    AppInitialJobManager.getInstance().reset();
                    AutoRouterActivity.this.finish();
                }
            });

            if (mPrivacyPolicyDialog != null && !mPrivacyPolicyDialog.isShowing() &&
                    !AutoRouterActivity.this.isFinishing()) {
                mPrivacyPolicyDialog.show();
            }
        }
    }

    private void showAbnormalDialog(ErrorObject errorObject) {
        // The dialog is created once and reused, so later failures only show it again when it is
        // not already visible.
        if (abnormalRetryDialog == null) {
            abnormalRetryDialog = new AbnormalRetryDialog(this, new AbnormalRetryDialog.IAbnormalRetryDialogClickListener() {
                @Override
                public void onCancelClick() {
                    if (!isFinishing() && abnormalRetryDialog != null) {
                        abnormalRetryDialog.dismiss();
                    }
                    if (!isFinishing()) {
                        AutoRouterActivity.this.finish();
                    }
                }

                @Override
                public void onRetryClick() {
                    if (!isFinishing() && abnormalRetryDialog != null) {
                        abnormalRetryDialog.dismiss();
                    }
                   // Retry starts again from the permission check, which can trigger
                   // initialisation again.
                   bootCheck();

                }
            });
        }

        if (abnormalRetryDialog != null && !abnormalRetryDialog.isShowing() && !isFinishing()) {
            // A null error shows an empty message.
            abnormalRetryDialog.show(errorObject == null ? "" : errorObject.getErrorMsg());
        }
    }

    /**
     * These overrides are empty, so this activity has no loading UI or error display of its own.
     */
    @Override
    public void findView() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String errorMsg) {

    }
}
