/*
 * Holds one set of application and channel settings as a mutable bean. Each value sits in a public
 * field and also has a getter and setter, so code can read or write it either way with the same
 * effect. Nothing is checked or converted on the way in. Strings stay null and ints stay 0 until
 * they are assigned; isHttp443 is the only field given an explicit initial value, which is also 0.
 * toString puts every field into a single line, so the whole configuration can be seen in one
 * string.
 */
package com.cyvenor.auto.local_configdata.bean;

/**
 * app信息
 *
 */
public class AppInfoBean {

    /**
     * These string fields have no default, so each is null until a setter or a direct field write
     * fills it. Empty or malformed values are kept exactly as given.
     */
    public String appVerName;
    public String platform;
    public String support;
    public String appType;
    public String channelCode;
    public String subChannelCode;
    public String policyNumber;
    public String configAppId;
    public String appPatchId;
    // 屏幕分辨率适配方式; 默认0
    public int mScaleFit;
    // 车型
    public String carType;
    // 日志文件总数
    public int logFileAmount;
    // VIP客户信息配置
    public String invokerForVip;
    // passport客户信息配置
    public String invokerForPassport;
    // 渠道码来源
    public String from;
    // 0：默认使用http
    public int isHttp443 = 0;

    public String getAppPatchId() {
        return appPatchId;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppVerName() {
        return appVerName;
    }

    public String getCarType() {
        return carType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getConfigAppId() {
        return configAppId;
    }

    public String getFrom() {
        return from;
    }

    public String getInvokerForPassport() {
        return invokerForPassport;
    }

    public String getInvokerForVip() {
        return invokerForVip;
    }

    public int getIsHttp443() {
        return isHttp443;
    }

    public int getLogFileAmount() {
        return logFileAmount;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    /**
     * The field is named mScaleFit but its accessors are getScaleFit and setScaleFit, so a search
     * for one name will not find the other.
     */
    public int getScaleFit() {
        return mScaleFit;
    }

    public String getSubChannelCode() {
        return subChannelCode;
    }

    public String getSupport() {
        return support;
    }

    public void setAppPatchId(String appPatchId) {
        this.appPatchId = appPatchId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setConfigAppId(String configAppId) {
        this.configAppId = configAppId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setInvokerForPassport(String invokerForPassport) {
        this.invokerForPassport = invokerForPassport;
    }

    public void setInvokerForVip(String invokerForVip) {
        this.invokerForVip = invokerForVip;
    }

    /**
     * Any int is accepted; no check limits the value to the 0 default or to any other set of
     * values.
     */
    public void setIsHttp443(int isHttp443) {
        this.isHttp443 = isHttp443;
    }

    /**
     * Stores the count as given, so zero or a negative number is accepted without complaint.
     */
    public void setLogFileAmount(int logFileAmount) {
        this.logFileAmount = logFileAmount;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setScaleFit(int scaleFit) {
        mScaleFit = scaleFit;
    }

    public void setSubChannelCode(String subChannelCode) {
        this.subChannelCode = subChannelCode;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    /**
     * String fields are wrapped in single quotes and int fields are not. A null string still gets
     * its quotes, so a null appVerName prints as appVerName='null', which looks the same as the
     * literal text null. For example, with only carType set to X, the output starts with
     * AppInfoBean{appVerName='null' and contains carType='X', mScaleFit=0 and isHttp443=0.
     */
    @Override
    public String toString() {
        return "AppInfoBean{" +
                "appVerName='" +
                appVerName +
                '\'' +
                ", platform='" +
                platform +
                '\'' +
                ", support='" +
                support +
                '\'' +
                ", appType='" +
                appType +
                '\'' +
                ", channelCode='" +
                channelCode +
                '\'' +
                ", subChannelCode='" +
                subChannelCode +
                '\'' +
                ", policyNumber='" +
                policyNumber +
                '\'' +
                ", configAppId='" +
                configAppId +
                '\'' +
                ", appPatchId='" +
                appPatchId +
                '\'' +
                ", mScaleFit=" +
                mScaleFit +
                ", carType='" +
                carType +
                '\'' +
                ", logFileAmount=" +
                logFileAmount +
                ", invokerForVip='" +
                invokerForVip +
                '\'' +
                ", invokerForPassport='" +
                invokerForPassport +
                '\'' +
                ", from='" +
                from +
                '\'' +
                ", isHttp443=" +
                isHttp443 +
                '}';
    }
}
