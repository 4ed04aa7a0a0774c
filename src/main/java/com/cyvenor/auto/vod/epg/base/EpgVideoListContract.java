/*
 * Declares the contract between the EPG list screen and its presenter. The presenter is asked to
 * load data for one data type and display mode. It answers the view with the item list or an
 * error.
 */
package com.cyvenor.auto.vod.epg.base;

import app.mvp.view.LoadingView2;

import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;

import java.util.List;

public class EpgVideoListContract {
    public final static String TAG_EPG = "egp";
    public interface Presenter {
        void getEpgData(int dataType,int showType);
        void jump2Detail(VodJumpParams jumpParams);
    }

    public interface View extends LoadingView2 {

        void showVideoListModel(List<IVodEpgBaseItem> data, int showType, VideoInfoDataModel videoInfo);

        void showErrorMsg(int dataType,String errorMsg);

    }
}
