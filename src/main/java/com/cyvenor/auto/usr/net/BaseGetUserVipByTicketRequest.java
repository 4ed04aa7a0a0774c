/*
 * Base for requests whose reply becomes an IVipInfo. The constructor asks the subclass for a
 * transform once, and parseData hands each raw reply string to that transform.
 */
package com.cyvenor.auto.usr.net;

import com.cyvenor.auto.usr.net.model.IVipInfo;
import com.cyvenor.auto.usr.net.transform.IdataTranform;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public abstract class BaseGetUserVipByTicketRequest extends MgtvRequestWrapper<IVipInfo>{
    public IdataTranform<IVipInfo> tranform;

    public BaseGetUserVipByTicketRequest(TaskCallback<IVipInfo> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
        // createDataTransform runs inside this constructor, before subclass field initializers, so
        // implementations must not read subclass instance fields.
        tranform = createDataTransform();
    }

    public abstract IdataTranform<IVipInfo> createDataTransform();

    @Override
    public IVipInfo parseData(String data) {
        return tranform.transform(data);
    }
}
