/*
 * Contract between the screen's View and Presenter: the presenter fetches type data and list pages
 * and builds titles, then calls back into View. showLoading and onError reach View through
 * LoadingView2. Model declares no members.
 */
package com.cyvenor.auto.pianku.contract;

import app.mvp.view.LoadingView2;

import com.cyvenor.auto.pianku.bean.PiankuBean;
import com.cyvenor.auto.pianku.bean.PiankuKeyBean;
import com.cyvenor.auto.pianku.bean.SortInfoBean;
import com.cyvenor.auto.pianku.bean.StyleType;

import java.util.List;

public interface PiankuContract {
    interface Model {

    }

    interface View extends LoadingView2 {
        void showTypeData(SortInfoBean data, int position);

        void showPiankuData(List<PiankuBean.HitDocs> data, int totalHits);

        void updateTile(String title, PiankuKeyBean keyBean);

        //埋点pv上报
        void reportPV();

        //埋点click上报
        void reportClickEvent();
    }


    interface Presenter {
        void getPiankuListData(int offest, PiankuKeyBean keyBean, String tabId);

        void getTypeData(String tabId);

        void updateTitle(List<StyleType> styleTypes, PiankuKeyBean keyBean, StyleType styleType, int position);
    }
}
