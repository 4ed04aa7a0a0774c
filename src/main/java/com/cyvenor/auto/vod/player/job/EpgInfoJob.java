/*
 * Loads an EPG list for one category and reports it through the job framework. onRun checks the
 * category, builds an EpgInfoParameter and starts the first-page request. When the response is a
 * video list with more pages, getNextPageFormalDatas requests each following page in turn and
 * appends it into the first page's model held in mVideoListModel. pageNum is shared state: it
 * starts at the requested page and is advanced before every follow-up request. Each outcome ends
 * in callBack or a failure path; a successful result is stored and announced, then cached by vod
 * id and data type when non-empty.
 */
package com.cyvenor.auto.vod.player.job;

import android.content.Context;

import common.player.core.error.ErrorCodeStructure;
import app.util3.Logger;

import com.cyvenor.auto.vod.data.epg.BaseEpgModel;
import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.epg.VideoListDataModel;
import com.cyvenor.auto.vod.data.epg.VideoListModel;
import com.cyvenor.auto.vod.data.paramers.EpgInfoParameter;
import com.cyvenor.auto.vod.data.tasks.EpgInfoTask;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoCategoryModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.VodEPGDataHelper;
import com.cyvenor.auto.vod.player.custom.CommonCornerFactory;
import com.cyvenor.auto.vod.player.custom.ICustomCornerCallback;
import com.cyvenor.auto.vod.utils.ErrorCodeTransformer;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.auto.vod.utils.VodErrorReporter;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

import java.util.List;

public class EpgInfoJob extends Job<VideoInfoCategoryModel, BaseEpgModel> {

  public static final String TAG = "EpgInfoJob";
  public static final int DEFAULT_PAGE_SIZE = 100;
  public static final int DEFAULT_PAGE_NO = 1;

  /**
   * Advanced by getNextPageFormalDatas, so after loading pages 1 to 3 it holds 3, and the error
   * reports show the last page requested.
   */
  public int pageNum;
  public int pageSize;

  /**
   * Set in onRun before any request and copied onto every delivered model by callBack.
   */
  public boolean isSortAsc;
  public Context mContext;
  /**
   * First page of a paged video list. Later pages are appended into it, and it is the model
   * delivered once the last page arrives.
   */
  public VideoListModel mVideoListModel;

  public VideoInfoDataModel mVideoInfoModel;
  public VideoInfoCategoryModel mCategoryModeData;

  public EpgInfoJob(VideoInfoDataModel videoInfoModel, VideoInfoCategoryModel data,
      JobListener<Job<VideoInfoCategoryModel, BaseEpgModel>> listener) {
    this(videoInfoModel, data, listener, DEFAULT_PAGE_NO, DEFAULT_PAGE_SIZE);
  }

  public EpgInfoJob(VideoInfoDataModel videoInfoModel, VideoInfoCategoryModel data,
      JobListener<Job<VideoInfoCategoryModel, BaseEpgModel>> listener, int pageNo,
      int pageSize) {
    super(TAG, data, listener);
    this.pageNum = pageNo;
    this.pageSize = pageSize;
    mVideoInfoModel = videoInfoModel;
  }

  /**
   * Failure handling shared with both page requests, which forward their onFailure here. The page
   * requests handle their own success responses.
   */
  public TaskCallback<BaseEpgModel> egpTaskCallback = new TaskCallback<BaseEpgModel>() {
    @Override
    public void onFailure(ErrorObject error, String msg) {
      // A placeholder with a null list and page 0, carrying only the category index, is stored as
      // the result before the job fails. Listeners reading the result after a failure therefore
      // still see the category index.
      BaseEpgModel baseEpgModel = new BaseEpgModel() {
        @Override
        public List<IVodEpgBaseItem> getDataList() {
          return null;
        }

        @Override
        public void setDataList(List<IVodEpgBaseItem> dataList) {

        }

        @Override
        public int getPageNo() {
          return 0;
        }
      };
      baseEpgModel.setIndex(getData().getIndex());
      setResult(baseEpgModel);
      // A null error keeps the placeholder result and fails the job with a generic code.
      if (error == null) {
        Logger.error("VodModule", "get EpgInfo onFailure and network errorType is null !!!");
        int nullErrorCode = PlayerUtils.getIntFormString("2010201");
        notifyJobFail(
            new JobError(TAG, nullErrorCode, ErrorCodeStructure.getErrorMessage("2010201")));
        return;
      }
      Logger.error("VodModule",
          "get EpgInfo onFailure errorType : " + error.getStatusCode() + ", msg: " + msg);
      // The network error type is mapped to a code string, which is both parsed for the numeric
      // code and used for the message.
      String errorCode = ErrorCodeTransformer.transformNetErrorCode(error.getErrorType());
      int errorCodeInt = PlayerUtils.getIntFormString(errorCode);
      notifyJobFail(new JobError(TAG, errorCodeInt, ErrorCodeStructure.getErrorMessage(errorCode)));
    }

    @Override
    public void onSuccess(ResultObject<BaseEpgModel> resultObject) {
      if (resultObject.getResult() == null) {
        Logger.error("VodModule", "get EpgInfo result is null ");
        int errorCode = PlayerUtils.getIntFormString("2010201");
        notifyJobFail(
            new JobError(TAG, errorCode, ErrorCodeStructure.getErrorMessage("2010201")));
        return;
      }

      callBack(resultObject.getResult());
      VodErrorReporter.INSTANCE.reportEpgServerErrorIfNeed(resultObject, mVideoInfoModel,
          pageNum + "", pageSize + "");
    }
  };

