package com.cyvenor.auto.search.contract;

import app.mvp.view.LoadingView2;

import com.cyvenor.auto.search.bean.ChannelTypeModel;
import com.cyvenor.auto.search.bean.SearchInfoModel;
import com.cyvenor.auto.search.bean.SuggestInfoModel;

import java.util.List;

/**
 * Model+View+Presenter模式结构的抽象
 */
public interface SearchContract {
    /**
     *View层接口定义
     */
    public interface View extends LoadingView2{

        /**
         * 显示联想词数据及其搜索词
         * @param suggest 列表实体类信息
         * @param str 搜索词
         */
        void showSearchWordData(List<SuggestInfoModel>suggest, String str);

        /**
         * 显示历史记录数据
         * @param suggest 列表实体类信息
         */
        void showHistoryData(List<SuggestInfoModel>suggest);

        /**
         * 显示推荐词数据
         * @param suggest 列表实体类信息
         */
        void showRecommendData(List<SuggestInfoModel>suggest);

        /**
         * 显示导航栏数据
         * @param channelTypeModels 列表实体类信息
         */
        void showChannelData(List<ChannelTypeModel> channelTypeModels);

        /**
         * 显示列表数据
         * @param searchInfoModel 列表实体类信息
         */
        void  showResultData(SearchInfoModel searchInfoModel,String log);

        /**
         * 列表点击处理进行打点上报
         */
        void reportClickEvent();

        /**
         * 进行页面浏览打点上报
         */
        void reportPV();
    }

    /**
     *Presenter层接口定义
     */
    public interface Presenter {
        /**
         * 请求联想词数据
         * @param searchStr 搜索词
         */
        void getSearchWordData( String searchStr);

        /**
         * 请求历史搜索数据
         */
        void getHistoryInfo();

        /**
         * 请求推荐数据
         */
        void getRecommendInfo();

        /**
         * 请求导航栏数据
         * */
        void getChannelInfo(List<SearchInfoModel.ListItem> mListItem);

        /**
         * 请求搜索结果列表数据
         * @param searchStr 搜索的关键字
         */
        void getSearchResult(String searchStr,String logstr,int filterType,String newSearchType);

        /**
         * 搜索页跳转详情页处理
         * @param suggestInfoModel 要跳转的data
         */
        void jump2Detail(SuggestInfoModel suggestInfoModel);
        /**
         * 删除一条历史记录
         **/
        void deleteHistoryItem(SuggestInfoModel flag);
    }

    /**
     *Model层接口定义
     */
    public interface Model {
    }

}
