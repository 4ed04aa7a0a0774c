/*
 * Gives a single shared object that answers login, VIP and profile questions by reading the
 * UserInfo2 parameter provider held by ConfigManager, and keeps UI feature flags that callers set
 * and read. The account getters query ConfigManager on every call rather than caching, so they
 * always reflect the provider's current values. The two coupon methods build a parameter set, run
 * a network task, and deliver the result to an IUseTicketCallBack on the main thread, while
 * failures are also sent to VodErrorReporter. The role and VIP-tag getters return fixed values.
 */
package com.cyvenor.auto.vod.userobserver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.text.TextBuilder;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.info.PlayConfig;
import app.info.UserInfo2;
import app.common.params.CommonParams;
import app.config.ConfigManager;
import app.config.provider.DeviceInfoBase;
import app.util3.Logger;
import app.util3.StringUtils2;
import app.util3.UiHandler;

import com.cyvenor.auto.vod.data.model.MppUseCouponResModel;
import com.cyvenor.auto.vod.data.tasks.MppUseCouponTask;
import com.cyvenor.auto.vod.data.userinfo.IUseTicketCallBack;
import com.cyvenor.auto.vod.histroy.controller.PlayHistoryDataManager;
import com.cyvenor.auto.vod.utils.VodErrorReporter;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvParameterWrapper;

public class AdapterUserPayUtil {
    /**
     * BID_ and INVOKER_ constants come in OTT/TVOS pairs; the bid, invoker and passportPlatform
     * fields below have getters but no setters in this class, so they stay null unless assigned
     * directly.
     */
    public static final String BID_OTT = "3.1.1";
    public static final String BID_TVOS = "3.1.2";
    public static final String INVOKER_OTT = "ott";
    public static final String INVOKER_TVOS = "tvos";
    public static final int IS_CUR_ROLE_CODE = 1;
    public static final int MSG_USER_LOGIN_OUT = 777;
    public static final int PAY_FAIL = -1;
    public static final int PAY_SUC = 1;
    /**
     * Product type codes are strings, including the negative values "-1" and "-2", so compare them
     * with equals rather than ==.
     */
    public static final String PRODUCT_TYPE_DIANBO = "2";
    public static final String PRODUCT_TYPE_LOGIN = "0";
    public static final String PRODUCT_TYPE_USER = "1";
    public static final String PRODUCT_TYPE_USER_ALL_VIP = "-2";
    public static final String PRODUCT_TYPE_USER_VIP = "-1";
    public static final String PROFUCT_TYPE_LUNBO = "3";
    public static final String ROLE_CODE_DEFAULT_STR = "default";
    public static final String SIMPLE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String TAG = "AdapterUserPayUtil";
    /**
     * The TARGET_ codes are the strings "1" through "12", each used once, so every code is
     * distinct.
     */
    public static final String TARGET_CARD_BIND = "2";
    public static final String TARGET_CHANNEL_USER = "7";
    public static final String TARGET_FAC_GET_RIGHTS = "12";
    public static final String TARGET_PRODUCT_PAY = "10";
    public static final String TARGET_PURCHASE = "5";
    public static final String TARGET_TICKET_RECORD = "6";
    public static final String TARGET_TICKET_REMAIN = "4";
    public static final String TARGET_USERINFO = "1";
    public static final String TARGET_USER_BIND_PHONE = "9";
    public static final String TARGET_USER_ROLE_SELECT = "8";
    public static final String TARGET_USER_VOUCHER_LIST = "11";
    public static final String TARGET_VIPCARD_EXCHANGE = "3";
    public static final String UNLOGIN_HEAD = "mgtvmac";
    public static final int VALUE_USERINFO = 1;
    public static final String VIP_ALL = "1";
    public static final String VIP_NORMAL = "0";
    public static final String VIP_PC = "2";
    public static final String VIP_SMART_SCREEN = "mgtvSmartScreen";
    /**
     * Created lazily by getInstance; because it is public and non-final, it can also be read or
     * replaced directly.
     */
    public static AdapterUserPayUtil mInstance = null;
    public String bid;
    public String invoker;
    public boolean isNeedBindPhone;
    /**
     * This is the only flag that starts true; the other boolean flags start false and
     * mineInfoShowType starts at 0.
     */
    public boolean isNeedGotoApkPay = true;
    public boolean isNeedRefreshUserAssets;
    public boolean isNeedShowBackIcon;
    public boolean isNeedShowRole;
    public boolean isNeedUserCustomJump;
    public boolean isShowBindFailRetryBtn;
    public boolean isXdzjPlatinumVip;
    public int mineInfoShowType;
    public String passportPlatform;

