/*
 * Holds one channel page as parsed from the channel content response: page images and ids, paging
 * values, and an ordered list of modules, each with its own list of cards. Modules and cards are
 * non-static inner classes, so a card can reach its enclosing module and a module its page.
 * getValidModuleList filters the modules for display and, as a side effect, may append a settings
 * card to a first all-channel module. getValidVideoDataList merges the cards of all-channel and
 * hypsog modules into a ChannelContentHorizonModel. recycleDatas empties the module list, after
 * which both methods return empty results.
 */
package com.cyvenor.auto.main.request;

import android.text.TextUtils;

import app.util2.AppContextHolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.auto.main.R;
import com.cyvenor.auto.main.view.ChannelModuleItemView;

import java.util.ArrayList;
import java.util.List;

public class ChannelContentModel {
    public String bgImgUrl;//页面背景图
    public String channelHImg;//频道导航横屏切片
    public String channelIcon;//频道导航竖屏切片
    /**
     * May be null; both filtering methods treat null as no modules and skip null entries.
     */
    public List<ModuleData> moduleList;//帧模块列表
    public PageInfo pageInfo;
    public String title;//频道名称
    public String vclassId;//栏目id

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public String getChannelHImg() {
        return channelHImg;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public List<ModuleData> getModuleList() {
        return moduleList;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public String getTitle() {
        return title;
    }


    //“设置”入口卡片的跳转参数
    public static final String SETTING_JUMP_KIND = "99";
    /**
     * The settings card is recognized only by this pair of values together; a card with just one
     * of them counts as a normal card.
     */
    public static final String SETTING_JUMP_DEFAULT_TYPE_ID = "3099";

    //过滤出有效的模块数据
    public List<ModuleData> getValidModuleList() {
        // A new list is built on each call, but the module objects are shared, not copied, and the
        // first module may be changed in place below.
        List<ModuleData> tempModuleList = new ArrayList<>();
        if (moduleList != null) {
            for (int i = 0; i < moduleList.size(); i++) {
                ModuleData module = moduleList.get(i);
                if (module != null) {
                    String ottModuleType = module.getOttModuleType();
                    // The settings card is added only when the all-channel module sits at index 0,
                    // with the type compared without regard to case; an all-channel module further
                    // down gets no card.
                    if ("allchannel".equalsIgnoreCase(ottModuleType) && i == 0) {
                        // module.new ties the new card to this module, the same way the parsed
                        // cards are tied to it.
                        ModuleData.VideoData moreVideo = module.new VideoData();
                        // The title comes from app resources through AppContextHolder, so an
                        // application context must be available whenever this method runs.
                        moreVideo.setOttTitle(AppContextHolder.getContext().getResources().getString(R.string.res_main_string_more_setting));
                        // The image field carries the drawable resource id as decimal text rather
                        // than a URL, so whatever loads ottImgUrl must accept that form for this
                        // card.
                        moreVideo.setOttImgUrl(String.valueOf(R.drawable.res_main_drawable_more_setting_icon));
                        moreVideo.setJumpKind(SETTING_JUMP_KIND);
                        moreVideo.setJumpDefaultTypeId(SETTING_JUMP_DEFAULT_TYPE_ID);
                        // A null list is replaced so the add below has a target. This also makes
                        // existData true for a module that arrived without cards, so it can pass
                        // the filter with only the settings card.
                        if (module.getValidVideoList() == null) {
                            module.setVideoList(new ArrayList<>());
                        }
                        // Without this check each call would append another settings card, because
                        // the card is stored in the module's own list and stays there between
                        // calls; calling this method twice on the same page leaves one settings
                        // card, not two.
                        if (!containsSettingCard(module.getValidVideoList())) {
                            // For a module not in the grid style whose videoTotal is below the
                            // list size, getValidVideoList returns a subList view. In that case
                            // this add inserts the card into the backing list right after the
                            // first videoTotal entries.
                            module.getValidVideoList().add(moreVideo);
                        }
                    }
                    // A module is kept only if ChannelDataParseUtil accepts its type and its raw
                    // videoList has at least one card; the count checked is the untrimmed list,
                    // not the one cut to videoTotal.
                    if (ChannelDataParseUtil.isSupportedModuleType(ottModuleType)
                            && module.existData()) {
                        tempModuleList.add(module);
                    }
                }
            }
        }
        return tempModuleList;
    }

    /**
     * Expects a non-null list, which the only caller ensures by creating an empty one first; null
     * entries are skipped.
     */
    private static boolean containsSettingCard(List<ModuleData.VideoData> videoList) {
        for (ModuleData.VideoData video : videoList) {
            if (video != null && SETTING_JUMP_KIND.equals(video.getJumpKind())
                    && SETTING_JUMP_DEFAULT_TYPE_ID.equals(video.getJumpDefaultTypeId())) {
                return true;
            }
        }
        return false;
    }

    //取出有效的视频数据
    public ChannelContentHorizonModel getValidVideoDataList() {
        // A fresh horizon model is created on every call. tempVideoDataList is that model's own
        // list, so addAll below fills the returned object directly.
        ChannelContentHorizonModel channelContentHorizonModel = new ChannelContentHorizonModel();
        List<ModuleData.VideoData> tempVideoDataList = channelContentHorizonModel.getVideoDataList();
        if (moduleList != null) {
            for (int i = 0; i < moduleList.size(); i++) {
                ModuleData module = moduleList.get(i);
                if (module != null) {
                    String ottModuleType = module.getOttModuleType();
                    // The style is set for every matching module, so when several match the last
                    // one's style wins while the cards of all of them are joined in page order.
                    // Example: an all-channel module with 3 cards followed by a hypsog module with
                    // 2 gives STYLE_SIX_VERTICAL_IMG and 5 cards. With no match, the style stays
                    // null and the list stays empty.
                    if (ChannelDataParseUtil.isAllChannelModuleType(ottModuleType)) {
                        channelContentHorizonModel.setChannelModuleStyle(ChannelModuleItemView.ChannelModuleStyle.STYLE_MORE_GRID_IMG);
                        // The style is set before this check, so a matching module with no cards
                        // still decides the style.
                        if (module.existData()) {
                            // For modules not in the grid style, getValidVideoList can return
                            // fewer cards than videoList, cut to videoTotal.
                            tempVideoDataList.addAll(module.getValidVideoList());
                        }
                    } else if (ChannelDataParseUtil.isHypsogModuleType(ottModuleType)) {
                        channelContentHorizonModel.setChannelModuleStyle(ChannelModuleItemView.ChannelModuleStyle.STYLE_SIX_VERTICAL_IMG);
                        if (module.existData()) {
                            tempVideoDataList.addAll(module.getValidVideoList());
                        }
                    }
                }
            }
        }
        return channelContentHorizonModel;
    }

    public String getVclassId() {
        return vclassId;
    }

    /**
     * Clears the list in place rather than dropping it, so a caller holding the list from
     * getModuleList sees it emptied too; all other fields keep their values.
     */
    public void recycleDatas() {
        if (moduleList != null) {
            moduleList.clear();
        }
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public void setChannelHImg(String channelHImg) {
        this.channelHImg = channelHImg;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public void setModuleList(List<ModuleData> moduleList) {
        this.moduleList = moduleList;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVclassId(String vclassId) {
        this.vclassId = vclassId;
    }

    @Override
    public String toString() {
        return "ChannelContentModel{" +
                "bgImgUrl='" + bgImgUrl + '\'' +
                ", channelHImg='" + channelHImg + '\'' +
                ", channelIcon='" + channelIcon + '\'' +
                ", vclassId='" + vclassId + '\'' +
                ", title='" + title + '\'' +
                ", moduleList=" + moduleList +
                '}';
    }

    /**
     * Paging values are kept as raw strings, so callers parse hasNextPage and nextIndex
     * themselves. As an inner class, it needs an enclosing ChannelContentModel to be created.
     */
    public class PageInfo {
        public String hasNextPage;//是否有下一页
        public String nextIndex;//下一页索引
        public String pageSize;//每页大小

        public String getHasNextPage() {
            return hasNextPage;
        }

        public String getNextIndex() {
            return nextIndex;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setHasNextPage(String hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public void setNextIndex(String nextIndex) {
            this.nextIndex = nextIndex;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public String toString() {
            return "PageInfo{" +
                    "pageSize='" + pageSize + '\'' +
                    ", hasNextPage='" + hasNextPage + '\'' +
                    ", nextIndex='" + nextIndex + '\'' +
                    '}';
        }
    }

    /**
     * Kept as an inner class so that its cards can reach their module through ModuleData.this, as
     * VideoData.setCaseId does.
     */
    public class ModuleData {
        public String caseId;
        public String moduleId;//模块id
        public String moduleName;//模块名称
        public String moduleTitle;//模块标题
        public String sortNo;//模块排序
        public String ottNumber;// 榜单模块标识
        public String combineId;//聚合卡片id
        public String dataMode;//数据模式
        public String drawerTag;//是否是垂类独有模块
        public String display;//首页展示方式
        public String displayOrder;// 排序方式
        public String interfaceUrl;//接口地址
        public String ottModuleType; //模块样式
        public String pic;
        /**
         * isExpandSupport scans this list for the isExpand entry.
         */
        public List<KeyFieldObject> extendField;//以keyField方式扩展字段
        /**
         * Defaults to 0 when never set. Outside the grid style and without isExpand, a 0 here
         * makes getValidVideoList return an empty view even when videoList has cards.
         */
        public int videoTotal;//卡片总数
        public List<VideoData> videoList;

        /**
         * Looks at the raw videoList, so a module can report data even when getValidVideoList
         * would cut it down to nothing.
         */
        public boolean existData() {
            return (videoList != null && videoList.size() > 0);
        }

        public String getCaseId() {
            return caseId;
        }

        public String getCombineId() {
            return combineId;
        }

        public String getDataMode() {
            return dataMode;
        }

        public String getDisplay() {
            return display;
        }

        public String getDisplayOrder() {
            return displayOrder;
        }

        public String getDrawerTag() {
            return drawerTag;
        }

        public List<KeyFieldObject> getExtendField() {
            return extendField;
        }

        public String getInterfaceUrl() {
            return interfaceUrl;
        }

        public String getModuleId() {
            return moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public ChannelModuleItemView.ChannelModuleStyle getModuleStyle() {
            // The style is worked out from ottModuleType on each call rather than stored, so
            // changing ottModuleType also changes how getValidVideoList cuts the list.
            return ChannelDataParseUtil.getChannelModuleStyle(this.getOttModuleType());
        }

        public String getModuleTitle() {
            return moduleTitle;
        }

        public String getOttModuleType() {
            return ottModuleType;
        }

        public String getOttNumber() {
            return ottNumber;
        }

        public String getPic() {
            return pic;
        }

        public String getSortNo() {
            return sortNo;
        }

        public List<VideoData> getValidVideoList() {
            // Grid-style modules always return every card, whatever videoTotal holds.
            if (this.getModuleStyle() == ChannelModuleItemView.ChannelModuleStyle.STYLE_MORE_GRID_IMG) {
                return this.getVideoList();
            }
            // Without the isExpand flag the list is cut to videoTotal cards. Example: 8 cards with
            // videoTotal 6 give the first 6 as a subList view backed by videoList, so writes
            // through the view reach the module's list; videoTotal 10 with 8 cards returns the
            // whole list. A negative videoTotal makes subList throw.
            if (!this.isExpandSupport()) {
                List<VideoData> videoList = this.getVideoList();
                int videoTotal = this.getVideoTotal();
                if (videoList != null && videoTotal < videoList.size()) {
                    return videoList.subList(0, videoTotal);
                }
            }
            // Expandable modules, and lists already within the limit, get the field itself, which
            // can be null.
            return this.getVideoList();
        }

        public List<VideoData> getVideoList() {
            return videoList;
        }

        public int getVideoTotal() {
            return videoTotal;
        }

        /**
         * The key must be exactly isExpand, while the value true is matched without regard to
         * case. Null entries are skipped, and any one matching entry is enough.
         */
        public boolean isExpandSupport() {
            if (extendField != null) {
                for (KeyFieldObject field : extendField) {
                    if (field != null && "isExpand".equals(field.getKey())
                            && "true".equalsIgnoreCase(field.getValue())) {
                        return true;
                    }
                }
            }
            return false;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public void setCombineId(String combineId) {
            this.combineId = combineId;
        }

        public void setDataMode(String dataMode) {
            this.dataMode = dataMode;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public void setDisplayOrder(String displayOrder) {
            this.displayOrder = displayOrder;
        }

        public void setDrawerTag(String drawerTag) {
            this.drawerTag = drawerTag;
        }

        public void setExtendField(List<KeyFieldObject> extendField) {
            this.extendField = extendField;
        }

        public void setInterfaceUrl(String interfaceUrl) {
            this.interfaceUrl = interfaceUrl;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public void setModuleTitle(String moduleTitle) {
            this.moduleTitle = moduleTitle;
        }

        public void setOttModuleType(String ottModuleType) {
            this.ottModuleType = ottModuleType;
        }

        public void setOttNumber(String ottNumber) {
            this.ottNumber = ottNumber;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setSortNo(String sortNo) {
            this.sortNo = sortNo;
        }

        public void setVideoList(List<VideoData> videoList) {
            this.videoList = videoList;
        }

        public void setVideoTotal(int videoTotal) {
            this.videoTotal = videoTotal;
        }

        @Override
        public String toString() {
            // Prints videoList through each card's toString, so the text grows with the number of
            // cards.
            return "ModuleData{" +
                    "caseId='" + caseId + '\'' +
                    ", moduleId='" + moduleId + '\'' +
                    ", moduleName='" + moduleName + '\'' +
                    ", moduleTitle='" + moduleTitle + '\'' +
                    ", sortNo='" + sortNo + '\'' +
                    ", ottNumber='" + ottNumber + '\'' +
                    ", combineId='" + combineId + '\'' +
                    ", dataMode='" + dataMode + '\'' +
                    ", drawerTag='" + drawerTag + '\'' +
                    ", display='" + display + '\'' +
                    ", displayOrder='" + displayOrder + '\'' +
                    ", interfaceUrl='" + interfaceUrl + '\'' +
                    ", ottModuleType='" + ottModuleType + '\'' +
                    ", pic='" + pic + '\'' +
                    ", extendField=" + extendField +
                    ", videoTotal=" + videoTotal +
                    ", videoList=" + videoList +
                    '}';
        }

        /**
         * Cards are inner instances of a module, so they must be created with module.new, as
         * getValidModuleList does for the settings card.
         */
        public class VideoData {

            public String caseId;//卡片id
            public String assetId;//视频id
            public String autoPlayVideoId;//自动播放固定视频选集id
            public String chargeCorner;
            public String childId;//子卡ID
            public String cid;//媒资id
            public String cornerType;
            public String drmFlag;
            public String filter;
            public String imgHUrl;//横图
            public String imgHVUrl;//横竖图
            public String jumpId;//跳转ID
            public String jumpKind;//跳转种类
            public String jumpDefaultTypeId;//备用跳转类型id
            public List<KeyFieldObject> jumpDefaultParam;//备用跳转类型参数
            public String ottImgUrl;//海报图
            public String ottImgUrl1;//海报图
            public String ottJumpUrl;//应用外跳转
            public String ottTitle;//标题
            public String updateInfo;
            public String videoUrl;//视频地址
            public String expandParam;
            public String extenInfoTwo;
            public String moduleId;
            public String name;//名字
            public String offset_menta_data;//元数据
            public String rightCorner;//右角标
            public String sortNo;//模块内排序
            public String subName;
            public String timeLineDateTime;//视频时间点
            public String tvChannelId;//直接跳转电视台
            public String tvosVImgUrl;
            public List<KeyFieldObject> extendField;// 以keyField方式扩展字段
            public String imgFocus;
            public String imgChecked;
            public String vclassStyle;
            /**
             * No setter writes these two fields directly; they change only when
             * setOffset_menta_data parses a non-empty value.
             */
            public String source_id;//由offset_menta_data解析
            public String source_title;//由offset_menta_data解析

            public String getAssetId() {
                return assetId;
            }

            public String getAutoPlayVideoId() {
                return autoPlayVideoId;
            }

            public String getCaseId() {
                return caseId;
            }

            public String getChargeCorner() {
                return chargeCorner;
            }

            public String getChildId() {
                return childId;
            }

            public String getCid() {
                return cid;
            }

            public String getCornerType() {
                return cornerType;
            }

            public String getDrmFlag() {
                return drmFlag;
            }

            public String getExpandParam() {
                return expandParam;
            }

            public String getExtenInfoTwo() {
                return extenInfoTwo;
            }

            public List<KeyFieldObject> getExtendField() {
                return extendField;
            }

            public String getFilter() {
                return filter;
            }

            public String getImgChecked() {
                return imgChecked;
            }

            public String getImgFocus() {
                return imgFocus;
            }

            public String getImgHUrl() {
                return imgHUrl;
            }

            public String getImgHVUrl() {
                return imgHVUrl;
            }

            public List<KeyFieldObject> getJumpDefaultParam() {
                return jumpDefaultParam;
            }

            /**
             * Returns the value of the first entry whose key matches exactly, and that value may
             * itself be null. An empty key, a missing list or no match gives "".
             */
            public String getJumpDefaultParamValue(String key) {
                if (!TextUtils.isEmpty(key) && this.getJumpDefaultParam() != null) {
                    for (KeyFieldObject param : this.getJumpDefaultParam()) {
                        if (param != null && key.equals(param.getKey())) {
                            return param.getValue();
                        }
                    }
                }
                return "";
            }

            public String getJumpDefaultTypeId() {
                return jumpDefaultTypeId;
            }

            public String getJumpId() {
                return jumpId;
            }

            public String getJumpKind() {
                return jumpKind;
            }

            public String getModuleId() {
                return moduleId;
            }

            public String getName() {
                return name;
            }

            public String getOffset_menta_data() {
                return offset_menta_data;
            }

            public String getOttImgUrl() {
                return ottImgUrl;
            }

            public String getOttImgUrl1() {
                return ottImgUrl1;
            }

            public String getOttJumpUrl() {
                return ottJumpUrl;
            }

            public String getOttTitle() {
                return ottTitle;
            }

            public String getRightCorner() {
                return rightCorner;
            }

            public String getSortNo() {
                return sortNo;
            }

            public String getSourceId() {
                // Turns a null or empty source_id into "", so callers always get a non-null
                // string, even when the metadata lacked the key; getSourceTitle does the same for
                // source_title.
                return TextUtils.isEmpty(source_id) ? "" : source_id;
            }

            public String getSourceTitle() {
                return TextUtils.isEmpty(source_title) ? "" : source_title;
            }

            public String getSubName() {
                return subName;
            }

            public String getTimeLineDateTime() {
                return timeLineDateTime;
            }

            public String getTvChannelId() {
                return tvChannelId;
            }

            public String getTvosVImgUrl() {
                return tvosVImgUrl;
            }

            public String getUpdateInfo() {
                return updateInfo;
            }

            public String getVclassStyle() {
                return vclassStyle;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setAssetId(String assetId) {
                this.assetId = assetId;
            }

            public void setAutoPlayVideoId(String autoPlayVideoId) {
                this.autoPlayVideoId = autoPlayVideoId;
            }

            public void setCaseId(String caseId) {
                // Also copies the enclosing module's moduleId at the moment of the call, so the
                // module's id must be set before the card's caseId; a later change to the module's
                // id does not reach the card.
                this.caseId = caseId;
                this.setModuleId(ModuleData.this.getModuleId());
            }

            public void setChargeCorner(String chargeCorner) {
                this.chargeCorner = chargeCorner;
            }

            public void setChildId(String childId) {
                this.childId = childId;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setCornerType(String cornerType) {
                this.cornerType = cornerType;
            }

            public void setDrmFlag(String drmFlag) {
                this.drmFlag = drmFlag;
            }

            public void setExpandParam(String expandParam) {
                this.expandParam = expandParam;
            }

            public void setExtenInfoTwo(String extenInfoTwo) {
                this.extenInfoTwo = extenInfoTwo;
            }

            public void setExtendField(List<KeyFieldObject> extendField) {
                this.extendField = extendField;
            }

            public void setFilter(String filter) {
                this.filter = filter;
            }

            public void setImgChecked(String imgChecked) {
                this.imgChecked = imgChecked;
            }

            public void setImgFocus(String imgFocus) {
                this.imgFocus = imgFocus;
            }

            public void setImgHUrl(String imgHUrl) {
                this.imgHUrl = imgHUrl;
            }

            public void setImgHVUrl(String imgHVUrl) {
                this.imgHVUrl = imgHVUrl;
            }

            public void setJumpDefaultParam(List<KeyFieldObject> jumpDefaultParam) {
                this.jumpDefaultParam = jumpDefaultParam;
            }

            public void setJumpDefaultTypeId(String jumpDefaultTypeId) {
                this.jumpDefaultTypeId = jumpDefaultTypeId;
            }

            public void setJumpId(String jumpId) {
                this.jumpId = jumpId;
            }

            public void setJumpKind(String jumpKind) {
                this.jumpKind = jumpKind;
            }

            public void setModuleId(String moduleId) {
                this.moduleId = moduleId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOffset_menta_data(String offset_menta_data) {
                this.offset_menta_data = offset_menta_data;
                // An empty or null value is stored in the raw field but leaves source_id and
                // source_title as they were.
                if (!TextUtils.isEmpty(offset_menta_data)) {
                    // Text that is not a valid JSON object makes parseObject throw. The raw field
                    // has already been stored by then, but the source fields have not.
                    JSONObject jsonObject = JSON.parseObject(offset_menta_data);
                    if (jsonObject != null) {
                        // Keys missing from the object read as null here, which getSourceId and
                        // getSourceTitle turn into "".
                        source_id = jsonObject.getString("source_id");
                        source_title = jsonObject.getString("source_title");
                    }
                }
            }

            public void setOttImgUrl(String ottImgUrl) {
                this.ottImgUrl = ottImgUrl;
            }

            public void setOttImgUrl1(String ottImgUrl1) {
                this.ottImgUrl1 = ottImgUrl1;
            }

            public void setOttJumpUrl(String ottJumpUrl) {
                this.ottJumpUrl = ottJumpUrl;
            }

            public void setOttTitle(String ottTitle) {
                this.ottTitle = ottTitle;
            }

            public void setRightCorner(String rightCorner) {
                this.rightCorner = rightCorner;
            }

            public void setSortNo(String sortNo) {
                this.sortNo = sortNo;
            }

            public void setSubName(String subName) {
                this.subName = subName;
            }

            public void setTimeLineDateTime(String timeLineDateTime) {
                this.timeLineDateTime = timeLineDateTime;
            }

            public void setTvChannelId(String tvChannelId) {
                this.tvChannelId = tvChannelId;
            }

            public void setTvosVImgUrl(String tvosVImgUrl) {
                this.tvosVImgUrl = tvosVImgUrl;
            }

            public void setUpdateInfo(String updateInfo) {
                this.updateInfo = updateInfo;
            }

            public void setVclassStyle(String vclassStyle) {
                this.vclassStyle = vclassStyle;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            @Override
            public String toString() {
                return "VideoData{" +
                        "caseId='" + caseId + '\'' +
                        ", assetId='" + assetId + '\'' +
                        ", autoPlayVideoId='" + autoPlayVideoId + '\'' +
                        ", chargeCorner='" + chargeCorner + '\'' +
                        ", childId='" + childId + '\'' +
                        ", cid='" + cid + '\'' +
                        ", cornerType='" + cornerType + '\'' +
                        ", drmFlag='" + drmFlag + '\'' +
                        ", filter='" + filter + '\'' +
                        ", imgHUrl='" + imgHUrl + '\'' +
                        ", imgHVUrl='" + imgHVUrl + '\'' +
                        ", jumpId='" + jumpId + '\'' +
                        ", jumpKind='" + jumpKind + '\'' +
                        ", jumpDefaultTypeId='" + jumpDefaultTypeId + '\'' +
                        ", jumpDefaultParam=" + jumpDefaultParam +
                        ", ottImgUrl='" + ottImgUrl + '\'' +
                        ", ottImgUrl1='" + ottImgUrl1 + '\'' +
                        ", ottJumpUrl='" + ottJumpUrl + '\'' +
                        ", ottTitle='" + ottTitle + '\'' +
                        ", rightCorner='" + rightCorner + '\'' +
                        ", sortNo='" + sortNo + '\'' +
                        ", subName='" + subName + '\'' +
                        ", timeLineDateTime='" + timeLineDateTime + '\'' +
                        ", tvChannelId='" + tvChannelId + '\'' +
                        ", tvosVImgUrl='" + tvosVImgUrl + '\'' +
                        ", updateInfo='" + updateInfo + '\'' +
                        ", videoUrl='" + videoUrl + '\'' +
                        ", expandParam='" + expandParam + '\'' +
                        ", extenInfoTwo='" + extenInfoTwo + '\'' +
                        ", extendField=" + extendField +
                        ", imgFocus='" + imgFocus + '\'' +
                        ", imgChecked='" + imgChecked + '\'' +
                        ", vclassStyle='" + vclassStyle + '\'' +
                        '}';
            }
        }
    }
}
