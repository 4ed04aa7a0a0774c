package com.cyvenor.tv.sdk.playerframework.custom;

/**
 * Project-supplied information model bound through CustomBinder (FUNCTION_TYPE_INFO_MODEL).
 */
public interface ICustomInfoModel extends IBaseCustom {
}