  @Override
  public synchronized void cancel() {
    // The listener is detached after the framework cancel, so it is no longer registered with this
    // job.
    super.cancel();
    setJobListener(null);
  }

  /**
   * Do the job.
   */
  @Override
  public void onRun() {
    mCategoryModeData = getData();
    if (mCategoryModeData == null) {
      Logger.error("VodModule", "get EpgInfo source data is NULL !!!");
      int errorCode = PlayerUtils.getIntFormString("2010201");
      notifyJobFail(new JobError(TAG, errorCode, ErrorCodeStructure.getErrorMessage("2010201")));
      return;
    }

    // An invalid object type fails the job before any request is made.
    if (!PlayerUtils.isValidObjectType(mCategoryModeData.getObjectType())) {
      Logger.error("VodModule", "get EpgInfo ObjectType is not valid !!!");
      int errorCode = PlayerUtils.getIntFormString("2010201");
      notifyJobFail(new JobError(TAG, errorCode, ErrorCodeStructure.getErrorMessage("2010201")));
      return;
    }

    Logger.debug(TAG, "onRun data = " + mCategoryModeData.toString());
    // 组装EPG请求接口所需要的数据
    EpgInfoParameter epgInfoParam = new EpgInfoParameter(mCategoryModeData.getUrl(), mCategoryModeData.getObjectType());
    epgInfoParam.setPageSize(pageSize);
    epgInfoParam.setPageNum(pageNum);
    // Ascending order is used whenever no video info model was given; otherwise PlayerUtils
    // decides from the show mode and the category.
    isSortAsc = mVideoInfoModel == null || PlayerUtils
        .isRequestAsc(mVideoInfoModel.getShowMode(), mCategoryModeData);
    epgInfoParam.setSortAsc(isSortAsc);
    epgInfoParam.setShowType(mCategoryModeData.getShowtype());
    // 传入plId
    if (mVideoInfoModel != null) {
      epgInfoParam.setPlId(mVideoInfoModel.getPlId());
    }
    //请求epg接口
    getFirstPageFormalData(epgInfoParam, egpTaskCallback);
  }

