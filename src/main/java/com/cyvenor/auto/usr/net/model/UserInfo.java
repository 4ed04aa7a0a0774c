/*
 * Holds the user profile sent by the server as public fields with getters and setters, plus a
 * nested Vipinfo and an Avatar object. Most getters return fields unchanged. Two getters derive
 * values: getAvatar can turn an avatar string holding JSON into an Avatar, cache it in userAvatar
 * and return a value from it, and getUuid falls back to uid when uuid is empty. The getters also
 * work as the bean accessors a JSON mapper can use.
 */
package com.cyvenor.auto.usr.net.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class UserInfo {
    /**
     * MobilePollingData treats a non-empty value here as a completed login.
     */
    public String ticket;//票据

    /**
     * Set either directly through setUserAvatar or by getAvatar when avatar holds JSON; getAvatar
     * also reads it when avatar is empty.
     */
    public Avatar userAvatar;
    public String avatar;//用户头像

    public String city;//城市
    public String introduction;//简介

    public String relate_mobile;
    public String wechat_type;
    public String province;
    public int bantime;
    public String birthday;
    public String firsttime;
    public int isValidated;
    public String loginaccount;
    public int iscert;
    public String mobile;
    public int banned;
    public String email;
    public String uid;
    public int logintype;
    public String nickname;
    public String rtype;
    public int sex;
    public String openid;
    public String uuid; //为空时使用uid

    public Vipinfo vipinfo;//vip信息

    /**
     * Three cases. An empty avatar falls back to getL() of userAvatar when that object exists. A
     * non-empty value not starting with http is parsed as JSON into userAvatar. Anything else is
     * returned as is, including a value starting with http, or null or empty with no userAvatar.
     */
    public String getAvatar() {//avatar可能是JSON字符串而不是URL
        if (TextUtils.isEmpty(avatar) && userAvatar != null) {
            return userAvatar.getL();
        }

        // The prefix test is case-sensitive, so a value beginning with HTTP in capitals goes to
        // the JSON branch; if parsing fails, the raw string is returned below.
        if (!TextUtils.isEmpty(avatar) && !avatar.startsWith("http")) {
            try {
                // Replaces userAvatar on every call that reaches here, so an Avatar set earlier
                // through setUserAvatar is overwritten.
                userAvatar = JSON.parseObject(avatar, Avatar.class);
                return userAvatar.getL();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return avatar;
    }

    public int getBanned() {
        return banned;
    }

    public int getBantime() {
        return bantime;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getFirsttime() {
        return firsttime;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIsValidated() {
        return isValidated;
    }

    public int getIsband() {
        return isband;
    }

    public int getIscert() {
        return iscert;
    }

    public String getLoginaccount() {
        return loginaccount;
    }

    public int getLogintype() {
        return logintype;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getProvince() {
        return province;
    }

    public String getRelate_mobile() {
        return relate_mobile;
    }

    public String getRtype() {
        return rtype;
    }

    public int getSex() {
        return sex;
    }

    public String getTicket() {
        return ticket;
    }

    public String getUid() {
        return uid;
    }

    public Avatar getUserAvatar() {
        return userAvatar;
    }

    /**
     * Returns uid when uuid is null or empty. Example: uuid "" and uid "42" gives "42"; when both
     * are missing, the result is uid's value, possibly null.
     */
    public String getUuid() {
        return TextUtils.isEmpty(uuid) ? uid : uuid;
    }

    public Vipinfo getVipinfo() {
        return vipinfo;
    }

    public String getWechat_type() {
        return wechat_type;
    }

    /**
     * Declared between the getters and setters; separate from banned and bantime, and only
     * getIsband and setIsband touch it.
     */
    public int isband;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBanned(int banned) {
        this.banned = banned;
    }

    public void setBantime(int bantime) {
        this.bantime = bantime;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirsttime(String firsttime) {
        this.firsttime = firsttime;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsValidated(int isValidated) {
        this.isValidated = isValidated;
    }

    public void setIsband(int isband) {
        this.isband = isband;
    }

    public void setIscert(int iscert) {
        this.iscert = iscert;
    }

    public void setLoginaccount(String loginaccount) {
        this.loginaccount = loginaccount;
    }

    public void setLogintype(int logintype) {
        this.logintype = logintype;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRelate_mobile(String relate_mobile) {
        this.relate_mobile = relate_mobile;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserAvatar(Avatar userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVipinfo(Vipinfo vipinfo) {
        this.vipinfo = vipinfo;
    }

    public void setWechat_type(String wechat_type) {
        this.wechat_type = wechat_type;
    }
}
