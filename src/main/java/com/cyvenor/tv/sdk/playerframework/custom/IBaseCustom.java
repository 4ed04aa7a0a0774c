package com.cyvenor.tv.sdk.playerframework.custom;

/**
 * 定义其他各个ICustomXX共同继承的自定义接口
 */
public interface IBaseCustom {
}
