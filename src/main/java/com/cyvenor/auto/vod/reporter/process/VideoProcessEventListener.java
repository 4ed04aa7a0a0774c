package com.cyvenor.auto.vod.reporter.process;

/**
 * 定义流程事件监听接口
 */
public interface VideoProcessEventListener {
    /****************************数据请求流程监听****************************/
    void reInit();

    /***
     *  广告恢复播放
     */
    void onAdResume();

    /***
     * 重新初始化，结束上一条视频的流程，并开始新的一次上报周期
     */
    void reInitAndBeginNewProcess();

    /**
     * 设置视频信息
     *
     * @param isAD         是否是广告
     * @param cpid         视频id
     * @param cpn          视频名称
     * @param fpid         剧集id
     * @param fpn          剧集名
     * @param isTry        是否是试看
     * @param vid          视频标识
     * @param plid         播放列表id（播放列表来源）
     */
    void setVideoInfo(boolean isAD, String cpid, String cpn, String fpid, String fpn, boolean isTry, String vid, String plid);

    /***
     * 试看广告请求信息结束（包含广告是否请求成功，不管成功，还是失败，广义上都是请求流程结束）
     * @param isSuccess    是否成功
     */
    void onReqFrontAdEnd(boolean isSuccess);

    /**
     * 正片请求视频信息开始
     *
     * @param isPreload   是否为预加载请求
     */
    void onStartReqVideoInfo(boolean isPreload);

    /**
     * Overload of the boolean version that takes the play list id instead of a preload flag, so
     * callers can start a request from a play list source.
     */
    void onStartReqVideoInfo(String plid);


    /***
     * 视频请求信息结束（包含请求是否成功，不管成功，还是失败，广义上都是请求流程结束）
     * @param isSuccess    是否成功
     * @param fpField      视频的实际剧集
     * @param cp           传入当前播放视频的数据标识
     * @param cpn          传入当前播放的视频名字
     * @param fp           传入当前播放视频的剧集数
     * @param isTry        传入试看标识
     */
    void onReqVideoInfoEnd(boolean isSuccess, String fpField, String cp, String cpn, String fp, boolean isTry);

    /**
     * 开始请求播放鉴权
     */
    void onStartReqAuth();

    /**
     * 鉴权请求结束
     *
     * @param isSuccess 是否成功
     */
    void onReqAuthEnd(boolean isSuccess);

    /**
     * 试看广告setUrl开始(未启动prepare准备媒体文件,做好播放准备)
     */
    void onFrontAdPreStart();

    /**
     * 试看广告已经prepare完（但是未完成start播放 ）
     */
    void onFrontAdPrePrepared();

    /**
     * 上次视频请求流程结束（全部异常结束，流程提前结束，没走到加载完成）
     */
    void onLastVideoEnd();

    /**
     * 试看广告setUrl结束(未启动prepare准备媒体文件,做好播放准备)
     *
     * @param isSuccess 是否成功
     */
    void onFrontAdSetUrlEnd(boolean isSuccess);

    /**
     * 试看广告绘制第一帧画面
     *
     * @param isSuccess 是否成功
     */
    void onFrontAdFirstFrame(boolean isSuccess);

    /**
     * 试看广告播放结束
     * 或单纯无广告
     * 或当前视频都不播放了
     *
     * @param isSuccess 是否成功
     */
    void onFrontAdFinish(boolean isSuccess);

    /**
     * 视频setUrl开始(未启动prepare准备媒体文件,做好播放准备)
     */
    void onVideoPreStart();

    /**
     * 视频已经prepare完（但是未完成start播放 ）
     */
    void onVideoPrePrepared();

    /**
     * 视频setUrl结束
     *
     * @param isSuccess 是否成功
     */
    void onVideoSetUrlEnd(boolean isSuccess);

    /**
     * 视频播放第一帧播放结束
     *
     * @param isSuccess 是否成功
     */
    void onVideoFirstFrame(boolean isSuccess);

    /**
     * 设置是否是预加载视频的标志
     *
     * @param isPreload 是否是预加载视频
     */
    void setIsPreload(boolean isPreload);


    /**************************埋点上报时机****************************/
    /***
     * 立即上报，带页面来源
     */
    void doReportNow(String sptype, boolean isTry,
                     String fpid,
                     String fpn,
                     boolean isLocalVideoForward,
                     String bid,
                     boolean isProjection,
                     String hid,
                     String pageForm
    );

    /***
     * 立即上报
     */
    void doReportNow(String sptype, boolean isTry,
                     String fpid,
                     String fpn,
                     boolean isLocalVideoForward,
                     String bid,
                     boolean isProjection,
                     String hid);
}
