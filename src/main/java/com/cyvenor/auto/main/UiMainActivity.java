/*
 * Runs the main screen: a horizontal list of channel tabs above a ViewPager of channel fragments,
 * with a panel and a background image. The presenter loads the channel titles. On success a fixed
 * history tab is put in front, both adapters are built from the one list, and the pager opens on a
 * deep-link target or on page 1. Every page selection keeps the tab highlight, the current
 * fragment (mainFragment) and the grayscale mode in step, while tab clicks and new intents move
 * the pager. Load failures raise retry dialogs, loadData also asks the hotfix SDK for patches, and
 * onDestroy reports an exit event with elapsed time.
 */
package com.cyvenor.auto.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.prefs.PreferenceStore;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.util2.AppContextHolder;
import app.config.ConfigManager;
import app.image.ImageLoader;
import app.util3.AppInfoUtils;
import app.util3.GrayscaleUtils;
import app.util3.Logger;
import app.util3.ScreenSize;
import app.report2.AutoDataReport;

import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.MainJumpParams;
import com.cyvenor.auto.local_miscellaneous.report.base.AutoPublicParamBuilder;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.local_resource.views.AbnormalRetryDialog;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.main.adapter.ChannelTitleAdapter;
import com.cyvenor.auto.main.adapter.PageContentAdapter;
import com.cyvenor.auto.main.contract.MainContract;
import com.cyvenor.auto.main.fragment.UiMainFragment;
import com.cyvenor.auto.main.panel.PanelView;
import com.cyvenor.auto.main.presenter.ChannelTitlePresenter;
import com.cyvenor.auto.main.request.ChannelTitleModel;
import com.cyvenor.auto.main.view.ChannelCommonDecoration;
import com.cyvenor.auto.main.view.ChannelModuleItemView;
import com.cyvenor.auto.main.view.ChannelTitleItemView;
import com.cyvenor.auto.main.view.FixedSpeedScroller;
import com.cyvenor.auto.main.view.PlayHistoryItemView;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.router.report.BootEventParam;
import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.network.IReqPatchParams;
import com.cyvenor.tvos.designfit.DesignFit;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.util.TimeUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the main-screen view, the channel-title presenter's view and the tab-click listener,
 * so presenter callbacks and tab taps all come into this one class.
 */
public class UiMainActivity extends UiBaseActivity<ChannelTitlePresenter> implements MainContract.IMainActivity, MainContract.IChannelTitles.IView, ChannelTitleItemView.ChannelTitleOnClickListener {
    public final String TAG = "UiMainActivity";

    public ImageView bg_image;

    public View mTopLayout;

    public View channellogView;

    public PanelView mPanelView;

    /**
     * 栏目tab区
     */
    public RecyclerView tabRecyclerView;

    /**
     * 滑动切换的容器
     */
    public ViewPager contentViewPager;

    /**
     * 滑动切换的适配器
     */
    public PageContentAdapter contentAdapter;

    /**
     * 大页面主fragment
     */
    public UiMainFragment mainFragment;

    /**
     * True only until the first onResume, which clears it without touching the fragment; each
     * later resume refreshes the current fragment.
     */
    public boolean firstLoad = true;

    /**
     * 栏目标题适配器
     */
    public ChannelTitleAdapter channelTitleAdapter;
    /**
     * 栏目标题数据
     */
    public final List<ChannelTitleModel.MainChannels> channelTabDatas = new ArrayList<>();

    /**
     * 初始加载loading动画
     */
    public LoadingView mLoadingView;

    /**
     * 数据请求失败对话框
     */
    public AbnormalRetryDialog abnormalRetryDialog;

    /**
     * 内容页请求失败对话框
     */
    public AbnormalRetryDialog mContentRetryDialog;


    /**
     * Created and attached in setup and detached in onDestroy; loadData does nothing while it is
     * null.
     */
    public ChannelTitlePresenter mChannelTitlePresenter;

    /**
     * 跳转需要的参数
     */
    public String targetChannelId;

