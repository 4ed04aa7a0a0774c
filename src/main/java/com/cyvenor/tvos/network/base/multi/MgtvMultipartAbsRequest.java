/*
 * Base for file requests that sets both the connect and read timeouts to 60000 ms when
 * constructed, then on execute records a numeric method code and the cache flag and passes itself
 * to NetWorkFactory for execution.
 */
package com.cyvenor.tvos.network.base.multi;

import com.cyvenor.tvos.network.base.MgtvAbstractRequest;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.NetWorkFactory;
import com.cyvenor.tvos.network.base.TaskCallback;

/**
 * @Desc 文件请求抽象类
 */
public abstract class MgtvMultipartAbsRequest<V> extends MgtvAbstractRequest {

    public static final int CONNECT_TIME_OUT = 60000;

    public static final int READ_TIME_OUT = 60000;

    public MgtvMultipartAbsRequest(TaskCallback callback, MgtvBaseParameter paramObj) {
        super(callback, paramObj);
        setConnectTimeOutMS(CONNECT_TIME_OUT);
        setReadTimeOutMS(READ_TIME_OUT);
    }

    @Override
    public void execute(RequestMethod method, boolean cache) {
        // GET maps to 0 and POST to 1. Any other method leaves mRequestMethod at whatever value it
        // already held.
        if (method == RequestMethod.GET) {
            mRequestMethod = 0;
        } else if (method == RequestMethod.POST) {
            mRequestMethod = 1;
        }
        mIsCache = cache;
        NetWorkFactory.newInstance().execute(this);
    }
}
