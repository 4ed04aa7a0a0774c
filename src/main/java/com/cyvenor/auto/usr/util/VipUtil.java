/*
 * Works out the OTT VIP end date from Vipinfo. A type "1" record takes the latest type "1" detail
 * entry; any other record uses its own end time. The result is cut at the first space. "0" is
 * returned for null input or a null non-type-"1" end time.
 */
package com.cyvenor.auto.usr.util;

import com.cyvenor.auto.usr.net.model.Vipinfo;

import java.util.List;

public class VipUtil {
    /**
     * 获取ott会员到期
     */
    public static String getOttVipEndTime(Vipinfo vipinfo) {
        if (vipinfo == null) return "0";
        String ott_end_time = vipinfo.getVip_end_time();
        if ("1".equals(vipinfo.getType())) {
            ott_end_time = parseOttVipEndTime(vipinfo.getVipdetail());
        }
        if (ott_end_time != null) {
            // 只保留空格前的日期部分
            int i = ott_end_time.indexOf(" ");
            // i > 0 leaves the value unchanged when it has no space or starts with one; for
            // example, "A B" becomes "A".
            if (i > 0) {
                ott_end_time = ott_end_time.substring(0, i);
            }
        } else ott_end_time = "0";

        return ott_end_time;
    }

    public static String parseOttVipEndTime(List<Vipinfo.Vipdetail> vipinfos) {
        String endtime = "";
        if (vipinfos != null) {
            for (int i = 0; i < vipinfos.size(); i++) {
                Vipinfo.Vipdetail vipinfo = vipinfos.get(i);
                if ("1".equals(vipinfo.getType()) && vipinfo.getVip_end_time() != null
                        && endtime.compareTo(vipinfo.getVip_end_time()) < 0) {
                    endtime = vipinfo.getVip_end_time();
                }
            }
        }

        return endtime;
    }
}
