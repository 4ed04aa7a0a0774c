/*
 * Runs the search screen. On load it asks SearchPresenter for history and recommendation chips,
 * then shows one of several panels as the presenter calls back into the show methods: the home
 * panel, a suggested-word list, a channel tab row with a paged poster grid, an empty view or an
 * error view. Typing goes through a TextWatcher into start2Search, which fetches suggested words,
 * or fetches results directly when isRecommendClick is set. The word and result callbacks compare
 * the query they answer with the current input text and start again with that text when the two
 * differ. Back clears the input while results or the empty view are shown, and leaves the screen
 * otherwise.
 */
package com.cyvenor.auto.search;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.prefs.PreferenceStore;
import app.report2.AutoDataReport;
import app.util3.AppInfoUtils;
import app.util3.Logger;
import app.util3.UiHandler;

import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.local_miscellaneous.jump.model.BaseJumpParams;
import com.cyvenor.auto.local_miscellaneous.report.ClickLobData;
import com.cyvenor.auto.local_miscellaneous.report.PVLobData;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_miscellaneous.report.base.AutoPublicParamBuilder;
import com.cyvenor.auto.local_miscellaneous.report.base.ClickEventParamBuilder;
import com.cyvenor.auto.local_miscellaneous.report.base.PVEventParamBuilder;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.local_resource.utils.ClickEffect;
import com.cyvenor.auto.local_resource.views.ErrorView;
import com.cyvenor.auto.local_resource.views.HistoryHorItemDecoration;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.local_resource.views.TitleTopBar;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.search.adapter.ChannelAdapter;
import com.cyvenor.auto.search.adapter.PosterAdapter;
import com.cyvenor.auto.search.adapter.SearchWordAdapter;
import com.cyvenor.auto.search.adapter.SuggestAdapter;
import com.cyvenor.auto.search.bean.ChannelTypeModel;
import com.cyvenor.auto.search.bean.SearchInfoModel;
import com.cyvenor.auto.search.bean.SuggestInfoModel;
import com.cyvenor.auto.search.contract.SearchContract;
import com.cyvenor.auto.search.presenter.SearchPresenter;
import com.cyvenor.auto.search.report.SearchShowEventParam;
import com.cyvenor.auto.search.view.AutoGridLayoutManager;
import com.cyvenor.auto.search.view.SearchWordItemView;
import com.cyvenor.auto.search.view.SuggestItemView;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements SearchContract.View, so the presenter attached in findView delivers data through
 * showRecommendData, showHistoryData, showChannelData, showSearchWordData, showResultData and
 * onError.
 */
public class UiSearchActivity extends UiBaseActivity<SearchPresenter> implements SearchContract.View {
    public static final String TAG = UiSearchActivity.class.getSimpleName();

    public RecyclerView suggestRecyclerView; //向你推荐
    public RecyclerView historyRecyclerView;// 搜索历史
    public RecyclerView channelRecyclerView;//频道tab分类
    public RecyclerView posterDataRecyclerView;//搜索结果
    public RecyclerView searchWordsRecyclerView;//搜索联想词
    public EditText inputEditText; //输入框
    public LinearLayout historyLinearLayout;//历史纪录界面
    public LinearLayout searchValueLinearLayout;//联想纪录界面
    public LinearLayout nullDataRelativeLayout;//空结果数据界面

    public ScrollView historyHotAllLinearLayout;//向你推荐&热门搜索&搜索历史
    public ImageView historyClearImageView; // 清空历史纪录
    public ImageView inputClearImageView; // 输入框删除按钮
    public RelativeLayout topContainRelativeLayout; //输入框容器
    public RelativeLayout inputRelativeLayout; //输入框容器
    public TextView searchDataNullTextView; //联想词为空
    public LinearLayout mSuggestContainLinearLayout;
    public TextView mHistoryTitleTextView;
    public TextView mSuggestTitleTextView;
    public LoadingView mLoadingView; //加载
    public ErrorView mErrorView; //错误页面加载


    public TextView mNoDataTextView;
    public TitleTopBar mTitleTopBar;
    public SearchContract.View mView;

    /**
     * The label and pos code for the next click report. reportClickEvent's builder reads these two
     * fields when the report is built, so every caller sets them, and clears or fills
     * mClickLobData, just before calling reportClickEvent.
     */
    public String mLable;
    public String mPos;

    public ChannelAdapter mChannelAdapter;
    public SearchWordAdapter searchWordAdapter;
    public PosterAdapter mPosterAdapter;
    public SuggestAdapter mSuggestAdapter;  //向你推荐，热门搜索
    public SuggestAdapter mHistoryAdapter; //搜索历史
    /**
     * Parsed from the launch Uri in loadData. It is null when the Uri has no usable jump
     * parameters, and finish only reads it when it is not null.
     */
    public BaseJumpParams jumpParams;

    /**
     * Both lists are final because the SuggestAdapter instances hold these same list objects. New
     * data is copied in with clear and addAll, so the adapters see it after a notify.
     */
    public final List<SuggestInfoModel> historyInfoModelList = new ArrayList<>();
    public final List<SuggestInfoModel> recommendInfoModelList = new ArrayList<>();

    /**
     * 搜索结果数据
     */
    public List<SearchInfoModel.Coll> collList;

    /**
     * These indexes point into recommendInfoModelList, channelTypeModelList and
     * historyInfoModelList. Every read of them is guarded by a size() > index check, and a new or
     * cleared search resets them to 0.
     */
    public int lastSearchRecommendPosition = 0; //标记上次选中的向你推荐位置
    public int lastChannelPosition = 0; //上次选中的频道分类的位置
    public int lastSearchHistoryPosition = 0;//标记上次选中的搜索历史

    /**
     * The result page number, starting at 1. resetData sets it back to 1, and onLoadMore raises it
     * before it requests the next page. showResultData treats an empty answer as "no results" only
     * while it is still 1.
     */
    public int pn = 1; //页码

    /**
     * Shared page-view payload that showResultData, the channel click and onResume fill step by
     * step. reportPV and pvEventParamBuilder send whatever it holds at that moment.
     */
    public final PVLobData mPVLobData = new PVLobData();
    public final ClickLobData mClickLobData = new ClickLobData();
    /**
     * The query that the current results belong to. The text watcher compares it with the edit
     * text so that text set by code to an equal value does not start a second search.
     */
    public String resultStr; //搜索的结果的值
    /**
     * When true, start2Search fetches results at once instead of suggested words. Chip, suggestion
     * and editor-action paths set it before they change the text, and showResultData sets it back
     * to false.
     */
    public boolean isRecommendClick = false; //推荐列表是否被点击

    /**
     * False while results or the empty-result view are on screen. The back key and the title-bar
     * back then clear the input and return to the home panel instead of finishing.
     */
    public boolean isJumpOut = true; //是否跳出当前搜索界面

    /**
     * Once showResultData sets this, pvEventParamBuilder reports under "so_result". This class
     * never sets it back to false.
     */
    public boolean isReportResult = false; //是否上报搜索结果pv
    /**
     * Marks a query as in flight. afterTextChanged and showRecommendData start a new search only
     * while it is false. The empty-input branch of start2Search, a word or result callback that
     * matches the current text, the clear button and retry set it back to false.
     */
    public boolean isSearching = false; //是否正在搜索标志

    /**
     * True until the first onResume. Non-empty text that arrives before then goes straight to a
     * result search instead of suggested words.
     */
    public boolean isFirstTime = true;//标记是否First

    /**
     * One reusable show-event payload shared by recommendation, history and poster exposure
     * reports. Each report clears its lob data and rebuilds it before sending.
     */
    public final SearchShowEventParam searchShowEventParam = new SearchShowEventParam();
    /**
     * Clip ids already reported as shown for the current result set. resetData clears it, so a new
     * search reports its items again.
     */
    public final List<String> reportList = new ArrayList<>();

    /**
     * The adapter created in showChannelData holds this list. Later calls refill it in place and
     * only notify the adapter.
     */
    public final List<ChannelTypeModel> channelTypeModelList = new ArrayList<>();
    /**
     * The channel tab currently selected. Its type is sent with poster click reports and used when
     * a channel click searches again.
     */
    public ChannelTypeModel currentModel;
    /**
     * Search source sent to the presenter with each result request: "input", "recommend" or
     * "history".
     */
    public String from = "input";

