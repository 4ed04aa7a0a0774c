/*
 * Holds the parameters of a button-click report for the login and membership screens. Callers fill
 * it through chained setters, and the reporting base class reads it back through the getter
 * overrides. The content type is fixed at construction, mode starts at the login-screen value and
 * position at "8". The extra fields appear only when set, and each read of dc gives a fresh random
 * UUID.
 */
package com.cyvenor.auto.login.report;

import android.text.TextUtils;

import com.cyvenor.auto.local_miscellaneous.report.base.ClickEventParamBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginClickEvent extends ClickEventParamBuilder {
    public static final String MODE_CAR = "car";
    public static final String MODE_VIMP = "vimp";
    public static final String VLOC_UPGRADE = "my_3";//升级按钮
    public static final String VLOC_EXTEND = "my_2";//延期按钮
    public static final String VLOC_OPEN = "my_1";//开通按钮

    public final String cntp;
    /**
     * Use MODE_CAR on the login screen and MODE_VIMP on the membership screen.
     */
    public String mod = MODE_CAR;//必填，登录界面为car， 会员界面为vimp
    public String pos = "8";//必填
    /**
     * Set to one of the VLOC_ constants for membership buttons; left null otherwise.
     */
    public String vloc;
    public String loginType;

    public LoginClickEvent(String cntp) {
        this.cntp = cntp;
    }

    @Override
    public String getLabel() {
        return "btn";
    }

    @Override
    public String getCNTP() {
        return cntp;
    }

    @Override
    public Map<String, String> getLob() {
        Map<String, String> lob = new HashMap<>();
        // Only non-empty values are added; with neither loginType nor vloc set, the parent's
        // default map is returned instead of an empty one.
        if (!TextUtils.isEmpty(loginType)) {
            lob.put("logintype", loginType);
        }
        if (!TextUtils.isEmpty(vloc)) {
            lob.put("vloc", vloc);
        }
        return lob.isEmpty() ? super.getLob() : lob;
    }

    @Override
    public String getDc() {
        // A new UUID is made on every call, so two reads of the same event give different values.
        return UUID.randomUUID().toString();
    }

    @Override
    public String getMod() {
        return mod;
    }

    public LoginClickEvent setMod(String mod) {
        this.mod = mod;
        return this;
    }

    @Override
    public String getPos() {
        return pos;
    }

    public LoginClickEvent setPos(String pos) {
        this.pos = pos;
        return this;
    }

    public LoginClickEvent setVloc(String vloc) {
        this.vloc = vloc;
        return this;
    }

    public LoginClickEvent setLoginType(String loginType) {
        this.loginType = loginType;
        return this;
    }

    /**
     * Source-retention marker with no members; it is dropped at compile time and constrains
     * nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MODE_TYPE {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface VLOC_TYPE {

    }
}
