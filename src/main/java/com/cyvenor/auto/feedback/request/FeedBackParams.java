package com.cyvenor.auto.feedback.request;

import com.cyvenor.tvos.network.lib.wapper.MgtvParameterWrapper;

/**
 * @description: 获取意见反馈所有问题接口的Params参数
 */
public class FeedBackParams extends MgtvParameterWrapper {

}
