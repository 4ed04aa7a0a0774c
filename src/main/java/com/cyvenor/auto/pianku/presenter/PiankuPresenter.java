/*
 * Presenter that loads type data and paged list results through network requests, passes them to
 * the attached view, and rebuilds the title when a selection changes. getTypeData picks one of two
 * requests by whether tabId is empty, and for tab "88" rewrites the response through paramData
 * before showing it. Whenever mView is set, getPiankuListData answers with a list, which is empty
 * on a null or failed result. updateTitle writes the choice into the key bean and into StyleType
 * subName fields, and those fields keep earlier choices for later titles. Every view call is
 * guarded by a null check on mView.
 */
package com.cyvenor.auto.pianku.presenter;

import android.text.TextUtils;

import app.mvp.view.Presenter;
import app.util3.Logger;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.pianku.bean.ChannelType;
import com.cyvenor.auto.pianku.bean.PiankuBean;
import com.cyvenor.auto.pianku.bean.PiankuKeyBean;
import com.cyvenor.auto.pianku.bean.SortInfoBean;
import com.cyvenor.auto.pianku.bean.StyleType;
import com.cyvenor.auto.pianku.bean.TypeItem;
import com.cyvenor.auto.pianku.contract.PiankuContract;
import com.cyvenor.auto.pianku.model.PiankuModel;
import com.cyvenor.auto.pianku.request.PiankuDataInfoParams;
import com.cyvenor.auto.pianku.request.PiankuDataInfoRequest;
import com.cyvenor.auto.pianku.request.TypeDataInfoParams;
import com.cyvenor.auto.pianku.request.TypeDataInfoRequest;
import com.cyvenor.auto.pianku.request.TypeDataNoParamsInfoRequest;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

import java.util.ArrayList;
import java.util.List;

public class PiankuPresenter extends Presenter<PiankuContract.View> implements PiankuContract.Presenter {
    public static final String TAG = "PiankuPresenter";
    public final PiankuContract.Model model;

    public PiankuPresenter() {
        model = new PiankuModel();
    }

    /**
     * Shows loading, then fetches the type config. A non-empty tabId is sent as channelId and the
     * response arrives as a SortInfoBean. A null or empty tabId uses the request that returns raw
     * text, still with TypeDataInfoParams, which then leaves channelId out. A null or empty result
     * shows null at position 0 instead of an error; only onFailure calls onError.
     */
    @Override
    public void getTypeData(String tabId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (!TextUtils.isEmpty(tabId)) {
            new TypeDataInfoRequest(new TaskCallback<SortInfoBean>() {
                @Override
                public void onSuccess(ResultObject<SortInfoBean> result) {
                    if (result != null) {
                        SortInfoBean sortInfoBean = result.getResult();
                        if (sortInfoBean != null) {
                            Logger.log(TAG, "getTypeData: " + sortInfoBean);
                            // Only tab "88" gets the extra leading row from paramData; other tabs
                            // are shown as returned.
                            if (tabId.equals("88")) {
                                sortInfoBean = paramData(sortInfoBean);
                            }
                            if (mView != null) {
                                mView.showTypeData(sortInfoBean, 0);
                            }
                        } else {
                            Logger.log(TAG, "getTypeData: sortInfoBean is null");
                            if (mView != null) {
                                mView.showTypeData(null, 0);
                            }
                        }
                    } else {
                        Logger.log(TAG, "getTypeData: result is null");
                        if (mView != null) {
                            mView.showTypeData(null, 0);
                        }
                    }
                }

                @Override
                public void onFailure(ErrorObject errorObject, String s) {
                    // The error object's message wins over the plain string when the object
                    // exists. Both branches of getTypeData report with the same error code.
                    String errorMsg = s;
                    if (errorObject != null) {
                        errorMsg = errorObject.getErrorMsg();
                    }
                    Logger.log(TAG, "getTypeData: onFailure" + errorMsg);
                    ReportUtils.reportError("04020501", errorObject, errorMsg);
                    if (mView != null) {
                        mView.onError(errorMsg);
                    }
                }
            }, new TypeDataInfoParams(tabId)).execute();
        } else {//tabId is empty
            new TypeDataNoParamsInfoRequest(new TaskCallback<String>() {
                @Override
                public void onSuccess(ResultObject<String> result) {
                    if (result != null && !TextUtils.isEmpty(result.getResult())) {
                        String data = result.getResult();
                        // The body is parsed as a JSON array of SortInfoBean and only its first
                        // element is shown. For example, a three-element array shows element 0 and
                        // drops the other two.
                        List<SortInfoBean> sortInfoBeans = JSON.parseArray(data, SortInfoBean.class);
                        Logger.log(TAG, "getTypeDatas: " + sortInfoBeans);
                        if (sortInfoBeans != null && sortInfoBeans.size() > 0) {
                            if (mView != null) {
                                mView.showTypeData(sortInfoBeans.get(0), 0);
                            }
                        } else {
                            Logger.log(TAG, "getTypeDatas: sortInfoBeans is null");
                            if (mView != null) {
                                mView.showTypeData(null, 0);
                            }
                        }
                    } else {
                        Logger.log(TAG, "getTypeDatas: result is null");
                        if (mView != null) {
                            mView.showTypeData(null, 0);
                        }
                    }

                }

                @Override
                public void onFailure(ErrorObject errorObject, String s) {
                    String errorMsg = s;
                    if (errorObject != null) {
                        errorMsg = errorObject.getErrorMsg();
                    }
                    Logger.log(TAG, "getTypeDatas: onFailure" + errorMsg);
                    ReportUtils.reportError("04020501", errorObject, errorMsg);
                    if (mView != null) {
                        mView.onError(errorMsg);
                    }
                }
            }, new TypeDataInfoParams(tabId)).execute();
        }
    }


