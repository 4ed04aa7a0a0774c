/*
 * Keeps the current and previous report page in a lazily created singleton. setReportPageInfoNow
 * moves the current page into the previous slot before storing the new one. The four getters read
 * from those slots and return an empty string when a slot is still null.
 */
package com.cyvenor.auto.local_miscellaneous.report;

/**
 * 日志上报缓存
 */
public class ReportCacheManager {

    public static ReportCacheManager sReportCacheManager;

    public ReportPageInfo mPageInfo;
    public ReportPageInfo mLastPageInfo;

    /**
     * synchronized so two threads making the first call cannot each create a separate instance.
     */
    public static synchronized ReportCacheManager getInstance() {
        if (null == sReportCacheManager) {
            sReportCacheManager = new ReportCacheManager();
        }
        return sReportCacheManager;
    }

    public String getCurrentPageId() {
        // The empty string covers only a missing slot; a stored page whose pageId is null still
        // returns null.
        if (null != mPageInfo) {
            return mPageInfo.pageId;
        }
        return "";
    }

    public String getCurrentPageName() {
        if (null != mPageInfo) {
            return mPageInfo.pageName;
        }
        return "";
    }

    public String getLastPageId() {
        if (null != mLastPageInfo) {
            return mLastPageInfo.getPageId();
        }
        return "";
    }

    public String getLastPageName() {
        if (null != mLastPageInfo) {
            return mLastPageInfo.getPageName();
        }
        return "";
    }

    /**
     * Example: calling with A then B leaves current B and previous A. Passing the same object
     * twice puts it in both slots, and passing null empties current so getCurrentPageId returns an
     * empty string.
     */
    public void setReportPageInfoNow(ReportPageInfo pageInfo) {
        mLastPageInfo = mPageInfo;
        mPageInfo = pageInfo;
    }

    public static class ReportPageInfo {
        public String pageName;
        public String pageId;

        public ReportPageInfo(String pageName, String pageId) {
            this.pageName = pageName;
            this.pageId = pageId;
        }

        public String getPageId() {
            return pageId;
        }

        public String getPageName() {
            return pageName;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        @Override
        public String toString() {
            return "PageInfo{" +
                    "pageName='" + pageName + '\'' +
                    ", pageId='" + pageId + '\'' +
                    '}';
        }
    }
}
