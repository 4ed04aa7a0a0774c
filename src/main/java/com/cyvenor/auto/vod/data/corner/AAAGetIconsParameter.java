/*
 * Builds the corner-icon request parameters: the param model goes to JSON under "data", and fixed
 * sign and invoker values are added before the wrapper combines everything.
 */
package com.cyvenor.auto.vod.data.corner;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.lib.wapper.MgtvParameterWrapper;

/**
 * Description : 获取角标的请求参数
 */
public class AAAGetIconsParameter extends MgtvParameterWrapper {

    public static final String KEY_DATA = "data";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_INVOKER = "invoker";
    public static final String VALUE_SIGN = "xxxxx";
    public static final String VALUE_INVOKER = "ott";


    public GetIconsParamModel mParamModel;

    public AAAGetIconsParameter(GetIconsParamModel paramModel) {
        mParamModel = paramModel;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // posList is nulled on the caller's own model, so it is left out of the JSON and stays
        // null there afterwards; a null model sends only sign and invoker, and super.combineParams
        // runs even after a caught exception.
        try {
            if (mParamModel != null) {
                mParamModel.setPosList(null);
                put(KEY_DATA, JSON.toJSONString(mParamModel));
            }
            put(KEY_SIGN, VALUE_SIGN);
            put(KEY_INVOKER, VALUE_INVOKER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.combineParams();
    }
}