    public AdapterUserPayUtil() {
        Logger.info(TAG, "AdapterUserPayUtil construct");
    }

    /**
     * Checks mInstance once without the lock and again inside it, so two threads racing on the
     * first call still build only one instance.
     */
    public static AdapterUserPayUtil getInstance() {
        if (mInstance == null) {
            synchronized (AdapterUserPayUtil.class) {
                if (mInstance == null) {
                    mInstance = new AdapterUserPayUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns "" when StringUtils2.isEmpty reports the input empty; otherwise it prefixes
     * UNLOGIN_HEAD, so input "001122" becomes UNLOGIN_HEAD followed by "001122".
     */
    public static String getUnLoginUuid(String str) {
        if (StringUtils2.isEmpty(str)) {
            return "";
        }
        return TextBuilder.concat(UNLOGIN_HEAD, str);
    }

    public void setXdzjPlatinumVip(boolean isXdzjPlatinumVip) {
        this.isXdzjPlatinumVip = isXdzjPlatinumVip;
    }

    public String getBid() {
        return this.bid;
    }

    public String getInvoker() {
        return this.invoker;
    }

    public int getMineInfoShowType() {
        return this.mineInfoShowType;
    }

    public String getPassportPlatform() {
        return this.passportPlatform;
    }

    /**
     * Each provider getter casts the provider to UserInfo2 on every call; a provider of another
     * type would throw ClassCastException.
     */
    public String getTicket() {
        return ((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("ticket");
    }

    public String getUserHeadUrl() {
        return ((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("avatar");
    }

    public String getUserNickName() {
        return ((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("nickname");
    }

    public String getUserPhone() {
        return ((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("mobile");
    }

    public String getUserVipDate() {
        return ((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("vipExpiretime");
    }

    /**
     * Uses the stored uuid when it is non-empty. Otherwise it builds a logged-out id from the
     * device MAC, and yields "" if the MAC is empty too. When uuid is present, the provider is
     * queried twice.
     */
    public String getUuid() {
        return StringUtils2.isEmpty(((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("uuid")) ? getUnLoginUuid(((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getMac()) : ((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("uuid");
    }

    public boolean isAllVip() {
        return ((UserInfo2) ConfigManager.getInstance().getParamProvider()).isVip();
    }

    /**
     * Login is judged only by whether a ticket is present, so getUuid can still return a MAC-based
     * id while this is false.
     */
    public boolean isLogin() {
        return ((UserInfo2) ConfigManager.getInstance().getParamProvider()).hasTicket();
    }

    /**
     * Reads the vipinfo_vip_id value, while isPcVip reads getVipId(); both compare against "2" in
     * a null-tolerant way, so a missing value gives false.
     */
    public boolean isMppVip() {
        return TextUtils.equals(((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("vipinfo_vip_id"), "2");
    }

    public boolean isNeedBindPhone() {
        return this.isNeedBindPhone;
    }

    public boolean isNeedGotoApkPay() {
        return this.isNeedGotoApkPay;
    }

    public boolean isNeedRefreshUserAssets() {
        return this.isNeedRefreshUserAssets;
    }

    public boolean isNeedShowBackIcon() {
        return this.isNeedShowBackIcon;
    }

    public boolean isNeedShowRole() {
        return this.isNeedShowRole;
    }

    public boolean isNeedUserCustomJump() {
        return this.isNeedUserCustomJump;
    }

    /**
     * True only when user_pay_result is exactly "user_pay_succeed"; null or any other text gives
     * false.
     */
    public boolean isPaySuccess() {
        return "user_pay_succeed".equals(((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("user_pay_result"));
    }

    public boolean isPcVip() {
        return "2".equals(((UserInfo2) ConfigManager.getInstance().getParamProvider()).getVipId());
    }

    public boolean isShowBindFailRetryBtn() {
        return this.isShowBindFailRetryBtn;
    }

    /**
     * Binding is decided by the relate_mobile value, which is separate from the mobile key that
     * getUserPhone reads.
     */
    public boolean isUserBindPhone() {
        return !StringUtils2.isEmpty(((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("relate_mobile"));
    }

    public boolean isVip() {
        return ((UserInfo2) ConfigManager.getInstance().getParamProvider()).isVip();
    }

    /**
     * Only clears play history; the ticket and the other provider values are left as they are.
     */
    public void loginOut() {
        PlayHistoryDataManager.get().clearPlayHistory();
    }

    public void setMineInfoShowType(int mineInfoShowType) {
        this.mineInfoShowType = mineInfoShowType;
    }

    public void setNeedBindPhone(boolean isNeedBindPhone) {
        this.isNeedBindPhone = isNeedBindPhone;
    }

    public void setNeedGotoApkPay(boolean isNeedGotoApkPay) {
        this.isNeedGotoApkPay = isNeedGotoApkPay;
    }

    public void setNeedRefreshUserAssets(boolean isNeedRefreshUserAssets) {
        this.isNeedRefreshUserAssets = isNeedRefreshUserAssets;
    }

    public void setNeedShowBackIcon(boolean isNeedShowBackIcon) {
        this.isNeedShowBackIcon = isNeedShowBackIcon;
    }

    public void setNeedShowRole(boolean isNeedShowRole) {
        this.isNeedShowRole = isNeedShowRole;
    }

    public void setNeedUserCustomJump(boolean isNeedUserCustomJump) {
        this.isNeedUserCustomJump = isNeedUserCustomJump;
    }

    public void setShowBindFailRetryBtn(boolean isShowBindFailRetryBtn) {
        this.isShowBindFailRetryBtn = isShowBindFailRetryBtn;
    }

    /**
     * Sends a coupon-use request carrying the clip, video, channel and activity ids plus device
     * and app details. The outcome goes to callBack on the main thread: onGetTicketsSuc receives
     * the returned seqId, and onFail receives a code, a message and the request URL.
     */
    public void mppUseCoupon(final IUseTicketCallBack callBack, String clipId, String videoId, String tvChannel, String activityId) {
        final MgtvBaseParameter mgtvBaseParameter = new CommonParams();
        mgtvBaseParameter.put("videoId", videoId);
        mgtvBaseParameter.put("clipId", clipId);
        mgtvBaseParameter.put("tv_channel", tvChannel);
        mgtvBaseParameter.put("activity_id", activityId);
        mgtvBaseParameter.put("invoker", PlayConfig.getInstance().getVipInvoker());
        // The timestamp is the current time in milliseconds, turned into a decimal string by
        // concatenating it with "".
        mgtvBaseParameter.put("t", "" + System.currentTimeMillis());
        mgtvBaseParameter.put("mac", ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getMac());
        mgtvBaseParameter.put("os", "android");
        mgtvBaseParameter.put("src", "mgtv");
        mgtvBaseParameter.put("deviceid", ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getDeviceId());
        mgtvBaseParameter.put("appVersion", ((AppInfoFetcher) ConfigManager.getInstance().userSession).getAppVersion());
        mgtvBaseParameter.put("osType", "android");
        mgtvBaseParameter.put("osVersion", ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getReleaseVersion());
        mgtvBaseParameter.put("platform", ((AppInfoFetcher) ConfigManager.getInstance().userSession).getPlatform());
        mgtvBaseParameter.put("abroad", "0");
        new MppUseCouponTask(new TaskCallback<MppUseCouponResModel>() {

            @Override
            public void onFailure(final ErrorObject errorObject, final String requestUrl) {
                UiHandler.mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The int error type is made a string the same way, so onFail always gets
                        // a string code; this URL comes from the ErrorObject, while the report
                        // below uses the requestUrl argument.
                        callBack.onFail("" + errorObject.getErrorType(), errorObject.getErrorMsg(), errorObject.getRequestUrl());
                    }
                });
                VodErrorReporter.INSTANCE.reportRequestError("04020609", errorObject, requestUrl);
            }

            @Override
            public void onSuccess(ResultObject<MppUseCouponResModel> resultObject) {
                // When the result is null, neither onFail nor onGetTicketsSuc is called.
                if (resultObject.getResult() != null) {
                    final MppUseCouponResModel responseModel = resultObject.getResult();
                    // Success needs a non-null data block and a status of exactly "200"; for
                    // example, status "200" with null data still goes to onFail with "200".
                    if (responseModel.getData() == null || !"200".equals(responseModel.getStatus())) {
                        final String requestUrl = resultObject.getRequestUrl();
                        UiHandler.mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFail(responseModel.getStatus(), responseModel.getMsg(), requestUrl);
                            }
                        });
                        // Reporting runs directly in this callback rather than in the posted
                        // Runnable, so it can happen before callBack.onFail runs.
                        VodErrorReporter.INSTANCE.reportServerError("04020609", resultObject);
                        return;
                    }
                    UiHandler.mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onGetTicketsSuc(responseModel.getData().getSeqId());
                        }
                    });
                }
            }
        }, mgtvBaseParameter).execute();
    }

    /**
     * Redeems a viewing coupon through UseViewCouponRequest and reports back to callBack the same
     * way as mppUseCoupon, but the request carries only video_import_id.
     */
    public void useTicket(final IUseTicketCallBack callBack, String videoImportId, String videoId, String tvChannel, String activityId, boolean isPPrTest) {
        MgtvBaseParameter mgtvBaseParameter = new MgtvParameterWrapper();
        mgtvBaseParameter.put("video_import_id", videoImportId);
        new UseViewCouponRequest(new TaskCallback<UserCouponResponseModel>() {

            @Override
            public void onFailure(final ErrorObject errorObject, final String requestUrl) {
                UiHandler.mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFail("" + errorObject.getErrorType(), errorObject.getErrorMsg(), errorObject.getRequestUrl());
                    }
                });
                VodErrorReporter.INSTANCE.reportRequestError("04020609", errorObject, requestUrl);
            }

            @Override
            public void onSuccess(ResultObject<UserCouponResponseModel> resultObject) {
                if (resultObject.getResult() != null) {
                    final UserCouponResponseModel responseModel = resultObject.getResult();
                    // Here success means errno is exactly "0" and data is non-null; for example,
                    // errno "1" sends "1" and the server msg to onFail.
                    if (responseModel.getData() == null || !"0".equals(responseModel.getErrno())) {
                        final ResultObject<UserCouponResponseModel> resultObject2 = resultObject;
                        UiHandler.mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFail(responseModel.getErrno(), responseModel.getMsg(), resultObject2.getRequestUrl());
                            }
                        });
                        VodErrorReporter.INSTANCE.reportServerError("04020609", resultObject);
                        return;
                    }
                    UiHandler.mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Hands the coupon_id from the response data to onGetTicketsSuc.
                            callBack.onGetTicketsSuc(responseModel.getData().getCoupon_id());
                        }
                    });
                }
            }
        }, mgtvBaseParameter).execute();
    }

    /**
     * Always returns true, whatever the login or VIP state.
     */
    public boolean isFreeFrontAdTryVip() {
        return true;
    }

    /**
     * setPackage limits the broadcast to this app's own package, so only receivers inside the same
     * application get it.
     */
    public void notifyUserLoginExpired(Context context) {
        Intent intent = new Intent("com.cyvenor.auto.user.invalid");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * The role getters return fixed values: ROLE_CODE_DEFAULT_STR for the code and "" for icon,
     * name and uuid, while getUserVipTag returns null, so callers must handle null there.
     */
    public String getRoleCode() {
        return ROLE_CODE_DEFAULT_STR;
    }

    public String getRoleIcon() {
        return "";
    }

    public String getRoleName() {
        return "";
    }

    public String getRoleUuid() {
        return "";
    }

    public String getUserVipTag() {
        return null;
    }
}
