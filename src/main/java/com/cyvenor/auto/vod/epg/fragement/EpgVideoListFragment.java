/*
 * Shows one tab of EPG items for the current video and chooses between an episode view and a
 * horizontal list from its arguments. Setup creates and attaches the presenter, and loadData asks
 * it for the stored data and show types. The presenter answers through showVideoListModel or
 * showErrorMsg, both of which end the loading state. A click listener set from outside is
 * forwarded to whichever child view exists.
 */
package com.cyvenor.auto.vod.epg.fragement;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util3.Logger;

import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.epg.VideoListItemModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.epg.base.EpgVideoListContract;
import com.cyvenor.auto.vod.epg.base.EpgVideoListPresenter;
import com.cyvenor.auto.vod.epg.base.IEpgItemClickedListener;
import com.cyvenor.auto.vod.epg.view.EpgEpisodeView;
import com.cyvenor.auto.vod.epg.view.EpgHorView;
import com.cyvenor.tvos.base.base.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

public class EpgVideoListFragment extends BaseMvpFragment<EpgVideoListPresenter> implements EpgVideoListContract.View {

    public EpgVideoListPresenter mEpgVideoListPresenter;
    public LoadingView loadingView;
    /**
     * Both types stay -1 until setup reads the arguments, and -1 is also the fallback when an
     * argument is absent.
     */
    public int mShowType = -1;
    public int mDataType = -1;
    public TextView mTvEmptyMsg;
    public static final String DATA_TYPE = "data_type";
    public static final String SHOW_TYPE = "show_type";

    private static final String LOGTAG = "EpgVideoListFragment";
    public EpgEpisodeView mEpisodeView;
    public EpgHorView mEpgHorView;
    public IEpgItemClickedListener mEpgItemClickedListener;

    /**
     * Arguments must be set this way, because setup reads both types from getArguments and would
     * fail on a fragment built without them.
     */
    public static EpgVideoListFragment newInstance(int dataType, int showType) {
        EpgVideoListFragment fragment = new EpgVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_TYPE, dataType);
        bundle.putInt(SHOW_TYPE, showType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void findView() {
        loadingView = rootView.findViewById(R.id.loadingView);
        mTvEmptyMsg = rootView.findViewById(R.id.tv_empty_msg);
        mEpisodeView = rootView.findViewById(R.id.episode_view);
        mEpgHorView = rootView.findViewById(R.id.epg_hor_view);
    }

    @Override
    public int getContentViewId() {
        return R.layout.res_epg_layout_episode_fragment;
    }

    @Override
    public void hideLoading() {
        loadingView.dismissLoading();
    }

    @Override
    public void loadData() {
        mEpgVideoListPresenter.getEpgData(mDataType, mShowType);
    }

    @Override
    public void onDestroy() {
        Logger.info(LOGTAG,"onDestroy~");
        super.onDestroy();
    }

    /**
     * The presenter is detached first, so late data callbacks find no view. The cached rootView is
     * then removed from its parent, because Android refuses to add a view that still has a parent
     * to another container.
     */
    @Override
    public void onDestroyView() {
        Logger.info(LOGTAG,"onDestroyView~");
        if (mEpgVideoListPresenter != null) {
            mEpgVideoListPresenter.detachView();
        }
        if (rootView != null) {
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
        }

        super.onDestroyView();
    }
    @Override
    public void onError(String error) {

    }
    /**
     * Works in either order with setup. Before the views exist, the listener is only stored and
     * setup hands it to the visible child. Afterwards it is pushed to both children at once.
     */
    public void setEpgItemClickedListener(IEpgItemClickedListener epgItemClickedListener) {
        this.mEpgItemClickedListener = epgItemClickedListener;

        if (mEpgHorView != null) {
            mEpgHorView.setEpgItemClickedListener(mEpgItemClickedListener);
        }

        if (mEpisodeView != null) {
            mEpisodeView.setItemClickedListener(mEpgItemClickedListener);
        }
    }

    @Override
    public void setup() {
        mEpgVideoListPresenter = new EpgVideoListPresenter();
        mEpgVideoListPresenter.attachView(this);
        // Runs after the presenter is attached. It needs findView to have bound the child views,
        // since they are used below without null checks.
        mDataType = getArguments().getInt(DATA_TYPE, -1);
        mShowType = getArguments().getInt(SHOW_TYPE, -1);
        // Only data type 1 with show type 2 uses the episode view. For example, data type 3 with
        // show type 2 falls through to the horizontal view.
        if (mDataType == 1 && mShowType == 2) {
            mEpisodeView.setVisibility(View.VISIBLE);
            mEpgHorView.setVisibility(View.GONE);
            mEpisodeView.setItemClickedListener(mEpgItemClickedListener);
        } else {
            mEpisodeView.setVisibility(View.GONE);
            mEpgHorView.setVisibility(View.VISIBLE);
            mEpgHorView.setEpgItemClickedListener(mEpgItemClickedListener);
        }
    }

    @Override
    public void showErrorMsg(int dataType, String errorMsg) {
        loadingView.dismissLoading();
        mTvEmptyMsg.setVisibility(View.VISIBLE);
        // The message depends on the failed data type: 1, 3, or anything else. For type 1 the
        // hidden child follows the same show-type split as setup, while other types always hide
        // the horizontal view.
        if (dataType == 1) {
            mTvEmptyMsg.setText(R.string.res_epg_msg_empty_zhengpian);
            if (mShowType == 2) {
                mEpisodeView.setVisibility(View.GONE);
            } else {
                mEpgHorView.setVisibility(View.GONE);
            }
        } else  if (dataType == 3) {
            mTvEmptyMsg.setText(R.string.res_epg_msg_empty);
            mEpgHorView.setVisibility(View.GONE);
        } else {
            mTvEmptyMsg.setText(R.string.res_epg_msg_empty_huaxu);
            mEpgHorView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showLoading() {
        loadingView.showLoading();
    }

    @Override
    public void showVideoListModel(List<IVodEpgBaseItem> dataList, int showType, VideoInfoDataModel videoInfo) {
        // Only VideoListItemModel entries survive the filter, and an empty list leaves the current
        // views as they are.
        if (dataList.size() > 0) {
            List<VideoListItemModel> epgList = new ArrayList<VideoListItemModel>();
            for (IVodEpgBaseItem item : dataList) {
                if (item instanceof VideoListItemModel) {
                    epgList.add((VideoListItemModel) item);
                }
            }
            // Uses the stored types rather than the showType argument, so the list goes to the
            // same child that setup made visible.
            if (mDataType == 1 && mShowType == 2) {
                mEpisodeView.setup(videoInfo, epgList);
            } else {
                mEpgHorView.setup(videoInfo, epgList, mDataType);
            }

        }
    }
}
