/*
 * Shows a single switch for play-history sync and keeps it matched to the server's value. On load,
 * the presenter fetches the setting behind a full-page loader that hides the settings layout. A
 * good reply reveals the layout and sets isSync, the local copy of the confirmed state. A tap asks
 * for the opposite of isSync behind a second loader, and the switch moves to the new value only
 * after a reply with code 200. On any failure the switch returns to isSync, and
 * isInHandleSyncClicking blocks further taps until a set reply arrives.
 */
package com.cyvenor.auto.setting.view;

import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import app.util3.Logger;

import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.local_resource.views.ErrorView;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.setting.R;
import com.cyvenor.auto.setting.contract.PlayHistoryContract;
import com.cyvenor.auto.setting.presenter.PlayHistorySettingPresenter;
import com.cyvenor.auto.setting.request.PlayHistorySetSyncResponse;
import com.cyvenor.auto.setting.request.PlayHistorySettingModel;
import com.cyvenor.tvos.designfit.DesignFit;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

public class PlayHistorySettingActivity extends UiBaseActivity<PlayHistorySettingPresenter> implements PlayHistoryContract.View {

    public static final String TAG = "PlayHistorySettingActivity";

    // 加载部分
    public LoadingView mLoadingView;
    /**
     * Shown only during a set request; it is separate from mLoadingView, so the settings layout
     * stays visible meanwhile.
     */
    public LoadingView mSecondLoadingView;
    /**
     * Shown on a load failure or a rejected set. Its cancel closes the page and its retry reloads.
     */
    public ErrorView mErrorView;

    // 设置部分
    public View mSettingLayout;
    public Switch mHistorySyncSwitch;

    /**
     * Last sync state confirmed by the server; the switch is reset to it whenever a set request
     * fails.
     */
    public volatile boolean isSync = false;
    /**
     * True from a tap until the set request's success or failure callback.
     */
    public volatile boolean isInHandleSyncClicking = false;

    @Override
    public int getContentViewId() {
        // Picks the layout matching the screen's aspect ratio; the 9:16 case reuses the 1:1
        // layout.
        return DesignFit.buildLayout(R.layout.res_setting_layout_play_history_setting)
                .build1_1ScaleResLayout(R.layout.res_setting_layout_play_history_setting_1x1)
                .build2_1ScaleResLayout(R.layout.res_setting_layout_play_history_setting_2x1)
                .build3_1ScaleResLayout(R.layout.res_setting_layout_play_history_setting_3x1)
                .build8_3ScaleResLayout(R.layout.res_setting_layout_play_history_setting_8x3)
                .build9_16ScaleResLayout(R.layout.res_setting_layout_play_history_setting_1x1)
                .build10_3ScaleResLayout(R.layout.res_setting_layout_play_history_setting_10x3)
                .build12_5ScaleResLayout(R.layout.res_setting_layout_play_history_setting_12x5).getFitResLayout();
    }

    @Override
    public void loadData() {
        mPresenter.getSync();
    }

