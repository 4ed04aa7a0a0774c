/*
 * Holds the video-detail payload for one title and turns parts of it into display text. Raw values
 * arrive through public fields or setters. setCategoryList also records the show type of the first
 * category whose data type is 1. getTags and getTagsShort build a tag line joined by TAGS_DIVIDER
 * from the detail lines, the publish year, items parsed from kind and, in the long form only, an
 * update tag. Both results, and getFixedUpdateInfo's, are cached on first call and not rebuilt by
 * this class, so the fields they read must be set before that call.
 */
package com.cyvenor.auto.vod.data.videoInfo;

import android.content.Context;
import android.support.annotation.NonNull;

import app.util2.AppContextHolder;
import app.util3.StringUtils2;

import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.data.base.IMediaBaseItem;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 影片详情Data
 **/
public class VideoInfoDataModel implements IMediaBaseItem {
    /**
     * Values compared with fstlvlId to choose how the year, kind items and update text are
     * derived; FLVlID_ZONGYI also limits kind items by length and drops update text that holds no
     * DATE_REG match.
     */
    public static final String FLVlID_ZONGYI = "1";
    public static final String FLVlID_EPSIDEO = "2";
    public static final String FLVLID_MOVIE = "3";
    public static final String FLVLID_COMIC = "50";
    /**
     * Prefixes looked up by findSubString at the start of detail entries; callers here pass
     * removePrefix true, so only the text after the prefix is returned.
     */
    public static final String KEY_AREA = "地区：";
    public static final String KEY_TYPE = "类型：";
    public static final String KEY_INTRODUCTION = "简介：";
    public static final String KEY_YEAR = "年份：";
    /**
     * Separator placed between pieces by appendString and getTagByKind, never before the first
     * one.
     */
    public static final String TAGS_DIVIDER = "\u30fb";
    /**
     * If any substring of the update text matches this, getUpdateTag treats it as a period: it
     * strips every hyphen in the text and appends the periods suffix.
     */
    public static final String DATE_REG = "\\d{2,4}-\\d{1,2}-\\d{1,2}";
    public static final String STATUS_TRUE = "1";

    /**
     * Preferred by getVodId; videoId is used only when this is empty.
     */
    public String clipId;
    public String clipName;
    public String clipImage;
    public String clipVerticalImage;
    /**
     * Entries of the form prefix followed by value, scanned by findSubString for area, type, year
     * and introduction; only the first entry with a given prefix is used.
     */
    public List<String> detail;

    /**
     * Compared against the FLV constants by getTagByKind, getUpdateTag, getRealPublishYear and
     * getFixedUpdateInfo.
     */
    public String fstlvlId;
    public String fstlvlName;
    public int index;
    public String info;
    public String serialno;
    public String plId;
    public String plImage;
    public String plName;
    public String plVerticalImage;
    public String publishYear;
    public String showMode;
    /**
     * Only the value "1" lets getUpdateTag show a minute count for FLVLID_MOVIE titles.
     */
    public String isIntact;
    public VideoInfoKeepPlayModel keepPlay;
    public int keepPlayType;

    public String seriesId;
    public String showTitle;
    public String title;
    public String updateInfo;
    public String videoId;
    public String videoImage;
    public String videoName;
    public String totalNumber;
    public String watchTime;
    public int totalSize;
    /**
     * Parsed by getTagByKind: each item is the text between a '|' and the next ','.
     */
    public String kind;
    public String videoVerticalImage;
    public VipInfoMppModel vipInfo;
    public VipInfoOttModel vipInfoOtt;
    public VideoInfoAttachModel attach;
    public List<VideoInfoCategoryModel> categoryList;
    /**
     * The value "1" on FLVlID_EPSIDEO or FLVLID_COMIC titles makes getFixedUpdateInfo append the
     * episode-end string.
     */
    public String recState;
    /**
     * Divided by 60 with integer division in getUpdateTag, and the result is labelled with the
     * minute string.
     */
    public long duration;
    /**
     * Definition type that getFristBitStrem looks for in attach's defs; it stays -999 until
     * setFristBitStrem is called.
     */
    public int fristBitStrem = -999;
    public String play;
    /**
     * Stays -1 until setCategoryList finds a category with data type 1; it has no setter of its
     * own.
     */
    public transient int episodeShowType = -1;

