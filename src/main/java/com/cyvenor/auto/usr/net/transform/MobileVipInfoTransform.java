/*
 * Turns a user info response into VIP info. On a 200 code with data it returns the user's VIP
 * info. On a parsed but failed response it returns a placeholder, and it returns null only when no
 * wrapper was parsed.
 */
package com.cyvenor.auto.usr.net.transform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyvenor.auto.usr.net.model.IVipInfo;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.auto.usr.net.model.UserInfo;

public class MobileVipInfoTransform implements IdataTranform<IVipInfo> {
    @Override
    public IVipInfo transform(String text) {
        // The body is read as UserInfo because the VIP info is taken from inside it.
        ResponseWrapper<UserInfo> responseWrapper = JSON.parseObject(text, new TypeReference<ResponseWrapper<UserInfo>>() {});
        if (responseWrapper != null) {
            if (responseWrapper.getCode() == 200 && responseWrapper.getData() != null) {
                return responseWrapper.getData().getVipinfo();
            } else { // 请求失败则提供一个空实体
                // The placeholder reports no end dates, "0" for both the VIP flag and the level,
                // and isInvalid true, so callers can tell it apart from real data.
                return new IVipInfo() {
                    @Override
                    public String getOttVipEndDate() {
                        return null;
                    }
                    @Override
                    public String getMppVipEndDate() {
                        return null;
                    }
                    @Override
                    public String isVip() {
                        return "0";
                    }
                    @Override
                    public String getVipLevel() {
                        return "0";
                    }
                    @Override
                    public boolean isInvalid() {
                        return true;
                    }
                };
            }
        }
        return null;
    }
}
