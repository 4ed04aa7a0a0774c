/*
 * Base for requests whose response text is converted by a subclass-supplied transform: the
 * transform is built once in the constructor, and parseData hands raw data to it, falling back to
 * the wrapper's own parsing when it is null.
 */
package com.cyvenor.auto.pay.net;

import com.cyvenor.auto.usr.net.transform.IdataTranform;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

/**
 * 基础的request，为了获取tranform
 */
public abstract class BaseDeviceRequest<T> extends MgtvRequestWrapper<T> {

    public final IdataTranform<T> tranform;

    public BaseDeviceRequest(TaskCallback<T> taskCallback, MgtvBaseParameter parameter) {
        super(taskCallback, parameter);
        // createDataTransform runs inside this constructor, before subclass field initializers, so
        // implementations must not read their own instance fields.
        tranform = createDataTransform();
    }

    public abstract IdataTranform<T> createDataTransform();

    @Override
    public T parseData(String data) {
        return tranform == null ? super.parseData(data) : tranform.transform(data);
    }
}
