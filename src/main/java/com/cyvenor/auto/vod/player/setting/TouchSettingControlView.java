/*
 * Hosts the touch overlay of the video player with three mutually exclusive panels: a list of
 * playback settings, an episode list (EPG) and a detail panel. setChildVisible picks one panel
 * from a bit flag, and each show method hides the other two before showing its own. Each show
 * method also starts a five-second timer on the shared TouchSettingControlHandler, which hides
 * that panel and then the whole overlay. dispatchTouchEvent cancels the timers while a finger is
 * down, restarts one on release, and closes the overlay at once on a short tap outside the menu
 * area. initView must run before the show and hide methods, since they use the views it looks up.
 */
package com.cyvenor.auto.vod.player.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.display.PxScaleCalculator;
import app.util3.AppInfoUtils;
import app.util3.Logger;
import app.util3.ScreenSize;

import com.cyvenor.auto.local_miscellaneous.jump.model.EpgJumpParams;
import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.local_resource.utils.EventBusUtils;
import com.cyvenor.auto.local_resource.utils.OnFilterClickListener;
import com.cyvenor.auto.local_resource.views.MultiGradientDrawable;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.epg.VideoListItemModel;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.auto.vod.data.model.auth.MppAuthDataModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoCategoryModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.epg.base.IEpgItemClickedListener;
import com.cyvenor.auto.vod.epg.view.VodEpgView;
import com.cyvenor.auto.vod.player.PlayingCache;
import com.cyvenor.auto.vod.player.VodEPGDataHelper;
import com.cyvenor.auto.vod.player.core.dynamic.callback.IDynamicPlayerUiCallback;
import com.cyvenor.auto.vod.player.setting.api.IVodSettingMenuEventListener;
import com.cyvenor.auto.vod.player.setting.data.EpisodeSettingItem;
import com.cyvenor.auto.vod.player.setting.data.IRadioSettingItem;
import com.cyvenor.auto.vod.player.setting.data.ISettingItem;
import com.cyvenor.auto.vod.player.setting.subview.VodDetailView;
import com.cyvenor.auto.vod.reporter.VodEventReporter;
import com.cyvenor.auto.vod.utils.ViewHelper;
import com.cyvenor.auto.vod.utils.WeakRefHandler;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.ArrayList;
import java.util.List;

public class TouchSettingControlView extends BaseSettingControlView implements View.OnClickListener {

    public static final String TAG = "TouchSettingControlView";

    /**
     * The three hide messages use the same bit values (1, 2, 4) that setChildVisible and
     * setChildDestroy test, so one flag names both a panel and its timer.
     */
    public static final int MSG_HIDE_EPG_VIEW = 1;
    public static final int MSG_HIDE_SETTING_VIEW = 2;
    public static final int MSG_HIDE_DETAIL_VIEW = 4;
    /**
     * 控制栏颜色渐变
     */
    public ViewGroup mSettingRootLayout;
    /**
     * 倍速、画质、音轨字幕等设置
     */
    public ViewGroup mSettingsView;
    /**
     * Lists the radio-style setting rows built from mSettingData through mSettingAdapter.
     */
    public RecyclerView mSettingRecyclerView;
    public TouchSettingAdapter mSettingAdapter;
    /**
     * Refilled by setVideoInfoModel and upDateQualityListByAuthModelData, keeping only items that
     * are IRadioSettingItem; the adapter receives this same list instance.
     */
    public List<IRadioSettingItem> mSettingData = new ArrayList<>();
    /**
     * Set when the user taps VIP and cleared by the next showSettings, which then refreshes every
     * row once.
     */
    public boolean mNeedUpdateSetting = false;
    /**
     * 右侧EPG容器
     */
    public ViewGroup mEpgViewGroup;
    public FragmentActivity mActivityContext;
    /**
     * Created lazily by initEpgView and destroyed and nulled by removeEpgView, so it is null
     * whenever the episode panel is hidden.
     */
    public VodEpgView mEpgView;
    public VodSettingConfigManager mConfigManager;
    /**
     * 右侧详情UI容器
     */
    public ViewGroup mDetailViewGroup;
    public VodDetailView mDetailView;

    /**
     * The last model given to setVideoInfoModel; resetViewSize and updateEpgData read it, and both
     * skip their work while it is null.
     */
    public VideoInfoDataModel mVideoInfoModel;

    public RecyclerView mEpgRecyclerView;

    /**
     * Posts and cancels the delayed hide messages; it holds this view only weakly.
     */
    public TouchSettingControlHandler mHandler;
    public IDynamicPlayerUiCallback mUICallback;
    /**
     * Auto-hide delay in milliseconds for each panel after it is shown or touched.
     */
    public static final int HIDE_VIEW_DELAY_TIME = 5000;
    /**
     * Where the last ACTION_DOWN landed, in this view's coordinates; ACTION_UP compares against it
     * to tell a tap from a drag, then sets it back to zero.
     */
    public float mTouchDownX = 0.0f;
    public float mTouchDownY = 0.0f;

