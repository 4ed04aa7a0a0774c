package com.cyvenor.tvos.network.base;

/**
 *
 * <br><b>ClassName:</b> INetWorkInterface
 * <br><b>Description:</b> 网络接口
 */
public interface INetWorkInterface<T> {

    /**
     * 执行网络请求任务
     * void
     */
    void execute(MgtvAbstractRequest request);

    /**
     * 停止执行网络请求任务
     * void
     */
    void stop(MgtvAbstractRequest request);

    /**
     * 清除本地缓存
     */
    void clearCache(MgtvAbstractRequest request);

    <V> T transformRequest(MgtvAbstractRequest<V> request);
}
