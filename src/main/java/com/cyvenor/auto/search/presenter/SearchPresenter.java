/*
 * Drives the search screen: it answers view requests for channel tabs, search history, recommended
 * words, live suggestions, results and detail jumps, and pushes each outcome back through mView.
 * Network work goes through request objects built with a TaskCallback and started with execute();
 * every callback checks mView for null, since the view may be detached before a reply arrives.
 * Search history lives in PreferenceStore as one serialized string under a fixed group and key,
 * converted by SpTransUtils; getSearchResult rewrites it before each query and getHistoryInfo only
 * reads it. Failures are logged, reported with an error code and shown through onError.
 */
package com.cyvenor.auto.search.presenter;

import android.text.TextUtils;

import app.prefs.PreferenceStore;
import app.mvp.view.Presenter;
import app.util3.Logger;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.search.bean.ChannelTypeModel;
import com.cyvenor.auto.search.bean.SearchInfoModel;
import com.cyvenor.auto.search.bean.SuggestInfoModel;
import com.cyvenor.auto.search.contract.SearchContract;
import com.cyvenor.auto.search.model.SearchModel;
import com.cyvenor.auto.search.model.SearchWordModel;
import com.cyvenor.auto.search.request.RecommendParams;
import com.cyvenor.auto.search.request.RecommendRequest;
import com.cyvenor.auto.search.request.SearchInfoParams;
import com.cyvenor.auto.search.request.SearchInfoRequest;
import com.cyvenor.auto.search.request.SuggestInfoParams;
import com.cyvenor.auto.search.request.SuggestInfoRequest;
import com.cyvenor.auto.search.utils.SpTransUtils;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends Presenter<SearchContract.View> implements SearchContract.Presenter {
    public static final String TAG = "SearchPresenter";
    /**
     * Holds the empty SearchModel built in the constructor; no method here calls it.
     */
    public final SearchContract.Model model;


    public SearchPresenter() {
        model = new SearchModel();
    }


    @Override
    public void getChannelInfo(List<SearchInfoModel.ListItem> listChannel) {
        ArrayList<ChannelTypeModel> list = new ArrayList<>();
        if (listChannel != null && listChannel.size() > 0) {
            for (int i = 0; i < listChannel.size(); i++) {
                ChannelTypeModel channelTypeModel = new ChannelTypeModel();
                channelTypeModel.setTitle(listChannel.get(i).getName());
                channelTypeModel.setType(listChannel.get(i).getValue());
                list.add(channelTypeModel);
            }
        }

        if (mView != null) {
            mView.showChannelData(list);
        }
    }

    @Override
    public void getHistoryInfo() {
        // Group and key must match the ones getSearchResult writes, or history would never be
        // found.
        String value = PreferenceStore.getString("search_history_list", "search_history_list_key", "");
        // With nothing stored it returns without calling the view, so any history already on
        // screen stays as it was.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        List<SuggestInfoModel> modelList = SpTransUtils.Sp2List(value);
        if (mView != null) {
            mView.showHistoryData(modelList);
        }
    }

    @Override
    public void getRecommendInfo() {
        if (mView != null) {
            mView.showLoading();
        }
        RecommendRequest recommendRequest = new RecommendRequest(new TaskCallback<SearchWordModel>() {
            @Override
            public void onFailure(ErrorObject error, String msg) {
                if (error != null) {
                    // The error object's message replaces the callback's msg whenever an error
                    // object is present.
                    msg = error.getErrorMsg();
                }
                Logger.log(TAG, "RecommendRequest onFailure: " + msg);
                ReportUtils.reportError("04020401", error, msg);
                if (mView != null) {
                    mView.onError(msg);
                }
            }

            @Override
            public void onSuccess(ResultObject<SearchWordModel> object) {
                if (object != null && object.getResult() != null) {
                    Logger.log(TAG, "RecommendRequest onSuccess: " + object.getResult().toString());
                    SearchWordModel searchInfoModel = object.getResult();
                    if (searchInfoModel != null) {
                        List<SearchWordModel.Recommend> recommends = searchInfoModel.getRecommend();
                        if (recommends != null && recommends.size() > 0) {
                            // Only title and sobody are copied into the new entries; other
                            // SuggestInfoModel fields keep their defaults.
                            List<SuggestInfoModel> list = new ArrayList<>();
                            for (SearchWordModel.Recommend bean : recommends) {
                                SuggestInfoModel infoModel = new SuggestInfoModel();
                                infoModel.setTitle(bean.getTitle());
                                infoModel.setSobody(bean.getSobody());
                                list.add(infoModel);
                            }
                            if (mView != null) {
                                mView.showRecommendData(list);
                            }
                        } else {
                            Logger.log(TAG, "RecommendRequest: recommendList is null");
                            if (mView != null) {
                                // A null or empty recommend list, a null model and a null result
                                // each pass null here, so showRecommendData must accept null.
                                mView.showRecommendData(null);
                            }
                        }
                    } else {
                        Logger.log(TAG, "RecommendRequest: searchWordModel is null");
                        if (mView != null) {
                            mView.showRecommendData(null);
                        }
                    }
                } else {
                    Logger.log(TAG, "RecommendRequest: result is null");
                    if (mView != null) {
                        mView.showRecommendData(null);
                    }
                }
            }
        }, new RecommendParams());
        recommendRequest.execute();
    }

    @Override
    public void getSearchResult(final String searchWord, String searchChannel, final int pageNum, String from) {
        // Loading shows only for the first page, so fetching later pages does not blank the
        // current results.
        if (pageNum == 1) {
            if (mView != null) {
                mView.showLoading();
            }
        }

        //存储历史纪录
        SuggestInfoModel inputChangeModel = new SuggestInfoModel();
        // The history entry carries only the search word as its title.
        inputChangeModel.setTitle(searchWord);

        String value = PreferenceStore.getString("search_history_list", "search_history_list_key", "");
        //如果当前存储的s历史纪录为空，尝试保存添加的后的record到sp中
        List<SuggestInfoModel> modelList = SpTransUtils.Sp2List(value);
        // A null list from Sp2List starts a new history holding just this word, which is saved and
        // shown.
        if (modelList == null) {
            List<SuggestInfoModel> list = new ArrayList<>();
            list.add(0, inputChangeModel);
            //记录到本地
            PreferenceStore.put("search_history_list", "search_history_list_key", (Object) SpTransUtils.List2Sp(list));
            if (mView != null) {
                mView.showHistoryData(list);
            }

        } else {
            //判断是否包含重复的
            if (isContainModel(modelList, inputChangeModel)) {
                //如果包含这个，那么前面就添加这个
                modelList.add(0, inputChangeModel);
                PreferenceStore.put("search_history_list", "search_history_list_key", (Object) SpTransUtils.List2Sp(modelList));
                if (mView != null) {
                    mView.showHistoryData(modelList);
                }
            } else {
                // A new word goes to index 0, so the newest search is always first.
                modelList.add(0, inputChangeModel);
                PreferenceStore.put("search_history_list", "search_history_list_key", (Object) SpTransUtils.List2Sp(modelList));
                if (mView != null) {
                    mView.showHistoryData(modelList);
                }
            }
        }


        // History has already been saved at this point, so it changes even if the request below
        // fails, and it is rewritten again for every later page.
        Logger.log(TAG, "getSearchInfo: " + searchWord + " type：" + searchChannel + " pn: " + pageNum + " from: " + from);
        SearchInfoRequest request = new SearchInfoRequest(new TaskCallback<SearchInfoModel>() {
            @Override
            public void onFailure(ErrorObject error, String msg) {
                if (error != null) {
                    msg = error.getErrorMsg();
                }
                Logger.log(TAG, "searchInfoRequest onFailure: " + msg);
                ReportUtils.reportError("04020403", error, msg);
                if (mView != null) {
                    mView.onError(msg);
                }
            }

            @Override
            public void onSuccess(ResultObject<SearchInfoModel> object) {
                if (object != null && object.getResult() != null) {
                    Logger.log(TAG, "searchInfoRequest onSuccess: " + object.getResult().toString());
                    if (mView != null) {
                        // The search word is passed back with the result so the view can tell
                        // which query the data belongs to.
                        mView.showResultData(object.getResult(), searchWord);
                    }

                } else {
                    Logger.log(TAG, "searchInfoRequest: result is null");
                    if (mView != null) {
                        // A null result still reaches showResultData, paired with the word.
                        mView.showResultData(null, searchWord);
                    }
                }
            }
        }, new SearchInfoParams(searchWord, searchChannel, pageNum, from));
        request.execute();
    }

    @Override
    public void getSearchWordData(final String key) {
        if (mView != null) {
            mView.showLoading();
        }
        SuggestInfoRequest suggestInfoRequest = new SuggestInfoRequest(new TaskCallback<String>() {
            @Override
            public void onFailure(ErrorObject error, String msg) {
                if (error != null) {
                    msg = error.getErrorMsg();
                }
                Logger.log(TAG, "getSearchWordData onFailure: " + msg);
                ReportUtils.reportError("04020402", error, msg);
                if (mView != null) {
                    mView.onError(msg);
                }
            }

            @Override
            public void onSuccess(ResultObject<String> object) {
                if (object != null && !TextUtils.isEmpty(object.getResult())) {
                    Logger.log(TAG, "getSearchWordData onSuccess: " + object.getResult());
                    // fastjson turns the string into a list of SuggestInfoModel, matching JSON
                    // keys to its properties.
                    List<SuggestInfoModel> model = JSON.parseArray(object.getResult(), SuggestInfoModel.class);
                    if (model != null && model.size() > 0) {
                        if (mView != null) {
                            // The key is passed back so the view can match suggestions to the text
                            // they were fetched for.
                            mView.showSearchWordData(model, key);
                        }
                    } else {
                        Logger.log(TAG, "getSearchWordData: result is null");
                        if (mView != null) {
                            mView.showSearchWordData(null, key);
                        }
                    }
                } else {
                    Logger.log(TAG, "getSearchWordData: result is null");
                    if (mView != null) {
                        // Both an empty string and an empty parsed list send null with the key.
                        mView.showSearchWordData(null, key);
                    }
                }
            }
        }, new SuggestInfoParams(key));
        suggestInfoRequest.execute();
    }

    @Override
    public void jump2Detail(SuggestInfoModel model) {
        // A null model does nothing; no navigation and no report.
        if (model != null) {
            VodJumpParams params = new VodJumpParams();
            // The clip id is parsed from the model's cid string, with -1 as the fallback.
            params.setClipId(PreferenceStore.toInt(model.getCid(), -1));
            // partId and pllid are not taken from the model; both come from an empty string with
            // the same -1 fallback.
            params.setPartId(PreferenceStore.toInt("", -1));
            params.setPllid(PreferenceStore.toInt("", -1));
            // routeDirect returns whether routing to the VOD page succeeded; only a false result
            // is reported.
            boolean result = AutoRouter.getInstance()
                    .buildRouter(JumpDispatch.JumpUriPath.VOD_PAGE.getUriPath())
                    .putJumpObject(params)
                    .routeDirect();
            if (!result) {//error
                ReportUtils.reportError("04030201", "jump 2 VodDetail fail");
            }
        }
    }

    @Override
    public void deleteHistoryItem(SuggestInfoModel model) {

    }

    /**
     * Returns true when an entry with the same non-empty title exists, and removes that entry from
     * the list as a side effect. Removing during the loop is followed at once by return, so
     * iteration never continues over the changed list; only the first match is removed. A null
     * list, a null model or an empty title returns false and changes nothing.
     */
    private boolean isContainModel(List<SuggestInfoModel> list, SuggestInfoModel model) {
        if (list != null && model != null && !TextUtils.isEmpty(model.getTitle())) {
            for (SuggestInfoModel infoModel : list) {
                if (infoModel != null && !TextUtils.isEmpty(infoModel.getTitle())) {
                    String title = infoModel.getTitle();
                    if (title.equals(model.getTitle())) {
                        list.remove(infoModel);
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