    /**
     * Sends the first exposure report of a new result list with the enter type added.
     * showResultData posts it 1500 ms after it sets a new adapter, so the layout has placed items
     * before visible positions are read.
     */
    public final Runnable delay2ReportShowRunnable = new Runnable() {
        @Override
        public void run() {
            event2ReportVerticalModuleShow(posterDataRecyclerView, true);
        }
    };

    /**
     * Drops the child views and empties the recycled-view pool, so the next layout binds fresh
     * views. The onConfigurationChanged and onWindowAttributesChanged handlers use this before
     * they reload.
     */
    private void clearRecyclerViewItems(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.removeAllViews();
            recyclerView.removeAllViewsInLayout();
            recyclerView.getRecycledViewPool().clear();
        }
    }

    /**
     * Sends the payload as it is. Callers build searchShowEventParam beforehand.
     */
    public void reportShowEvent(AutoPublicParamBuilder autoPublicParamBuilder) {
        Logger.log(TAG, "reportShowEvent:" + autoPublicParamBuilder);
        AutoDataReport.getInstance().report(autoPublicParamBuilder);
    }

    /**
     * Reports which poster items are on screen. It takes the completely visible range, or the
     * partly visible range if the layout manager reports none, and joins the clip ids and
     * positions of the items in that range with '#'. For example, completely visible items 2 to 5
     * with clip ids a, b, c, d give vids "a#b#c#d" and pos "2#3#4#5". isFirst adds the enter type.
     * It is called from the delayed runnable and whenever the poster list stops scrolling.
     */
    private void event2ReportVerticalModuleShow(RecyclerView mRecyclerView, boolean isFirst) {
        StringBuilder vidBuilder = new StringBuilder();
        StringBuilder posBuilder = new StringBuilder();
        // collList must already exist here. loadData creates it before any result can arrive.
        if (collList.size() > 0) {
            if (posterDataRecyclerView != null && posterDataRecyclerView.getVisibility() == View.VISIBLE) {
                // 垂直滚动第一个可见条目
                int firstVisibleItemPositions = -1;
                // 垂直滚动最后一个可见条目
                int lastVisibleItemPositions = -1;
                // 垂直滚动第一个完全可见条目
                int firstCompleteVisibleItemPositions = -1;
                // 垂直滚动最后一个完全可见条目
                int lastCompleteVisibleItemPositions = -1;
                // GridLayoutManager is tested first because it is also a LinearLayoutManager. Both
                // branches read the same four positions, and -1 stays when the list has no layout
                // manager of either kind.
                if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        firstVisibleItemPositions = layoutManager.findFirstVisibleItemPosition();
                        lastVisibleItemPositions = layoutManager.findLastVisibleItemPosition();
                        firstCompleteVisibleItemPositions = layoutManager.findFirstCompletelyVisibleItemPosition();
                        lastCompleteVisibleItemPositions = layoutManager.findLastCompletelyVisibleItemPosition();
                    }
                } else if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        firstVisibleItemPositions = layoutManager.findFirstVisibleItemPosition();
                        lastVisibleItemPositions = layoutManager.findLastVisibleItemPosition();
                        firstCompleteVisibleItemPositions = layoutManager.findFirstCompletelyVisibleItemPosition();
                        lastCompleteVisibleItemPositions = layoutManager.findLastCompletelyVisibleItemPosition();
                    }
                }
                Logger.log(TAG, "vertical scrolled:" + firstCompleteVisibleItemPositions + "--->" + lastCompleteVisibleItemPositions + ","
                        + firstVisibleItemPositions + "--->" + lastVisibleItemPositions);
                int firstItemPos = -1;
                int lastItemPos = -1;
                // If neither range is available, both bounds stay -1, no index matches, and
                // nothing is reported.
                if (firstCompleteVisibleItemPositions > -1 && lastCompleteVisibleItemPositions > -1) {
                    firstItemPos = firstCompleteVisibleItemPositions;
                    lastItemPos = lastCompleteVisibleItemPositions;
                } else if (firstVisibleItemPositions > -1 && lastVisibleItemPositions > -1) {
                    firstItemPos = firstVisibleItemPositions;
                    lastItemPos = lastVisibleItemPositions;
                }
                // Items with an empty clip id are skipped. They add neither a vid nor a position,
                // so the two joined strings stay the same length.
                for (int itemPos = 0; itemPos < collList.size(); itemPos++) {
                    String vid = collList.get(itemPos).getClipId();
                    if (TextUtils.isEmpty(vid)) {
                        continue;
                    }
                    if (itemPos >= firstItemPos && itemPos <= lastItemPos) {
                        // When this DesignFit chain yields a nonzero value, every visible item is
                        // reported each time, even if it was reported before. When it yields 0,
                        // ids already in reportList are skipped, so each item is reported once per
                        // result set.
                        if (DesignFit.build(0).build3_1ScaleValue(1).
                                build8_3ScaleValue(1).build10_3ScaleValue(1)
                                .build12_5ScaleValue(1).getFitValue() != 0 || !reportList.contains(vid)) {
                            reportList.add(vid);
                            // The first id goes in without a separator, and every later one is
                            // prefixed with '#' in both builders, so vids and positions line up
                            // one to one.
                            if (vidBuilder.length() <= 0) {
                                vidBuilder.append(vid);
                                posBuilder.append(itemPos);
                            } else {
                                vidBuilder.append("#").append(vid);
                                posBuilder.append("#").append(itemPos);
                            }
                        }
                    }
                }
                Logger.log(TAG, "SearchShowEventParam: " + vidBuilder + "...." + reportList);
                // No report is sent when nothing new was collected, for example when every visible
                // id is already in reportList.
                if (!TextUtils.isEmpty(vidBuilder.toString())) {
                    searchShowEventParam.clearLobDatas();
                    searchShowEventParam.buildScrollType().buildSmod("3").buildVids(vidBuilder.toString()).
                            buildPos(posBuilder.toString());
                    if (isFirst) {
                        searchShowEventParam.buildEnterType();
                    }
                    reportShowEvent(searchShowEventParam);
                }
            }
        }
    }

    /**
     * 隐藏输入法
     */
    private void hideInputSoft() {
        // Hides the keyboard for whichever view holds focus. Without a focused view or a window
        // token nothing happens, and any exception is printed and ignored.
        try {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View focusView = getCurrentFocus();
            if (focusView != null) {
                IBinder windowToken = focusView.getWindowToken();
                if (manager != null && windowToken != null) {
                    manager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * on-screen rectangle. The bounds are strict, so a touch exactly on an edge counts as outside.
     */
    private boolean isHideInput(View view, MotionEvent event) {
        if (view != null) {
            if (view instanceof EditText) {
                int[] location = {0, 0};
                int left;
                int top;
                int bottom;
                int right;
                //获取当前view在窗口中的坐标
                view.getLocationInWindow(location);
                // getLocationInWindow gives window coordinates, and MotionEvent getX/getY on the
                // activity's dispatch are in the same window space, so the two can be compared
                // directly.
                left = location[0];
                top = location[1];
                bottom = top + view.getHeight();
                right = left + view.getWidth();
                //点击事件的位置不在输入框范围内时需要隐藏
                return !(event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom);
            }
        }
        return false;
    }

    /**
     * Only ACTION_DOWN is checked, so the keyboard hides once at the start of a tap outside the
     * input and not on every move event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //如果是获取到MotionEvent.ACTION_DOWN事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 得到当前获得焦点的view
            View mCurrentFocus = getCurrentFocus();
            //判断是不是要在点击屏幕时候隐藏键盘
            if (isHideInput(mCurrentFocus, ev)) {
                // 隐藏键盘
                hideInputSoft();
            }
        }
        //必不可少，否则所有的组件都不会有TouchEvent事件
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Set on pause and cleared on stop. Only a pause followed by resume without a stop, such as
     * when the screen is partly covered, gives focus back to the input.
     */
    public boolean isNeedGetInputSoftFocus = false;

    /**
     * Hides the keyboard before the pause and marks the input to get focus again in onResume.
     */
    @Override
    public void onPause() {
        hideInputSoft();
        isNeedGetInputSoftFocus = true;
        super.onPause();
    }

    @Override
    public void onStop() {
        isNeedGetInputSoftFocus = false;
        super.onStop();
    }

    /**
     * Runs on every resume. It clears isFirstTime, records this page as the current report page,
     * and sends a page view. An empty Android id is replaced by "0" in the payload.
     */
    @Override
    public void onResume() {
        super.onResume();
        isFirstTime = false;
        ReportCacheManager.ReportPageInfo reportPageInfo = new ReportCacheManager.ReportPageInfo("so_search", "");
        ReportCacheManager.getInstance().setReportPageInfoNow(reportPageInfo);
        String androidId = Settings.Secure.getString(UiSearchActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) androidId = "0";
        mPVLobData.setA_id(androidId);
        reportPV();
        // Focus is requested only after a pause-resume pair with no stop between them, and the
        // flag is cleared so it happens once.
        if (isNeedGetInputSoftFocus) {
            inputEditText.requestFocus();
            isNeedGetInputSoftFocus = false;
        }
    }

    /**
     * Creates the presenter and attaches this view before anything else, then looks up views and
     * sets up layout managers and spacing for the layout variant that DesignFit selects. It must
     * run before setup and loadData, which use these fields.
     */
    @Override
    public void findView() {
        mPresenter = new SearchPresenter();
        mPresenter.attachView(this);
        mTitleTopBar = findViewById(R.id.title_top_bar_setting);
        suggestRecyclerView = findViewById(R.id.res_search_layout_id_want_rcv);
        historyRecyclerView = findViewById(R.id.res_search_layout_id_history_rcv);
        channelRecyclerView = findViewById(R.id.res_search_layout_id_channel_rcv);
        posterDataRecyclerView = findViewById(R.id.res_search_layout_id_poster_data_rcv);
        searchWordsRecyclerView = findViewById(R.id.res_search_layout_id_value_rcv);
        historyLinearLayout = findViewById(R.id.res_search_layout_id_history_ll);
        historyClearImageView = findViewById(R.id.res_search_layout_id_clear_history_iv);
        searchValueLinearLayout = findViewById(R.id.res_search_layout_id_value_ll);
        inputClearImageView = findViewById(R.id.res_search_layout_id_clear_input_iv);
        inputEditText = findViewById(R.id.res_search_layout_id_input_et);
        topContainRelativeLayout = findViewById(R.id.res_search_layout_id_top_contain_rl);
        nullDataRelativeLayout = findViewById(R.id.res_search_layout_id_poster_data_null_rl);
        historyHotAllLinearLayout = findViewById(R.id.res_search_layout_id_history_suggest_ll);
        inputRelativeLayout = findViewById(R.id.res_search_layout_id_clear_input_rl);
        searchDataNullTextView = findViewById(R.id.res_search_layout_id_search_no_data_tv);
        mLoadingView = findViewById(R.id.loadingView);
        mErrorView = findViewById(R.id.errorView);
        // Making the container focusable in touch mode lets it take focus away from the edit text.
        inputRelativeLayout.setFocusable(true);
        inputRelativeLayout.setFocusableInTouchMode(true);
        // When this DesignFit chain yields 0, the chip lists wrap in rows and the results use a
        // grid. Any other value gives horizontal lists.
        if (DesignFit.build(0).
                build1_1ScaleValue(0).
                build2_1ScaleValue(0).
                build8_3ScaleValue(1).
                build3_1ScaleValue(1).
                build10_3ScaleValue(1).
                build9_16ScaleValue(0).
                build12_5ScaleValue(1).getFitValue() == 0) {

            // Vertical scrolling is turned off, so the wrapped chip rows take their full height
            // and the enclosing ScrollView does the scrolling.
            FlexboxLayoutManager manager = new FlexboxLayoutManager(UiSearchActivity.this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setFlexDirection(FlexDirection.ROW); // 设置主轴排列方式
            manager.setFlexWrap(FlexWrap.WRAP); // 设置是否换行
            manager.setJustifyContent(DesignFit.build(0).build1_1ScaleValue(3)
                    .build9_16ScaleValue(3).getFitValue());

            FlexboxLayoutManager manager1 = new FlexboxLayoutManager(UiSearchActivity.this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager1.setFlexDirection(FlexDirection.ROW); // 设置主轴排列方式
            manager1.setFlexWrap(FlexWrap.WRAP); // 设置是否换行
            manager1.setJustifyContent(DesignFit.build(0).build1_1ScaleValue(3)
                    .build9_16ScaleValue(3).getFitValue());

            // The column count comes from DesignFit: 3 for two of the listed variants and 6
            // otherwise.
            LinearLayoutManager manager2 =
                    new AutoGridLayoutManager(UiSearchActivity.this, DesignFit.build(6).
                            build1_1ScaleValue(3).build9_16ScaleValue(3)
                            .getFitValue());
            manager2.setOrientation(LinearLayoutManager.VERTICAL);

            suggestRecyclerView.setLayoutManager(manager);
            historyRecyclerView.setLayoutManager(manager1);
            posterDataRecyclerView.setLayoutManager(manager2);
        } else {
            // In this branch all three lists scroll sideways, and the scroll bar of the enclosing
            // ScrollView is hidden.
            LinearLayoutManager manager = new LinearLayoutManager(UiSearchActivity.this);
            LinearLayoutManager manager1 = new LinearLayoutManager(UiSearchActivity.this);
            LinearLayoutManager manager2 = new LinearLayoutManager(UiSearchActivity.this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            manager2.setOrientation(LinearLayoutManager.HORIZONTAL);

            suggestRecyclerView.setLayoutManager(manager);
            historyRecyclerView.setLayoutManager(manager1);
            posterDataRecyclerView.setLayoutManager(manager2);
            historyHotAllLinearLayout.setVerticalScrollBarEnabled(false);
        }
        // The channel list runs horizontally when the same DesignFit test as above yields 0 and
        // vertically otherwise. The suggested-word list is always vertical.
        LinearLayoutManager manager = new LinearLayoutManager(UiSearchActivity.this);
        LinearLayoutManager manager1 = new LinearLayoutManager(UiSearchActivity.this);
        manager.setOrientation(DesignFit.build(0).
                build1_1ScaleValue(0).
                build2_1ScaleValue(0).build3_1ScaleValue(1).
                build8_3ScaleValue(1)
                .build10_3ScaleValue(1).build9_16ScaleValue(0).build12_5ScaleValue(1).getFitValue() == 0 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        // The spacing values differ per layout variant. A variant not listed in a chain falls back
        // to the value passed to DesignFit.build.
        channelRecyclerView.addItemDecoration(new HistoryHorItemDecoration(
                0,
                0,
                DesignFit.build(72).build1_1ScaleValue(80).build2_1ScaleValue(89).
                        build8_3ScaleValue(0).build3_1ScaleValue(0)
                        .build10_3ScaleValue(0).build9_16ScaleValue(80).build12_5ScaleValue(0).getFitValue(),
                DesignFit.build(0).
                        build1_1ScaleValue(0).
                        build2_1ScaleValue(0).build8_3ScaleValue(20).build3_1ScaleValue(31)
                        .build10_3ScaleValue(24).build9_16ScaleValue(0).build12_5ScaleValue(18).getFitValue()
        ));
        suggestRecyclerView.addItemDecoration(new HistoryHorItemDecoration(
                0,
                0,
                DesignFit.build(30).build1_1ScaleValue(0).build2_1ScaleValue(38).
                        build3_1ScaleValue(47)
                        .build10_3ScaleValue(36).build9_16ScaleValue(0).build12_5ScaleValue(27).getFitValue(),
                DesignFit.build(30).build1_1ScaleValue(40).build2_1ScaleValue(38).
                        build8_3ScaleValue(0).build3_1ScaleValue(0)
                        .build10_3ScaleValue(0).build9_16ScaleValue(40).build12_5ScaleValue(0).getFitValue()

        ));
        historyRecyclerView.addItemDecoration(new HistoryHorItemDecoration(
                0,
                0,
                DesignFit.build(30).build1_1ScaleValue(0).build2_1ScaleValue(38).
                        build3_1ScaleValue(47)
                        .build10_3ScaleValue(36).build9_16ScaleValue(0).build12_5ScaleValue(27).getFitValue(),
                DesignFit.build(30).build1_1ScaleValue(40).build2_1ScaleValue(38).
                        build8_3ScaleValue(0).build3_1ScaleValue(0)
                        .build10_3ScaleValue(0).build9_16ScaleValue(40).build12_5ScaleValue(0).getFitValue()

        ));

        channelRecyclerView.setLayoutManager(manager);
        searchWordsRecyclerView.setLayoutManager(manager1);
        // With motion event splitting off, a multi-touch gesture is not split across several child
        // views, so one touch sequence drives one item.
        posterDataRecyclerView.setHasFixedSize(true);
        posterDataRecyclerView.setMotionEventSplittingEnabled(false);
        channelRecyclerView.setMotionEventSplittingEnabled(false);
        searchWordsRecyclerView.setMotionEventSplittingEnabled(false);
        suggestRecyclerView.setMotionEventSplittingEnabled(false);
        historyRecyclerView.setMotionEventSplittingEnabled(false);
        hideInputSoft();
    }

    /**
     * Picks one of the search layouts by the layout variant DesignFit resolves, and uses
     * res_search_layout_main when none of the listed variants applies.
     */
    @Override
    public int getContentViewId() {
        return DesignFit.buildLayout(R.layout.res_search_layout_main)
                .build1_1ScaleResLayout(R.layout.res_search_layout_main_1x1)
                .build2_1ScaleResLayout(R.layout.res_search_layout_main_2x1)
                .build3_1ScaleResLayout(R.layout.res_search_layout_main_3x1)
                .build8_3ScaleResLayout(R.layout.res_search_layout_main_8x3)
                .build9_16ScaleResLayout(R.layout.res_search_layout_main_9x16)
                .build10_3ScaleResLayout(R.layout.res_search_layout_main_10x3)
                .build12_5ScaleResLayout(R.layout.res_search_layout_main_12x5)
                .getFitResLayout();
    }

    /**
     * Reads the "page_jump_params" query parameter and parses it as JSON into clazz. It returns
     * null for a null Uri, a missing or empty parameter, or a parse failure, and the failure is
     * printed.
     */
    public <T> T getJumpParams(Uri uri, Class<T> clazz) {
        if (uri != null) {
            String jumpParams = uri.getQueryParameter("page_jump_params");
            Logger.log(TAG, "getData params:" + jumpParams);
            if (!TextUtils.isEmpty(jumpParams)) {
                try {
                    return JSON.parseObject(jumpParams, clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Starts the data flow. The history and recommendation requests lead to showHistoryData and
     * showRecommendData, and the latter starts the first search pass. Retry and the window-change
     * handlers call this again.
     */
    @Override
    public void loadData() {
        jumpParams = getJumpParams(getIntent().getData(), BaseJumpParams.class);
        // A fresh list on each call. Every later result callback and exposure report reads
        // collList, so this must come before any data arrives.
        collList = new ArrayList<>();
        mPresenter.getHistoryInfo();
        mPresenter.getRecommendInfo();
    }

    /**
     * Clears state from the previous search before a new one. It empties collList, resets the
     * adapter's load-more state, clears reported ids, and sets pn back to 1.
     */
    private void resetData() {
        if (posterDataRecyclerView != null) {
            // The list and adapter are left alone only when the list is scrolling and computing
            // layout at the same moment. In every other case the items are cleared and the adapter
            // is notified.
            if (posterDataRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !posterDataRecyclerView.isComputingLayout()) {
                if (collList != null && collList.size() > 0) {
                    collList.clear();
                }
                if (mPosterAdapter != null) {
                    mPosterAdapter.setResetFalse();
                    mPosterAdapter.openAutoLoadMore();
                    mPosterAdapter.notifyDataSetChanged();
                }
            }
        }
        // reportList and pn are reset even when the list step above was skipped.
        if (reportList.size() > 0) reportList.clear();
        pn = 1;
    }

    /**
     * Dispatches a query. A non-empty string requests results at once when isRecommendClick is
     * set, and suggested words otherwise. An empty string restores the home panel, clears chip
     * selection and marks back as leaving the screen. Each call first runs resetData, and
     * exceptions hide the loading view.
     */
    private void start2Search(String inputStr) {
        inputRelativeLayout.setVisibility(View.VISIBLE);
        try {
            resetData(); //每次搜索前清空一下对应的数据
            // Stored before any request, so the text watcher and later callbacks can compare
            // against this query.
            resultStr = inputStr;
            if (!TextUtils.isEmpty(inputStr)) {
                inputRelativeLayout.setSelected(true);
                inputClearImageView.setVisibility(View.VISIBLE);
                // A new query always starts on the first channel tab.
                lastChannelPosition = 0;
                if (isRecommendClick) {
                    from = "recommend";
                    historyHotAllLinearLayout.setVisibility(View.GONE);
                    mPresenter.getSearchResult(inputStr, "-99", pn, from);
                } else {
                    from = "input";
                    mPresenter.getSearchWordData(inputStr);
                }
            } else { //输入搜索为空
                isSearching = false;
                lastChannelPosition = 0;
                inputClearImageView.setVisibility(View.GONE);
                searchValueLinearLayout.setVisibility(View.GONE);
                updateInputViewBg(R.drawable.res_search_drawable_shape_20_1b1c1e,
                        R.drawable.res_search_drawable_shape_10_1b1c1e);
                posterDataRecyclerView.setVisibility(View.GONE);
                historyHotAllLinearLayout.setVisibility(View.VISIBLE);
                channelRecyclerView.setVisibility(View.GONE);
                nullDataRelativeLayout.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                // With the home panel showing, back finishes the activity.
                isJumpOut = true;
                // The selected history and recommendation chips are unmarked and the indexes go
                // back to 0, so the next chip click starts from a clean selection.
                if (mHistoryAdapter != null) {
                    if (historyInfoModelList != null && historyInfoModelList.size() > lastSearchHistoryPosition) {
                        SuggestInfoModel infoModel = historyInfoModelList.get(lastSearchHistoryPosition);
                        infoModel.setSelect(false);
                    }
                    mHistoryAdapter.notifyDataSetChanged();
                    lastSearchHistoryPosition = 0;
                }
                if (mSuggestAdapter != null) {
                    if (recommendInfoModelList != null && recommendInfoModelList.size() > lastSearchRecommendPosition) {
                        SuggestInfoModel infoModel = recommendInfoModelList.get(lastSearchRecommendPosition);
                        infoModel.setSelect(false);
                    }
                    mSuggestAdapter.notifyDataSetChanged();
                    lastSearchRecommendPosition = 0;
                }
                hideLoading();
            }
        } catch (Exception e) {
            hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the recommendation chips and reports them as shown, then starts the first search
     * pass with resultStr if none is in flight. At first load resultStr is null, so that pass
     * takes the empty branch and shows the home panel.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showRecommendData(List<SuggestInfoModel> list) {
        inputRelativeLayout.setVisibility(View.VISIBLE);
        historyHotAllLinearLayout.setVisibility(View.VISIBLE);
        // A null or empty list keeps the previous chips and sends no show report, but the search
        // pass below still runs.
        if (suggestRecyclerView != null && list != null && list.size() > 0) {
            recommendInfoModelList.clear();
            recommendInfoModelList.addAll(list);
            // A chip click unmarks the previous recommendation and history chips, marks this one,
            // and sets isRecommendClick before it puts the title into the input. The text watcher
            // then sees new text and starts a direct result search with it.
            mSuggestAdapter = new SuggestAdapter(UiSearchActivity.this, recommendInfoModelList, new SuggestItemView.SuggestItemViewOnClickListener() {
                @Override
                public void onClick(int position) {
                    try {
                        // Both indexes are checked because the list may have been replaced since
                        // lastSearchRecommendPosition was set.
                        if (recommendInfoModelList.size() > position
                                && recommendInfoModelList.size() > lastSearchRecommendPosition) {
                            SuggestInfoModel infoModel = recommendInfoModelList.get(lastSearchRecommendPosition);
                            if (infoModel != null) {
                                infoModel.setSelect(false);
                            }
                            lastSearchRecommendPosition = position;
                            lastChannelPosition = 0;
                            if (mSuggestAdapter != null) {
                                mSuggestAdapter.notifyDataSetChanged();
                            }
                            if (mHistoryAdapter != null) {
                                if (historyInfoModelList != null && historyInfoModelList.size() > lastSearchHistoryPosition) {
                                    historyInfoModelList.get(lastSearchHistoryPosition).setSelect(false);
                                    lastSearchHistoryPosition = 0;
                                }
                                mHistoryAdapter.notifyDataSetChanged();
                            }
                            // The click payload is cleared first, so fields from an earlier click
                            // are not sent with this one.
                            mClickLobData.clear();
                            mClickLobData.setAct("search");
                            isRecommendClick = true;
                            infoModel = recommendInfoModelList.get(position);
                            if (infoModel != null) {
                                infoModel.setSelect(true);
                                String str = infoModel.getTitle();
                                if (!TextUtils.isEmpty(str)) {
                                    // If the title equals resultStr, the text watcher does not
                                    // search again, so clicking the chip of the current query
                                    // leaves the results as they are.
                                    inputEditText.setText(str);
                                    inputEditText.setSelection(str.length());
                                    mClickLobData.setSo_query(str);
                                }
                            }
                            // The click is reported even when the title is empty and the text is
                            // not changed.
                            mPos = "9";
                            mLable = "btn";
                            reportClickEvent();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 10);
            suggestRecyclerView.setAdapter(mSuggestAdapter);
            // The shared show payload is reset, then all non-null titles are joined with '#' under
            // smod "1". For example, titles A, B, C give "A#B#C".
            searchShowEventParam.clearLobDatas();
            StringBuilder suggestStr = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                SuggestInfoModel infoModel = list.get(i);
                if (infoModel != null) {
                    String str = infoModel.getTitle();
                    suggestStr.append(str);
                    if (i < list.size() - 1) {
                        suggestStr.append("#");
                    }
                }
            }
            searchShowEventParam.buildEnterType().setCntp("so_search").buildSmod("1")
                    .buildSuggest(suggestStr.toString());
            reportShowEvent(searchShowEventParam);
        }
        // If a search is already in flight, the new chips are shown and only the loading view is
        // hidden.
        if (!isSearching) {
            isSearching = true;
            start2Search(resultStr);
        } else {
            hideLoading();
        }
    }

    /**
     * Rebuilds the history chips and reports them as shown, or hides the history section when the
     * list is null or empty. Unlike showRecommendData, it never starts a search.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showHistoryData(List<SuggestInfoModel> list) {
        if (historyRecyclerView != null) {
            if (list != null && list.size() > 0) {
                historyInfoModelList.clear();
                historyInfoModelList.addAll(list);
                // Visibility is set only when the section is not already showing.
                if (!historyLinearLayout.isShown()) {
                    historyLinearLayout.setVisibility(View.VISIBLE);
                }
                mHistoryAdapter = new SuggestAdapter(UiSearchActivity.this, historyInfoModelList, new SuggestItemView.SuggestItemViewOnClickListener() {
                    @Override
                    public void onClick(int position) {
                        try {
                            // A history click unmarks any selected recommendation, marks this chip
                            // and unmarks the previous one, then sets the source to "history".
                            // Because isRecommendClick is set before setText, the text watcher
                            // runs a direct result search.
                            if (historyInfoModelList.size() > position && historyInfoModelList.size() > lastSearchHistoryPosition) {
                                lastChannelPosition = 0; //清空频道选中的位置
                                if (mSuggestAdapter != null) {
                                    if (recommendInfoModelList != null && recommendInfoModelList.size() > lastSearchRecommendPosition) {
                                        recommendInfoModelList.get(lastSearchRecommendPosition).setSelect(false);
                                        lastSearchRecommendPosition = 0;
                                    }
                                    mSuggestAdapter.notifyDataSetChanged();
                                }
                                mPos = "10";
                                mLable = "btn";
                                from = "history";
                                mClickLobData.clear();
                                mClickLobData.setAct("search");
                                SuggestInfoModel infoModel = historyInfoModelList.get(position);
                                if (infoModel != null) {
                                    infoModel.setSelect(true);
                                    // The previous chip is unmarked after the new one is marked.
                                    // Clicking the same chip twice therefore ends with it unmarked
                                    // in the model, even though it is the current query.
                                    SuggestInfoModel lastInfoModel = historyInfoModelList.get(lastSearchHistoryPosition);
                                    if (lastInfoModel != null) {
                                        lastInfoModel.setSelect(false);
                                    }
                                    lastSearchHistoryPosition = position;
                                    String str = infoModel.getTitle();
                                    if (!TextUtils.isEmpty(str)) {
                                        mClickLobData.setSo_query(str);
                                        reportClickEvent();
                                        // The click report and the text change happen only for a
                                        // non-empty title. The pos code and source are set either
                                        // way.
                                        isRecommendClick = true;
                                        inputEditText.setText(str);
                                        inputEditText.setSelection(str.length());
                                    }
                                    if (mHistoryAdapter != null) {
                                        mHistoryAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 12);
                historyRecyclerView.setAdapter(mHistoryAdapter);
                searchShowEventParam.clearLobDatas();
                StringBuilder suggestStr = new StringBuilder();
                // At most the first 12 titles are reported. For 15 entries, titles 0 to 11 are
                // sent, with '#' after titles 0 to 10, so there is no trailing separator.
                for (int i = 0; i < list.size(); i++) {
                    if (i == 12) {
                        break;
                    }
                    SuggestInfoModel infoModel = list.get(i);
                    if (infoModel != null) {
                        String str = infoModel.getTitle();
                        suggestStr.append(str);
                        if (i < 11 && i < list.size() - 1) {
                            suggestStr.append("#");
                        }
                    }
                }
                searchShowEventParam.buildEnterType().setCntp("so_search").buildSmod("2")
                        .buildSuggest(suggestStr.toString());
                reportShowEvent(searchShowEventParam);
            } else {
                // With no history, the whole history block is hidden, and the chip list and its
                // adapter stay as they were.
                historyLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the channel tab row. The tab at lastChannelPosition is marked selected and becomes
     * currentModel, if the list is that long. The adapter is created on the first call and only
     * notified after that.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showChannelData(List<ChannelTypeModel> list) {
        if (channelRecyclerView != null) {
            channelRecyclerView.setVisibility(View.VISIBLE);
            if (list != null && list.size() > 0) {
                channelTypeModelList.clear();
                // Selection is set on the incoming models before they are copied in, so the
                // adapter sees the mark after the notify.
                if (list.size() > lastChannelPosition) { //默认选中
                    ChannelTypeModel model = list.get(lastChannelPosition);
                    model.setSelect(true);
                    currentModel = list.get(lastChannelPosition);
                }
                channelTypeModelList.addAll(list);
                // The existing adapter holds channelTypeModelList, which was just refilled in
                // place, so a notify is enough.
                if (mChannelAdapter == null) {
                    mChannelAdapter = new ChannelAdapter(UiSearchActivity.this, channelTypeModelList, new SuggestItemView.SuggestItemViewOnClickListener() {
                        @Override
                        public void onClick(int position) {
                            try {
                                // Clicking the tab that is already selected does nothing, so there
                                // is no report and no repeated request.
                                if (position == lastChannelPosition) {
                                    return;
                                }
                                // Swaps the selection, reports the click with the tab id, and then
                                // searches resultStr again under the new tab's type, from page 1
                                // after resetData.
                                if (channelTypeModelList.size() > position && channelTypeModelList.size() > lastChannelPosition) {
                                    ChannelTypeModel model = channelTypeModelList.get(lastChannelPosition);
                                    if (model != null) {
                                        model.setSelect(false);
                                    }
                                    model = channelTypeModelList.get(position);
                                    mClickLobData.clear();
                                    if (model != null) {
                                        model.setSelect(true);
                                        // A null model falls back to its position as the id in
                                        // both payloads, and in that case no search request is
                                        // made.
                                        mPVLobData.setCid(model.getType());
                                        mClickLobData.setTabid(model.getType());
                                    } else {
                                        mPVLobData.setCid(position + "");
                                        mClickLobData.setTabid(position + "");
                                    }
                                    mPos = "31";
                                    mLable = "btn";
                                    mClickLobData.setAct("search");
                                    mClickLobData.setSo_query(resultStr);
                                    reportClickEvent();

                                    lastChannelPosition = position; //标记目前点击的位置
                                    if (mChannelAdapter != null) {
                                        mChannelAdapter.notifyDataSetChanged();
                                    }
                                    resetData();
                                    currentModel = model;
                                    if (currentModel != null) {
                                        mPresenter.getSearchResult(resultStr, currentModel.getType(), pn, from);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    channelRecyclerView.setAdapter(mChannelAdapter);
                } else {
                    // Re-rendering is enough because the list object is shared with the adapter.
                    mChannelAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Shows the suggested words for inputStr if it still matches the input text. If not, the
     * answer is out of date and the search restarts with the current text. For example, if "ab"
     * was typed while "a" was pending, the "a" words are dropped and "ab" is searched.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showSearchWordData(final List<SuggestInfoModel> list, final String inputStr) {
        String realSearchStr = inputEditText.getText().toString();
        // The in-flight flag is cleared only in the matching branch. In the restart branch it
        // stays set, because a new request is started at once.
        if (inputStr.equals(realSearchStr)) {
            Logger.log(TAG, "inputStr ok");
            isSearching = false;
            searchValueLinearLayout.setVisibility(View.VISIBLE);
            updateInputViewBg(R.drawable.res_search_drawable_shape_20_1b1c1e_half,
                    R.drawable.res_search_drawable_shape_10_1b1c1e_half);
            historyHotAllLinearLayout.setVisibility(View.GONE);
            posterDataRecyclerView.setVisibility(View.GONE);
            channelRecyclerView.setVisibility(View.GONE);
            nullDataRelativeLayout.setVisibility(View.GONE);
            if (suggestRecyclerView != null) {
                if (list != null && list.size() > 0) {
                    searchDataNullTextView.setVisibility(View.GONE);
                    searchWordsRecyclerView.setVisibility(View.VISIBLE);
                    // A word click requests results at once with the "-99" channel value.
                    // resultStr is set before setText, so the text watcher sees equal text and
                    // does not start a second search.
                    searchWordAdapter = new SearchWordAdapter(UiSearchActivity.this, resultStr, list, false, new SearchWordItemView.SuggestItemViewOnClickListener() {
                        @Override
                        public void onClick(int position) {
                            if (list.size() > position) {
                                SuggestInfoModel suggestInfoModel = list.get(position);
                                if (suggestInfoModel != null) {
                                    String strTitle = suggestInfoModel.getTitle();
                                    if (!TextUtils.isEmpty(strTitle)) {
                                        resultStr = strTitle;
                                        inputEditText.setText(strTitle);
                                        inputEditText.setSelection(strTitle.length());
                                        mPos = "40";
                                        mLable = "btn";
                                        mClickLobData.clear();
                                        mClickLobData.setAct("search");
                                        mClickLobData.setSo_query(strTitle);
                                        historyHotAllLinearLayout.setVisibility(View.GONE);
                                        searchValueLinearLayout.setVisibility(View.GONE);
                                        updateInputViewBg(R.drawable.res_search_drawable_shape_20_1b1c1e,
                                                R.drawable.res_search_drawable_shape_10_1b1c1e);
                                        showLoading();
                                        isRecommendClick = true;
                                        // pn is not reset here; it holds whatever start2Search's
                                        // resetData set for the last query.
                                        mPresenter.getSearchResult(strTitle, "-99", pn, from);
                                        reportClickEvent();
                                        // Clears the list the adapter shows, so the suggestions
                                        // disappear while results load.
                                        list.clear();
                                        if (searchWordAdapter != null) {
                                            searchWordAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    });
                    searchWordsRecyclerView.setAdapter(searchWordAdapter);
                } else {
                    searchWordsRecyclerView.setVisibility(View.GONE);
                    searchDataNullTextView.setVisibility(View.VISIBLE);
                }
            } else {
                searchWordsRecyclerView.setVisibility(View.GONE);
                searchDataNullTextView.setVisibility(View.VISIBLE);
            }
            hideLoading();
        } else {
            // The answer belonged to older text, so it is dropped and the current text is searched
            // instead.
            Logger.log(TAG, "inputStr fail");
            hideLoading();
            start2Search(realSearchStr);
        }
    }

    /**
     * Handles a result page. A first page, when collList is empty, fills the list, sets up or
     * refreshes the adapter and load-more paging, and schedules the first exposure report. Later
     * pages are appended. An empty first page shows the empty view. In every matching case a page
     * view is sent with the query and a result flag; out-of-date answers restart the search.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showResultData(SearchInfoModel model, String inputStr) {
        inputRelativeLayout.setVisibility(View.VISIBLE);
        // Cleared before the out-of-date check, so a restart from here goes through suggested
        // words.
        isRecommendClick = false;
        String realSearchStr = inputEditText.getText().toString();
        if (inputStr.equals(realSearchStr)) {
            isSearching = false;
            if (model != null) {
                final List<SearchInfoModel.Coll> listResult = model.getColls();
                final List<SearchInfoModel.ListItem> listItems = model.getListItems();
                // Channel tabs are requested only when the result carries list items.
                if (listItems != null && listItems.size() > 0) {
                    mPresenter.getChannelInfo(listItems);
                }
                if (posterDataRecyclerView != null && listResult != null && listResult.size() > 0) {
                    nullDataRelativeLayout.setVisibility(View.GONE);
                    searchValueLinearLayout.setVisibility(View.GONE);
                    updateInputViewBg(R.drawable.res_search_drawable_shape_20_1b1c1e,
                            R.drawable.res_search_drawable_shape_10_1b1c1e);
                    historyHotAllLinearLayout.setVisibility(View.GONE);
                    posterDataRecyclerView.setVisibility(View.VISIBLE);
                    isJumpOut = false; //搜索结果不为空的话 跳出输入界面
                    hideInputSoft();
                    // An empty collList means this answer is the first page of a new search,
                    // because resetData empties the list before each query.
                    if (collList.size() == 0) {
                        collList.addAll(listResult);
                        if (mPosterAdapter == null) {
                            // The adapter holds collList itself, so later appends to the list show
                            // up after notify calls.
                            mPosterAdapter = new PosterAdapter(UiSearchActivity.this, collList, true);
                            mPosterAdapter.setLastItemCount(DesignFit.build(2).
                                    build1_1ScaleValue(2).
                                    build2_1ScaleValue(2).build3_1ScaleValue(2)
                                    .build8_3ScaleValue(2)
                                    .build10_3ScaleValue(2).build9_16ScaleValue(2).build12_5ScaleValue(2)
                                    .getFitValue());
                        } else {
                            // For an existing adapter, the load-more state is reset unless the
                            // list is scrolling and computing layout at the same time, which is
                            // the same test resetData uses.
                            if (posterDataRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE ||
                                    !posterDataRecyclerView.isComputingLayout()) {
                                mPosterAdapter.setResetFalse();
                                mPosterAdapter.openAutoLoadMore();
                                mPosterAdapter.resetIsLoading();
                                mPosterAdapter.notifyDataSetChanged();
                            }
                        }
                        // The total hit count lets the adapter decide whether more pages are left.
                        mPosterAdapter.setTotalHits(model.getTotalHits()); //设置总数
                        // The listener captures this first page's listItems. Later pages use the
                        // channel value at lastChannelPosition, or "-99" when there is none. For
                        // example, with lastChannelPosition 2, page 2 asks for
                        // listItems.get(2).getValue().
                        mPosterAdapter.setOnLoadMoreListener(new PosterAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(boolean isLoadMore) {
                                // pn goes up before the request, so the next answer arrives with
                                // pn above 1 and is appended.
                                pn++;
                                String value = "-99";
                                if (listItems != null && listItems.size() > lastChannelPosition) {
                                    SearchInfoModel.ListItem listItem = listItems.get(lastChannelPosition);
                                    value = listItem.getValue();
                                }
                                mPresenter.getSearchResult(resultStr, value, pn, from);
                            }
                        });
                        // The jump runs only after the click animation ends and opens the tapped
                        // item's detail page by its clip id.
                        mPosterAdapter.setOnItemClickListener((holder, coll, position) -> new ClickEffect(((RecyclerView.ViewHolder) holder).itemView,
                                new ClickEffect.ClickEffectAnimator() {
                                    @Override
                                    public void playEnd() {
                                        // The click payload uses resultStr and the selected tab's
                                        // type, or an empty tab id when no tab is selected yet.
                                        mClickLobData.clear();
                                        mClickLobData.setSo_query(resultStr);
                                        mClickLobData.setTabid(currentModel != null ? currentModel.getType() : "");
                                        reportClickEvent();
                                        VodJumpParams vodJumpParams = new VodJumpParams();
                                        // The clip id string is turned into an int with -1 as the
                                        // default before it is routed to the detail page.
                                        vodJumpParams.setClipId(PreferenceStore.toInt(coll.getClipId(), -1));
                                        AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.VOD_PAGE.getUriPath())
                                                .putJumpObject(vodJumpParams).routeDirect();
                                    }
                                }).start());
                        // The adapter is set again each time, so a new result set binds from the
                        // top.
                        mPosterAdapter.clearLoadView();
                        posterDataRecyclerView.setAdapter(mPosterAdapter);
                        // Any pending first-exposure report is removed before a new one is posted,
                        // so quick repeated searches send a single report.
                        UiHandler.handler.removeCallbacks(delay2ReportShowRunnable);
                        UiHandler.handler.postDelayed(delay2ReportShowRunnable, 1500L); //限制一次上报
                    } else {
                        // Appending page n: with 20 items already listed and 10 arriving, items
                        // are inserted at positions 20 to 29 and the same range is marked changed.
                        mPosterAdapter.resetIsLoading();
                        int itemCount = collList.size();
                        // Inserting at itemCount is the same as appending to the end.
                        collList.addAll(itemCount, listResult);
                        mPosterAdapter.notifyItemRangeInserted(itemCount, listResult.size());
                        mPosterAdapter.notifyItemRangeChanged(itemCount, collList.size() - itemCount);
                    }
                    // "0" is recorded in the page view when the page had results, and "1" when the
                    // first page was empty.
                    mPVLobData.setSores("0");
                } else {
                    //显示暂无数据 因为页码从1开始，若为1的话，视为需要显示暂无数据，否则加载更多为空的话，只需要不显示loadMore即可
                    if (pn == 1) {
                        // An empty later page changes no view. The load-more request simply
                        // returns nothing.
                        nullDataRelativeLayout.setVisibility(View.VISIBLE);
                        posterDataRecyclerView.setVisibility(View.GONE);
                        historyHotAllLinearLayout.setVisibility(View.GONE);
                        searchValueLinearLayout.setVisibility(View.GONE);
                        updateInputViewBg(R.drawable.res_search_drawable_shape_20_1b1c1e,
                                R.drawable.res_search_drawable_shape_10_1b1c1e);
                        mPVLobData.setSores("1");
                        isJumpOut = false; //为空数据跳出输入界面
                    }
                }
            } else {
                // A null model is treated the same as an empty list: it shows the empty view on
                // page 1 and does nothing for later pages.
                if (pn == 1) {
                    nullDataRelativeLayout.setVisibility(View.VISIBLE);
                    posterDataRecyclerView.setVisibility(View.GONE);
                    historyHotAllLinearLayout.setVisibility(View.GONE);
                    searchValueLinearLayout.setVisibility(View.GONE);
                    updateInputViewBg(R.drawable.res_search_drawable_shape_20_1b1c1e,
                            R.drawable.res_search_drawable_shape_10_1b1c1e);
                    mPVLobData.setSores("1");
                    isJumpOut = false;
                }
            }
            // The page view goes out for every matching answer, including later pages, and from
            // now on with the "so_result" content type.
            mPVLobData.setSkw(resultStr);
            isReportResult = true;// 标记上报搜索结果
            reportPV();
            hideLoading();
        } else {
            // The answer was for different text, so the current text is searched instead.
            start2Search(realSearchStr);
        }
    }

    /**
     * Replaces the whole screen with the error view, including the input container. Retry in setup
     * reloads from loadData.
     */
    @Override
    public void onError(String errorMsg) {
        hideLoading();
        if (mErrorView != null) {
            hideInputSoft();
            historyHotAllLinearLayout.setVisibility(View.GONE);
            posterDataRecyclerView.setVisibility(View.GONE);
            channelRecyclerView.setVisibility(View.GONE);
            inputRelativeLayout.setVisibility(View.GONE);
            updateInputViewBg(R.drawable.res_search_drawable_shape_20_1b1c1e,
                    R.drawable.res_search_drawable_shape_10_1b1c1e);
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires all listeners. It reads views found in findView, so it must run after it.
     */
    @Override
    public void setup() {
        // Clearing runs after the press animation ends. It removes the stored history key, empties
        // the shared list, hides the section, and reports the click.
        historyClearImageView.setOnClickListener(v -> new ClickEffect(historyClearImageView, new ClickEffect.ClickEffectAnimator() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void playEnd() {
                // The stored history is removed before the in-memory list is cleared, so it does
                // not return on the next load.
                PreferenceStore.remove("search_history_list");
                if (historyInfoModelList != null && historyInfoModelList.size() > 0) {
                    historyInfoModelList.clear();
                }
                historyLinearLayout.setVisibility(View.GONE);
                if (mHistoryAdapter != null) {
                    mHistoryAdapter.notifyDataSetChanged();
                }
                mPos = "50";
                mLable = "btn";
                mClickLobData.clear();
                reportClickEvent();
            }
        }).start());

        // setText("") runs the text watcher, and that call returns the screen to the home panel
        // only if no search is marked in flight. resultStr and isSearching are reset after it.
        inputClearImageView.setOnClickListener(v -> {
            inputEditText.setText("");
            resultStr = "";
            isSearching = false;
            mPos = "54";
            mLable = "btn";
            mClickLobData.clear();
            reportClickEvent();
        });

        // A non-null event comes from a key press. With a non-empty query it searches directly and
        // reports the click. A null event, which is the action from the on-screen keyboard, is
        // handled the same way only for one fixed AUTO_CHANNEL value.
        inputEditText.setOnEditorActionListener((v, actionId, event) -> {
            // An empty query is reported as a click but starts no search.
            if (event != null) {
                String editStr = v.getText().toString();
                mPos = "52";
                mLable = "btn";
                mClickLobData.clear();
                mClickLobData.setAct("search");
                mClickLobData.setSo_query(editStr);
                reportClickEvent();
                if (!TextUtils.isEmpty(editStr)) {
                    isRecommendClick = true;
                    start2Search(editStr);
                }
            } else {
                String channel = AppInfoUtils.getValue("AUTO_CHANNEL");
                if (!TextUtils.isEmpty(channel) && channel.equals("jwzjbq")) {
                    String editStr = v.getText().toString();
                    mPos = "52";
                    mLable = "btn";
                    mClickLobData.clear();
                    mClickLobData.setAct("search");
                    mClickLobData.setSo_query(editStr);
                    reportClickEvent();
                    if (!TextUtils.isEmpty(editStr)) {
                        isRecommendClick = true;
                        start2Search(editStr);
                    }
                }
            }
            // Returning false leaves the action to the default handling as well.
            return false;
        });

        // Only gaining focus is reported. Losing focus sends nothing.
        inputEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mPos = "51";
                mLable = "btn";
                mClickLobData.clear();
                reportClickEvent();
            }
        });

        // Starts a search when the text differs from resultStr, or when either is empty, and only
        // if none is in flight. Text set by code to the current query is therefore ignored.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                Logger.log(TAG, ": " + str + "...isFirstTime: " + isFirstTime);
                // An empty string always passes, so clearing the input returns to the home panel
                // unless a search is in flight.
                if (TextUtils.isEmpty(resultStr) || TextUtils.isEmpty(str) || !resultStr.equals(str)) {
                    if (!isSearching) {
                        isSearching = true;
                        // Before the first onResume, non-empty text is treated as a direct result
                        // search.
                        if (!TextUtils.isEmpty(str) && isFirstTime) {
                            isRecommendClick = true;
                        }
                        start2Search(str);
                    }
                }
            }
        });

        // This listener only calls the superclass methods. Exposure reporting is in the second
        // listener added at the end of setup.
        posterDataRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Retry hides the error view, clears the in-flight flag, and reloads everything, so back
        // leaves the screen until new results arrive. Cancel closes the activity.
        mErrorView.setOnItemClickListener(new ErrorView.OnItemClickListener() {
            @Override
            public void onRetry() {
                Logger.log(TAG, "onError: onRetry");
                mErrorView.setVisibility(View.GONE);
                // Cleared before loadData, so showRecommendData can start its search pass again.
                isSearching = false;
                loadData();
                isJumpOut = true;
            }

            @Override
            public void onCancel() {
                Logger.log(TAG, "onError: onCancel");
                mErrorView.setVisibility(View.GONE);
                finish();
            }
        });

        // The same rule as onKeyUp. When results or the empty view are showing, the input is
        // cleared, which returns to the home panel through the text watcher. Otherwise the
        // activity finishes.
        mTitleTopBar.setOnBackClickListener(() -> {
            if (!isJumpOut) {
                inputEditText.setText("");
                resultStr = "";
            } else {
                finish();
            }
        });

        // Each time the poster list comes to rest, the visible items not yet reported are sent,
        // without the enter type.
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    event2ReportVerticalModuleShow(recyclerView, false);
                }
            }
        };
        posterDataRecyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * Callers pass the "_half" pair while the suggestion panel is open and the plain pair
     * otherwise. When the DesignFit chain yields 1, the first drawable of the pair is used, and
     * otherwise the second.
     */
    private void updateInputViewBg(int res1, int res2) {
        if (DesignFit.build(0).
                build1_1ScaleValue(1).
                build9_16ScaleValue(1).getFitValue() == 1) {
            topContainRelativeLayout.setBackgroundResource(res1);
        } else {
            topContainRelativeLayout.setBackgroundResource(res2);
        }
    }

    /**
     * Hides result, empty and home panels before the spinner shows. The channel row is hidden only
     * when this DesignFit chain yields 0, so other variants keep the tabs visible while loading.
     */
    @Override
    public void showLoading() {
        nullDataRelativeLayout.setVisibility(View.GONE);
        posterDataRecyclerView.setVisibility(View.GONE);
        if (DesignFit.build(0).build3_1ScaleValue(1).
                build8_3ScaleValue(1).build10_3ScaleValue(1)
                .build12_5ScaleValue(1).getFitValue() == 0)
            channelRecyclerView.setVisibility(View.GONE);
        historyHotAllLinearLayout.setVisibility(View.GONE);
        if (mLoadingView != null) mLoadingView.showLoading();
    }

    /**
     * Only stops the spinner. Callers choose which panel shows afterwards.
     */
    @Override
    public void hideLoading() {
        if (mLoadingView != null) mLoadingView.dismissLoading();
    }

    /**
     * Stamps the current and previous page ids into the shared payload and sends it through
     * pvEventParamBuilder, which reads mPVLobData and isReportResult at send time.
     */
    @Override
    public void reportPV() {
        if (mPVLobData != null) {
            mPVLobData.setCpid(ReportCacheManager.getInstance().getCurrentPageId());
            mPVLobData.setFpid(ReportCacheManager.getInstance().getLastPageId());
        }
        Logger.log(TAG, "reportPV:" + mPVLobData);
        AutoDataReport.getInstance().report(pvEventParamBuilder);
    }

    /**
     * Builds a new click report whose getters read mClickLobData, mPos and mLable when the
     * reporter calls them. Callers must set these fields first, because a later assignment could
     * change what an earlier report sends.
     */
    @Override
    public void reportClickEvent() {
        AutoDataReport.getInstance().report(new ClickEventParamBuilder() {
            @Override
            public Map<String, String> getLob() {
                return mClickLobData;
            }

            @Override
            public String getMod() {
                return "car";
            }

            @Override
            public String getPos() {
                return mPos;
            }

            @Override
            public String getCNTP() {
                return "so_search";
            }

            @Override
            public String getLabel() {
                return mLable;
            }

            @Override
            public String getDc() {
                // A new random id is made on each call, so every report, or every read of this
                // value, carries a different one.
                return UUID.randomUUID().toString();
            }
        });
    }


    /**
     * One builder kept for the life of the activity. It returns live references, so each report
     * carries the payload and content type as they are when it is sent.
     */
    public final PVEventParamBuilder pvEventParamBuilder = new PVEventParamBuilder() {
        @Override
        public Map<String, String> getLOB() {
            return mPVLobData;
        }

        @Override
        public String getCNTP() {
            // Search page views are reported as "so_search" until the first result callback that
            // matches the input, and as "so_result" after that.
            return isReportResult ? "so_result" : "so_search";
        }

        @Override
        public String getLastp() {
            return ReportCacheManager.getInstance().getLastPageName();
        }

    };

    /**
     * While results or the empty view show, releasing back clears the input and consumes the key.
     * Otherwise the default back handling runs.
     */
    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (!isJumpOut) {
                inputEditText.setText("");
                resultStr = "";
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * When the launch parameters ask for it with "1", the main page is opened before this activity
     * closes. Every finish path, including back and cancel, goes through here.
     */
    @Override
    public void finish() {
        //是否跳回主界面
        if (jumpParams != null) {
            if ("1".equals(jumpParams.getBackToHomePage())) {
                AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath())
                        .routeDirect();
            }
        }
        super.finish();
    }

    /**
     * Removes the pending exposure report so it cannot run after the views are gone.
     */
    @Override
    public void onDestroy() {
        resetData();
        UiHandler.handler.removeCallbacks(delay2ReportShowRunnable);
        super.onDestroy();
    }

    /**
     * Only for one build flavor, and only on API 24 or later where isInMultiWindowMode exists,
     * every list is cleared while in multi-window mode. Then the current query is searched again,
     * or the page is reloaded when there is none.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ("byd".equals(flavor) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)) {
            if (isInMultiWindowMode()) {
                clearRecyclerViewItems(historyRecyclerView);
                clearRecyclerViewItems(suggestRecyclerView);
                clearRecyclerViewItems(channelRecyclerView);
                clearRecyclerViewItems(posterDataRecyclerView);
                // Nothing is restarted while a search is in flight. Its own callback will update
                // the views.
                if (!isSearching) {
                    String editTextStr = inputEditText.getText().toString();
                    // When the input still holds the last query, it is searched again directly.
                    // Otherwise loadData rebuilds the chips, and its search pass restores the
                    // panel for resultStr.
                    if (!TextUtils.isEmpty(resultStr) && !TextUtils.isEmpty(editTextStr) && resultStr.equals(editTextStr)) {
                        isSearching = true;
                        isRecommendClick = true; //恢復的时候只能是推荐词语的接口
                        start2Search(editTextStr);
                    } else {
                        loadData();
                    }
                }
            }
        }
    }

    /**
     * With adjust-pan the window shifts to keep the focused input visible instead of resizing the
     * layout when the keyboard opens.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Skipped before the first onResume, so attribute changes during startup do not reload. After
     * that, for one other build flavor on API 24 or later, the lists are rebuilt the same way as
     * in onConfigurationChanged.
     */
    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        // isFirstTime is false only after onResume, and this check keeps the views built in
        // findView from being cleared during startup.
        if (!isFirstTime) {
            if ("aion_a02".equals(flavor) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)) {
                clearRecyclerViewItems(historyRecyclerView);
                clearRecyclerViewItems(suggestRecyclerView);
                clearRecyclerViewItems(channelRecyclerView);
                clearRecyclerViewItems(posterDataRecyclerView);
                if (!isSearching && inputEditText != null) {
                    String editTextStr = inputEditText.getText().toString();
                    if (!TextUtils.isEmpty(resultStr) && !TextUtils.isEmpty(editTextStr) && resultStr.equals(editTextStr)) {
                        isSearching = true;
                        isRecommendClick = true; //恢復的时候只能是推荐词语的接口
                        start2Search(editTextStr);
                    } else {
                        loadData();
                    }
                }
            }
        }
    }
}
