/*
 * Fetches corner labels for the video rows of a VideoListModel and writes them onto those rows.
 * createCustomCorner stores its inputs in fields; buildGetIconsParams clears old labels, packs
 * video ids and episode numbers into comma-joined strings and records each sent row's position;
 * getAAAIcons runs an AAAGetIconsTask. Its callback maps each returned type to a label style on
 * the matching row, then passes the same model to ICustomCornerCallback.onLoadEnd on both success
 * and failure.
 */
package com.cyvenor.auto.vod.player.custom;

import app.util3.Logger;
import com.cyvenor.tvos.network.util.StringUtils;

import com.cyvenor.auto.vod.data.corner.AAAGetIconsParameter;
import com.cyvenor.auto.vod.data.corner.AAAGetIconsTask;
import com.cyvenor.auto.vod.data.corner.GetIconsParamModel;
import com.cyvenor.auto.vod.data.corner.GetIconsResponseModel;
import com.cyvenor.auto.vod.data.epg.BaseEpgModel;
import com.cyvenor.auto.vod.data.epg.CornerLabelStyleModel;
import com.cyvenor.auto.vod.data.epg.VideoListItemModel;
import com.cyvenor.auto.vod.data.epg.VideoListModel;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

import java.util.List;

/**
 * 普通的 角标
 */
public class CommonCornerFactory implements ICustomCornerFactory {

    /**
     * Separator for the joined id and serial-number strings sent in the request.
     */
    public static final String BREAK_STR = ",";
    /**
     * Type codes that can appear in the response msg list; getDigitalCardCornerStr and
     * getPositiveCardCornerStr map them to label text and color.
     */
    public static final String TYPE_VOD = "VOD";
    public static final String TYPE_ADV = "ADV";
    /**
     * A row whose returned type is this code gets no new label.
     */
    public static final String TYPE_CP_1905 = "CP_1905";
    public static final String TYPE_VIP = "VIP";
    //vip角标
    public static final String DIGITAL_CARD_CORNER_VIP_STR = "VIP";
    public static final String DIGITAL_CARD_CORNER_VOD_STR = "单点";
    public static final String TYPE_VIP_CP = "VIP_CP";
    public static final String DIGITAL_CARD_CORNER_VIP_CP_STR = "用券";

    /**
     * Label texts used only by getPositiveCardCornerStr.
     */
    public static final String POSITIVE_CARD_CORNER_VIP_STR = "VIP免费";
    public static final String POSITIVE_CARD_CORNER_VOD_STR = "单点";
    public static final String POSITIVE_CARD_CORNER_VIP_CP_STR = "单点或者观影券";

    public static final String CARD_CORNER_ADV = "超前点播";

    /**
     * VIP labels use the yellow color; every other mapped type uses red.
     */
    public static final String CORNER_COLOR_RED = "#F06004";
    public static final String CORNER_COLOR_YELLOW = "#E6C67A";


    /**
     * State shared with the response callback, which reads these fields when the response is
     * handled, so a later createCustomCorner call replaces what a pending callback sees.
     */
    public String mVideoClipId;
    public String mVideoFstlvlId;
    public ICustomCornerCallback callback;
    public VideoListModel videoListModel;
    public List<VideoListItemModel> videoItemList;
    /**
     * The displayCorner argument of the latest createCustomCorner call.
     */
    public int showType;


    @Override
    public void createCustomCorner(BaseEpgModel baseEpgModel, String vclipId, String fstlvlId, int displayCorner, ICustomCornerCallback callback) {
        // Any other model is ignored and the callback is never invoked for it.
        if (!(baseEpgModel instanceof VideoListModel)) {
            return;
        }
        this.videoListModel = (VideoListModel) baseEpgModel;
        this.mVideoClipId = vclipId;
        this.mVideoFstlvlId = fstlvlId;
        this.showType = displayCorner;
        this.callback = callback;
        // Rows are changed in place, so onLoadEnd later receives this same model with its labels
        // set.
        videoItemList = videoListModel.getData().getRows();
        buildGetIconsParams();
    }

