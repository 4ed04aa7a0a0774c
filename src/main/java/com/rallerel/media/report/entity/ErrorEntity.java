/*
 * Error report record made of public String fields, with act preset to perr, plus a linked
 * CommonEntity.
 */
package com.rallerel.media.report.entity;

public class ErrorEntity {
    //错误类型标记（事件定义）固定为 perr
    public String act = "perr";          // 值:perr

    public String et;

    public String exr;
    public String ptst;

    public String hddc;
    public String dectp;
    public String sc;
    public String cip;
    public String cdtp;

    public CommonEntity common;
}
