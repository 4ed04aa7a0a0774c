/*
 * Parses user info response text and returns the UserInfo only when a wrapper was parsed, its code
 * is 200 and data is present.
 */
package com.cyvenor.auto.usr.net.transform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.auto.usr.net.model.UserInfo;

public class MobileUserInfoTransform implements IdataTranform<UserInfo> {
    @Override
    public UserInfo transform(String text) {
        ResponseWrapper<UserInfo> responseWrapper = JSON.parseObject(text, new TypeReference<ResponseWrapper<UserInfo>>() {});
        if (responseWrapper != null && responseWrapper.getCode() == 200 && responseWrapper.getData() != null) {
            return responseWrapper.getData();
        }
        // A non-200 code, a missing wrapper or missing data all give null.
        return null;
    }
}
