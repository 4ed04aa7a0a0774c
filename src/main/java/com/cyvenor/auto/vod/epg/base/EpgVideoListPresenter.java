/*
 * Looks up the currently playing video's info and checks whether it offers the requested data
 * type. If it does, it loads that type's EPG items asynchronously through the shared data helper.
 * Results go back to the attached view as a list plus the video info, or as an error, and each
 * outcome first hides the loading indicator. Jumps to a detail page are routed through the app
 * router.
 */
package com.cyvenor.auto.vod.epg.base;

import app.mvp.view.Presenter;
import app.util3.Logger;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.epg.VideoListItemModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoCategoryModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.PlayingCache;
import com.cyvenor.auto.vod.player.VodEPGDataHelper;

import java.util.List;

public class EpgVideoListPresenter extends Presenter<EpgVideoListContract.View> implements EpgVideoListContract.Presenter {
    @Override
    public void getEpgData(final int dataType, final int showType) {
        // When no video is currently cached, the method returns at once and leaves the view
        // untouched, so the loading indicator stays as it was.
        final VideoInfoDataModel videoInfo = PlayingCache.Inst.getCurrentVideoInfo();
        if (null != videoInfo) {
            // A null category list is logged as size 0 and is handled by the check below.
            Logger.debug(EpgVideoListContract.TAG_EPG, "videoInfo size = " + (null != videoInfo.getCategoryList() ? videoInfo.getCategoryList().size() : 0));
            VodEPGDataHelper epgDataHelper = VodEPGDataHelper.INSTANCE;
            // Set when some category matches. If none does, the error below is shown
            // synchronously, while a match reports only later through the callback.
            boolean isExistDataType = false;
            if (null != videoInfo.getCategoryList() && videoInfo.getCategoryList().size() > 0) {
                for (VideoInfoCategoryModel categoryModel : videoInfo.getCategoryList()) {
                    if (categoryModel.getDataType() == dataType) {
                        isExistDataType = true;

                        // Every category whose data type equals the requested one starts its own
                        // load, so repeated matching categories produce several callbacks.
                        epgDataHelper.loadEPGData(dataType, 0, false, new VodEPGDataHelper.IVodEPGDataListener() {

                            @Override
                            public void onDataLoaded(List<IVodEpgBaseItem> epgItemList) {
                                if (null != epgItemList && epgItemList.size() > 0) {
                                    Logger.debug(EpgVideoListContract.TAG_EPG, "getVideoListItemByRelatedPlayModel ");
                                    // Asks the helper for one extra item, passing the loaded
                                    // count, 1 and the data type. A non-null result is appended at
                                    // the end of the list that is shown.
                                    VideoListItemModel itemModel = VodEPGDataHelper.INSTANCE.getVideoListItemByRelatedPlayModel( epgItemList.size() , 1,dataType);
                                    if (null != itemModel) {
                                        Logger.debug(EpgVideoListContract.TAG_EPG, "getEpgData add relatedPlayItem");
                                        epgItemList.add(itemModel);
                                    }
                                    Logger.debug(EpgVideoListContract.TAG_EPG, "onDataSize : " + epgItemList.size());
                                    // The callback can arrive after the fragment detached the
                                    // view, so mView may be null by then and the result is
                                    // dropped.
                                    if (null != mView) {
                                        mView.hideLoading();
                                        mView.showVideoListModel(epgItemList, showType, videoInfo);
                                    }
                                } else {
                                    if (null != mView) {
                                        mView.hideLoading();
                                        mView.showErrorMsg(dataType,"");
                                    }
                                }
                            }
                        });
                    }
                }
            }

            if (!isExistDataType) {
                if (null != mView) {
                    mView.hideLoading();
                    mView.showErrorMsg(dataType,"");
                }
            }
        }
    }

    @Override
    public void jump2Detail(VodJumpParams jumpParams) {
        // Routes to the VOD page path, carrying the jump params as the jump object.
        AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.VOD_PAGE.getUriPath()).putJumpObject(jumpParams)
                .routeDirect();
    }


}