    /**
     * 构建需要加载角标的数据
     */
    private void buildGetIconsParams() {
        GetIconsParamModel getIcons = new GetIconsParamModel();
        StringBuilder part_ids = new StringBuilder();
        StringBuilder serial_nos = new StringBuilder();
        // Example: rows [video "a" index 1, non-video, video "b" index 3] give part_ids "a,b",
        // serial_nos "1,3" and posList [0, 2].
        for (int i = 0; i < videoItemList.size(); i++) {
            VideoListItemModel itemModel = videoItemList.get(i);
            if (itemModel == null) {
                continue;
            }
            // Type 1 marks a video row; other rows keep their label unless it is one of the VIP
            // texts.
            if (itemModel.getType() == 1) {
                // Cleared first, so a video row ends with no label unless the response assigns
                // one, including rows skipped just below.
                itemModel.setCornerLabelStyle(null);
                // 是视频
                if (StringUtils.isEmpty(itemModel.getVideoId()) || itemModel.getIndex() <= 0) {
                    continue;
                }
                part_ids.append(itemModel.getVideoId()).append(BREAK_STR);
                serial_nos.append(itemModel.getIndex()).append(BREAK_STR);
                // Row position in videoItemList, used to match the i-th response entry back to
                // this row.
                getIcons.getPosList().add(i);
            } else {
                // 不是视频
                changeIconInTypeNotEpisode(itemModel);
            }
        }
        // Drops the trailing separator, e.g. "a,b," becomes "a,b"; with no video rows both strings
        // are empty and the request is still sent.
        getIcons.setPart_ids(part_ids.length() < 1 ? ("") : part_ids.substring(0, part_ids.length() - 1));
        getIcons.setSerial_nos(serial_nos.length() < 1 ? ("") : serial_nos.substring(0, serial_nos.length() - 1));
        getIcons.setFstlvl_id(mVideoFstlvlId);
        getIcons.setAsset_id(mVideoClipId);
        getAAAIcons(getIcons);
    }

    /**
     * type不是视频的情况处理角标数据：角标为 VIP 或 VIP免费 时清空角标，其他情况不做处理
     */
    private void changeIconInTypeNotEpisode(VideoListItemModel itemModel) {
        if (itemModel == null) {
            return;
        }
        CornerLabelStyleModel cornerLabelStyle = itemModel.getCornerLabelStyle();
        // Rows without a label or with empty label text are left as they are.
        if (cornerLabelStyle == null || StringUtils.isEmpty(cornerLabelStyle.getFont())) {
            return;
        }
        // Case-insensitive match against both VIP texts, so a label reading "vip" is removed as
        // well.
        if (DIGITAL_CARD_CORNER_VIP_STR.equalsIgnoreCase(cornerLabelStyle.getFont()) || POSITIVE_CARD_CORNER_VIP_STR.equalsIgnoreCase(cornerLabelStyle.getFont())) {
            itemModel.setCornerLabelStyle(null);
        }

    }

