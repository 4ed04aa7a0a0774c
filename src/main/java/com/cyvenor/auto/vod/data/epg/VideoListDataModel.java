/*
 * Holds one page of a video list: paging counters, an optional related-play entry and the rows.
 * VideoListModel uses it as its data and either appends later pages through addRows or replaces
 * the rows through setRows.
 */
package com.cyvenor.auto.vod.data.epg;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于描述 data 信息的Model
 */
public class VideoListDataModel {

    public int pageNo;
    public int pageSize;
    public int total;
    public int totalPage;
    public int extraCount;

    public VideoInfoRelatedPlayModel relatedPlay;

    public List<VideoListItemModel> rows;

    /**
     * Null input is ignored. Otherwise rows are created on first use and the new entries are
     * appended after the existing ones, never replacing them.
     */
    public void addRows(List<VideoListItemModel> list) {

        if (list == null) {
            return;
        }

        if (rows == null) {
            rows = new ArrayList<>();
        }

        // addAll acts on the very list object held in rows, which may be the one given to setRows.
        rows.addAll(list);
    }

    public int getExtraCount() {
        return extraCount;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public VideoInfoRelatedPlayModel getRelatedPlay() {
        return relatedPlay;
    }

    public List<VideoListItemModel> getRows() {

        // Returns the stored list itself, not a copy, so changes made by callers show up here.
        return rows == null ? null : rows;

    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRelatedPlay(VideoInfoRelatedPlayModel relatedPlay) {
        this.relatedPlay = relatedPlay;
    }

    public void setRows(List<VideoListItemModel> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public String toString() {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("VideoListDataModel: [");

        stringBuilder.append("pageNo：");
        stringBuilder.append(pageNo);

        stringBuilder.append(", pageSize: ");
        stringBuilder.append(pageSize);

        stringBuilder.append(", total: ");
        stringBuilder.append(total);

        stringBuilder.append(", totalPage: ");
        stringBuilder.append(totalPage);

        stringBuilder.append(" ");

        // Only the first row is printed, or "null" when there are none.
        stringBuilder.append(rows != null && rows.size() > 0 ? rows.get(0).toString() : "null");

        stringBuilder.append("]");

        return stringBuilder.toString();

    }

}
