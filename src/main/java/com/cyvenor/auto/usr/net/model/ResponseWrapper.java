/*
 * The fields are public and also have getters and setters, so a JSON binder can fill them either
 * way; T fixes the type of the payload in data.
 */
package com.cyvenor.auto.usr.net.model;

/**
 * Envelope of the passport and billing replies: {"code":200,"msg":"","errno":"","data":...}; code 200 is success.
 */
public class ResponseWrapper<T> {
    public int code;
    public String msg;
    public String errno;
    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Only code decides success: a reply with code 200 counts as success even when msg or errno is
     * set.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
