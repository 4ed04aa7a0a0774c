/*
 * Groups the view and presenter interfaces for each data area of the main screen: channel titles,
 * channel content, more recommendations and play history. Each presenter method starts a request,
 * and the matching view receives exactly one success or failure callback for it. Every view also
 * extends LoadingView2. IMainActivity lists what pages may ask of the host screen.
 */
package com.cyvenor.auto.main.contract;

import app.mvp.view.LoadingView2;

import com.cyvenor.auto.local_miscellaneous.report.base.AutoPublicParamBuilder;
import com.cyvenor.auto.main.request.ChannelContentModel;
import com.cyvenor.auto.main.request.ChannelTitleModel;
import com.cyvenor.auto.main.request.PlayHistoryModel;
import com.cyvenor.auto.main.request.RecommendContentModel;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

import java.util.List;

public interface MainContract {

    /**
     * 频道标题栏数据 的 接口定义
     */
    interface IChannelTitles {

        interface IView extends LoadingView2 {

            void onGetChannelTitlesSuccess(ResultObject<ChannelTitleModel> data);

            /**
             * The failure callback gets the error object and a separate message text.
             */
            void onGetChannelTitlesFailure(ErrorObject err, String msgInf);
        }

        interface IPresenter {

            void getChannelTitles();
        }
    }

    /**
     * 频道内容数据 的 接口定义
     */
    interface IChannelContent {

        interface IView extends LoadingView2 {

            void onGetChannelContentSuccess(ResultObject<ChannelContentModel> data);

            void onGetChannelContentFailure(ErrorObject err, String msgInf);
        }

        interface IPresenter {

            /**
             * The content request names the channel by its class id and also passes a from value.
             */
            void getChannelContent(String classId, String from);
        }
    }

    /**
     * “更多推荐” 频道内容数据 的 接口定义
     */
    interface IRecommendContent {

        interface IView extends LoadingView2 {

            /**
             * Unlike the other success callbacks, this one receives the module and its video list
             * already unpacked, not the raw result object.
             */
            void onGetRecommendContentSuccess(RecommendContentModel.ModuleList moduleList,
                                              List<RecommendContentModel.ModuleList.VideoList> datas);

            void onGetRecommendContentFailure(ErrorObject err, String msgInf);
        }

        interface IPresenter {

            void getRecommendContent(String from);
        }
    }

    /**
     * “播放历史”  接口定义
     */
    interface IHistory {

        interface IView extends LoadingView2 {

            void onGetPlayHistorySuccess(ResultObject<PlayHistoryModel> data);

            void onGetPlayHistoryFailure(ErrorObject err, String msgInf);

            void onDeletePlayHistoryItemSuccess(String videoId);

            /**
             * The failed video id comes back with the error, so the view can tell which item's
             * removal failed.
             */
            void onDeletePlayHistoryItemFailure(String videoId, ErrorObject error, String msgInf);
        }

        interface IPresenter {

            /**
             * Page and size are passed as strings, not numbers.
             */
            void getPlayHistory(String page, String size);

            /**
             * 删除一条播放历史
             *
             * @param videoId 视频id
             */
            void deletePlayHistoryItem(String videoId);
        }
    }

    /**
     * 主界面提供的接口
     */
    interface IMainActivity {
        /**
         * 通知背景切换
         *
         * @param bgImgUrl 背景图的地址
         */
        void notifyRenderBgImg(String bgImgUrl);

        /**
         * Lets a page ask the host screen to load again, given a tag name and a URL.
         */
        void retryLoad(String tagName, String url);

        /**
         * Pages pass a filled parameter builder to the host screen to report an event.
         */
        void reportEvent(AutoPublicParamBuilder autoPublicParam);
    }
}
