/*
 * Shows a two-tab program list: it inflates a layout with tab radio buttons, a ViewPager, an
 * empty-message view, a split line and a playlist title, then sizes them for the screen ratio that
 * DesignFitUtils reports. setup() needs both an activity and jump params. It clears the activity's
 * fragments, builds an EpgFragmentPageAdapter, and chooses which views show from the page count.
 * Checking a tab moves the pager, and selecting a page checks the matching tab; both paths share
 * lastCheckId. The view registers on EventBus when built and unregisters on detach or destroy().
 * Posted data types move the pager to page 0 or 1.
 */
package com.cyvenor.auto.vod.epg.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.util3.ScreenSize;
import app.util3.Logger;

import com.cyvenor.auto.local_miscellaneous.jump.model.EpgJumpParams;
import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.local_resource.utils.EventBusUtils;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.epg.adapter.EpgFragmentPageAdapter;
import com.cyvenor.auto.vod.epg.base.IEpgItemClickedListener;
import com.cyvenor.auto.vod.epg.model.SelectedVideoInfo;
import com.cyvenor.auto.vod.player.PlayingCache;
import com.cyvenor.auto.vod.reporter.VodEventReporter;
import com.cyvenor.tvos.designfit.DesignFit;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class VodEpgView extends FrameLayout implements RadioGroup.OnCheckedChangeListener, ViewPager.OnAdapterChangeListener, ViewPager.OnPageChangeListener {

    public static final String TAG = "VodEpgView";
    public ViewPager mViewPager;
    public RadioGroup mTabs;
    public TextView rbZhengpianView;
    public TextView rbHuaxuView;
    /**
     * Id of the tab last applied to the pager, and -1 before any check or page selection.
     * onCheckedChanged skips a check whose id equals it, and onPageSelected sets it directly.
     */
    public int lastCheckId = -1;
    public EpgFragmentPageAdapter mEpgFragmentAdapter;
    public EpgJumpParams mJumpParams;
    public View mEmptyView;
    public View mSplitLineView;
    public TextView mTvPlaylistTitle;
    public IEpgItemClickedListener mEpgItemClickedListener;
    public ViewGroup mRootView;
    /**
     * Set true by setup() only when both arguments are non-null, and set false by reset() and
     * destroy(); read through isSetup().
     */
    public boolean mIsSetup = false;

    /**
     * Used for EventBus registration. It is nulled after the first unregister, so a detach
     * followed by destroy() unregisters only once.
     */
    public WeakReference<VodEpgView> mWeakReference = null;

    public VodEpgView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VodEpgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VodEpgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mWeakReference = new WeakReference<>(this);
        // Inflated with no parent and never added to this FrameLayout here; the root's own layout
        // attributes are not applied, and callers get the tree through getEpgView() and place it
        // themselves.
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(com.cyvenor.auto.vod.R.layout.vodplayer_epg_view, null, false);
        mViewPager = mRootView.findViewById(com.cyvenor.auto.vod.R.id.epg_vp_content);

        mTabs = mRootView.findViewById(com.cyvenor.auto.vod.R.id.epg_rb_tabs);
        rbZhengpianView = mRootView.findViewById(com.cyvenor.auto.vod.R.id.epg_rb_zhengpain);
        rbHuaxuView = mRootView.findViewById(com.cyvenor.auto.vod.R.id.epg_rb_huaxu);
        mEmptyView = mRootView.findViewById(com.cyvenor.auto.vod.R.id.rl_empty_msg);
        mSplitLineView = mRootView.findViewById(com.cyvenor.auto.vod.R.id.split_line_view);
        mTvPlaylistTitle = mRootView.findViewById(com.cyvenor.auto.vod.R.id.tv_playlist_title);
        // At most one branch runs, tested in the order 1:1, 2:1, 10:3, 3:1, 9:16. On any other
        // ratio the sizes from the layout XML stay. Each DesignFit chain pairs a default value
        // with a ratio-specific value and applies them with fit().
        if (DesignFitUtils.isScale_1_1()) {
            // Only the 1:1 branch uses this value, as the pager's bottom margin.
            int bottomMargin = ScreenSize.ScreenDesignScale(getContext());
            DesignFit.build(mTabs).buildDefaultScaleHeight(96).build1_1ScaleHeight(106).build1_1ScaleMarginTop(12).fit();
            DesignFit.build(rbZhengpianView).buildDefaultScaleTextSize(40).build1_1ScaleTextSize(46).fit();
            DesignFit.build(rbHuaxuView).buildDefaultScaleTextSize(40).build1_1ScaleTextSize(46).fit();
            DesignFit.build(mSplitLineView).buildDefaultScaleWidth(788).build1_1ScaleWidth(624).fit();
            DesignFit.build(mTvPlaylistTitle).buildDefaultScaleTextSize(40).build1_1ScaleTextSize(46)
                    .build1_1ScaleMarginBottom(16).fit();
            // Only the 1:1 branch adjusts the pager's margins.
            DesignFit.build(mViewPager).build1_1ScaleMarginTop(11).build1_1ScaleMarginBottom(bottomMargin).fit();
        } else if (DesignFitUtils.isScale_2_1()) {
            DesignFit.build(mTabs).buildDefaultScaleHeight(96).build2_1ScaleHeight(110).build2_1ScaleMarginTop(20).fit();
            DesignFit.build(rbZhengpianView).buildDefaultScaleTextSize(40).build2_1ScaleTextSize(50)
                    .build2_1ScalePadding(45,0,45,0).fit();
            DesignFit.build(rbHuaxuView).buildDefaultScaleTextSize(40).build2_1ScaleTextSize(50)
                    .build2_1ScalePadding(45,0,45,0).fit();
            DesignFit.build(mSplitLineView).buildDefaultScaleWidth(788).build2_1ScaleWidth(985).fit();
            DesignFit.build(mTvPlaylistTitle).buildDefaultScaleTextSize(40).build2_1ScaleTextSize(50)
                    .build2_1ScaleMarginBottom(20).fit();
        } else if(DesignFitUtils.isScale_10_3()){
            DesignFit.build(mTabs).buildDefaultScaleHeight(96).build10_3ScaleHeight(107).build10_3ScaleMarginTop(20).fit();
            DesignFit.build(rbZhengpianView).buildDefaultScaleTextSize(40).build10_3ScaleTextSize(47)
                    .build10_3ScalePadding(43,0,43,0).fit();
            DesignFit.build(rbHuaxuView).buildDefaultScaleTextSize(40).build10_3ScaleTextSize(47)
                    .build10_3ScalePadding(43,0,43,0).fit();
            DesignFit.build(mSplitLineView).buildDefaultScaleWidth(788).build10_3ScaleWidth(936).build10_3ScaleMarginBottom(60).fit();
            DesignFit.build(mTvPlaylistTitle).buildDefaultScaleTextSize(40).build10_3ScaleTextSize(47)
                    .build10_3ScaleMarginBottom(38).fit();
        } else if (DesignFitUtils.isScale_3_1()) {
            DesignFit.build(mTabs).buildDefaultScaleHeight(96).build3_1ScaleHeight(135).build10_3ScaleMarginTop(20).fit();
            DesignFit.build(rbZhengpianView).buildDefaultScaleTextSize(40).build3_1ScaleTextSize(62)
                    .build3_1ScalePadding(57,0,57,0).fit();
            DesignFit.build(rbHuaxuView).buildDefaultScaleTextSize(40).build3_1ScaleTextSize(62)
                    .build3_1ScalePadding(57,0,57,0).fit();
            DesignFit.build(mSplitLineView).buildDefaultScaleWidth(788).build3_1ScaleWidth(1232)
                    .build3_1ScaleHeight(3).build3_1ScaleMarginBottom(78).fit();
            DesignFit.build(mTvPlaylistTitle).buildDefaultScaleTextSize(40).build3_1ScaleTextSize(62)
                    .build3_1ScaleMarginBottom(50).fit();
            // The 3:1 and 9:16 branches also replace both tab backgrounds with their own selector
            // drawables; the other ratios keep the layout's backgrounds.
            rbZhengpianView.setBackground(context.getResources().getDrawable(R.drawable.res_epg_tabs_selecter_3x1));
            rbHuaxuView.setBackground(context.getResources().getDrawable(R.drawable.res_epg_tabs_selecter_3x1));
        } else if(DesignFitUtils.isScale_9_16()) {
            DesignFit.build(mTabs).buildDefaultScaleHeight(96).build9_16ScaleHeight(108).build9_16ScaleMarginTop(20).fit();
            DesignFit.build(rbZhengpianView).buildDefaultScaleTextSize(40).build9_16ScaleTextSize(46)
                    .build9_16ScalePadding(45,0,45,0).fit();
            DesignFit.build(rbHuaxuView).buildDefaultScaleTextSize(40).build9_16ScaleTextSize(46)
                    .build9_16ScalePadding(45,0,45,0).fit();
            DesignFit.build(mSplitLineView).buildDefaultScaleWidth(788).build9_16ScaleWidth(624)
                    .build9_16ScaleHeight(3).build9_16ScaleMarginBottom(64).fit();
            DesignFit.build(mTvPlaylistTitle).buildDefaultScaleTextSize(40).build9_16ScaleTextSize(46)
                    .build9_16ScaleMarginBottom(42).fit();
            rbZhengpianView.setBackground(context.getResources().getDrawable(R.drawable.res_epg_tabs_selecter));
            rbHuaxuView.setBackground(context.getResources().getDrawable(R.drawable.res_epg_tabs_selecter));
        }

        // Registration happens once per construction. onAttachedToWindow does not register, so a
        // view that is detached and then attached again gets no events.
        if (mWeakReference != null && mWeakReference.get() != null) {
            EventBusUtils.register(mWeakReference.get());
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug(TAG, " VodEpgView onDetachedFromWindow ~");
        if (mWeakReference != null && mWeakReference.get() != null) {
            EventBusUtils.unregister(mWeakReference.get());
            mWeakReference.clear();
            mWeakReference = null;
            Logger.debug(TAG, " VodEpgView onDetachedFromWindow unregister ~");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Returns with no state change if either argument is null. Call setEpgItemClickedListener
     * first, because the listener is handed to the adapter here and later changes do not reach it.
     */
    public void setup(FragmentActivity mActivity, EpgJumpParams jumpParams) {
        if (jumpParams == null || mActivity == null) {
            return;
        }
        mIsSetup = true;
        mJumpParams = jumpParams;
        Logger.info(TAG, " getFragments.size = " + mActivity.getSupportFragmentManager().getFragments().size() + " getFragments() " + mActivity.getSupportFragmentManager().getFragments().toString());
        // Runs before the new adapter is built. It removes every fragment the activity's support
        // manager holds, not only this view's pages.
        removeFragments(mActivity);
        mEpgFragmentAdapter = new EpgFragmentPageAdapter(mActivity, mActivity.getSupportFragmentManager(), mJumpParams, mEpgItemClickedListener);

        mViewPager.setAdapter(mEpgFragmentAdapter); //view执行setAdpater

        // 设定回调
        mTabs.setOnCheckedChangeListener(this);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(this);

        // Visibility follows the page count. With 2 pages, both tabs and the pager show. With 1
        // page, the tab row is removed. With 0 pages, the tab row and pager are removed and the
        // empty message shows.
        if (mEpgFragmentAdapter.getCount() > 1) {           //初始化adapter，确定显示正片combo 还是 单正片，或者列表
            rbHuaxuView.setVisibility(View.VISIBLE);
            mTabs.setVisibility(VISIBLE);
            mEmptyView.setVisibility(GONE);
        } else if (mEpgFragmentAdapter.getCount() == 1) {
            rbHuaxuView.setVisibility(View.INVISIBLE);
            mTabs.setVisibility(GONE);
            mEmptyView.setVisibility(GONE);
            // With a single page, data type 3 in the first category shows the playlist title and
            // split line. Any other type keeps the line's space as INVISIBLE and removes the
            // title.
            if (mJumpParams.getCategoryList() != null
                    && mJumpParams.getCategoryList().get(0).getDataType() == 3) {
                //列表数据显示
                mTvPlaylistTitle.setVisibility(View.VISIBLE);
                mSplitLineView.setVisibility(View.VISIBLE);
            } else {
                mSplitLineView.setVisibility(View.INVISIBLE); //正片类型，分割线设置为INVISIBLE
                mTvPlaylistTitle.setVisibility(GONE);
            }
        } else {
            mTabs.setVisibility(GONE);
            mViewPager.setVisibility(GONE);
            mEmptyView.setVisibility(VISIBLE);
        }

    }


    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The first tab's id maps to page 0 and the second tab's id to page 1. For example,
        // checking the second tab calls setCurrentItem(1), which triggers onPageSelected(1); that
        // re-checks the same button with this listener detached. Any other id only updates
        // lastCheckId.
        if (lastCheckId != checkedId) {
            if (checkedId == com.cyvenor.auto.vod.R.id.epg_rb_zhengpain) {

                mViewPager.setCurrentItem(0);
            } else if (checkedId == com.cyvenor.auto.vod.R.id.epg_rb_huaxu) {

                mViewPager.setCurrentItem(1);
            }
            lastCheckId = checkedId;
        }
    }

    /**
     * Clears only the setup flag; the adapter, listeners and views stay as they are.
     */
    public void reset() {
        mIsSetup = false;
    }

    @Subscribe
    public void onEvent(Object event) {
        Logger.debug(TAG, " onEvent Object = " + event.getClass().toString());
        if (event instanceof VideoInfoDataModel) {
            VideoInfoDataModel model = (VideoInfoDataModel) event;
            if (mViewPager != null) {
                IVodEpgBaseItem epgBaseItem = PlayingCache.Inst.getPlayingItem();
                if (epgBaseItem != null) {
                    changeEpgTab(epgBaseItem.getDataType());
                }
            }
        } else if (event instanceof SelectedVideoInfo) {


            SelectedVideoInfo model = (SelectedVideoInfo) event;
            if (mViewPager != null) {
                changeEpgTab(model.getDataType());
            }


        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The group listener is detached while the button is checked, so setChecked does not call
        // onCheckedChanged and move the pager again. lastCheckId is updated by hand instead. Page
        // index i is used as the child index in mTabs, so tab order must match page order.
        mTabs.setOnCheckedChangeListener(null);
        RadioButton button = (RadioButton) mTabs.getChildAt(i);
        button.setChecked(true);
        lastCheckId = button.getId();
        mTabs.setOnCheckedChangeListener(this);

        // Reports the page index on every selection, whether it came from a swipe, a tab check or
        // changeEpgTab.
        VodEventReporter.INSTANCE.reportClickEvent(VodEventReporter.INSTANCE.buildEpgClickEventModel(i));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    // changeEpgTab 用于根据数据类型快捷跳转
    private void changeEpgTab(int dataType) {
        // Acts only when the adapter exists and has more than one page. Types 1 and 3 go to page
        // 0, type 2 goes to page 1, and other types are ignored. For example, type 2 while on page
        // 0 calls setCurrentItem(1), which then checks the second tab and reports the click. The
        // current-item checks avoid a setCurrentItem call when the pager is already on the target
        // page.
        Logger.debug(TAG, "changeEpgTab dataType " + dataType + " lastCheckId " + lastCheckId);
        if (mEpgFragmentAdapter != null && mEpgFragmentAdapter.getCount() > 1) {
            switch (dataType) {

                case 1:
                case 3:
                    if (mViewPager.getCurrentItem() != 0) {
                        mViewPager.setCurrentItem(0);
                    }
                    break;
                case 2:
                    if (mViewPager.getCurrentItem() != 1) {
                        mViewPager.setCurrentItem(1);
                    }
                    break;
                default:
                    break;

            }
        }

    }

    /**
     * Removes all fragments of the activity's support manager in one transaction.
     * commitAllowingStateLoss schedules the commit rather than running it at once, and it does not
     * throw after the activity state is saved. Any exception is logged and swallowed, so setup()
     * goes on to build the adapter.
     */
    private void removeFragments(FragmentActivity mActivity) {
        Logger.debug(TAG, "removeFragments~ ");
        if (mActivity != null) {
            try {
                FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
                List<Fragment> fragmentList = mActivity.getSupportFragmentManager().getFragments();
                // A null or empty list still ends in an empty transaction being committed.
                if (fragmentList != null && fragmentList.size() > 0) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        Fragment fragment = fragmentList.get(i);
                        if (transaction != null && fragment != null) {
                            transaction.remove(fragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();

            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "destroy Fragment transaction.commit failed");
            }
        }
    }

    /**
     * Returns the inflated tree that the caller must attach; the same tree is emptied by
     * destroy().
     */
    public View getEpgView() {
        return mRootView;
    }

    /**
     * Only stores the listener; it takes effect for the adapter built by the next setup() call.
     */
    public void setEpgItemClickedListener(IEpgItemClickedListener listener) {
        this.mEpgItemClickedListener = listener;
    }

    /**
     * Resets tab padding, tab text size and split line size from dimension resources, overriding
     * whatever DesignFit applied in initView. The split line's layout params are cast to
     * LinearLayout.LayoutParams, so its parent in the layout must be a LinearLayout.
     */
    public void resetViewSize() {
        if (rbHuaxuView != null) {
            rbHuaxuView.setPadding(ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_36px), 0, ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_36px), 0);
            rbHuaxuView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewHelper.getDimensionPixelSize(R.dimen.size_40px));
        }
        if (rbZhengpianView != null) {
            rbZhengpianView.setPadding(ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_36px), 0, ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_36px), 0);
            rbZhengpianView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewHelper.getDimensionPixelSize(R.dimen.size_40px));
        }
        if (mSplitLineView != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSplitLineView.getLayoutParams();
            params.width = (ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_788px));
            // Width, height and left margin use the scaled-width helper, while the bottom margin
            // uses the scaled-height helper.
            params.height = (ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_2px));
            params.leftMargin = (ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_20px));
            params.bottomMargin = (ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_31px));
            mSplitLineView.setLayoutParams(params);
        }
    }

    /**
     * True only between a setup() call that got non-null arguments and the next reset() or
     * destroy().
     */
    public boolean isSetup() {
        return mIsSetup;
    }

    public void onResume() {
    }

    /**
     * Unregisters from EventBus if onDetachedFromWindow has not already done so, then clears the
     * setup flag. It takes the pager out of its parent, empties the root tree, and drops the
     * adapter and item listener. setup() dereferences mViewPager and other views, so it should not
     * be called on this instance afterwards.
     */
    public void destroy(FragmentActivity activity) {

        Logger.error(TAG, " VodEpgView destroy ~~");
        if (mWeakReference != null && mWeakReference.get() != null) {
            EventBusUtils.unregister(mWeakReference.get());
            mWeakReference.clear();
            mWeakReference = null;
            Logger.debug(TAG, " VodEpgView destroy unregister ~");
        }
        reset();

        // The pager is removed from its parent first, and removeAllViews then empties the root.
        if (mViewPager != null && mViewPager.getParent() != null) {
            ViewGroup parent = (ViewGroup) mViewPager.getParent();
            parent.removeView(mViewPager);
        }
        if (mRootView != null) {
            mRootView.removeAllViews();
        }
        if (mEpgFragmentAdapter != null) {
            mEpgFragmentAdapter = null;
        }
        mEpgItemClickedListener = null;
    }
}