    /**
     * 在每个频道的筛选项最前面插入“分类”项，其内容为全部一级频道
     */
    private SortInfoBean paramData(SortInfoBean sortInfoBean) {
        if (sortInfoBean != null) {
            List<ChannelType> channelTypes = sortInfoBean.getItems();
            if (channelTypes != null && channelTypes.size() > 0) {
                // Each channel gets its own new StyleType and item list. With 3 channels this
                // builds 3 lists of 3 TypeItems each, and every list names the same channels in
                // the same order.
                for (ChannelType channelType : channelTypes) {
                    List<StyleType> styleTypes = channelType.getItems();
                    StyleType styleType = new StyleType();
                    styleType.seteName("fstlvlId");
                    styleType.setTypeName("分类");
                    List<TypeItem> items = new ArrayList<>();
                    for (int i = 0; i < channelTypes.size(); i++) {
                        ChannelType type = channelTypes.get(i);
                        TypeItem item = new TypeItem();
                        item.setTagId(type.getFstlvlId());
                        item.setTagName(type.getFstlvlName());
                        items.add(item);
                    }
                    styleType.setItems(items);
                    // The row goes in at index 0 of the channel's own list, which must be non-null
                    // and accept add. The bean is changed in place and the same reference is
                    // returned.
                    styleTypes.add(0, styleType);
                }
            }
        }
        return sortInfoBean;

    }

    @Override
    public void getPiankuListData(int pn, PiankuKeyBean keyBean, String channelId) {
        new PiankuDataInfoRequest(new TaskCallback<PiankuBean>() {
            @Override
            public void onSuccess(ResultObject<PiankuBean> result) {
                List<PiankuBean.HitDocs> data = new ArrayList<>();
                if (result != null) {
                    PiankuBean piankuBean = result.getResult();
                    if (piankuBean != null && mView != null) {
                        // The hit list must be non-null, because addAll takes it directly;
                        // totalHits is passed through unchanged.
                        data.addAll(piankuBean.getHitDocs());
                        mView.showPiankuData(data, piankuBean.getTotalHits());
                    } else {
                        Logger.log(TAG, "getPiankuListData: piankuBean is null");
                        if (mView != null) {
                            mView.showPiankuData(data, 0);
                        }
                    }
                } else {
                    Logger.log(TAG, "getPiankuListData: result is null");
                    if (mView != null) {
                        // The view gets onError first and then an empty list with total 0;
                        // onFailure below keeps the same order.
                        mView.onError("getPiankuListData: result is null");
                        mView.showPiankuData(data, 0);
                    }
                }
            }

            @Override
            public void onFailure(ErrorObject errorObject, String s) {
                String errorMsg = s;
                if (errorObject != null) {
                    errorMsg = errorObject.getErrorMsg();
                }
                Logger.log(TAG, "getPiankuListData: onFailure" + errorMsg);
                ReportUtils.reportError("04020503", errorObject, errorMsg);
                if (mView != null) {
                    mView.onError(errorMsg);
                    mView.showPiankuData(new ArrayList<>(), 0);
                }
            }

        }, new PiankuDataInfoParams(keyBean, pn, channelId)).execute();
    }

    @Override
    public void updateTitle(List<StyleType> styleTypes, PiankuKeyBean keyBean, StyleType styleType, int position) {
        // Nothing changes when keyBean or styleType is null. The key bean is updated before the
        // title work, so it still changes when styleTypes is null or empty, but in that case the
        // view is not told.
        if (keyBean == null || styleType == null) {
            return;
        }
        keyBean.setValue(styleType, position);
        if (styleTypes != null && styleTypes.size() > 0) {
            List<String> titles = new ArrayList<>();
            for (StyleType type : styleTypes) {
                // Rows are matched by eName, which must be non-null on the given styleType. The
                // tag name is read from the given styleType's items at position and stored as
                // subName on the matching row, where it stays for later calls. A position outside
                // the item list leaves subName as it was.
                if (styleType.geteName().equals(type.geteName())) {
                    List<TypeItem> typeItems = styleType.getItems();
                    if (typeItems != null && typeItems.size() > position) {
                        TypeItem typeItem = typeItems.get(position);
                        if (typeItem != null) {
                            type.setSubName(typeItem.getTagName());
                        }
                    }
                }
                // Titles collect each row's non-empty subName in list order, so rows chosen in
                // earlier calls still appear.
                if (!TextUtils.isEmpty(type.getSubName())) {
                    titles.add(type.getSubName());
                }
            }
            StringBuilder title = new StringBuilder();
            for (int i = 0; i < titles.size(); i++) {
                String value = titles.get(i);
                if (!TextUtils.isEmpty(value)) {
                    // A "全部" entry is kept only when it is the sole title; other values are joined
                    // with " + ". For example, subNames "全部", "A", "B" give "A + B", while "全部",
                    // "全部" leave the builder empty, and the check below then fills it with "全部".
                    if (value.equals("全部")) {
                        if (titles.size() == 1) {
                            title.append(value);
                        }
                    } else {
                        if (!TextUtils.isEmpty(title.toString())) {
                            title.append(" + ");
                        }
                        title.append(value);
                    }
                }
            }
            if (TextUtils.isEmpty(title)) {
                title.append("全部");
            }

            Logger.log(TAG, "title: " + title);
            if (mView != null) {
                mView.updateTile(title.toString(), keyBean);
            }
        }
    }
}
