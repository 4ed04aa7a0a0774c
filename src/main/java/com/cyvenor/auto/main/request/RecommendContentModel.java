/*
 * Holds recommended content for one channel: a vclassId and a list of modules, each with a module
 * type string and a list of video items. Each video item can look up jump parameters by key. When
 * given its offsetMentaData text, a video item parses it as JSON to fill source_id and
 * source_title. ModuleList and VideoList are non-static inner classes, so each is tied to an
 * enclosing instance.
 */
package com.cyvenor.auto.main.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class RecommendContentModel {

    public List<ModuleList> moduleList;
    public String vclassId;
    /**
     * This is an instance field, not a static one, so every model carries its own copy, and
     * toString prints it alongside the data.
     */
    public final String TAG = "RecommendContentModel";


    public List<ModuleList> getModuleList() {
        return moduleList;
    }

    public String getVclassId() {
        return vclassId;
    }

    public void setModuleList(List<ModuleList> moduleList) {
        this.moduleList = moduleList;
    }

    public void setVclassId(String vclassId) {
        this.vclassId = vclassId;
    }

    @Override
    public String toString() {
        return "RecommendContentModel{" +
                "TAG='" + TAG + '\'' +
                ", vclassId='" + vclassId + '\'' +
                ", moduleList=" + moduleList +
                '}';
    }


    /**
     * Because this inner class is non-static, creating one outside this model needs an enclosing
     * RecommendContentModel instance.
     */
    public class ModuleList {

        public String caseId;
        public String title;
        public String subTitle;
        /**
         * Kept as a raw string; nothing in this class checks it against the supported module
         * types.
         */
        public String ottModuleType;
        public List<VideoList> videoList;

        public String getCaseId() {
            return caseId;
        }

        public String getOttModuleType() {
            return ottModuleType;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public List<VideoList> getVideoList() {
            return videoList;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public void setOttModuleType(String ottModuleType) {
            this.ottModuleType = ottModuleType;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideoList(List<VideoList> videoList) {
            this.videoList = videoList;
        }

        @Override
        public String toString() {
            return "ModuleList{" +
                    "caseId='" + caseId + '\'' +
                    ", title='" + title + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", ottModuleType='" + ottModuleType + '\'' +
                    ", videoList=" + videoList +
                    '}';
        }

        /**
         * Nested two levels deep, so an instance needs an enclosing ModuleList, which in turn
         * needs an enclosing RecommendContentModel.
         */
        public class VideoList {

            public String caseId;
            public String title;
            public String subTitle;
            public String imgUrl;
            public String updateInfo;
            public String offsetMentaData;
            /**
             * These two fields have getters but no setters; setOffsetMentaData is the only method
             * here that fills them.
             */
            public String source_id, source_title;
            public String jumpDefaultTypeId;
            public List<KeyFieldObject> jumpDefaultParam;


            public String getCaseId() {
                return caseId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public List<KeyFieldObject> getJumpDefaultParam() {
                return jumpDefaultParam;
            }


            /**
             * Returns the value of the first entry whose key equals the given key exactly,
             * skipping null entries. For example, with entries k1=a, k2=b and k1=c, the key "k1"
             * returns "a". It returns "" when the key is null or empty, when the list is null, or
             * when no entry matches.
             */
            public String getJumpDefaultParamValue(String key) {
                if (!TextUtils.isEmpty(key) && getJumpDefaultParam() != null) {
                    for (KeyFieldObject obj : getJumpDefaultParam()) {
                        if (obj != null && key.equals(obj.getKey())) {
                            return obj.getValue();
                        }
                    }
                }
                return "";
            }

            public String getJumpDefaultTypeId() {
                return jumpDefaultTypeId;
            }

            public String getOffsetMentaData() {
                return offsetMentaData;
            }

            public String getSource_id() {
                return source_id;
            }

            public String getSource_title() {
                return source_title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdateInfo() {
                return updateInfo;
            }

            public void setCaseId(String caseId) {
                this.caseId = caseId;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setJumpDefaultParam(List<KeyFieldObject> jumpDefaultParam) {
                this.jumpDefaultParam = jumpDefaultParam;
            }

            public void setJumpDefaultTypeId(String jumpDefaultTypeId) {
                this.jumpDefaultTypeId = jumpDefaultTypeId;
            }

            /**
             * The raw text is stored first, so it is kept even if parsing fails or finds nothing.
             * Parsing runs only for non-empty text, and no exception is caught here, so malformed
             * JSON propagates out of this setter after the raw text has been stored.
             */
            public void setOffsetMentaData(String offsetMentaData) {
                this.offsetMentaData = offsetMentaData;
                // Empty or null text skips parsing and leaves source_id and source_title with
                // whatever values they already had.
                if (!TextUtils.isEmpty(offsetMentaData)) {
                    // For example, {"source_id":"12","source_title":"News"} sets source_id to "12"
                    // and source_title to "News". A key missing from the JSON sets that field to
                    // null.
                    JSONObject json = JSON.parseObject(offsetMentaData);
                    if (json != null) {
                        this.source_id = json.getString("source_id");
                        this.source_title = json.getString("source_title");
                    }
                }
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdateInfo(String updateInfo) {
                this.updateInfo = updateInfo;
            }

            /**
             * Prints the raw offsetMentaData next to the two fields parsed from it, and prints the
             * jump list through each entry's own toString.
             */
            @Override
            public String toString() {
                return "VideoList{" +
                        "caseId='" + caseId + '\'' +
                        ", title='" + title + '\'' +
                        ", subTitle='" + subTitle + '\'' +
                        ", imgUrl='" + imgUrl + '\'' +
                        ", updateInfo='" + updateInfo + '\'' +
                        ", offsetMentaData='" + offsetMentaData + '\'' +
                        ", source_id='" + source_id + '\'' +
                        ", source_title='" + source_title + '\'' +
                        ", jumpDefaultTypeId='" + jumpDefaultTypeId + '\'' +
                        ", jumpDefaultParam=" + jumpDefaultParam +
                        '}';
            }
        }
    }
}
