/*
 * Runs the horizontal main screen: a vertical list of channel titles next to a ViewPager of
 * channel pages, kept in step in both directions. setup uses the views that findView looks up, so
 * findView must run first; setup reads the launch URI's channel id, wires the pager listener and
 * attaches the ChannelTitlePresenter. loadData asks the presenter for titles, and the success
 * callback builds both adapters from the shared channelTabDatas list and picks the starting page.
 * Page changes set mainFragment, which onResume, retryLoad and reportEvent read, and switch
 * grayscale per channel from the auto_view_pattern config. Load failures open retry dialogs, and
 * onNewIntent moves the pager without reloading.
 */
package com.cyvenor.auto.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import app.util2.AppContextHolder;
import app.config.ConfigManager;
import app.image.ImageLoader;
import app.util3.AppInfoUtils;
import app.util3.GrayscaleUtils;
import app.util3.Logger;
import app.report2.AutoDataReport;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.prefs.PreferenceStore;

import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.MainJumpParams;
import com.cyvenor.auto.local_miscellaneous.report.base.AutoPublicParamBuilder;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.local_resource.views.AbnormalRetryDialog;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.main.adapter.ChannelTitleAdapter;
import com.cyvenor.auto.main.adapter.ChannelTitleHorizonAdapter;
import com.cyvenor.auto.main.adapter.PageContentHorizonAdapter;
import com.cyvenor.auto.main.contract.MainContract;
import com.cyvenor.auto.main.fragment.UiMainFragment;
import com.cyvenor.auto.main.panel.PanelView;
import com.cyvenor.auto.main.presenter.ChannelTitlePresenter;
import com.cyvenor.auto.main.request.ChannelTitleModel;
import com.cyvenor.auto.main.view.ChannelCommonDecoration;
import com.cyvenor.auto.main.view.ChannelTitleItemView;
import com.cyvenor.auto.main.view.FixedSpeedScroller;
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
 * Acts as the main activity, as the view the title presenter reports to, and as the click listener
 * for each title row.
 */
