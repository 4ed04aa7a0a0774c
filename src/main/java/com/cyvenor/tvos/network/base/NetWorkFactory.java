/*
 * Lazily creates the single INetWorkInterface that requests dispatch through. newInstance builds
 * it on the first call under a class lock, and newNetworkImpl picks NetWorkImpl when NET_WORK_TYPE
 * matches its DESCRIPTOR.
 */
package com.cyvenor.tvos.network.base;

import com.cyvenor.tvos.network.util.StringUtils;

/**
 *
 * <br><b>ClassName:</b> NetWorkFactory
 * <br><b>Description:</b> 网络工厂类
 */
public class NetWorkFactory {

    public static final String NET_WORK_TYPE = "wrapper";

    public static INetWorkInterface mNetWorkImpl;

    /**
     * 获取网络接口实例
     */
    public static INetWorkInterface newInstance() {
        if (mNetWorkImpl == null) {
            synchronized (NetWorkFactory.class) {
                if (mNetWorkImpl == null) {
                    INetWorkInterface impl = newNetworkImpl();
                    mNetWorkImpl = impl;
                }
            }
        }
        return mNetWorkImpl;
    }

    /*
     * 创建wrapper网络实现类
     */
    public static INetWorkInterface newNetworkImpl() {

        if (StringUtils.isStringEmpty(NET_WORK_TYPE)) {
            return null;
        }

        INetWorkInterface impl = null;
        // Both strings are "wrapper" here; if they differed, null would be returned and
        // newInstance would try again on every call.
        if (NET_WORK_TYPE.equals(NetWorkImpl.DESCRIPTOR)) {
            impl = new NetWorkImpl();
        }

        return impl;
    }
}
