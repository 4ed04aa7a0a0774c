/*
 * Wraps a stream-auth reply: errno as a string, the server timestamp, a message and the payload
 * typed as IAuthModel.
 */
package com.cyvenor.auto.vod.data.model.auth;

/**
 * 拉流服务器返回的数据model类
 */
public class AuthModel {
    /**
     * 响应码
     */
    public String errno;

    /**
     * 返回的服务器时间戳
     */
    public long server_time;
    /**
     * 信息拉取失败的原因
     */
    public String msg;
    /**
     * 拉流的数据
     */
    public IAuthModel data;


    public IAuthModel getData() {
        return data;
    }

    public String getErrno() {
        return errno;
    }

    public String getMsg() {
        return msg;
    }

    public long getServer_time() {
        return server_time;
    }

    /**
     * The two overloads let either an OttAuthDataModel or an MppAuthDataModel be stored as
     * IAuthModel. A bare null argument matches both overloads and does not compile without a cast.
     */
    public void setData(OttAuthDataModel data) {
        this.data = data;
    }

    public void setData(MppAuthDataModel data) {
        this.data = data;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    /**
     * Checks data for null before calling its toString; the identity hashCode tells instances
     * apart.
     */
    @Override
    public String toString() {
        return "authMode [ hashCode: " + hashCode() + ", errono: " + errno
                + ", service_time: " + server_time + ", msg: " + msg + ", data: "
                + (data == null ? null : data.toString()) + " ]";
    }
}