  private void getFirstPageFormalData(final EpgInfoParameter paramInfo,
      final TaskCallback<BaseEpgModel> callback) {
    // Responses are handled in this order. A null result fails with 2010201, and a code other than
    // 0 or 200 goes to callBack, which fails with 2010204. A video list with missing or wrongly
    // typed data is passed on as it is. A video list whose pageNo is below totalPage triggers the
    // next page, and anything else is delivered now.
    new EpgInfoTask(new TaskCallback<BaseEpgModel>() {
      @Override
      public void onSuccess(ResultObject<BaseEpgModel> resultObject) {
        if (resultObject.getResult() == null) {
          Logger.error("VodModule", "get EpgInfo result is null ");
          int errorCode = PlayerUtils.getIntFormString("2010201");
          notifyJobFail(
              new JobError(TAG, errorCode, ErrorCodeStructure.getErrorMessage("2010201")));
          return;
        }

        BaseEpgModel result = resultObject.getResult();
        if (result.getCode() != -0 && result.getCode() != 200) {
          callBack(result);
          VodErrorReporter.INSTANCE.reportEpgServerErrorIfNeed(resultObject, mVideoInfoModel,
              pageNum + "", pageSize + "");
          return;
        }

        Logger.debug(TAG, " onSuccess : " + result.toString());
        if ((result instanceof VideoListModel)) {
          VideoListModel tempList = (VideoListModel) result;
          // Kept even when its data then proves invalid, because later pages are appended to this
          // object.
          mVideoListModel = tempList;
          if ((tempList.getData() == null) || !(tempList.getData() instanceof VideoListDataModel)) {
            //后台给的数据中data数据格式错误
            callBack(result);
            VodErrorReporter.INSTANCE
                .reportEpgServerErrorIfNeed(resultObject, mVideoInfoModel, pageNum + "",
                    pageSize + "");
            return;
          }
          // For example, pageNo 1 with totalPage 3 fetches pages 2 and 3 before delivery, while
          // pageNo 1 with totalPage 1 delivers at once.
          if (tempList.getData().getPageNo() < tempList.getData().getTotalPage()) {
            getNextPageFormalDatas(paramInfo, callback);
          } else {
            callBack(result);
            VodErrorReporter.INSTANCE
                .reportEpgServerErrorIfNeed(resultObject, mVideoInfoModel, pageNum + "",
                    pageSize + "");
          }
        } else {
          callBack(result);
          VodErrorReporter.INSTANCE.reportEpgServerErrorIfNeed(resultObject, mVideoInfoModel,
              pageNum + "", pageSize + "");
        }
      }

      @Override
      public void onFailure(ErrorObject error, String msg) {
        // The shared callback fails the job first, then the request error is reported by data
        // type. Types 1 and 3 use 04020602, type 2 uses 04020604, and other types report nothing.
        callback.onFailure(error, msg);

        if (getData() != null) {
          //上报epg接口失败信息
          if (getData().getDataType() == 1) {
            VodErrorReporter.INSTANCE.reportRequestError("04020602", error, msg);
          } else if (getData().getDataType() == 2) {
            VodErrorReporter.INSTANCE.reportRequestError("04020604", error, msg);
          } else if (getData().getDataType() == 3) {
            VodErrorReporter.INSTANCE.reportRequestError("04020602", error, msg);
          }
        }
      }
    }, paramInfo, mCategoryModeData.getObjectType(), mCategoryModeData.getUrl()).execute();
  }

  private void getNextPageFormalDatas(final EpgInfoParameter paramInfo,
      final TaskCallback<BaseEpgModel> callback) {
    // The field and the parameter are both increased before sending, so each recursive call asks
    // for the next page. A failure leaves pageNum at the page that failed.
    pageNum++;
    paramInfo.setPageNum(pageNum);

    new EpgInfoTask(new TaskCallback<BaseEpgModel>() {
      @Override
      public void onSuccess(ResultObject<BaseEpgModel> resultObject) {
        if (resultObject.getResult() == null) {
          Logger.error("VodModule", "get EpgInfo result is null ");
          int errorCode = PlayerUtils.getIntFormString("2010201");
          notifyJobFail(
              new JobError(TAG, errorCode, ErrorCodeStructure.getErrorMessage("2010201")));
          return;
        }

        BaseEpgModel result = resultObject.getResult();
        if (result.getCode() != -0 && result.getCode() != 200) {
          callBack(result);
          VodErrorReporter.INSTANCE.reportEpgServerErrorIfNeed(resultObject, mVideoInfoModel,
              pageNum + "", pageSize + "");
          return;
        }

        Logger.debug(TAG, " onSuccess : " + result.toString());
        if ((result instanceof VideoListModel)) {

          VideoListModel tempList = (VideoListModel) result;
          // As on the first page, getData() is checked for null and for type before appending
          // and reading the page count.
          if ((tempList.getData() == null) || !(tempList.getData() instanceof VideoListDataModel)) {
            callBack(result);
            VodErrorReporter.INSTANCE
                .reportEpgServerErrorIfNeed(resultObject, mVideoInfoModel, pageNum + "",
                    pageSize + "");
            return;
          }
          // The page is appended into the first page's model in place, so the return value is not
          // needed.
          correctRelateEpgList(mVideoListModel, tempList);

          if (tempList.getData().getPageNo() < tempList.getData().getTotalPage()) {
            getNextPageFormalDatas(paramInfo, callback);
          } else {
            // The accumulated first-page model is delivered, not the last page. If a later page
            // instead returns an error code or a non-list result, only that result goes to
            // callBack, and the pages gathered so far are not delivered.
            callBack(mVideoListModel);
            VodErrorReporter.INSTANCE
                .reportEpgServerErrorIfNeed(resultObject, mVideoInfoModel, pageNum + "",
                    pageSize + "");
          }
        } else {
          callBack(result);
          VodErrorReporter.INSTANCE.reportEpgServerErrorIfNeed(resultObject, mVideoInfoModel,
              pageNum + "", pageSize + "");
        }
      }

      @Override
      public void onFailure(ErrorObject error, String msg) {
        callback.onFailure(error, msg);
        if (getData() != null) {
          //上报epg下载后续页的错误信息
          if (getData().getDataType() == 1) {
            VodErrorReporter.INSTANCE.reportRequestError("04020602", error, msg);
          } else if (getData().getDataType() == 2) {
            VodErrorReporter.INSTANCE.reportRequestError("04020604", error, msg);
          }
          if (getData().getDataType() == 3) {
            VodErrorReporter.INSTANCE.reportRequestError("04020602", error, msg);
          }
        }
      }
    }, paramInfo, mCategoryModeData.getObjectType(), mCategoryModeData.getUrl()).execute();
  }