    @Override
    public int getContentViewId() {
        // Picks the main layout unless DesignFit chooses the 1:1 or 9:16 variant for the current
        // screen.
        return DesignFit.buildLayout(R.layout.ui_main_layout_main_activity)
                .build1_1ScaleResLayout(R.layout.ui_main_layout_main_activity_1_1)
                .build9_16ScaleResLayout(R.layout.ui_main_layout_main_activity_9_16)
                .getFitResLayout();
    }

    @Override
    public void findView() {
        // Item sizes are computed before the views are looked up; the same two calls run again
        // when multi-window mode or window attributes change.
        ChannelModuleItemView.initSize();
        PlayHistoryItemView.initSize();
        bg_image = findViewById(R.id.bg_image);

        mLoadingView = findViewById(R.id.loadingView);

        mTopLayout = findViewById(R.id.top_layout);

        channellogView = findViewById(R.id.channel_log_view);

        tabRecyclerView = findViewById(R.id.tab_RecyclerView);
        // Horizontal layout so the channel titles form a single scrolling row.
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecyclerView.setLayoutManager(manager);
        // The third argument to the tab decoration depends on the DesignFit queries: 80 when the
        // 1:1/9:16 query returns 1, 90 when only the 2:1 query does, otherwise 72.
        int scale11 = DesignFit.build(0).build1_1ScaleValue(1).build9_16ScaleValue(1).getFitValue();
        if (scale11 == 1) {
            tabRecyclerView.addItemDecoration(new ChannelCommonDecoration(false, 0, 80));
        } else if (DesignFit.build(0).build2_1ScaleValue(1).getFitValue() == 1) {
            tabRecyclerView.addItemDecoration(new ChannelCommonDecoration(false, 0, 90));
        } else {
            tabRecyclerView.addItemDecoration(new ChannelCommonDecoration(false, 0, 72));
        }

        mPanelView = findViewById(R.id.panel);

        contentViewPager = findViewById(R.id.content_ViewPager);

        //A18适配
        if ("aion_a18".equals(UiBaseActivity.flavor) && mTopLayout != null) {
            // Copies the top layout's current params and only adds a top margin of half the screen
            // height, so a 720-pixel-tall screen pushes it down 360 pixels.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mTopLayout.getLayoutParams());
            lp.setMargins(0, ScreenSize.getScreenHeight(this) / 2, 0, 0);
            mTopLayout.setLayoutParams(lp);
        }
    }

