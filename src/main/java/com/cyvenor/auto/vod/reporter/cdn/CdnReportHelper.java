/*
 * Turns CdnIF1Data and CdnIF2Data into the DownloadReportParams and PlayerReportParams interfaces
 * and submits them to the shared AutoDataReport instance. Each report method drops null input with
 * an error log, logs the data, and wraps the data object in an anonymous params object whose
 * getters read from it. The static helpers format cost time, player type and codec type into the
 * strings those getters return.
 */
package com.cyvenor.auto.vod.reporter.cdn;

import app.report.DownloadReportParams;
import app.report.PlayerReportParams;
import app.util3.Logger;
import app.report2.AutoDataReport;

public class CdnReportHelper {
    public static final String TAG = "CdnReporterHelper";

    // 毫秒转换为保留一位小数的秒
    public static String getCdnCostTime(long costTime) {
        // Uses the default locale, so the separator follows it; 1234 ms gives "1.2".
        return String.format("%.1f", (float) costTime / 1000);
    }

    public static String getCdnPlayerType(int playerType) {
        // -1 is the only value mapped to an empty string; every other value, including 0, becomes
        // its decimal text.
        if (playerType == -1) {
            return "";
        }
        return playerType + "";
    }

    public static void reportCdnIF1Event(final CdnIF1Data data) {
        if (data == null) {
            Logger.error(TAG, "reportCdnIF1Event data == null");
            return;
        }
        Logger.log(TAG, "reportCdnIF1Event:" + data.toString());
        // The getters read the captured data when they are called, so if AutoDataReport reads them
        // after this returns, later changes to data show up in the report.
        AutoDataReport.getInstance().report(new DownloadReportParams() {
            @Override
            public String getAccess() {
                return data.getAction();
            }

            @Override
            public String getActionSourceId() {
                return data.getAsid();
            }

            @Override
            public String getBitrate() {
                return data.getBitRate();
            }

            @Override
            public String getCodecType() {
                return getCdnCodecType(data.isSoft());
            }

            @Override
            public String getContentLength() {
                // Content length, extension and source id have no field in CdnIF1Data and are sent
                // as empty strings; getMianLiu is fixed at "1".
                return "";
            }

            @Override
            public String getCostTime() {
                return getCdnCostTime(data.getCostTime());
            }

            @Override
            public String getErrorCode() {
                return data.getErrorCode();
            }

            @Override
            public String getExtension() {
                return "";
            }

            @Override
            public String getFlag() {
                // Derived from the boolean; the texts match CDN_REQUEST_SUCCESS and
                // CDN_REQUEST_FAILURE.
                return data.isSuccess() ? "0" : "-1";
            }

            @Override
            public String getIp() {
                return data.getIp();
            }

            @Override
            public String getMianLiu() {
                return "1";
            }

            @Override
            public String getPlayerType() {
                return getCdnPlayerType(data.getPlayerType());
            }

            @Override
            public String getSUUID() {
                return data.getUuid();
            }

            @Override
            public String getSourceId() {
                return "";
            }

            @Override
            public String getStep() {
                return data.getStep();
            }

            @Override
            public String getSubType() {
                // Appending "" sends a null subType as the text "null" rather than null.
                return data.getSubType() + "";
            }

            @Override
            public String getType() {
                return data.getType() + "";
            }

            @Override
            public String getUrl() {
                return data.getUrl();
            }

            @Override
            public String getZ() {
                // The texts match CDN_REQUEST_FINAL_INVOKE and CDN_REQUEST_NOT_FINAL_INVOKE.
                return data.isFinalInvoke() ? "1" : "0";
            }
        });
    }

    public static void reportCdnIF2Event(final CdnIF2Data data) {
        if (data == null) {
            Logger.error(TAG, "reportCdnIF2Event data == null");
            return;
        }
        Logger.log(TAG, "reportCdnIF2Event:" + data.toString());
        // Unlike IF1, flag and the other string fields pass through without conversion; only
        // playerType, type and subType are formatted.
        AutoDataReport.getInstance().report(new PlayerReportParams() {
            @Override
            public String getBitrate() {
                return data.getBitRate();
            }

            @Override
            public String getDrmType() {
                return data.getDrmType();
            }

            @Override
            public String getErrorCode() {
                return data.getErrorCode();
            }

            @Override
            public String getExtension() {
                return "";
            }

            @Override
            public String getFlag() {
                return data.getFlag();
            }

            @Override
            public String getMianLiu() {
                return "1";
            }

            @Override
            public String getPlayerType() {
                return getCdnPlayerType(data.getPlayerType());
            }

            @Override
            public String getPosition() {
                return data.getPosition();
            }

            @Override
            public String getR() {
                return data.getR();
            }

            @Override
            public String getSubType() {
                return data.getSubType() + "";
            }

            @Override
            public String getType() {
                return data.getType() + "";
            }

            @Override
            public String getUrl() {
                return data.getUrl();
            }
        });
    }

    public static String getCdnCodecType(boolean isSoft) {
        // true gives "1" and false gives "0".
        return isSoft ? "1" : "0";
    }
}