    /**
     * Caches for getTags and getTagsShort; null means the string has not been built yet.
     */
    public transient String tags;
    public transient String tagsShort;

    @Override
    public String getClipId() {
        return clipId;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public String getClipImage() {
        return clipImage;
    }

    public void setClipImage(String clipImage) {
        this.clipImage = clipImage;
    }

    public String getClipName() {
        return clipName;
    }

    public void setClipName(String clipName) {
        this.clipName = clipName;
    }

    public String getClipVerticalImage() {
        return clipVerticalImage;
    }

    public void setClipVerticalImage(String clipVerticalImage) {
        this.clipVerticalImage = clipVerticalImage;
    }

    public List<String> getDetail() {
        return detail;
    }

    public void setDetail(List<String> detail) {
        this.detail = detail;
    }

    public String getFstlvlId() {
        return fstlvlId;
    }

    public void setFstlvlId(String fstlvlId) {
        this.fstlvlId = fstlvlId;
    }

    public String getFstlvlName() {
        return fstlvlName;
    }

    public void setFstlvlName(String fstlvlName) {
        this.fstlvlName = fstlvlName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public String getPlId() {
        return plId;
    }

    public void setPlId(String plId) {
        this.plId = plId;
    }

    public String getPlImage() {
        return plImage;
    }

    public void setPlImage(String plImage) {
        this.plImage = plImage;
    }

    public String getPlName() {
        return plName;
    }

    public void setPlName(String plName) {
        this.plName = plName;
    }

    public String getPlVerticalImage() {
        return plVerticalImage;
    }

    public void setPlVerticalImage(String plVerticalImage) {
        this.plVerticalImage = plVerticalImage;
    }

    public String getPublishYear() {
        return publishYear;
    }

    public void setPublishYear(String publishYear) {
        this.publishYear = publishYear;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getShowMode() {
        return showMode;
    }

    public void setShowMode(String showMode) {
        this.showMode = showMode;
    }

    public String getIsIntact() {
        return isIntact;
    }

    public void setIsIntact(String isIntact) {
        this.isIntact = isIntact;
    }

    public VideoInfoKeepPlayModel getKeepPlay() {
        return keepPlay;
    }

    public void setKeepPlay(VideoInfoKeepPlayModel keepPlay) {
        this.keepPlay = keepPlay;
    }

    public int getKeepPlayType() {
        return keepPlayType;
    }

    public void setKeepPlayType(int keepPlayType) {
        this.keepPlayType = keepPlayType;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getVideoVerticalImage() {
        return videoVerticalImage;
    }

    public void setVideoVerticalImage(String videoVerticalImage) {
        this.videoVerticalImage = videoVerticalImage;
    }

    public VipInfoMppModel getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfoMppModel vipInfo) {
        this.vipInfo = vipInfo;
    }

    public VipInfoOttModel getVipInfoOtt() {
        return vipInfoOtt;
    }

    public void setVipInfoOtt(VipInfoOttModel vipInfoOtt) {
        this.vipInfoOtt = vipInfoOtt;
    }

    public VideoInfoAttachModel getAttach() {
        return attach;
    }

    public void setAttach(VideoInfoAttachModel attach) {
        this.attach = attach;
    }

    /**
     * Only stores the type; the matching QualityInfo is looked up again on each getFristBitStrem
     * call.
     */
    public void setFristBitStrem(int fristBitStrem) {
        this.fristBitStrem = fristBitStrem;
    }

    /**
     * Scans attach's definitions in order and wraps the first one whose type equals fristBitStrem
     * in a new QualityInfo. Returns null when attach or its defs list is null, or when no
     * definition has that type.
     */
    public QualityInfo getFristBitStrem() {
        QualityInfo qualityInfo = null;
        if (attach != null && attach.getDefs() != null) {
            for (DefBean bean : attach.getDefs()) {
                if (bean.getType() == fristBitStrem) {
                    qualityInfo = new QualityInfo(bean.getType(), bean.getName());
                    break;
                }
            }
        }
        return qualityInfo;
    }

    public List<VideoInfoCategoryModel> getCategoryList() {
        return categoryList;
    }

    /**
     * Besides storing the list, copies the show type of the first non-null category with data type
     * 1 into episodeShowType. If none matches, or the list is null or empty, episodeShowType keeps
     * its previous value and is not reset to -1.
     */
    public void setCategoryList(List<VideoInfoCategoryModel> categoryList) {
        this.categoryList = categoryList;

        if (null != categoryList && categoryList.size() > 0) {
            int categoryCount = categoryList.size();
            VideoInfoCategoryModel categoryModel = null;
            for (int i = 0; i < categoryCount; i++) {
                categoryModel = categoryList.get(i);
                // data type 1 is the episode list
                if (null != categoryModel && 1 == categoryModel.getDataType()) {
                    episodeShowType = categoryModel.getShowtype();
                    break;
                }
            }
        }
    }

    public String getRecState() {
        return recState;
    }

    public void setRecState(String recState) {
        this.recState = recState;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Only setCategoryList changes this value, so it reads -1 until a list with a data-type-1
     * category has been set.
     */
    public int getEpisodeShowType() {
        return episodeShowType;
    }

    public String getPlay() {
        return play;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    /**
     * 获取影片的Id：clipId不为空则返回 clipId，否则返回 videoId。
     */
    public String getVodId() {
        return StringUtils2.isEmpty(clipId) ? videoId : clipId;
    }

    /**
     * Replaces vipInfoOtt with a new object built from vipInfo's four values. The vip_defs list
     * reference is shared between the two objects, not copied. When vipInfo is null, vipInfoOtt is
     * left as it was.
     */
    public void adapterVipInfoOtt() {
        if (null != vipInfo) {
            vipInfoOtt = new VipInfoOttModel();
            vipInfoOtt.setMark(vipInfo.getMark());
            vipInfoOtt.setP_range(vipInfo.getP_range());
            vipInfoOtt.setVip_defs(vipInfo.getVip_defs());
            vipInfoOtt.setPreview(vipInfo.getPreview());
        }
    }

    /**
     * Skips values that StringUtils2.isEmpty rejects, so a missing piece never leaves two dividers
     * in a row or a divider at the start.
     */
    private void appendString(@NonNull StringBuilder builder, String value) {
        if (!StringUtils2.isEmpty(value)) {
            if (builder.length() > 0) {
                builder.append(TAGS_DIVIDER);
            }
            builder.append(value);
        }
    }

    /**
     * Collects the items in kind that lie between a '|' and the following ','. It keeps at most 1
     * item when minify is true and 2 otherwise, joined by TAGS_DIVIDER. Empty items are ignored
     * and not counted. For FLVlID_ZONGYI titles, an item is skipped when the current builder
     * length plus the item's length exceeds 4, and scanning moves on to later items. Example with
     * kind "a|ab,b|cde,": a full call for another type gives "ab", the divider, then "cde". For
     * ZONGYI, "ab" passes, then 2+3=5 > 4 skips "cde". A last item with no trailing comma is never
     * matched.
     */
    public static String getTagByKind(@NonNull VideoInfoDataModel model, boolean minify) {
        String kind = model.getKind();
        if (StringUtils2.isBlank(kind)) {
            return "";
        }
        Pattern kindPattern = Pattern.compile("\\|([^,]*),");
        Matcher kindMatcher = kindPattern.matcher(kind);
        int maxEpisodeCount = minify ? 1 : 2;
        int count = 0;
        StringBuilder builder = new StringBuilder();
        String kindItem;
        // find() runs before the count test, so the loop stops as soon as the limit is reached or
        // no further match exists.
        while (kindMatcher.find() && count < maxEpisodeCount) {
            kindItem = kindMatcher.group(1);

            if (!StringUtils2.isEmpty(kindItem)) {
                if (FLVlID_ZONGYI.equals(model.getFstlvlId())) {
                    if ((builder.length() + kindItem.length()) > 4) {
                        continue;
                    }
                }
                if (builder.length() > 0) {
                    builder.append(TAGS_DIVIDER);
                }
                builder.append(kindItem);
                count++;
            }
        }
        return builder.toString();
    }

    /**
     * Builds the tag line in a fixed order: area, real publish year, type, kind items, then the
     * update tag in the full form only. Kind items that are already joined by the divider are
     * appended as one piece. minify also cuts the kind items to 1.
     */
    private String buildTagsStr(boolean minify) {
        StringBuilder tagsBuilder = new StringBuilder();
        // area
        String area = findSubString(KEY_AREA, getDetail(), true);
        appendString(tagsBuilder, area);

        // year
        String year = getRealPublishYear();
        appendString(tagsBuilder, year);

        // type
        String type = getTagByType(this);
        appendString(tagsBuilder, type);

        // episode
        String episode = getTagByKind(this, minify);
        appendString(tagsBuilder, episode);

        // updateInfo
        if (!minify) {
            String updateInfo = getUpdateTag();
            appendString(tagsBuilder, updateInfo);
        }
        return tagsBuilder.toString();
    }

    /**
     * Returns the text after KEY_TYPE in the first detail entry that starts with it, or "" when
     * there is none.
     */
    public static String getTagByType(@NonNull VideoInfoDataModel model) {
        List<String> detail = model.getDetail();
        return findSubString(KEY_TYPE, detail, true);
    }

    /**
     * For FLVLID_MOVIE titles, returns the whole minutes of duration plus the minute string, but
     * only when isIntact is "1"; otherwise it returns "". Other titles start from
     * getFixedUpdateInfo. Text with a DATE_REG match becomes the update-to prefix, the text with
     * all hyphens removed, then the periods suffix. Text without a match returns "" for
     * FLVlID_ZONGYI. Any other text is returned behind the prefix unchanged.
     */
    private String getUpdateTag() {
        if (FLVLID_MOVIE.equals(fstlvlId)) {
            // length
            if ("1".equals(isIntact)) {
                // Integer division truncates: a duration of 5430 or 5459 both give 90.
                long minute = duration / 60;
                return minute + AppContextHolder.getContext().getString(R.string.loft_vod_video_info_detail_time_minute);
            }
            return "";
        } else {
            String updateInfo = getFixedUpdateInfo();

            if (StringUtils2.isEmpty(updateInfo)) {
                return "";
            }
            Pattern p = Pattern.compile(DATE_REG);

            StringBuilder updateTagBuilder = new StringBuilder();
            updateTagBuilder.append(AppContextHolder.getContext().getString(R.string.loft_vod_video_info_detail_update_to));
            if (p.matcher(updateInfo).find()) {
                // replaceAll removes every hyphen in the whole text, not only those inside the
                // matched part.
                updateTagBuilder.append(updateInfo.replaceAll("-", ""));
                updateTagBuilder.append(AppContextHolder.getContext().getString(R.string.loft_vod_video_info_detail_periods));
                return updateTagBuilder.toString();
            } else if (FLVlID_ZONGYI.equals(fstlvlId)) {
                return "";
            }
            updateTagBuilder.append(updateInfo);
            return updateTagBuilder.toString();
        }
    }

    /**
     * Built once from buildTagsStr(true); later changes to the source fields do not refresh it.
     */
    public String getTagsShort() {
        if (null == tagsShort) {
            tagsShort = buildTagsStr(true);
        }
        return tagsShort;
    }

    /**
     * Built once from buildTagsStr(false) and cached separately from the short form.
     */
    public String getTags() {
        if (null == tags) {
            tags = buildTagsStr(false);
        }
        return tags;
    }

    /**
     * For FLVLID_MOVIE titles, prefers the KEY_YEAR entry in detail when StringUtils2.hasText
     * accepts it, and falls back to publishYear otherwise. All other titles use publishYear
     * directly.
     */
    public String getRealPublishYear() {
        String publishYear;
        //电影取详情里面的publishYear
        if (FLVLID_MOVIE.equals(fstlvlId)) {
            publishYear = findSubString(KEY_YEAR, getDetail(), true);
            if (StringUtils2.hasText(publishYear)) {
                return publishYear;
            }
            publishYear = getPublishYear();
        } else {
            publishYear = getPublishYear();
        }
        return publishYear;
    }

    /**
     * 获取视频简介
     */
    public String getVideoIntroduction() {
        return findSubString(KEY_INTRODUCTION, getDetail(), true);
    }

    /**
     * Does a linear scan and returns the first entry that starts with matchPrefix, cutting the
     * prefix off when removePrefix is true. It returns "" both when detail is null and when
     * nothing matches, so callers cannot tell a missing entry from an empty value. A null entry in
     * the list throws NullPointerException at startsWith.
     */
    public static String findSubString(@NonNull String matchPrefix, List<String> detail, boolean removePrefix) {
        if (null != detail) {
            for (String item : detail) {
                if (item.startsWith(matchPrefix)) {
                    if (removePrefix) {
                        return item.substring(matchPrefix.length());
                    } else {
                        return item;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Computed once and cached in fixedUpdateInfo. FLVlID_EPSIDEO or FLVLID_COMIC titles with
     * recState "1" get updateInfo followed by the episode-end string. FLVLID_MOVIE titles get "".
     * Every other title gets updateInfo as is. If that value is null, nothing is cached and the
     * branch runs again on the next call.
     */
    public String getFixedUpdateInfo() {
        if (null == fixedUpdateInfo) {
            if ((FLVlID_EPSIDEO.equals(fstlvlId) || FLVLID_COMIC.equals(fstlvlId))
                    && "1".equals(recState)) {
                Context context = AppContextHolder.getContext();
                fixedUpdateInfo = updateInfo + context.getResources().getString(R.string.vod_player_episode_end);
            } else if (FLVLID_MOVIE.equals(fstlvlId)) {
                fixedUpdateInfo = "";
            } else {
                fixedUpdateInfo = updateInfo;
            }
        }
        return fixedUpdateInfo;
    }

    /**
     * Cache behind getFixedUpdateInfo; because it is public, a value assigned here from outside is
     * returned instead of being computed.
     */
    public String fixedUpdateInfo;

    /**
     * Debug dump of most fields; it leaves out some, such as kind, duration, recState, vipInfo,
     * play and the cached tag strings.
     */
    @Override
    public String toString() {
        return "[  categoryList : " + PlayerUtils.getListAsString(categoryList) +
                ", clipId: " + clipId +
                ", clipImage: " + clipImage +
                ", clipName: " + clipName +
                ", detail\uff1a " + detail +
                ", fstlvlId: " + fstlvlId +
                ", fstlvlName: " + fstlvlName +
                ", index: " + index +
                ", info: " + info +
                ", plId: " + plId +
                ", plImage: " + plImage +
                ", pName: " + plName +
                ", publishYear: " + publishYear +
                ", serialno: " + serialno +
                ", showMode: " + showMode +
                ", isIntact: " + isIntact +
                ", keepPlay: " + keepPlay +
                ", keepPlayType: " + keepPlayType +
                ", seriesId: " + seriesId +
                ", showTitle: " + showTitle +
                ", title: " + title +
                ", updateInfo: " + updateInfo +
                ", videoId: " + videoId +
                ", videoImage: " + videoImage +
                ", videoName: " + videoName +
                ", totalNumber: " + totalNumber +
                ", watchTime: " + watchTime +
                ", vipInfoOtt: " + vipInfoOtt +
                ", attach: " + attach +
                ", firstBitStream" + fristBitStrem +
                " ]";
    }
}