    /**
     * 获取角标
     */
    private void getAAAIcons(GetIconsParamModel getIconsParamModel) {
        if (getIconsParamModel == null) {
            return;
        }
        AAAGetIconsParameter parameter = new AAAGetIconsParameter(getIconsParamModel);
        // Held in a local, so this request keeps its own positions even if the fields change.
        List<Integer> posList = getIconsParamModel.getPosList();
        AAAGetIconsTask iconsTask = new AAAGetIconsTask(new TaskCallback<GetIconsResponseModel>() {
            @Override
            public void onFailure(ErrorObject errorObject, String s) {
                // The model still reaches onLoadEnd, with video rows' labels already cleared.
                Logger.e("VodModule", "get AAAGetIcons ===onFailure ");
                if (callback != null) {
                    callback.onLoadEnd(videoListModel);
                }
            }

            @Override
            public void onSuccess(ResultObject<GetIconsResponseModel> resultObject) {
                // A null result or a non-zero err skips all label assignment but still falls
                // through to onLoadEnd below.
                if (resultObject.getResult() == null || resultObject.getResult().getErr() != 0) {
                    Logger.e("VodModule", "get AAAGetIcons result is null ");
                } else {
                    GetIconsResponseModel cornerIconModel = resultObject.getResult();
                    List<String> msg = cornerIconModel.getMsg();
                    if (msg != null && msg.size() > 0) {
                        // msg entries line up one-to-one with posList: entry i belongs to row
                        // posList[i].
                        for (int i = 0; i < msg.size(); i++) {
                            String type = msg.get(i);
                            if (TYPE_CP_1905.equals(type)) {
                                continue;
                            }
                            // Labels are applied only when there are at least as many recorded
                            // positions as returned entries; otherwise no row gets one. Example:
                            // posList [0, 2] and msg ["VIP", "VOD"] give row 0 "VIP" in yellow and
                            // row 2 "单点" in red.
                            if (posList != null && posList.size() > 0 && posList.size() >= msg.size()) {
                                int pos = posList.get(i);
                                VideoListItemModel itemModel = videoItemList.get(pos);
                                if (itemModel != null) {
                                    if (showType == 2) {
                                        itemModel.setCornerLabelStyle(getDigitalCardCornerStr(type));

                                    } else {
                                        itemModel.setCornerLabelStyle(getDigitalCardCornerStr(type));
                                    }
                                }
                            }
                        }
                    }
                }
                if (callback != null) {
                    callback.onLoadEnd(videoListModel);
                }
            }
        }, parameter);
        // Starts the request; labels are written and onLoadEnd is called from the TaskCallback
        // above.
        iconsTask.execute();
    }


    /**
     * 转换 DigitalCard 角标字符
     */
    private CornerLabelStyleModel getDigitalCardCornerStr(String type) {
        // An empty type yields null, which leaves the row with no label.
        if (StringUtils.isEmpty(type)) {
            return null;
        }
        CornerLabelStyleModel cornerLabelStyle = new CornerLabelStyleModel();
        switch (type) {
            case TYPE_VIP:
                cornerLabelStyle.setFont(DIGITAL_CARD_CORNER_VIP_STR);
                cornerLabelStyle.setColor(CORNER_COLOR_YELLOW);
                break;
            case TYPE_VOD:
                cornerLabelStyle.setFont(DIGITAL_CARD_CORNER_VOD_STR);
                cornerLabelStyle.setColor(CORNER_COLOR_RED);
                break;
            case TYPE_VIP_CP:
                cornerLabelStyle.setFont(DIGITAL_CARD_CORNER_VIP_CP_STR);
                cornerLabelStyle.setColor(CORNER_COLOR_RED);
                break;
            case TYPE_ADV:
                cornerLabelStyle.setFont(CARD_CORNER_ADV);
                cornerLabelStyle.setColor(CORNER_COLOR_RED);
                break;
            // An unknown type returns a new style with no font or color set, not null.
            default:
                break;
        }
        return cornerLabelStyle;
    }

    /**
     * Same mapping as getDigitalCardCornerStr but with the positive-card texts, e.g. VIP becomes
     * "VIP免费" in yellow.
     */
    private CornerLabelStyleModel getPositiveCardCornerStr(String type) {
        if (StringUtils.isEmpty(type)) {
            return null;
        }
        CornerLabelStyleModel cornerLabelStyle = new CornerLabelStyleModel();
        switch (type) {
            case TYPE_VIP:
                cornerLabelStyle.setFont(POSITIVE_CARD_CORNER_VIP_STR);
                cornerLabelStyle.setColor(CORNER_COLOR_YELLOW);
                break;
            case TYPE_VOD:
                cornerLabelStyle.setFont(POSITIVE_CARD_CORNER_VOD_STR);
                cornerLabelStyle.setColor(CORNER_COLOR_RED);
                break;
            case TYPE_VIP_CP:
                cornerLabelStyle.setFont(POSITIVE_CARD_CORNER_VIP_CP_STR);
                cornerLabelStyle.setColor(CORNER_COLOR_RED);
                break;
            case TYPE_ADV:
                cornerLabelStyle.setFont(CARD_CORNER_ADV);
                cornerLabelStyle.setColor(CORNER_COLOR_RED);
                break;
            default:
                break;
        }
        return cornerLabelStyle;
    }
}