  private void callBack(BaseEpgModel baseEpgModel) {
    // Both 0 and 200 count as success; any other code fails with 2010204, whichever page produced
    // it.
    if (baseEpgModel.getCode() != -0 && baseEpgModel.getCode() != 200) {
      int errorCode = PlayerUtils.getIntFormString("2010204");
      notifyJobFail(new JobError(TAG, errorCode, ErrorCodeStructure.getErrorMessage("2010204")));
      Logger.error("VodModule", "get EpgInfo get failed status code:" + baseEpgModel.getCode());
      return;
    }
    Logger.debug(TAG, "callBack —> onSuccess : " + baseEpgModel.toString());
    // Sort order, index, data type and play order are copied from the job and its category onto
    // the model before delivery.
    baseEpgModel.setSortAsc(isSortAsc);
    baseEpgModel.setIndex(getData().getIndex());
    baseEpgModel.setDataType(getData().getDataType());
    baseEpgModel.setPlayerOrder(getData().getPlayorder());
    if (baseEpgModel instanceof VideoListModel) {
      PlayerUtils.correctRelateEpgList((VideoListModel) baseEpgModel);
    }
    notifyTaskSuccess(baseEpgModel, mCategoryModeData.getTitle());
  }

  private VideoListModel correctRelateEpgList(VideoListModel baseList, VideoListModel tempList) {
    baseList.appendVideoListDataModel(tempList.getData());
    return baseList;
  }

  private boolean checkCustomCornerIcon(BaseEpgModel baseList, String title) {
    // Builds corner icons for the list and reports success only when the factory calls onLoadEnd.
    // It needs mVideoInfoModel to be non-null and always returns true.
    new CommonCornerFactory()
        .createCustomCorner(baseList, mVideoInfoModel.getClipId(), mVideoInfoModel.getFstlvlId(),
            getData().getShowtype(),
            new ICustomCornerCallback() {
              @Override
              public void onLoadEnd(VideoListModel baseList) {
                notifyTaskSuccess(baseList, title);
              }
            });
    return true;
  }

  private void notifyTaskSuccess(BaseEpgModel baseList, String title) {
    // The result is set and success announced before caching, so listeners run before the list
    // reaches VodEPGDataHelper.
    setResult(baseList);
    notifyJobSuccess();

          // Only a non-empty list with a known video model is cached, under a key built from the
          // vod id and data type. An empty or null list is reported as an empty-data error, with
          // an empty id when there is no video model. A non-empty list without a video model is
          // neither cached nor reported.
          if (baseList.getDataList() != null && baseList.getDataList().size() > 0) {
              VideoInfoDataModel model = mVideoInfoModel;
              if (model != null) {
                  String key = PlayerUtils.getEPGKey(model.getVodId(), baseList.getDataType());
                  VodEPGDataHelper.INSTANCE.addDataToCache(baseList, key, title);
              }
          } else {
              Logger.info(TAG, "index is null, do not cache");
              String id = (mVideoInfoModel != null) ? mVideoInfoModel.getVodId() : "";
              VodErrorReporter.INSTANCE.reportEpgDataEmptyError(id, baseList, title);
          }
  }
}
