/*
 * Base for main-screen channel fragments: it holds the channel, a background image URL and the
 * host activity, which is captured in onActivityCreated only when the activity implements
 * MainContract.IMainActivity and dropped in onDestroyView. Background and retry requests reach the
 * host only while the fragment's user-visible hint is true and a host is set. A visibility change
 * re-sends the stored background URL.
 */
package com.cyvenor.auto.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import app.util2.AppMarker;
import app.mvp.view.Presenter;
import app.util3.GrayscaleUtils;

import com.cyvenor.auto.main.contract.MainContract;
import com.cyvenor.auto.main.request.ChannelTitleModel;
import com.cyvenor.tvos.base.base.BaseMvpFragment;

public abstract class UiMainFragment<T extends Presenter> extends BaseMvpFragment
        implements AppMarker {

    public static final String MAIN_CHANNEL = "MAIN_CHANNEL";
    public ChannelTitleModel.MainChannels mainChannel;
    public String bgImgUrl = "";
    public MainContract.IMainActivity mIMainActivity;
    /**
     * 是否渲染完成
     */
    public boolean renderComplete = false;

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the host does not implement the interface, mIMainActivity stays null and every host
        // notification becomes a no-op.
        if (getActivity() instanceof MainContract.IMainActivity) {
            mIMainActivity = (MainContract.IMainActivity) getActivity();
        }
    }

    @Override public void onDestroyView() {
        // Cleared before super so no notification reaches the host after the view is gone.
        mIMainActivity = null;
        mainChannel = null;
        super.onDestroyView();
    }

    public abstract String getChannelId();

    /**
     * 加载内容
     */
    public abstract void loadContent();

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change re-sends the stored URL, and notifyRenderBgImg forwards it only
        // while the fragment is visible.
        notifyRenderBgImg();
    }

    public String getChannelTitle() {
        if (mainChannel != null) {
            return mainChannel.getTitle();
        }
        // Falls back to an empty string while no channel is set.
        return "";
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
        notifyRenderBgImg();
    }

    public void notifyRenderBgImg() {
        if (getUserVisibleHint() && mIMainActivity != null) {
            mIMainActivity.notifyRenderBgImg(bgImgUrl);
        }
    }

    public boolean isRenderComplete() {
        return renderComplete;
    }

    public void setRenderComplete(boolean complete) {
        this.renderComplete = complete;
    }

    public void notifyRetryLoad(String result) {
        if (getUserVisibleHint() && mIMainActivity != null) {
            mIMainActivity.retryLoad(getChannelId(), result);
        }
    }

    public abstract void notifyOnResume();

    public void applyMode(int modeType) {
        // Mode 0 clears grayscale from rootView, and every other value applies it.
        if (modeType == 0) {
            GrayscaleUtils.clearGrayscale(this.rootView, true);
            return;
        }
        GrayscaleUtils.setGrayscale(this.rootView, true);
    }

    /**
     * Empty by default; subclasses override it to refresh their own state.
     */
    public void checkAdditionThings() {

    }
}