    @Override
    public void setup() {
        mErrorView.setOnItemClickListener(new ErrorView.OnItemClickListener() {
            @Override
            public void onCancel() {
                Logger.log(TAG, "onError: onCancel");
                mErrorView.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onRetry() {
                Logger.log(TAG, "onError: onRetry");
                mErrorView.setVisibility(View.GONE);
                mSettingLayout.setVisibility(View.VISIBLE);
                // The layout shown here is hidden again at once, because getSync calls
                // showLoading.
                loadData();
            }
        });
    }

    @Override
    public void findView() {
        // setup, loadData and the click listener all use mPresenter, so this method must run
        // before them.
        mPresenter = new PlayHistorySettingPresenter();
        mPresenter.attachView(this);
        //加载部分
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        mErrorView = (ErrorView) findViewById(R.id.errorView);
        mSecondLoadingView = (LoadingView) findViewById(R.id.secondLoadingView);

        // 设置部分
        mSettingLayout = findViewById(R.id.setting_layout);
        mHistorySyncSwitch = (Switch) findViewById(R.id.history_sync_switch);
        mHistorySyncSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a set request is in flight is ignored entirely.
                if (!isInHandleSyncClicking) {
                    isInHandleSyncClicking = true;
                    // The Switch toggles itself on click, so it is forced off here and takes its
                    // real value only in the set callbacks.
                    mHistorySyncSwitch.setChecked(false); // 强制进行设置同步的时候设置状态
                    // Requests the opposite of the confirmed state: isSync true sends 0, false
                    // sends 1.
                    int setSync = isSync == true ? 0 : 1;
                    Logger.log(TAG, "isSync = " + isSync + " setSync = " + setSync);
                    mPresenter.setSync(setSync);
                }
            }
        });

    }

    /**
     * ----------------------------------------------------------------------------------------------------
     * 加载相关
     * ----------------------------------------------------------------------------------------------------
     */
    @Override
    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.showLoading();
        }
        mSettingLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.dismissLoading();
        }
    }


    @Override
    public void showSecondLoadingView() {
        if (mSecondLoadingView != null) {
            mSecondLoadingView.showLoading();
        }
    }

    @Override
    public void hideSecondLoadingView() {
        if (mSecondLoadingView != null) {
            mSecondLoadingView.dismissLoading();
        }
    }

    /**
     * ----------------------------------------------------------------------------------------------------
     * 请求回调相关
     * ----------------------------------------------------------------------------------------------------
     */
    @Override
    public void onGetSyncSuccess(ResultObject<PlayHistorySettingModel> result) {
        // A null result or payload shows the error view, and the settings layout stays hidden from
        // showLoading.
        if (result == null || result.getResult() == null) {
            if (mErrorView != null) {
                mErrorView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (mSettingLayout != null) {
            mSettingLayout.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        // Only the string "1" means enabled; "0", null or any other value leaves sync off.
        isSync = "1".equals(result.getResult().getSync()); // 自动同步，本地标识
        mHistorySyncSwitch.setChecked(isSync);
    }

    @Override
    public void onGetSyncFailure(ErrorObject error, String msg) {
        if (mErrorView != null) {
            mErrorView.setNoticeTv("数据异常,请稍后重试");
            mErrorView.setVisibility(View.VISIBLE);
        }
        if (mSettingLayout != null) {
            mSettingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String msg) {
        // On a read failure the presenter calls this together with onGetSyncFailure; both show the
        // error view and hide the layout.
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
        }
        mSettingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSetSyncSuccess(ResultObject<PlayHistorySetSyncResponse> result, int sync) {
        // Cleared first so the switch accepts taps again whatever the outcome below.
        isInHandleSyncClicking = false;
        mHistorySyncSwitch.setChecked(true);
        // A reply counts as success only with a payload whose code is exactly 200. Otherwise the
        // switch returns to isSync and the error view appears.
        if (result == null || result.getResult() == null || result.getResult().getCode() != 200) {
            mHistorySyncSwitch.setChecked(isSync); // 真实的同步状态
            if (mErrorView != null) {
                mErrorView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (mSettingLayout != null) {
            mSettingLayout.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        // The confirmed value is the one requested: sync 1 sets isSync true, and 0 sets it false.
        isSync = 1 == sync;
        mHistorySyncSwitch.setChecked(isSync);
    }

    @Override
    public void onSetSyncFailure(ErrorObject error, String msg) {
        // A failed request only reverts the switch and shows a toast, leaving the layout visible.
        isInHandleSyncClicking = false;
        if (mHistorySyncSwitch != null) {
            mHistorySyncSwitch.setChecked(isSync);
        }
        Toast.makeText(this, getResources().getString(R.string.res_setting_string_set_sync_state_failure), Toast.LENGTH_SHORT).show();
    }

}