    public TouchSettingControlView(Context context) {
        this(context, null);
        init();
    }

    public TouchSettingControlView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        init();
    }

    public TouchSettingControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Creates the handler that every show, hide and touch path uses.
     */
    private void init() {
        mHandler = new TouchSettingControlHandler(this);
    }

    @Override
    public void initView() {
        // Looks up the panel containers and sets a size, margins and background for the current
        // screen aspect ratio; the branches are exclusive and are checked in order.
        mSettingRootLayout = (ViewGroup) findViewById(R.id.vodplayer_touch_setting_layout);

        mSettingsView = findViewById(R.id.vodplayer_touch_settings_fl);
        mSettingRecyclerView = findViewById(R.id.vodplayer_touch_settings_rv);
        // Vertical scrolling is disabled, so the settings rows never scroll inside this list.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mSettingRecyclerView.setLayoutManager(layoutManager);
        mSettingAdapter = new TouchSettingAdapter();
        mSettingAdapter.setOnItemCheckedListener(this);
        mSettingRecyclerView.setAdapter(mSettingAdapter);
        mConfigManager = new VodSettingConfigManager();
        mEpgViewGroup = findViewById(R.id.vodplayer_touch_settings_f2);
        mDetailViewGroup = findViewById(R.id.vodplayer_touch_settings_f3);
        mDetailView = findViewById(R.id.vodplayer_detail_view);
        // Default background: a gradient that is transparent on the left and dark on the right,
        // 1280 wide and fitted to 1200 on 1:1 and 1600 on 2:1 screens; the wide-screen branches
        // below replace it.
        mSettingRootLayout.setBackground(generateRightSettingBgDrawable(mSettingRootLayout.getContext(), DesignFit.build(1280).build1_1ScaleValue(1200).build2_1ScaleValue(1600).getFitValue()));

        if (DesignFitUtils.isScale_1_1()) {
            // Containers are stretched to the full real screen height before their widths and
            // margins are fitted.
            fitViewRealFullHeight(mEpgViewGroup);
            fitViewRealFullHeight(mDetailViewGroup);
            fitViewRealFullHeight(mSettingRootLayout);
            DesignFit.build(mEpgViewGroup).build1_1ScaleWidth(684).build1_1ScaleMarginRight(40).fit();
            DesignFit.build(mSettingRootLayout).build1_1ScaleWidth(1000).fit();
            DesignFit.build(mDetailView).buildDefaultScaleWidth(828).build1_1ScaleWidth(664).build1_1ScaleMarginRight(40).fit();
        } else if (DesignFitUtils.isScale_12_5()) {
            DesignFit.build(mDetailViewGroup).build12_5ScaleWidth(750).build12_5ScaleMarginLeft(82).fit();
            fitLinearLayoutViewGroupGravity(mDetailViewGroup, Gravity.RIGHT);
            DesignFit.build(mEpgViewGroup).build12_5ScaleWidth(750).fit();
        } else if (DesignFitUtils.isScale_8_3()) {
            DesignFit.build(mSettingRootLayout).build8_3ScaleWidth(1074).fit();
            // On the wide 8:3, 10:3 and 3:1 screens the menu sits on the left, so the background
            // is rebuilt as a gradient dark on the left, with the same width as the root layout.
            mSettingRootLayout.setBackground(generateLeftSettingBgDrawable(mSettingRootLayout.getContext(), DesignFit.build(1280).build8_3ScaleValue(1074).getFitValue()));
            // The root layout params are cast to FrameLayout.LayoutParams, so the root must sit in
            // a FrameLayout for this branch to run.
            FrameLayout.LayoutParams rootLayoutParams = (FrameLayout.LayoutParams) mSettingRootLayout.getLayoutParams();
            rootLayoutParams.gravity = Gravity.LEFT;
            DesignFit.build(mEpgViewGroup).build8_3ScaleMarginLeft(90).build8_3ScalePadding(0, 60, 0, 0).fit();
            DesignFit.build(mSettingsView).build8_3ScaleMarginLeft(397).fit();
            DesignFit.build(mDetailViewGroup).build8_3ScaleWidth(888).build8_3ScaleMarginLeft(110).fit();
            fitLinearLayoutViewGroupGravity(mEpgViewGroup, Gravity.LEFT);
            fitLinearLayoutViewGroupGravity(mDetailViewGroup, Gravity.LEFT);
            fitLinearLayoutViewGroupGravity(mSettingsView, Gravity.LEFT);
        } else if (DesignFitUtils.isScale_10_3()) {
            DesignFit.build(mSettingRootLayout).build10_3ScaleWidth(1276).fit();
            mSettingRootLayout.setBackground(generateLeftSettingBgDrawable(mSettingRootLayout.getContext(), DesignFit.build(1280).build10_3ScaleValue(1276).getFitValue()));
            FrameLayout.LayoutParams rootLayoutParams = (FrameLayout.LayoutParams) mSettingRootLayout.getLayoutParams();
            rootLayoutParams.gravity = Gravity.LEFT;
            DesignFit.build(mEpgViewGroup).build10_3ScaleMarginLeft(80).build10_3ScalePadding(0, 41, 0, 0).fit();
            DesignFit.build(mSettingsView).build10_3ScaleMarginLeft(521).fit();
            DesignFit.build(mDetailViewGroup).build10_3ScaleWidth(1276).fit();
            DesignFit.build(mDetailView).buildDefaultScaleWidth(828).build10_3ScaleWidth(1176).build10_3ScaleMarginRight(0).fit();
            DesignFit.build(mEpgViewGroup).build10_3ScaleWidth(1005).build10_3ScaleMarginRight(191).fit();
            fitLinearLayoutViewGroupGravity(mEpgViewGroup, Gravity.LEFT);
            fitLinearLayoutViewGroupGravity(mDetailViewGroup, Gravity.LEFT);
            fitLinearLayoutViewGroupGravity(mSettingsView, Gravity.LEFT);

        } else if (DesignFitUtils.isScale_3_1()) {
            DesignFit.build(mSettingRootLayout).build3_1ScaleWidth(1679).fit();
            mSettingRootLayout.setBackground(generateLeftSettingBgDrawable(mSettingRootLayout.getContext(), DesignFit.build(1280).build3_1ScaleValue(1679).getFitValue()));
            FrameLayout.LayoutParams rootLayoutParams = (FrameLayout.LayoutParams) mSettingRootLayout.getLayoutParams();
            rootLayoutParams.gravity = Gravity.LEFT;
            DesignFit.build(mEpgViewGroup).build3_1ScaleMarginLeft(112).build3_1ScalePadding(0, 79, 0, 0).fit();
            DesignFit.build(mSettingsView).build3_1ScaleMarginLeft(685).fit();
            DesignFit.build(mDetailViewGroup).build3_1ScaleWidth(1429).fit();
            DesignFit.build(mDetailView).buildDefaultScaleWidth(828).build3_1ScaleWidth(1297).build3_1ScaleMarginRight(0).fit();
            DesignFit.build(mEpgViewGroup).build3_1ScaleWidth(1315).build3_1ScaleMarginRight(252).fit();
            fitLinearLayoutViewGroupGravity(mEpgViewGroup, Gravity.LEFT);
            fitLinearLayoutViewGroupGravity(mDetailViewGroup, Gravity.LEFT);
            fitLinearLayoutViewGroupGravity(mSettingsView, Gravity.LEFT);

        } else if (DesignFitUtils.isScale_9_16()) {
            // On the 9:16 portrait screen the root spans the full width with a flat dark
            // background, and each panel is centred horizontally at full screen height.
            DesignFit.build(mSettingRootLayout).build9_16ScaleWidth(ViewGroup.LayoutParams.MATCH_PARENT).fit();
            mSettingRootLayout.setBackground(ViewHelper.generateItemDrawable(mEpgViewGroup.getContext(), 0, R.color.sdk_template_black_90));
            fitViewRealFullHeightAndGravity(mEpgViewGroup, Gravity.CENTER_HORIZONTAL);
            fitViewRealFullHeightAndGravity(mDetailViewGroup, Gravity.CENTER_HORIZONTAL);
            fitViewRealFullHeightAndGravity(mSettingsView, Gravity.CENTER_HORIZONTAL);
            DesignFit.build(mEpgViewGroup).build9_16ScaleWidth(684).build9_16ScaleMarginRight(0).build9_16ScaleMarginTop(-40).build9_16ScalePadding(0, 0, 0, 0).fit();
            DesignFit.build(mSettingsView).build9_16ScaleWidth(ViewGroup.LayoutParams.WRAP_CONTENT).build9_16ScaleMarginRight(0).fit();


            DesignFit.build(mDetailViewGroup).buildDefaultScaleWidth(828).build9_16ScaleWidth(664).build9_16ScaleMarginRight(0).build9_16ScaleMarginLeft(0).fit();
            DesignFit.build(mDetailView).build9_16ScaleMarginRight(0).build9_16ScaleMarginLeft(32).fit();

            // In portrait, tapping the detail container outside the detail content hides the
            // detail panel at once instead of waiting for its timer.
            mDetailViewGroup.setOnClickListener(new OnFilterClickListener() {
                @Override
                public void filterOnclick(View v) {
                    mHandler.removeMessages(MSG_HIDE_DETAIL_VIEW);
                    mHandler.sendEmptyMessage(MSG_HIDE_DETAIL_VIEW);
                }
            });
        } else if (DesignFitUtils.isScale_2_1()) {
            DesignFit.build(mSettingRootLayout).build2_1ScaleWidth(1600).fit();
            DesignFit.build(mEpgViewGroup).build2_1ScaleWidth(1055).build2_1ScaleMarginRight(76).fit();
            DesignFit.build(mDetailViewGroup).build2_1ScaleWidth(1600).fit();
            DesignFit.build(mDetailView).build2_1ScaleWidth(1035).build2_1ScaleMarginRight(76).fit();
            fitLinearLayoutViewGroupGravity(mSettingsView, Gravity.RIGHT);
        }else if (DesignFitUtils.isScale_16_9()) {
            DesignFit.build(mEpgViewGroup).build16_9ScaleWidth(848).fit();
        }
    }

    /**
     * Builds a horizontal gradient over the given width: opaque black up to 39%, fading through
     * 80% and 24% black to transparent at the right edge.
     */
    private Drawable generateLeftSettingBgDrawable(Context context, int width) {
        int itemDrawableStartColorNormal = ViewHelper.getColor(context, R.color.sdk_template_black);
        int itemDrawableStartColorMiddle = ViewHelper.getColor(context, R.color.sdk_template_black);
        int itemDrawableEndColorMiddle = ViewHelper.getColor(context, R.color.sdk_template_black_80);
        int itemDrawableEndColorMiddle2 = ViewHelper.getColor(context, R.color.sdk_template_black_24);
        int itemDrawableEndColorNormal = ViewHelper.getColor(context, R.color.transparent);
        int[] colors = new int[]{itemDrawableStartColorNormal,
                itemDrawableStartColorMiddle, itemDrawableEndColorMiddle, itemDrawableEndColorMiddle2, itemDrawableEndColorNormal};
        float[] positions = new float[]{0.0f, 0.39f, 0.7f, 0.87f, 1.0f};
        return new MultiGradientDrawable(colors, positions, width, 0);
    }

    /**
     * Mirror of generateLeftSettingBgDrawable: transparent at the left edge, reaching full black
     * from 61% of the width on.
     */
    private Drawable generateRightSettingBgDrawable(Context context, int width) {
        int itemDrawableStartColorNormal = ViewHelper.getColor(context, R.color.transparent);
        int itemDrawableStartColorMiddle = ViewHelper.getColor(context, R.color.sdk_template_black_24);
        int itemDrawableEndColorMiddle = ViewHelper.getColor(context, R.color.sdk_template_black_80);
        int itemDrawableEndColorMiddle2 = ViewHelper.getColor(context, R.color.sdk_template_black);
        int itemDrawableEndColorNormal = ViewHelper.getColor(context, R.color.sdk_template_black);
        int[] colors = new int[]{itemDrawableStartColorNormal,
                itemDrawableStartColorMiddle, itemDrawableEndColorMiddle, itemDrawableEndColorMiddle2, itemDrawableEndColorNormal};
        float[] positions = new float[]{0.0f, 0.13f, 0.3f, 0.61f, 1.0f};
        return new MultiGradientDrawable(colors, positions, width, 0);
    }

    /**
     * Sets gravity only when the view sits in a LinearLayout; any other parent is left as it is.
     */
    private void fitLinearLayoutViewGroupGravity(View v, int gravity) {
        if (v.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) v.getLayoutParams()).gravity = gravity;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button closes the whole overlay, which goes through setVisibility and notifies
        // the menu listener.
        if (id == R.id.sdkplayer_playback_back_btn) {
            this.setVisibility(GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The previous state is read before the change so the exit page view is reported only on a
        // real transition out of VISIBLE.
        int lastVisibleState = getVisibility();
        super.setVisibility(visibility);
        // Each hide call notifies the listener, even when the view is already hidden: hiding twice
        // calls onMenuHide twice but reportExitPV only once.
        if (visibility == GONE || visibility == INVISIBLE) {
            IVodSettingMenuEventListener listener = mMenuEventListener;
            if (listener != null) {
                listener.onMenuHide();
            }
            if (lastVisibleState == VISIBLE) {
                reportExitPV();
            }
        }
    }

    @Override
    public void onUserClickedVip() {
        super.onUserClickedVip();
        // Marks the settings rows stale so that the next showSettings refreshes them after the VIP
        // action.
        mNeedUpdateSetting = true;
    }

    @Override
    public void updateQualityInfo(QualityInfo info) {
        super.updateQualityInfo(info);
        mSettingAdapter.updateQualityInfo(info);
    }

    @Override
    public void deleteQualityInfo(QualityInfo info) {
        super.deleteQualityInfo(info);
        mSettingAdapter.deleteQualityInfo(info);
    }

    @Override
    public void updateSpeedPlay(boolean mIsSpeedPlay, float mPlaySpeed) {
        super.updateSpeedPlay(mIsSpeedPlay, mPlaySpeed);
        mSettingAdapter.updatePlaySpeed(mIsSpeedPlay, mPlaySpeed);
    }

    @Override
    public void setChildVisible(int childViewFlag) {
        super.setChildVisible(childViewFlag);
        // Checked in order 1, 2, 4, so only the lowest set bit counts; for example a flag of 3
        // shows the episode list and not the settings. A flag with none of these bits still
        // reports a page view.
        if ((childViewFlag & 1) == 1) {
            this.setVisibility(VISIBLE);
            showEPG();
        } else if ((childViewFlag & 2) == 2) {
            this.setVisibility(VISIBLE);
            showSettings();
        } else if ((childViewFlag & 4) == 4) {
            this.setVisibility(VISIBLE);
            showDetailView();
        }
        reportPV();
    }

    @Override
    public void setChildDestroy(int flag) {
        // Only bit 1 is handled, which destroys the episode view; other bits do nothing here.
        if ((flag & 1) == 1) {
           removeEpgView();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the overlay is visible, a released back key hides it, and the event is then
        // consumed without calling super, so children receive no keys.
        if (this.getVisibility() == VISIBLE) {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                this.setVisibility(GONE);
            }
            // Volume keys return false so the system can still change volume; every other key
            // returns true and is consumed.
            if (!interceptKeyEvent(event)) {
                return false;
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public boolean interceptKeyEvent(@NonNull KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                return false;
            default:
                return true;
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void resetViewSize() {
        // Hides every panel, then restores the default 16:9 sizes: root 1280 wide and hidden,
        // episode container 848, detail container full width.
        hideSettingView();
        hideDetailView();
        hideEPG();
        if (mSettingRootLayout != null) {
            DesignFit.build(mSettingRootLayout).build16_9ScaleWidth(1280).fit();
            mSettingRootLayout.setVisibility(GONE);
        }

        if (mEpgViewGroup != null){
            DesignFit.build(mEpgViewGroup).build16_9ScaleWidth(848).fit();
        }

        if (mDetailViewGroup != null) {
            DesignFit.build(mDetailViewGroup).build16_9ScaleWidth(ViewGroup.LayoutParams.MATCH_PARENT).fit();
        }

        // The detail view is rebuilt from the stored model only when there is one;
        // setStepUp(false) marks it as not set up, and setup then fills it again.
        if (mDetailView != null && mVideoInfoModel != null) {
            mDetailView.removeContentView();
            DesignFit.build(mDetailView).build16_9ScaleWidth(828).build16_9ScaleMarginRight(61).fit();
            mDetailView.resetViewSize();
            mDetailView.setStepUp(false);
            mDetailView.setup(mVideoInfoModel);
        }

        if (mSettingAdapter != null) {
            mSettingAdapter.resetViewSize();
        }

    }

    @Override
    public void setVideoInfoModel(VideoInfoDataModel dataModel) {
        super.setVideoInfoModel(dataModel);
        mVideoInfoModel = dataModel;
        // The settings list is rebuilt from scratch; any item that is not an IRadioSettingItem is
        // dropped. For example, five menu items of which three are radio items yield three rows.
        mSettingData.clear();
        List<ISettingItem> list = mConfigManager.getMenuData(dataModel, getContext(), 2);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ISettingItem item = list.get(i);
                if (item instanceof IRadioSettingItem) {
                    mSettingData.add((IRadioSettingItem) item);
                }
            }
        }
        mSettingAdapter.setData(mSettingData);

        mConfigManager.getMenuData(dataModel, getContext(), 5);

        // An episode view that is already set up gets the new model through the event bus and is
        // not set up again.
        if (mEpgView != null && mEpgView.isSetup()) {
            EventBusUtils.post(dataModel);
        }
        // The detail view is filled only if it was not set up before; for one channel value read
        // from the app metadata, the layout is also reset to the 16:9 sizes.
        if (mDetailView != null && !mDetailView.isStepUp()) {
            mDetailView.setup(mVideoInfoModel);
            if("partner_a02".equals(AppInfoUtils.getMetaValue("AUTO_CHANNEL"))){
                resetViewSize();
            }
        }
    }

    @Override
    public void upDateQualityListByAuthModelData(IAuthModel mppAuthDataModel) {
        super.upDateQualityListByAuthModelData(mppAuthDataModel);
        // Only an MppAuthDataModel rebuilds the rows; other auth models stop after the base-class
        // update.
        if (mppAuthDataModel instanceof MppAuthDataModel) {
            mSettingData.clear();
            List<ISettingItem> list = mConfigManager.getMenuData((MppAuthDataModel) mppAuthDataModel, getContext());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ISettingItem item = list.get(i);
                    if (item instanceof IRadioSettingItem) {
                        mSettingData.add((IRadioSettingItem) item);
                    }
                }
            }
            mSettingAdapter.setData(mSettingData);
            // Redraws every row, since the adapter received the same list instance, which was
            // changed in place.
            mSettingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // While a finger is down, all three hide timers are cancelled so the overlay cannot
            // close mid-gesture.
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = ev.getX();
                mTouchDownY = ev.getY();
                if(mHandler != null) {
                    mHandler.removeMessages(MSG_HIDE_SETTING_VIEW);
                    mHandler.removeMessages(MSG_HIDE_EPG_VIEW);
                    mHandler.removeMessages(MSG_HIDE_DETAIL_VIEW);
                    Logger.d(TAG, "TouchSettingControlView  dispatchTouchEvent  removeMessages ~ ");
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mHandler != null){
                    // Picks the timer of the visible panel, in the order settings, episode list,
                    // detail; with no panel visible, 0 is sent, which handleMessage ignores.
                    int msg = MSG_HIDE_DETAIL_VIEW;
                    if (mSettingsView != null && mSettingsView.getVisibility() == VISIBLE) {
                        msg = MSG_HIDE_SETTING_VIEW;
                        isSettingLayoutShowing = true;
                    } else if (mEpgView != null && mEpgView.getVisibility() == VISIBLE) {
                        msg = MSG_HIDE_EPG_VIEW;
                        isSettingLayoutShowing = true;
                    } else if (mDetailView != null && mDetailView.getVisibility() == VISIBLE) {
                        isSettingLayoutShowing = true;
                    } else {
                        msg = 0;
                    }
                    Logger.d(TAG, "TouchSettingControlView  dispatchTouchEvent ACTION_UP  sendEmptyMessageDelayed :  " + msg);
                    mHandler.sendEmptyMessageDelayed(msg, HIDE_VIEW_DELAY_TIME);
                    // A release within 30 px of the press on both axes counts as a tap; for
                    // example, a press at (100, 200) and a release at (110, 215) give 10 and 15,
                    // so it is a tap.
                    float touchUpDownX = Math.abs(mTouchDownX - ev.getX());
                    float touchUpDownY = Math.abs(mTouchDownY - ev.getY());
                    if (touchUpDownX < 30 && touchUpDownY < 30) {
                        // A tap outside the menu area while a panel is showing replaces the
                        // five-second timer with an immediate hide of that panel.
                        if (isSettingLayoutShowing && isResponseHideSettingView(mSettingRootLayout, mTouchDownX)) {
                            mHandler.removeMessages(msg);
                            mHandler.sendEmptyMessage(msg);
                        }
                    }
                    // Touch state is cleared for the next gesture; isSettingLayoutShowing is only
                    // meaningful inside this ACTION_UP block.
                    mTouchDownX = 0;
                    mTouchDownY = 0;
                    isSettingLayoutShowing = false;
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    //按下位置位于菜单区域以外时返回true，用于点击空白处关闭菜单
    private boolean isResponseHideSettingView(ViewGroup finalSettingRootLayout, float mTouchDownX) {
        // Default limit is half the screen width minus 100; for example, on a 1920-px-wide screen
        // any press at x ≤ 860, counted from the root's left edge, is outside the menu.
        int cutOutSceenFullWidth = ScreenSize.screenWidth / 2 - 100;
        boolean result = false;
        if (DesignFitUtils.isScale_8_3()) {
            // On wide screens the menu sits on the left, so only presses to the right of the
            // scaled menu width close it.
            result = (finalSettingRootLayout.getLeft() + mTouchDownX) > PxScaleCalculator.getInstance().scaleWidth(1064);
        } else if (DesignFitUtils.isScale_10_3()) {
            result = (finalSettingRootLayout.getLeft() + mTouchDownX) > PxScaleCalculator.getInstance().scaleWidth(1276 - 212);
        } else if (DesignFitUtils.isScale_3_1()) {
            result = (finalSettingRootLayout.getLeft() + mTouchDownX) > PxScaleCalculator.getInstance().scaleWidth(1679 - 265);
        } else if (DesignFitUtils.isScale_9_16()) {
            // In portrait, only presses inside a scaled 260-wide band at either screen edge count
            // as outside the menu.
            result = (finalSettingRootLayout.getLeft() + mTouchDownX) < PxScaleCalculator.getInstance().scaleWidth(260) || (finalSettingRootLayout.getLeft() + mTouchDownX) > ScreenSize.screenWidth- PxScaleCalculator.getInstance().scaleWidth(260);
        } else {
            result = (finalSettingRootLayout.getLeft() + mTouchDownX) <= cutOutSceenFullWidth;
        }
        Logger.d(TAG, "isResponseHideSettingView = " + result + " mSettingRootLayout.left =" + finalSettingRootLayout.getLeft() + " mTouchDownX = " + mTouchDownX + " distanceX ");
        return result;
    }

    /**
     * 展示倍速、画质、音轨字幕等设置界面
     */
    public void showSettings() {
        // The other two panels are hidden first, so at most one panel is visible.
        hideDetailView();
        hideEPG();
        mSettingsView.setVisibility(VISIBLE);
        // Refreshes the rows once after a VIP tap; the flag is cleared first so the next show does
        // not refresh again.
        if (mNeedUpdateSetting) {
            mNeedUpdateSetting = false;
            mSettingAdapter.notifyDataSetChanged();
        }
        if (mMenuEventListener != null) {
            mMenuEventListener.onMenuShow();
        }
        // Any earlier settings timer is cancelled before a new one is posted, so reopening
        // restarts the full five seconds.
        mHandler.removeMessages(MSG_HIDE_SETTING_VIEW);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_SETTING_VIEW, HIDE_VIEW_DELAY_TIME);
    }

    private void hideSettingView() {
        // Also cancels its pending timer, so a hidden panel cannot close the overlay later.
        mSettingsView.setVisibility(GONE);
        mHandler.removeMessages(MSG_HIDE_SETTING_VIEW);
    }

    public void showEPG() {
        hideSettingView();
        hideDetailView();
        mEpgViewGroup.setVisibility(VISIBLE);
        // Builds the episode view if needed; hideEPG destroys it, so each show builds a fresh one.
        initEpgView();
        if (mEpgView != null) {
            mEpgView.setVisibility(VISIBLE);
        }
        if (mMenuEventListener != null) {
            mMenuEventListener.onMenuShow();
        }
        mHandler.removeMessages(MSG_HIDE_EPG_VIEW);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_EPG_VIEW, HIDE_VIEW_DELAY_TIME);
        VodEventReporter.INSTANCE.reportVodClickEvent("33");
    }

    public void hideEPG() {
        // Destroys the episode view as well as hiding it, so the next showEPG loads its data
        // again.
        mEpgViewGroup.setVisibility(GONE);
        if (mEpgView != null) {
            mEpgView.setVisibility(GONE);
        }
        removeEpgView();
        mHandler.removeMessages(MSG_HIDE_EPG_VIEW);
    }

    private void preLoadData(List<ISettingItem> epgList) {
        if (epgList != null && epgList.size() > 0) {
            for (ISettingItem item : epgList) {
                if (item instanceof EpisodeSettingItem) {
                    preLoadData((EpisodeSettingItem) item);
                }
            }
        }
    }

    /**
     * Requests episode data for the item's data type and only logs its name and size when the
     * result is non-empty.
     */
    private void preLoadData(@NonNull final EpisodeSettingItem item) {
        VodEPGDataHelper.INSTANCE.loadEPGData(item.getDataType(), 0, true, new VodEPGDataHelper.IVodEPGDataListener() {
            @Override
            public void onDataLoaded(List<IVodEpgBaseItem> epgData) {
                if (epgData != null && epgData.size() > 0) {
                    Logger.i(TAG, "onDataEmpty:" + item.getName() + "size : " + epgData.size());
                }
            }
        });
    }

    private void initEpgView() {
        if (mEpgView == null) {
            mEpgView = new VodEpgView(mEpgViewGroup.getContext());
            mEpgViewGroup.setVisibility(VISIBLE);
            // The list fills the container height, except on 9:16 screens, where a vertically
            // fitted value is used.
            int epgHeight = DesignFit.build(ViewGroup.LayoutParams.MATCH_PARENT).build9_16ScaleValue(DesignFit.build(1308).getFitVerScaleValue()).getFitValue();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, epgHeight);
            mEpgViewGroup.addView(mEpgView.getEpgView(), lp);
            if (DesignFitUtils.isScale_9_16()) {
                // In portrait the list is centred in its parent and its top margin is cleared,
                // when its params are RelativeLayout params.
                if (mEpgView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams epgViewLp = (RelativeLayout.LayoutParams) mEpgView.getLayoutParams();
                    epgViewLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    epgViewLp.topMargin = 0;
                }
                // In portrait, a tap on the container outside the list closes the episode panel at
                // once.
                mEpgViewGroup.setOnClickListener(new OnFilterClickListener() {
                    @Override
                    public void filterOnclick(View v) {
                        mHandler.removeMessages(MSG_HIDE_EPG_VIEW);
                        mHandler.sendEmptyMessage(MSG_HIDE_EPG_VIEW);
                    }
                });
            }

            mEpgView.setEpgItemClickedListener(new IEpgItemClickedListener() {
                @Override
                public void onEpgItemClicked(VideoListItemModel model, VideoInfoDataModel modelData, int type) {
                    // Tapping the episode that is already playing only closes the overlay; any
                    // other episode is passed to the listener to switch video before closing.
                    if (TextUtils.equals(PlayingCache.Inst.getPartId(), model.getVideoId())) {
                        TouchSettingControlView.this.setVisibility(GONE);
                        return;
                    }
                    if (mMenuEventListener != null) {
                        mMenuEventListener.onSwitchVideo(model);
                    }
                    TouchSettingControlView.this.setVisibility(GONE);
                }
            });
            // A newly made view is never set up yet, so its data is requested from the stored
            // video model.
            if (!mEpgView.isSetup()) {
                updateEpgData();
            }
        }
    }

    private void removeEpgView() {
        if (mEpgView != null) {
            // Destroyed with the activity given to setFragmentActivity and nulled, so initEpgView
            // creates a new view next time.
            mEpgViewGroup.removeView(mEpgView);
            mEpgView.destroy(this.mActivityContext);
            mEpgView = null;
        }
    }

    private void updateEpgData() {
        // Does nothing until a model with a category list is stored; only categories whose data
        // type is 1, 2 or 3 are passed on, keeping their show type.
        if (mVideoInfoModel != null && mVideoInfoModel.getCategoryList() != null) {
            EpgJumpParams params = new EpgJumpParams();
            params.setVid(mVideoInfoModel.getVideoId());
            List<EpgJumpParams.Category> categories = new ArrayList<>();
            for (VideoInfoCategoryModel model : mVideoInfoModel.getCategoryList()) {
                if (model.getDataType() == 1
                        || model.getDataType() == 2
                        || model.getDataType() == 3) {
                    EpgJumpParams.Category category = new EpgJumpParams.Category();
                    category.setDataType(model.getDataType());
                    category.setShowType(model.getShowtype());
                    categories.add(category);
                }
            }
            params.setCategoryList(categories);
            if (mEpgView != null) {
                mEpgView.setup(this.mActivityContext, params);
            }
        }
    }

    @Override
    public void setFragmentActivity(FragmentActivity activity) {
        super.setFragmentActivity(activity);
        this.mActivityContext = activity;
    }

    @Override
    public void setDynamicPlayerUiCallback(IDynamicPlayerUiCallback uiCallback) {
        mUICallback = uiCallback;
    }

    /**
     * Follows the same pattern as the other panels: hide the other two, notify the listener, show,
     * then restart the five-second timer.
     */
    public void showDetailView() {
        hideSettingView();
        hideEPG();
        if (mMenuEventListener != null) {
            mMenuEventListener.onMenuShow();
        }
        mDetailViewGroup.setVisibility(VISIBLE);
        mDetailView.setVisibility(VISIBLE);
        mHandler.removeMessages(MSG_HIDE_DETAIL_VIEW);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_DETAIL_VIEW, HIDE_VIEW_DELAY_TIME);
        VodEventReporter.INSTANCE.reportVodClickEvent("39");
    }

    public void hideDetailView() {
        // Hides both the container and the detail view, and cancels the detail timer.
        mDetailViewGroup.setVisibility(GONE);
        mDetailView.setVisibility(GONE);
        mHandler.removeMessages(MSG_HIDE_DETAIL_VIEW);
    }

    @Override
    public void reset() {
        super.reset();
        // Scrolls the episode list back to the top when it has a layout manager, then hides every
        // panel.
        if (mEpgRecyclerView != null && mEpgRecyclerView.getLayoutManager() != null) {
            mEpgRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        hideDetailView();
        hideSettingView();
        hideEPG();
        removeEpgView();
        if (mHandler != null) {
            // A null token removes every pending message and callback, so no hide timer fires
            // after a reset.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs the auto-hide timers; each message hides one panel and then the whole overlay through
     * setVisibility, which also notifies the menu listener.
     */
    public static class TouchSettingControlHandler extends WeakRefHandler<TouchSettingControlView> {
        public TouchSettingControlHandler(TouchSettingControlView view) {
            super(view);
        }

        @Override
        public void handleMessage(Message msg) {
            TouchSettingControlView view = mWeakReference.get();
            // The view is held weakly, so a message that arrives after the view is collected is
            // logged and dropped.
            if (view == null) {
                Logger.w(TAG, "mWeakReference is null");
                return;
            }
            Logger.d(TAG, "handleMessage:" + msg.what);
            switch (msg.what) {
                case MSG_HIDE_EPG_VIEW:
                    view.hideEPG();
                    view.setVisibility(GONE);
                    break;
                case MSG_HIDE_SETTING_VIEW:
                    view.hideSettingView();
                    view.setVisibility(GONE);
                    break;
                case MSG_HIDE_DETAIL_VIEW:
                    view.hideDetailView();
                    view.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set during ACTION_UP when any panel is visible; it allows the tap-outside check and is reset
     * at the end of the same event.
     */
    public boolean isSettingLayoutShowing = false;

    /**
     * Gives a LinearLayout child the full real screen height and the given gravity; views in other
     * parents are left as they are.
     */
    private void fitViewRealFullHeightAndGravity(View v, int centerInParent) {
        if (v.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            lp.height = ScreenSize.screenHeight;
            lp.gravity = centerInParent;
        }
    }

    /**
     * Sets the height to the real screen height; the view must already have layout params, or this
     * throws.
     */
    private void fitViewRealFullHeight(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = ScreenSize.screenHeight;
    }

}
