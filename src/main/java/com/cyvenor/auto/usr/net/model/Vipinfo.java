/*
 * Holds a user's VIP data from the server and implements IVipInfo by deriving status, level and
 * end dates from the raw fields. The nested TrialVip, Vipdetail and Growth are plain holders for
 * the list and object entries. getMppVipEndDate trims vip_end_time in place, so later reads of the
 * field through getVip_end_time see the shortened form. getOttVipEndDate hands this whole object
 * to VipUtil, so that helper sees the fields as they stand at call time.
 */
package com.cyvenor.auto.usr.net.model;

import android.text.TextUtils;

import com.cyvenor.auto.usr.util.VipUtil;

import java.util.List;

public class Vipinfo implements IVipInfo {

    /**
     * One entry of trial_vips; begin and end times stay as strings, and nothing here parses or
     * compares them.
     */
    public static class TrialVip{
        public String begin_time;// 试用开始时间
        public String end_time ;// 试用结束时间
        public String pri_des;// 描述
        public int pri_type;// 产品包类型

        public String getBegin_time() {
            return begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getPri_des() {
            return pri_des;
        }

        public int getPri_type() {
            return pri_type;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setPri_des(String pri_des) {
            this.pri_des = pri_des;
        }

        public void setPri_type(int pri_type) {
            this.pri_type = pri_type;
        }
    }

    /**
     * One entry of the vipdetail list. Its vip_end_time is separate from the outer field of the
     * same name and is not trimmed by getMppVipEndDate.
     */
    public static class Vipdetail {
        public String type;
        public String vip_end_time; //到期时间
        public String vip_id;
        public boolean bind_can_use;
        public boolean isbind;
        public boolean iscurrent; //当前生效

        public String getType() {
            return type;
        }

        public String getVip_end_time() {
            return vip_end_time;
        }

        public String getVip_id() {
            return vip_id;
        }

        public boolean isBind_can_use() {
            return bind_can_use;
        }

        public boolean isIsbind() {
            return isbind;
        }

        public boolean isIscurrent() {
            return iscurrent;
        }

        public void setBind_can_use(boolean bind_can_use) {
            this.bind_can_use = bind_can_use;
        }

        public void setIsbind(boolean isbind) {
            this.isbind = isbind;
        }

        public void setIscurrent(boolean iscurrent) {
            this.iscurrent = iscurrent;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVip_end_time(String vip_end_time) {
            this.vip_end_time = vip_end_time;
        }

        public void setVip_id(String vip_id) {
            this.vip_id = vip_id;
        }
    }

    /**
     * Level and score pair held by the growth field, with no derived logic.
     */
    public static class Growth {

        public int level;
        public int score;

        public int getLevel() {
            return level;
        }

        public int getScore() {
            return score;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }


    public String getAccount_type() {
        return account_type;
    }

    public String getChildrenVipEndDate() {
        return childrenVipEndDate;
    }

    public String getChildrenVipFlag() {
        return childrenVipFlag;
    }

    public Growth getGrowth() {
        return growth;
    }

    public int getIsvip() {
        return isvip;
    }

    public String getLogin_account() {
        return login_account;
    }

    /**
     * vip_end_time只保留日期部分（空格之前），并回写到字段
     */
    @Override
    public String getMppVipEndDate() {
        // When vip_end_time is null or empty, vip_end_date is returned unchanged, even if it is
        // empty too.
        if (TextUtils.isEmpty(vip_end_time)) {
            return vip_end_date;
        }
        int end = vip_end_time.indexOf(" ");
        // Requiring end > 0 leaves a value that starts with a space untouched. Example: "X Y"
        // becomes "X" and is stored back, so a second call finds no space and returns "X" again.
        if (end > 0) {
            vip_end_time = vip_end_time.substring(0, end);
        }
        return vip_end_time;
    }

    @Override
    public String getOttVipEndDate() {
        // Delegates entirely to VipUtil with this object; the result depends on that helper.
        return VipUtil.getOttVipEndTime(this);
    }

    public String getPlatform() {
        return platform;
    }

    public String getStatus() {
        return status;
    }

    public List<TrialVip> getTrial_vips() {
        return trial_vips;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getVipLevel() {
        // A non-empty type is returned as the level. Otherwise the inner test on the literal "0"
        // is false, so vip_id is returned. Example: type null and vip_id "3" gives "3", and a null
        // vip_id gives null.
        return TextUtils.isEmpty(type) ? (TextUtils.isEmpty("0") ? "0" : vip_id) : type;
    }

    public String getVip_end_date() {
        return vip_end_date;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public String getVip_id() {
        return vip_id;
    }

    public String getVip_name() {
        return vip_name;
    }

    public String getVip_power() {
        return vip_power;
    }

    public List<Vipdetail> getVipdetail() {
        return vipdetail;
    }

    public String isUserVip() {
        // Returns "0" only when vip_power and type both equal "0". Example: vip_power "0" with
        // type null gives "1", so missing fields count as VIP here, unlike in isVip.
        return TextUtils.equals(vip_power, "0") && TextUtils.equals("0", type) ? "0" : "1";
    }

    @Override
    public String isVip() {
        // Returns "1" when type is "1" or vip_id is "1"; any other pair, including both null,
        // gives "0". The int isvip field is not consulted.
        return TextUtils.equals("1", type) || TextUtils.equals(vip_id, "1") ? "1" : "0";
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setChildrenVipEndDate(String childrenVipEndDate) {
        this.childrenVipEndDate = childrenVipEndDate;
    }

    public void setChildrenVipFlag(String childrenVipFlag) {
        this.childrenVipFlag = childrenVipFlag;
    }

    public void setGrowth(Growth growth) {
        this.growth = growth;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public void setLogin_account(String login_account) {
        this.login_account = login_account;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTrial_vips(List<TrialVip> trial_vips) {
        this.trial_vips = trial_vips;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVip_end_date(String vip_end_date) {
        this.vip_end_date = vip_end_date;
    }

    public void setVip_end_time(String vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public void setVip_id(String vip_id) {
        this.vip_id = vip_id;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    public void setVip_power(String vip_power) {
        this.vip_power = vip_power;
    }

    public void setVipdetail(List<Vipdetail> vipdetail) {
        this.vipdetail = vipdetail;
    }

    /**
     * Read by isVip, isUserVip and getVipLevel; getVipLevel returns any non-empty value here
     * directly as the level.
     */
    public String type; //vip类型
    public String account_type; //账户vip类型
    public String status; //vip状态
    public String vip_name; //vip名字
    public String vip_end_time;//到期时间
    /**
     * Fallback that getMppVipEndDate returns when vip_end_time is empty.
     */
    public String vip_end_date;
    public String platform; //登录方式
    /**
     * Not read by isVip(), which decides from type and vip_id instead.
     */
    public int isvip;//是否vip
    public String childrenVipFlag; //是否幼儿vip
    public List<TrialVip> trial_vips; //试用vip
    public String login_account;
    /**
     * Second input to isVip and the fallback level in getVipLevel when type is empty.
     */
    public String vip_id;
    /**
     * Read only by isUserVip.
     */
    public String vip_power;
    public String childrenVipEndDate;
    public Growth growth;//成长值对象
    public List<Vipdetail> vipdetail;

    @Override
    public boolean isInvalid() {
        // Always false, whatever the fields hold, so this object never reports an invalid ticket.
        return false;
    }
}