public class UiMainHorizonActivity extends UiBaseActivity<ChannelTitlePresenter> implements MainContract.IMainActivity,
        MainContract.IChannelTitles.IView, ChannelTitleItemView.ChannelTitleOnClickListener {

    public final String TAG = "UiMainHorizonActivity";
    public LoadingView mLoadingView;
    public RecyclerView tabRecyclerView;
    public ImageView bg_image;
    public AbnormalRetryDialog abnormalRetryDialog;
    public AbnormalRetryDialog mContentRetryDialog;
    public ChannelTitlePresenter mChannelTitlePresenter;
    /**
     * Lets onResume skip forwarding to the fragment on the first resume after creation; it is
     * cleared there and never set again.
     */
    public boolean firstLoad = true;
    public PageContentHorizonAdapter contentAdapter;
    /**
     * Both adapters get this same list, so index i means both title row i and pager page i, which
     * onClick and onPageSelected rely on.
     */
    public final List<ChannelTitleModel.MainChannels> channelTabDatas = new ArrayList<>();
    public ViewPager contentViewPager;
    public ChannelTitleAdapter channelTitleAdapter;
    /**
     * Fragment of the selected page, taken from contentAdapter on page selection or by the posted
     * fallback; it stays null until one of those runs and is cleared in onDestroy.
     */
    public UiMainFragment mainFragment;
    /**
     * Channel id from the launch or new intent, matched against each entry's vclassId to choose a
     * page; empty means no target.
     */
    public String targetChannelId;
    public View channellogView;
    public View topLayout;
    public View mTopLayout;
    public PanelView mPanelView;

    @Override
    public int getContentViewId() {
        // Picks the layout for the screen's aspect class; the 3:1 and 10:3 classes share one
        // layout, 12:5 has its own, and others use the default.
        return DesignFit
                .buildLayout(R.layout.ui_main_layout_main_horizon_activity)
                .build3_1ScaleResLayout(R.layout.ui_main_layout_main_horizon_activity_3_1_or_10_3)
                .build12_5ScaleResLayout(R.layout.ui_main_layout_main_horizon_activity_12x5)
                .build10_3ScaleResLayout(R.layout.ui_main_layout_main_horizon_activity_3_1_or_10_3)
                .getFitResLayout();
    }

    @Override
    public void findView() {
        bg_image = (ImageView) findViewById(R.id.bg_image);
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        tabRecyclerView = (RecyclerView) findViewById(R.id.tab_RecyclerView);
        channellogView = findViewById(R.id.channel_log_view);
        topLayout = findViewById(R.id.top_layout);

        //设置一个线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Titles are stacked top to bottom, so smoothScrollToPosition in onPageSelected moves the
        // list vertically.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tabRecyclerView.setLayoutManager(linearLayoutManager);
        //栏目间距
        int channelSpace =  DesignFit.build(20)
                .build3_1ScaleValue(31)
                .build12_5ScaleValue(18)
                .build10_3ScaleValue(23)
                .getFitValue();
        // Spacing defaults to 20 and takes 31, 18 or 23 on the 3:1, 12:5 and 10:3 aspect classes.
        tabRecyclerView.addItemDecoration(new ChannelCommonDecoration(false, 0, channelSpace, channelSpace));
        mPanelView = (PanelView) findViewById(R.id.panel);

        contentViewPager = (ViewPager) findViewById(R.id.content_ViewPager);

    }

    @Override
    public void setup() {
        parseParams(getIntent());
        // Read once here; the listener below captures this value, so a later config change is not
        // seen until setup runs again.
        final String viewPattern = ConfigManager.getInstance().appConfig
                .getSingleConfigValueByKey("auto_view_pattern");
        // Any non-empty pattern grays the title list once, and nothing in this class clears it.
        if(!TextUtils.isEmpty(viewPattern)){
            GrayscaleUtils.setGrayscale(tabRecyclerView,false);
        }
        //预加载数量设置为1
        contentViewPager.setOffscreenPageLimit(1);
        contentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Only acts while no page has been selected yet, so the first page shown gets its
                // color mode before onPageSelected has ever fired.
                if(mainFragment == null){
                    UiMainFragment tempmainFragment = contentAdapter.getCurrentFragment();
                    if (tempmainFragment != null) {
                        // A channel is grayed when the pattern holds its id followed by "|"; with
                        // pattern "12|34|" the channel "34" gets mode 1 and grayed backgrounds,
                        // while "56" gets mode 0 and cleared ones.
                        if(!TextUtils.isEmpty(viewPattern) && viewPattern.contains(tempmainFragment.getChannelId() + "|")){
                            tempmainFragment.applyMode(1);
                            GrayscaleUtils.setGrayscale(bg_image,false);
                            GrayscaleUtils.setGrayscale(channellogView,false);
                            GrayscaleUtils.setGrayscale(mPanelView,false);
                        }else{
                            tempmainFragment.applyMode(0);
                            GrayscaleUtils.clearGrayscale(bg_image,false);
                            GrayscaleUtils.clearGrayscale(channellogView,false);
                            GrayscaleUtils.clearGrayscale(mPanelView,false);
                        }
                    }
                }
            }
            @Override
            public void onPageSelected(int position) {
                Logger.info(TAG, "onPageSelected:" + position);
                if(tabRecyclerView != null){
                    // Keeps the title list scrolled to the page so a swipe in the pager also moves
                    // the list.
                    tabRecyclerView.smoothScrollToPosition(position);
                }

                if (channelTitleAdapter != null) {
                    channelTitleAdapter.setSelectedPosition(position);
                }
                // Taken from the adapter after each selection so retryLoad and onResume act on the
                // page now shown.
                mainFragment = contentAdapter.getCurrentFragment();
                if(mainFragment != null) {
                    Logger.info(TAG, "onPageSelected Channel :" + mainFragment.getChannelTitle());
                    mainFragment.checkAdditionThings();
                    if(!TextUtils.isEmpty(viewPattern) && viewPattern.contains(mainFragment.getChannelId() + "|")){
                        mainFragment.applyMode(1);
                        GrayscaleUtils.setGrayscale(bg_image,false);
                        GrayscaleUtils.setGrayscale(channellogView,false);
                        GrayscaleUtils.setGrayscale(mPanelView,false);
                    }else{
                        mainFragment.applyMode(0);
                        GrayscaleUtils.clearGrayscale(bg_image,false);
                        GrayscaleUtils.clearGrayscale(channellogView,false);
                        GrayscaleUtils.clearGrayscale(mPanelView,false);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                Logger.info(TAG, "onPageSeonPageScrollStateChangedlected:" + state);
            }
        });
        // The presenter reports back through onGetChannelTitlesSuccess or
        // onGetChannelTitlesFailure; it is detached in onDestroy.
        mChannelTitlePresenter = new ChannelTitlePresenter();
        mChannelTitlePresenter.attachView(this);
        // Needs contentViewPager from findView, as it swaps the pager's internal scroller.
        setUpViewPagerScrollEffect();
        // Only 10:3 sizes and margins are given for the navigation bar and search tab.
        DesignFit.build((View) findViewById(R.id.navigateBar)).build10_3ScaleSize(310, 744).build10_3ScaleMargin(435, 72, 0, 0).fit();
        DesignFit.build((View) findViewById(R.id.searchTabView)).build10_3ScaleSize(190, 95).build10_3ScaleMargin(0, 45, 0, 23).fit();

    }

    private void parseParams(Intent intent) {
        // Reset first, so a new intent without channel params clears an earlier target; a null
        // intent, a missing URI or unparsed params all leave it empty.
        targetChannelId = "";
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                MainJumpParams mainJumpParams = JumpDispatch.getJumpParams(uri, MainJumpParams.class);
                if (mainJumpParams != null) {
                    targetChannelId = mainJumpParams.getChannelId();
                }
            }
        }
        Logger.info(TAG, "parseParams targetChannelId:" + targetChannelId);
    }

    /**
     * Each getter reads ConfigManager when the hotfix SDK calls it, so values are current at
     * request time, not when this object is built.
     */
    private void getHotFixPatch() {
        Logger.info(TAG, "~getHotFixPatch~");
        HotfixSdkManager.getInstance().updateNewPatchs(getApplicationContext(),
                new IReqPatchParams() {
                    @Override
                    public String getPlatformNo() {
                        return "3";
                    }

                    @Override
                    public String getPackage() {
                        return AppInfoUtils.getPackageName(AppContextHolder.getContext());
                    }

                    @Override
                    public String getBaseVersion() {
                        return AppInfoUtils.getBaseVersion(AppContextHolder.getContext());
                    }

                    @Override
                    public String getUUid() {
                        return ConfigManager.getInstance().getUuid();
                    }

                    @Override
                    public String getMacId() {
                        return ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getMacAddress();
                    }

                    @Override
                    public String getVersion() {
                        return ((AppInfoFetcher) ConfigManager.getInstance().userSession).getAppVersion();
                    }

                    @Override
                    public String getDevice() {
                        return ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getDeviceId();
                    }

                    @Override
                    public String getCode() {
                        return ((AppInfoFetcher) ConfigManager.getInstance().userSession).getChannelCode();
                    }

                    @Override
                    public String getNetId() {
                        // Returns an empty net id when the app config is missing.
                        if(ConfigManager.getInstance().appConfig != null){
                            return ConfigManager.getInstance().appConfig.getNetId();
                        }
                        return "";
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The panel is refreshed on every resume, the first one included, before the firstLoad
        // check returns.
        if (mPanelView != null) {
            mPanelView.updateState();
        }

        if (firstLoad) {
            firstLoad = false;
            return;
        }

        // On later resumes the current page is told it is visible again and any content retry
        // dialog left open is dismissed.
        if (mainFragment != null) {
            mainFragment.notifyOnResume();
            if (mContentRetryDialog != null && mContentRetryDialog.isShowing() && !isFinishing()) {
                mContentRetryDialog.dismiss();
            }
            mainFragment.checkAdditionThings();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //byd渠道不保存状态
       if ("byd".equals(AppInfoUtils.getMetaValue("AUTO_CHANNEL"))) {
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void loadData() {
        // Also called from the title retry dialog, so each retry requests titles again.
        if (mChannelTitlePresenter != null) {
            mChannelTitlePresenter.getChannelTitles();
        }
        // The patch request is made on each call, retries included.
        getHotFixPatch();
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
    public void reportEvent(AutoPublicParamBuilder param) {
        // Logs the current channel title, or an empty string when no page is selected yet, next to
        // the event.
        Logger.info(TAG, "reportEvent:" + param + "," + (mainFragment != null ? mainFragment.getChannelTitle() : ""));
        AutoDataReport.getInstance().report(param);
    }

    public void reportBootEvent(String type) {
        BootEventParam param = new BootEventParam(type);
        // sptime is now minus the stored boot time, sent as a string; with now 1000500 and stored
        // 1000000 it is "500", and with no stored value the default 0 makes it the full current
        // time.
        param.setSptime(TimeUtils.getSystemCurrentTime() - PreferenceStore.getLong("", "key_boot_point_time", 0L) + "");
        Logger.info(TAG, "reportBootEvent:" + param);
        AutoDataReport.getInstance().report(param);
    }

    @Override
    public void finish() {
        super.finish();
        Logger.info(TAG, "~~~finish~~~");
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the views and dialogs it reports into are cleared.
        if (mChannelTitlePresenter != null) {
            mChannelTitlePresenter.detachView();
        }
        if(tabRecyclerView !=null){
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
            // Removes the pager listener, whose callbacks read fields cleared just below.
            contentViewPager.clearOnPageChangeListeners();
        }
        if (channelTabDatas != null) {
            channelTabDatas.clear();
        }
        mainFragment = null;

        // The exit event is reported before super.onDestroy runs.
        reportBootEvent("exit");
        super.onDestroy();
        Logger.info(TAG, "~~~onDestroy~~~");
    }

    @Override
    public void onGetChannelTitlesSuccess(ResultObject<ChannelTitleModel> resultObject) {
        Logger.info(TAG, "getChannelTabs onSuccess");
        // Cleared first so a retry after a failure or a second success does not append duplicates.
        channelTabDatas.clear();
        // A local "my info" entry is built on every success, even when the result is null, so the
        // list always has at least one item.
        ChannelTitleModel.MainChannels myInfoTitle = new ChannelTitleModel.MainChannels();
        myInfoTitle.setTitle(getResources().getString(R.string.res_main_string_myinfo_title));
        myInfoTitle.setVclassId("1100");

        if (resultObject != null && resultObject.getResult() != null
                && resultObject.getResult().getMainChannels() != null) {
            channelTabDatas.addAll(resultObject.getResult().getMainChannels());
        }
            // Inserted at index 0 after the server channels, so server channel k ends up at
            // position k + 1.
            channelTabDatas.add(0, myInfoTitle);

        channelTitleAdapter = new ChannelTitleHorizonAdapter(getApplicationContext(), channelTabDatas, this);
        tabRecyclerView.setAdapter(channelTitleAdapter);
        // Built on the same list as the title adapter, so a title row and its page share one
        // index.
        contentAdapter = new PageContentHorizonAdapter(getSupportFragmentManager(), channelTabDatas);
        //有多个栏目时，初始选中第二个栏目
        if (channelTabDatas != null && channelTabDatas.size() > 1) {
            // Written into the pager through reflection before setAdapter, so the pager starts on
            // index 1 without a scroll; with three server channels the list holds four and the
            // first server channel is shown, while with none the size is 1 and index 0 is kept.
            setInitViewPagerItemPosition(1);
            if (channelTitleAdapter != null) {
                channelTitleAdapter.setSelectedPosition(1);
            }
        }
        contentViewPager.setAdapter(contentAdapter);

        // Posted so it runs after the adapter is set and the pager has laid out its child views.
        contentViewPager.post(new Runnable() {
            @Override
            public void run() {
                int targetPosition = -1;
                if (!TextUtils.isEmpty(targetChannelId)) {
                    // Finds the first entry whose vclassId equals the target; with target "7" and
                    // list [my info, "5", "7"] it yields 2, and an unmatched id leaves -1.
                    for (int i = 0; i < channelTabDatas.size(); i++) {
                        if (targetChannelId.equals(channelTabDatas.get(i).getVclassId())) {
                            targetPosition = i;
                            break;
                        }
                    }
                }
                // With one child view only the title highlight is reset to row 0; otherwise a
                // matched target wins, and with no match the pager goes to index 1 when it has
                // more than one child view.
                if (contentViewPager.getChildCount() == 1) {
                    if (channelTitleAdapter != null) {
                        channelTitleAdapter.setSelectedPosition(0);
                    }
                } else if (targetPosition > -1) {
                    contentViewPager.setCurrentItem(targetPosition, false);
                } else {
                    contentViewPager.setCurrentItem(contentViewPager.getChildCount() > 1 ? 1 : 0, false);
                }
                // Selecting the item the pager already starts on does not call onPageSelected, so
                // the current fragment is taken from the adapter here in that case.
                if (mainFragment == null && contentAdapter != null) {
                    mainFragment = contentAdapter.getCurrentFragment();
                }
                // When the device reports drive limit mode 1, the recommend page is opened by the
                // router on top of this screen.
                int isDriveLimitMode = Adapter4DeviceAbility.getInstance().inDriveLimitMode(false);
                Logger.info(TAG, "isDriveLimitMode now:" + isDriveLimitMode);
                if (isDriveLimitMode == 1) {
                    // 如果当前处于驾驶模式,默认进入推荐页面
                    AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.RECOMMEND_PAGE.getUriPath()).routeDirect();
                }
            }
        });
    }

    @Override
    public void onGetChannelTitlesFailure(ErrorObject errorObject, String reason) {
        Logger.info(TAG, "getChannelTabs onFailure:" + reason);
        showAbnormalDialog(errorObject);
    }

    /**
     * The dialog is built lazily and reused while it exists; both button handlers null it, so the
     * next failure builds a new one.
     */
    private void showAbnormalDialog(ErrorObject errorObject) {
        if (abnormalRetryDialog == null) {
            abnormalRetryDialog = new AbnormalRetryDialog(this, new AbnormalRetryDialog.IAbnormalRetryDialogClickListener() {
                @Override
                public void onCancelClick() {
                    if (!isFinishing()) {
                        if (abnormalRetryDialog != null) {
                            abnormalRetryDialog.dismiss();
                        }
                    }
                    // Cancel drops the dialog and closes the activity, since there are no titles
                    // to show.
                    abnormalRetryDialog = null;
                    if (!isFinishing()) {
                        finish();
                    }
                }

                @Override
                public void onRetryClick() {
                    if (!isFinishing()) {
                        if (abnormalRetryDialog != null) {
                            abnormalRetryDialog.dismiss();
                        }
                    }
                    abnormalRetryDialog = null;
                    // Retry runs the full loadData, which also sends the hotfix request again.
                    loadData();
                }
            });
        }
        if (abnormalRetryDialog != null) {
            // Shown only when not already showing and the activity is not finishing, so repeated
            // failures do not stack dialogs; the loading view is hidden first.
            if (!abnormalRetryDialog.isShowing() && !isFinishing()) {
                hideLoading();
                // A null error object shows an empty message.
                abnormalRetryDialog.show(errorObject == null ? "" : errorObject.getErrorMsg());
            }
        }
    }

    @Override
    public void onClick(View view, int position) {
        Logger.info(TAG, "contentViewPager:" + position + "," + contentViewPager.getCurrentItem());
        // A tap on the page already shown does nothing; other taps scroll the pager with
        // animation, and onPageSelected then updates the highlight and mainFragment.
        if (position == contentViewPager.getCurrentItem()) {
            return;
        }
        contentViewPager.setCurrentItem(position, true);
    }

    @Override
    public void retryLoad(String framestatus, String error) {
        if (TextUtils.isEmpty(framestatus)) {
            return;
        }
        // Only a failure reported for the page now shown opens the dialog; failures for other
        // channel ids are dropped.
        if (mainFragment != null && mainFragment.getChannelId().equals(framestatus)) {
            if (mContentRetryDialog == null) {
                // Unlike the title dialog, this one is kept after either button and reused for
                // later failures.
                mContentRetryDialog = new AbnormalRetryDialog(this, new AbnormalRetryDialog.IAbnormalRetryDialogClickListener() {
                    @Override
                    public void onCancelClick() {
                        if (!isFinishing()) {
                            if (mContentRetryDialog != null) {
                                mContentRetryDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onRetryClick() {
                        if (!isFinishing()) {
                            if (mContentRetryDialog != null) {
                                mContentRetryDialog.dismiss();
                            }
                        }
                        if (mainFragment != null) {
                            // Retry reloads only the current page's content, not the channel
                            // titles.
                            mainFragment.loadContent();
                        }
                    }
                });
            }
            if (mContentRetryDialog != null) {
                if (!mContentRetryDialog.isShowing() && !isFinishing()) {
                    mContentRetryDialog.show(error);
                }
            }
        }
    }

    @Override
    public void notifyRenderBgImg(String bgImgPath) {
        Logger.info(TAG, "notifyRenderBgImg:" + bgImgPath);
        // Fades the new background in over the old one in the shared background view.
        ImageLoader.getInstance().loadWithCrossFade(getApplicationContext(), bgImgPath, bg_image);
    }

    @Override
    public void onError(String error) {
        Logger.error(TAG, "onError:" + error);
    }

    /**
     * 通过反射设置ViewPager的初始选中位置
     */
    public void setInitViewPagerItemPosition(int pos) {
        try {
            // Writes the pager's private mCurItem field; if the class or field cannot be reached,
            // the error is logged and the pager keeps its own starting item.
            Class<ViewPager> clazz = (Class<ViewPager>) Class.forName("android.support.v4.view.ViewPager");
            Field fieldScroller = clazz.getDeclaredField("mCurItem");
            fieldScroller.setAccessible(true);
            fieldScroller.setInt(contentViewPager, pos);
        } catch (ClassNotFoundException e) {
            Logger.error(TAG, "setInitViewPagerItemPosition set failed:" + e.toString());
        } catch (NoSuchFieldException e) {
            Logger.error(TAG, "setInitViewPagerItemPosition set failed:" + e.toString());
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "setInitViewPagerItemPosition set failed:" + e.toString());
        }
    }

    /**
     * 更改ViewPage滑动效果， FixedSpeedScroller滑动速度，300ms
     */
    public void setUpViewPagerScrollEffect() {
        try {
            Class<ViewPager> clazz = (Class<ViewPager>) Class.forName("android.support.v4.view.ViewPager");
            // Replaces the pager's private mScroller so animated setCurrentItem calls, such as
            // title clicks, use this scroller; on failure the error is logged and the default
            // scroller stays.
            Field fieldScroller = clazz.getDeclaredField("mScroller");
            fieldScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(contentViewPager.getContext(),
                    new AccelerateDecelerateInterpolator());
            // Scroller uses an accelerate-then-decelerate curve.
            scroller.setSpeedDuration(300);
            fieldScroller.set(contentViewPager, scroller);
        } catch (ClassNotFoundException e) {
            Logger.error(TAG, "FixedSpeedScroller set failed:" + e.toString());
        } catch (NoSuchFieldException e) {
            Logger.error(TAG, "FixedSpeedScroller set failed:" + e.toString());
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "FixedSpeedScroller set failed:" + e.toString());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseParams(intent);
        // Uses the same vclassId search as the posted start-up code, but moves the pager with
        // animation.
        int targetPosition = -1;
        if (!TextUtils.isEmpty(targetChannelId)) {
            for (int i = 0; i < channelTabDatas.size(); i++) {
                if (targetChannelId.equals(channelTabDatas.get(i).getVclassId())) {
                    targetPosition = i;
                    break;
                }
            }
        }
        // If titles have not loaded yet, the list is empty and nothing moves here, but the stored
        // targetChannelId is still read when the posted start-up code runs.
        if (contentViewPager != null && targetPosition > -1) {
            contentViewPager.setCurrentItem(targetPosition, true);
        }
    }
}