    @Override
    public void setup() {
        // The fixed sizes, paddings and margins for the top bar, panel and tab list are applied
        // only when the 2:1 query returns 1.
        if (DesignFit.build(0).build2_1ScaleValue(1).getFitValue() == 1) {
            DesignFit.build((View) findViewById(R.id.top_layout)).build2_1ScaleSize(-1, 186).build2_1ScalePadding(80, 0, 80, 0).fit();
            DesignFit.build((View) findViewById(R.id.panel)).build2_1ScaleSize(950, 98).build2_1ScaleMarginTop(64).fit();
            DesignFit.build((View) findViewById(R.id.tab_RecyclerView)).build2_1ScaleSize(-1, 98).build2_1ScaleMargin(0, 88, 80, 0).fit();
        }

        // Holds the channel ids to show in grayscale; when it is empty, every grayscale branch
        // below is skipped and views keep their colours.
        final String viewPattern = ConfigManager.getInstance().appConfig.getSingleConfigValueByKey("auto_view_pattern");
        //view置为黑白模式
        if (!TextUtils.isEmpty(viewPattern)) {
            // The tab list turns gray whenever any pattern is set, whatever channel is shown; the
            // other views switch per channel in the page listener.
            GrayscaleUtils.setGrayscale(tabRecyclerView, false);
        }

        // Sets targetChannelId from the launch intent so the title-success handler can open that
        // channel.
        parseParams(getIntent());

        // Keeps one page on each side of the current one alive in the ViewPager.
        contentViewPager.setOffscreenPageLimit(1);
        contentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Acts only while mainFragment is still null, that is, before the first selection
                // or post has set it, so the first visible page gets its colour mode early.
                if (mainFragment == null) {
                    UiMainFragment currentFragment = contentAdapter.getCurrentFragment();
                    if (currentFragment != null) {
                        // A channel matches when its id followed by a pipe occurs in the pattern;
                        // with pattern "12|34|", channel "34" matches "34|" and is drawn in mode 1
                        // with grayscale views.
                        if (!TextUtils.isEmpty(viewPattern) && viewPattern.contains(currentFragment.getChannelId() + "|")) {
                            currentFragment.applyMode(1);
                            GrayscaleUtils.setGrayscale(bg_image, false);
                            GrayscaleUtils.setGrayscale(channellogView, false);
                            GrayscaleUtils.setGrayscale(mPanelView, false);
                        } else {
                            currentFragment.applyMode(0);
                            //View置回原色
                            GrayscaleUtils.clearGrayscale(bg_image, false);
                            GrayscaleUtils.clearGrayscale(channellogView, false);
                            GrayscaleUtils.clearGrayscale(mPanelView, false);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change, whether from a swipe, tab click, new intent or the initial
                // setCurrentItem, scrolls the tab row and moves the tab highlight to the same
                // index.
                Logger.info(TAG, "onPageSelected:" + position);
                if (tabRecyclerView != null) {
                    tabRecyclerView.smoothScrollToPosition(position);//滑动时平滑滑动
                }
                if (channelTitleAdapter != null) {
                    channelTitleAdapter.setSelectedPosition(position);
                }
                // mainFragment tracks the adapter's current fragment from here on; retryLoad,
                // onResume and reportEvent all read it.
                mainFragment = contentAdapter.getCurrentFragment();
                if (mainFragment != null) {
                    Logger.info(TAG, "onPageSelected Channel :" + mainFragment.getChannelId());
                    // Runs the fragment's extra per-page checks on each selection, as onResume
                    // does on return to the screen.
                    mainFragment.checkAdditionThings();

                    if (!TextUtils.isEmpty(viewPattern) && viewPattern.contains(mainFragment.getChannelId() + "|")) {
                        mainFragment.applyMode(1);
                        GrayscaleUtils.setGrayscale(bg_image, false);
                        GrayscaleUtils.setGrayscale(channellogView, false);
                        GrayscaleUtils.setGrayscale(mPanelView, false);
                    } else {
                        mainFragment.applyMode(0);
                        //View置回原色
                        GrayscaleUtils.clearGrayscale(bg_image, false);
                        GrayscaleUtils.clearGrayscale(channellogView, false);
                        GrayscaleUtils.clearGrayscale(mPanelView, false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Logger.info(TAG, "onPageSeonPageScrollStateChangedlected:" + state);
            }
        });
        // Created here rather than in loadData so it exists, and holds this view, before titles
        // are requested.
        mChannelTitlePresenter = new ChannelTitlePresenter();
        mChannelTitlePresenter.attachView(this);
        //设置切换速度
        setUpViewPagerScrollEffect();
    }


    /**
     * Resets targetChannelId to empty first, so an intent without a jump URI or params clears any
     * earlier target.
     */
    private void parseParams(Intent intent) {//解析跳转参数
        targetChannelId = "";
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // The URI is parsed into MainJumpParams, and only its channel id is kept.
                MainJumpParams params = JumpDispatch.getJumpParams(data, MainJumpParams.class);
                if (params != null) {
                    targetChannelId = params.getChannelId();
                }
            }
        }
        Logger.info(TAG, "parseParams targetChannelId:" + targetChannelId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The panel state is refreshed on every resume, including the first.
        if (mPanelView != null) {
            mPanelView.updateState();
        }
        // Later resumes notify the current fragment, close any content retry dialog still open and
        // re-run the fragment's extra checks.
        if (firstLoad) {
            firstLoad = false;
        } else if (mainFragment != null) {
            mainFragment.notifyOnResume();
            if (mContentRetryDialog != null && mContentRetryDialog.isShowing() && !isFinishing()) {
                mContentRetryDialog.dismiss();
            }
            mainFragment.checkAdditionThings();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the same lookup as the title-success handler: with tabs [history "1101", "A", "B"]
        // and a target of "B", the loop stops at index 2.
        parseParams(intent);

        int tabTargetPos = -1;
        if (!TextUtils.isEmpty(targetChannelId)) {
            for (int i = 0; i < channelTabDatas.size(); i++) {
                if (targetChannelId.equals(channelTabDatas.get(i).getVclassId())) {
                    tabTargetPos = i;
                    break;
                }
            }
        }
        // The pager moves, with animation, only when the id was found; before the titles have
        // loaded the list is empty and nothing happens.
        if (contentViewPager != null && tabTargetPos > -1) {
            contentViewPager.setCurrentItem(tabTargetPos, true);
        }
    }

    @Override
    public void loadData() {
        // A retry from the title-failure dialog re-enters here, so the hotfix patch request is
        // sent again as well.
        if (mChannelTitlePresenter != null) {
            mChannelTitlePresenter.getChannelTitles();
        }
        getHotFixPatch();
    }

    @Override
    public void retryLoad(String channelId, String dataTag) {
        // Failures from channels other than the one on screen are ignored; the dialog is only
        // shown for the fragment currently in view.
        if (!TextUtils.isEmpty(channelId) && mainFragment != null && mainFragment.getChannelId().equals(channelId)) {
            if (mContentRetryDialog == null) {
                // Built once and reused across later failures; it is released only in onDestroy.
                mContentRetryDialog = new AbnormalRetryDialog(this, new AbnormalRetryDialog.IAbnormalRetryDialogClickListener() {
                    @Override
                    public void onRetryClick() {
                        if (!isFinishing() && mContentRetryDialog != null) {
                            mContentRetryDialog.dismiss();
                        }

                        if (mainFragment != null) {
                            // Reloads whichever fragment is current when retry is pressed, which
                            // can differ from the one that failed if the user has moved on.
                            mainFragment.loadContent();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        if (!isFinishing() && mContentRetryDialog != null) {
                            mContentRetryDialog.dismiss();
                        }
                    }
                });
            }
            // The dataTag is passed to show, and a dialog that is already showing is left as it
            // is.
            if (mContentRetryDialog != null && !mContentRetryDialog.isShowing() && !isFinishing()) {
                mContentRetryDialog.show(dataTag);
            }
        }
    }

    /**
     * 获取栏目title信息返回
     */
    @Override
    public void onGetChannelTitlesSuccess(ResultObject<ChannelTitleModel> resultObject) {
        Logger.info(TAG, "getChannelTabs onSuccess");
        // Clears the shared list first, so a retried load replaces the tabs rather than adding to
        // them.
        channelTabDatas.clear();

        // A local history tab with a fixed id and a title from resources, added whether or not the
        // server result has channels.
        ChannelTitleModel.MainChannels records = new ChannelTitleModel.MainChannels();
        records.setTitle(this.getResources().getString(R.string.res_main_string_history_title));
        records.setVclassId("1101");

        if (resultObject != null && resultObject.getResult() != null && resultObject.getResult().getMainChannels() != null) {
            channelTabDatas.addAll(resultObject.getResult().getMainChannels());
        }

        // The history tab goes to index 0, so the list is never empty and server channels start at
        // index 1.
        channelTabDatas.add(0, records);

        channelTitleAdapter = new ChannelTitleAdapter(getApplicationContext(), channelTabDatas, this);
        tabRecyclerView.setAdapter(channelTitleAdapter);

        //设置内容页内容并默认显示第1页
        contentAdapter = new PageContentAdapter(getSupportFragmentManager(), channelTabDatas);
        // With at least one server channel, the pager starts on page 1, the first server channel,
        // and the tab highlight is set to match.
        if (null != channelTabDatas && channelTabDatas.size() > 1) {
            // Writes the pager's current item before setAdapter, so the adapter's first layout
            // already places page 1 instead of showing page 0 first.
            setInitViewPagerItemPosition(1);
            //重置默认选中页码
            if (channelTitleAdapter != null) {
                channelTitleAdapter.setSelectedPosition(1);
            }
        }

        contentViewPager.setAdapter(contentAdapter);
        // Posted so the adapter's pages are laid out before the child count is read and the target
        // page is chosen.
        contentViewPager.post(new Runnable() {
            @Override
            public void run() {
                int tabTargetPos = -1;
                if (!TextUtils.isEmpty(targetChannelId)) {
                    for (int i = 0; i < channelTabDatas.size(); i++) {
                        if (targetChannelId.equals(channelTabDatas.get(i).getVclassId())) {
                            tabTargetPos = i;
                            break;
                        }
                    }
                }

                // Counts the pager's child views, not adapter items; with a single child only the
                // tab highlight is reset to 0.
                if (contentViewPager.getChildCount() == 1) {
                    //重置默认选中页码
                    if (channelTitleAdapter != null) {
                        channelTitleAdapter.setSelectedPosition(0);
                    }
                } else {
                    // Example: a target id found at index 3 gives page 3; with no target and two
                    // or more children, page 1; otherwise page 0. No animation is used.
                    contentViewPager.setCurrentItem(tabTargetPos > -1 ? tabTargetPos : (contentViewPager.getChildCount() > 1 ? 1 : 0), false);
                }
                // Selecting the item the pager already starts on does not call onPageSelected, so
                // the current fragment is taken from the adapter here in that case.
                if (mainFragment == null && contentAdapter != null) {
                    mainFragment = contentAdapter.getCurrentFragment();
                }


                // For the AUTO_CHANNEL value checked here, the device is asked whether drive-limit
                // mode is on; a result of 1 routes straight to the recommend page.
                if ("byd".equals(AppInfoUtils.getAppConfigValue("AUTO_CHANNEL"))) {
                    int isLimit = Adapter4DeviceAbility.getInstance().inDriveLimitMode(false);
                    Logger.info(TAG, "isDriveLimitMode now:" + isLimit);
                    if (isLimit == 1) {//驾驶模式限制强推推荐页
                        AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.RECOMMEND_PAGE.getUriPath()).routeDirect();
                    }
                }
            }
        });
    }

    @Override
    public void onGetChannelTitlesFailure(ErrorObject errorObject, String dataTag) {
        Logger.warn(TAG, "getChannelTabs onFailure:" + dataTag);
        // A title load failure always goes to the blocking dialog, whose cancel button closes the
        // activity.
        showAbnormalDialog(errorObject);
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
    public void onError(String errorMsg) {
        Logger.error(TAG, "onError:" + errorMsg);
    }

    /**
     * Created lazily; both buttons set the field to null, so the next failure builds a new dialog.
     */
    private void showAbnormalDialog(ErrorObject errorObject) {
        if (abnormalRetryDialog == null) {
            abnormalRetryDialog = new AbnormalRetryDialog(this, new AbnormalRetryDialog.IAbnormalRetryDialogClickListener() {
                @Override
                public void onCancelClick() {
                    if (!isFinishing() && abnormalRetryDialog != null) {
                        abnormalRetryDialog.dismiss();
                    }

                    // Dropped after dismissal so the next showAbnormalDialog call creates the
                    // dialog again.
                    abnormalRetryDialog = null;

                    if (!isFinishing()) {
                        // Cancelling leaves the main screen, because there are no tabs to show
                        // without titles.
                        finish();
                    }
                }

                @Override
                public void onRetryClick() {
                    if (!isFinishing() && abnormalRetryDialog != null) {
                        abnormalRetryDialog.dismiss();
                    }

                    abnormalRetryDialog = null;

                    // Retry repeats the full load: titles again and the hotfix patch request.
                    loadData();
                }
            });
        }

        if (abnormalRetryDialog != null && !abnormalRetryDialog.isShowing() && !isFinishing()) {
            // The loading animation is hidden only when the dialog is actually about to be shown;
            // a null error shows an empty message.
            hideLoading();
            abnormalRetryDialog.show(errorObject == null ? "" : errorObject.getErrorMsg());
        }
    }

    @Override
    public void reportEvent(AutoPublicParamBuilder paramBuilder) {
        // The current channel title is added only to the log line; the report itself sends just
        // the builder's params.
        String stringBuilder = "reportEvent:" + paramBuilder + "," +
                (mainFragment != null ? mainFragment.getChannelTitle() : "");
        Logger.info(TAG, stringBuilder);
        AutoDataReport.getInstance().report(paramBuilder);
    }

    /**
     * 上报启动事件
     */
    public void reportBootEvent(String ev) {
        // Elapsed time is computed in the same units as TimeUtils.getSystemCurrentTime and the
        // stored key.
        BootEventParam event = new BootEventParam(ev);
        // Current time minus the stored boot point: a stored 1000 and a current 4500 give "3500".
        // If nothing was stored, the default of 0 makes it the raw current time.
        String sptime = (TimeUtils.getSystemCurrentTime() - PreferenceStore.getLong("", "key_boot_point_time", 0L)) + "";
        event.setSptime(sptime);//启动时间
        Logger.info(TAG, "reportBootEvent:" + event);
        AutoDataReport.getInstance().report(event);
    }

    @Override
    public void onClick(View parentView, int position) {
        Logger.info(TAG, "contentViewPager:" + position + "," + contentViewPager.getCurrentItem());
        // A tap on the current tab does nothing; any other tap scrolls the pager with animation,
        // and onPageSelected then updates the highlight and fragment.
        if (position == contentViewPager.getCurrentItem()) {
            return;
        }
        contentViewPager.setCurrentItem(position, true);
    }

    private void getHotFixPatch() {
        Logger.info(TAG, "~getHotFixPatch~");
        // Hands the SDK a callback that reads each value from ConfigManager at call time rather
        // than copying it now.
        HotfixSdkManager.getInstance().updateNewPatchs(this.getApplicationContext(), new IReqPatchParams() {
            @Override
            public String getUUid() {
                return ConfigManager.getInstance().getUuid();
            }

            @Override
            public String getMacId() {
                // The getters cast ConfigManager's deviceInfo and userSession, so those must be
                // DeviceInfoFetcher and AppInfoFetcher instances.
                return ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getMacId();
            }

            @Override
            public String getDevice() {
                return ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getDeviceId();
            }

            @Override
            public String getVersion() {
                return ((AppInfoFetcher) ConfigManager.getInstance().userSession).getAppVersion();
            }

            @Override
            public String getBaseVersion() {
                return AppInfoUtils.getBaseVersion(AppContextHolder.getContext());
            }

            @Override
            public String getCode() {
                return ((AppInfoFetcher) ConfigManager.getInstance().userSession).getChannelCode();
            }

            @Override
            public String getNetId() {
                return ConfigManager.getInstance().appConfig != null ? ConfigManager.getInstance().appConfig.getNetId() : "";
            }

            @Override
            public String getPackage() {
                return AppInfoUtils.getPackageName(AppContextHolder.getContext());

            }

            @Override
            public String getPlatformNo() {
                return "3";
            }
        });
    }

    @Override
    public void notifyRenderBgImg(String url) {
        Logger.info(TAG, "notifyRenderBgImg:" + url);
        // Loads the URL into the shared background view with a cross-fade; a channel in grayscale
        // mode keeps that view gray.
        ImageLoader.getInstance().loadWithCrossFade(getApplicationContext(), url, bg_image);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only in multi-window mode on Android N and later are item sizes recomputed, the panel
        // resized and the whole window relaid out from the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInMultiWindowMode()) {
                ChannelModuleItemView.initSize();
                PlayHistoryItemView.initSize();
                View view = findViewById(R.id.panel);
                if (view instanceof PanelView) {
                    ((PanelView) view).resize();
                }

                //通过刷新DecorView顶层来直接刷新View
                getWindow().getDecorView().requestLayout();
            }
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        // Applies only to the flavor compared here, where window attribute changes need the item
        // views resized.
        boolean isMainScreen = !TextUtils.isEmpty(UiBaseActivity.flavor) && "aion_a02".equals(UiBaseActivity.flavor);
        if (isMainScreen && params != null) {
            ChannelModuleItemView.initSize();
            PlayHistoryItemView.initSize();
            View panelView = findViewById(R.id.panel);
            if (panelView instanceof PanelView) {
                ((PanelView) panelView).resize();
            }
            if (tabRecyclerView != null && channelTitleAdapter != null) {
                // Removing the tab views and clearing the recycled pool makes notifyDataSetChanged
                // inflate fresh items at the new size instead of rebinding cached ones.
                tabRecyclerView.removeAllViews();
                tabRecyclerView.removeAllViewsInLayout();
                tabRecyclerView.getRecycledViewPool().clear();
                channelTitleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置viewpage 初始加载的位置
     */
    public void setInitViewPagerItemPosition(int index) {
        // Sets the ViewPager's private mCurItem field by reflection; it must run before setAdapter
        // to affect the first layout, and any failure is only logged.
        try {
            Class<?> clazz = Class.forName("android.support.v4.view.ViewPager");
            Field field = clazz.getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.setInt(contentViewPager, index);
        } catch (ClassNotFoundException e) {
            Logger.error(TAG, "setInitViewPagerItemPosition set failed:" + e.toString());
        } catch (NoSuchFieldException e) {
            Logger.error(TAG, "setInitViewPagerItemPosition set failed:" + e.toString());
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "setInitViewPagerItemPosition set failed:" + e.toString());
        }
    }

    /**
     * 设置 viewpager 切换效果和切换速度
     */
    public void setUpViewPagerScrollEffect() {
        try {
            //系统没有提供接口，通过反射来设置scroller的效果和切换速度
            Class<?> clazz = Class.forName("android.support.v4.view.ViewPager");
            // Replaces the private mScroller so every page change, including animated
            // setCurrentItem calls, goes through FixedSpeedScroller.
            Field scroller = clazz.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(contentViewPager.getContext(),
                    new AccelerateDecelerateInterpolator());
            // The duration is fixed at 300 with an accelerate-decelerate curve; if reflection
            // fails, the pager keeps its default scroller.
            fixedSpeedScroller.setSpeedDuration(300);
            scroller.set(contentViewPager, fixedSpeedScroller);
        } catch (ClassNotFoundException e) {
            Logger.error(TAG, "FixedSpeedScroller set failed:" + e.toString());
        } catch (NoSuchFieldException e) {
            Logger.error(TAG, "FixedSpeedScroller set failed:" + e.toString());
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "FixedSpeedScroller set failed:" + e.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // For the AUTO_CHANNEL value checked here, super is skipped, so the view and fragment
        // state is not saved for re-creation.
        if (!"byd".equals(AppInfoUtils.getAppConfigValue("AUTO_CHANNEL"))) {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void finish() {
        super.finish();
        Logger.info(TAG, "~~~finish~~~");
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter before views and dialogs are released.
        if (mChannelTitlePresenter != null) {
            mChannelTitlePresenter.detachView();
        }

        if (tabRecyclerView != null) {
            tabRecyclerView.removeAllViews();
            tabRecyclerView.setAdapter(null);
            tabRecyclerView = null;
        }

        if (abnormalRetryDialog != null && abnormalRetryDialog.isShowing() && !isFinishing()) {
            abnormalRetryDialog.dismiss();
        }
        abnormalRetryDialog = null;

        if (mContentRetryDialog != null && mContentRetryDialog.isShowing() && !isFinishing()) {
            mContentRetryDialog.dismiss();
        }
        mContentRetryDialog = null;

        if (contentViewPager != null) {
            // Removes the page listener, which holds the grayscale pattern and refers to views
            // being released.
            contentViewPager.clearOnPageChangeListeners();
        }

        if (channelTabDatas != null) {
            channelTabDatas.clear();
        }
        mainFragment = null;

        // Reports the exit with elapsed time before super.onDestroy runs.
        reportBootEvent("exit");
        super.onDestroy();
        Logger.info(TAG, "~~~onDestroy~~~");
    }


}
