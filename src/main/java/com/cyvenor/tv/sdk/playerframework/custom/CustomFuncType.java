package com.cyvenor.tv.sdk.playerframework.custom;

/**
 * Each kind holds at most one bound implementation in CustomBinder.
 */
public enum CustomFuncType {
    FUNCTION_TYPE_UI, //界面相关
    FUNCTION_TYPE_ACTION, //响应操作
    FUNCTION_TYPE_INFO_MODEL, //信息模型相关
    FUNCTION_TYPE_RESOURCES,  //资源提供
    FUNCTION_TYPE_DESIGNFIT, //设计稿尺寸适配
}
