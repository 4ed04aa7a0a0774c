/*
 * Requests the runtime permissions passed in the launch extras under "permissions" and reports the
 * outcome. setup starts the system request. onRequestPermissionsResult then either finishes, or
 * opens a dialog offering the app settings page when a permission was denied and the system will
 * not show a rationale. Returning from settings also finishes. finish is overridden so every path
 * through it rechecks each requested permission and forwards the results to Adapter4DeviceAbility.
 * It also sets the activity result to 200 when all are granted or 301 otherwise, with the
 * permission and result arrays as extras.
 */
package com.cyvenor.auto.flavor.adapter.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import app.text.TextBuilder;
import app.util2.AppContextHolder;
import app.util3.Logger;

import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.flavor.adapter.R;
import com.cyvenor.tvos.base.BaseActivity;

public class PermissionRequestActivity extends BaseActivity {

    public static final String TAG = "PermissionReqActivity";

    /**
     * Result codes sent to the caller through setResult.
     */
    public final int PERMISSION_ALL_ALLOW = 200;
    public final int PERMISSION_PARTLY_DENIED = 301;
    /**
     * Request codes that let the result callbacks tell the permission request apart from the
     * return from settings.
     */
    public final int PERMISSION_REQUEST_CODE = 10001;
    public final int SETTING_ACTIVITY_REQUEST_CODE = 20001;

    public Dialog dialog;
    public String[] requestPermissions;

    @Override
    public void findView() {
        /* no op */
    }

    @Override
    public void loadData() {
        /* no op */
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_permission_request;
    }

    @Override
    public void setup() {
        // With no extras at all, nothing is requested and the activity stays open. A null
        // permission array finishes at once, and then no result is set because requestPermissions
        // is still null.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            String[] permissions = extras.getStringArray("permissions");
            if (null != permissions) {
                Logger.d(TAG, TextBuilder.create("setup: need request permissions = ").append(permissions[0]).toString());
                requestPermissions = permissions;
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                Logger.w(TAG, "check null permissions??");
                finish();
            }
        }
    }

    /**
     * The dialog is dismissed and the result is computed before super.finish, because a result set
     * after finish would not reach the caller.
     */
    @Override
    public void finish() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        checkPermissionBeforeFinish();
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from settings finishes, whatever the resultCode. finish then reads the real
        // permission states.
        if (requestCode == SETTING_ACTIVITY_REQUEST_CODE) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean shouldJump2Settings = false;
            // Denied and no rationale to show triggers the settings path. For example, camera
            // granted plus location denied with no rationale sets the flag. A location denial that
            // still shows a rationale just finishes.
            for (int i = 0; i < permissions.length; i++) {
                // 权限未授予，而且标记为不再询问后就去更改设置界面
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        shouldJump2Settings = true;
                    }
                }
            }
            if (shouldJump2Settings) {
                jumpToAppSettingsPage();
            } else {
                finish();
            }
        }
    }

    /**
     * Reads current states with checkSelfPermission rather than grantResults, so changes made in
     * settings are counted. results keeps the order of requestPermissions. For example, two
     * permissions with the second denied give {GRANTED, DENIED}, so isAllAllow is false and the
     * result code is 301.
     */
    private void checkPermissionBeforeFinish() {
        if (null != requestPermissions && requestPermissions.length > 0) {
            int[] results = new int[requestPermissions.length];
            boolean isAllAllow = true;
            for (int i = 0; i < requestPermissions.length; i++) {
                int result = ContextCompat.checkSelfPermission(this, requestPermissions[i]);
                if (result == PackageManager.PERMISSION_DENIED) {
                    isAllAllow = false;
                }
                results[i] = result;
                Logger.d(TAG, TextBuilder.create("checkPermissionBeforeFinish: permission=").append(requestPermissions[i])
                        .append(" ,result=").append(result).toString());
            }
            Adapter4DeviceAbility.getInstance().notifyPermissionRequestResult(requestPermissions, results);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArray("permissions", requestPermissions);
            bundle.putIntArray("results", results);
            intent.putExtras(bundle);
            setResult(isAllAllow ? PERMISSION_ALL_ALLOW : PERMISSION_PARTLY_DENIED, intent);
        }
    }

    /**
     * 跳转到app本身的设置界面
     */
    private void jumpToAppSettingsPage() {
        // The positive button opens this package's details page in settings and waits for its
        // result. If starting that page throws, the activity finishes instead. The negative button
        // finishes directly.
        dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.permission_dialog_title))
                .setMessage(getResources().getString(R.string.permission_dialog_message))
                .setPositiveButton(getResources().getString(R.string.permission_dialog_positive_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", AppContextHolder.getContext().getPackageName(), null);
                        intent.setData(uri);
                        try {
                            startActivityForResult(intent, SETTING_ACTIVITY_REQUEST_CODE);
                        } catch (Exception e) {
                            Logger.w(TAG, "start app settings fail.");
                            finish();
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.permission_dialog_negative_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .create();
        // The back key is consumed and finishes the activity instead of just cancelling the
        // dialog. Touches outside the dialog are ignored, so leaving the dialog always goes
        // through finish.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
