/*
 * Decides which login methods the login screen offers from a channel string read once from app
 * metadata under the key AUTO_CHANNEL. getInstance builds one shared instance lazily with
 * double-checked locking, and the channel lives in a static field. Password and captcha login are
 * hidden for a fixed list of channels, while scan login is offered for every channel.
 */
package com.cyvenor.auto.login.config;

import app.util3.AppInfoUtils;

/**
 * @desc 登录渠道配置
 */
public class LoginChannelConfig {
    public static volatile LoginChannelConfig mLoginChannelConfig;
    public static String mChannel;

    public LoginChannelConfig(String channel) {
        // Writes the static field, so building any instance changes the channel that every
        // instance reports.
        mChannel = channel;

    }

    public static LoginChannelConfig getInstance() {
        if (mLoginChannelConfig == null) {
            synchronized (LoginChannelConfig.class) {
                if (mLoginChannelConfig == null) {
                    mLoginChannelConfig = new LoginChannelConfig(AppInfoUtils.getMetaData("AUTO_CHANNEL"));
                }
            }
        }
        return mLoginChannelConfig;
    }

    public boolean isShowAccountLogin() {//是否显示密码登录
        // mChannel must be non-null here: a switch on a null String throws NullPointerException.
        switch (mChannel) {
            case "byd":
            case "jwzjbq":
            case "saicgm":
            case "saicgmic":
            case "aion_a02":
            case "aion":
            case "aion_a18":
                return false;

        }
        return true;
    }

    public boolean isShowCaptchaLogin() {//是否显示验证码登录
        switch (mChannel) {
            case "byd":
            case "jwzjbq":
            case "saicgm":
            case "saicgmic":
            case "aion_a02":
            case "aion":
            case "aion_a18":
                return false;
        }
        return true;
    }

    public boolean isShowScanLogin() {//是否显示扫码登录
        return true;
    }

}
