/*
 * Generic form of the transform pattern. The subclass supplies an IdataTranform at construction,
 * and parseData uses it when it is present and otherwise falls back to MgtvRequestWrapper's own
 * parsing.
 */
package com.cyvenor.auto.usr.net;

import com.cyvenor.auto.usr.net.transform.IdataTranform;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public abstract class BaseUsrRequest<T> extends MgtvRequestWrapper<T> {
    public IdataTranform<T> tranform;

    public BaseUsrRequest(TaskCallback<T> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
        // Called from the constructor before subclass fields are set, so the returned transform
        // cannot rely on them.
        tranform = createDataTransform();
    }

    public abstract IdataTranform<T> createDataTransform();

    @Override
    public T parseData(String data) {
        if(tranform != null){
            return tranform.transform(data);
        }
        return super.parseData(data);
    }
}
