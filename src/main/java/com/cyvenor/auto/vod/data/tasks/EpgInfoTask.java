/*
 * Sends a request whose address key and endpoint name both come from a full URL path and an
 * object-type code, then parses the JSON reply into one of several EPG model classes picked by
 * that code. The constructor stores the type and path and marks the task initialised before
 * calling forceUpdateApiPathInfo, so the path info is rebuilt from real values. getApiType picks
 * the address key from the type or from host text in the path. getApiName cuts the URL down to an
 * endpoint name, and parseData maps the type code to a model class.
 */
package com.cyvenor.auto.vod.data.tasks;

import app.util3.Logger;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.vod.data.epg.BaseEpgModel;
import com.cyvenor.auto.vod.data.epg.VideoCollListModel;
import com.cyvenor.auto.vod.data.epg.VideoLikeListModel;
import com.cyvenor.auto.vod.data.epg.VideoListModel;
import com.cyvenor.auto.vod.data.epg.VideoPLListModel;
import com.cyvenor.auto.vod.data.epg.VideoRelativeModel;
import com.cyvenor.auto.vod.data.paramers.EpgInfoParameter;
import com.cyvenor.auto.vod.utils.DataParserException;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

import java.net.URL;

public class EpgInfoTask extends MgtvRequestWrapper<BaseEpgModel> {
    public String mPath;
    /**
     * Defaults to 3, which parseData maps to VideoListModel.
     */
    public int mObjectType = 3;
    /**
     * Stays false until the constructor body has stored the path, so getApiType only logs a null
     * path as an error once construction has reached that point.
     */
    public boolean mInited = false;

    public static final String TAG = "EpgInfoTask";

    public EpgInfoTask(TaskCallback<BaseEpgModel> callback, EpgInfoParameter epgInfoParameter, int objectType, String path) {
        super(callback, epgInfoParameter);
        mObjectType = objectType;
        mPath = path;
        // Set before forceUpdateApiPathInfo so that a null path seen during that rebuild is logged
        // as an error.
        mInited = true;
        forceUpdateApiPathInfo();
    }

    @Override
    public String getApiType() {
        // Type 2 always gets the recommend address key whatever the path holds; every other type
        // depends on which host text appears in mPath.
        if (mObjectType == 2) {
            Logger.debug(TAG, "API DIMAIN :mObjectType " + mObjectType);
            return "in_ott_recommend_api_addr";
        } else {
            if (mPath == null) {
                if (mInited) {
                    Logger.error(TAG, "getApiType mPath is null");
                }
                return null;
            }

            if (mPath.contains("vod.service.example")) {
                Logger.debug(TAG, "API DIMAIN :API_NAME_VIDEO_INFO_DOMAIN_1");
                return "odin_vod_v2_api_addr";
            } else if (mPath.contains("rec.service.example")) {
                Logger.debug(TAG, "API DIMAIN :API_NAME_VIDEO_INFO_DOMAIN_2");
                return "recommend_api_addr";
            }
        }

        Logger.debug(TAG, "API DIMAIN :NULL");
        return null;
    }

    @Override
    public String getApiName() {
        if (mPath == null) {
            return null;
        }
        String name = null;
        try {
            URL url = new URL(mPath);
            name = url.getPath();
            if (name != null && name.contains("/ott/v2/")) {
                name = name.split("/ott/v2/")[1];
            } else {
                name = name.substring(1, name.length());
            }
            Logger.debug(TAG, "getApiName mPath = " + name);
            return name;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseEpgModel parseData(String data) {
        try {
            // Types 3 and 5 both parse into VideoListModel; any type code not listed returns null
            // instead of throwing.
            if (mObjectType == 3) {
                return JSON.parseObject(data, VideoListModel.class);
            } else if (mObjectType == 2) {
                return JSON.parseObject(data, VideoLikeListModel.class);
            } else if (mObjectType == 1) {
                return JSON.parseObject(data, VideoRelativeModel.class);
            } else if (mObjectType == 4) {
                return JSON.parseObject(data, VideoCollListModel.class);
            } else if (mObjectType == 6) {
                return JSON.parseObject(data, VideoPLListModel.class);
            } else if (mObjectType == 5) {
                return JSON.parseObject(data, VideoListModel.class);
            }
            return null;
        } catch (Exception e) {
            Logger.error(TAG, "paseData error !!! response = " + data);
            throw new DataParserException(e);
        }
    }
}
