package com.cyvenor.tvos.wrapper.network.base;

/**
 * <br><b>ClassName:</b> Constents
 * <br><b>Description:</b> 网络请求常量
 */
public class Constents {

    /**
     * 参数类型：普通文本 / 文件
     */
    public enum ParamType {
        /**
         * A parameter is FILE only when it is added through Parameter.putFile; every other entry
         * is DEFAULT.
         */
        DEFAULT, FILE
    }
}
