/*
 * A polling result that is itself a UserInfo: login counts as done once the inherited ticket is
 * non-empty, and then the object returns itself as the user.
 */
package com.cyvenor.auto.usr.net.model;

import android.text.TextUtils;

public class MobilePollingData extends UserInfo implements IPollingInfo {

    @Override
    public boolean isLogined() {
        return !TextUtils.isEmpty(getTicket());
    }

    @Override
    public String getTicket() {
        return super.getTicket();
    }

    @Override
    public UserInfo getUserInfo() {
        return TextUtils.isEmpty(getTicket()) ? null : this;
    }
}
