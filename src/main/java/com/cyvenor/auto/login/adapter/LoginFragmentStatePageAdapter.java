/*
 * Builds the login pager from LoginChannelConfig flags. Each enabled channel adds one fragment
 * class and one title, in the order scan, account, SMS captcha, so position n in both lists refers
 * to the same page. The pager calls getCount for the number of pages, getItem for a fresh fragment
 * and getPageTitle for the tab text.
 */
package com.cyvenor.auto.login.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyvenor.auto.login.R;
import com.cyvenor.auto.login.account.AccountLoginFragment;
import com.cyvenor.auto.login.captcha.CaptchaLoginFragment;
import com.cyvenor.auto.login.config.LoginChannelConfig;
import com.cyvenor.auto.login.scan.ScanLoginFragment;

import java.util.ArrayList;
import java.util.List;

public class LoginFragmentStatePageAdapter extends FragmentStatePagerAdapter {
    /**
     * Fragment classes are stored rather than instances, so getItem can build a new instance by
     * reflection whenever the pager asks for one.
     */
    public final List<Class<?>> mLoginFragments = new ArrayList<>();
    public final ArrayList<String> mPageTitles;

    /**
     * Both lists are filled from the same three flags in the same order. For example, with scan
     * login off, position 0 is the account page in both lists. Changing one block without the
     * other would pair titles with the wrong pages.
     */
    public LoginFragmentStatePageAdapter(Context context, FragmentManager fm) {
        super(fm);
        if (LoginChannelConfig.getInstance().isShowScanLogin()) {
            mLoginFragments.add(ScanLoginFragment.class);
        }
        if (LoginChannelConfig.getInstance().isShowAccountLogin()) {
            mLoginFragments.add(AccountLoginFragment.class);
        }
        if (LoginChannelConfig.getInstance().isShowCaptchaLogin()) {
            mLoginFragments.add(CaptchaLoginFragment.class);
        }
        mPageTitles = new ArrayList<>();
        // 扫码登录
        if (LoginChannelConfig.getInstance().isShowScanLogin()) {
            mPageTitles.add(context.getResources().getString(R.string.res_login_scan_login));
        }
        // 账号登录
        if (LoginChannelConfig.getInstance().isShowAccountLogin()) {
            mPageTitles.add(context.getResources().getString(R.string.res_login_account_login));
        }
        // 短信验证码登录
        if (LoginChannelConfig.getInstance().isShowCaptchaLogin()) {
            mPageTitles.add(context.getResources().getString(R.string.res_login_captcha_login));
        }
    }

    @Override
    public int getCount() {
        return mLoginFragments == null ? 0 : mLoginFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Uses the class's public no-argument constructor. If that throws, the stack trace is
            // printed and null is returned.
            return (Fragment) mLoginFragments.get(position).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Relies on mPageTitles having one entry for each entry in mLoginFragments.
        return mPageTitles.get(position);
    }
}
