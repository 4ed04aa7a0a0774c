package com.cyvenor.auto.local_miscellaneous.jump;

/**
 * Action
 */
public interface MgtvAction {
    /**
     * 登陆
     */
    String ACTION_USER_LOGIN = "com.cyvenor.auto.user.login";
    /**
     * 登出
     */
    String ACTION_USER_LOGOUT = "com.cyvenor.auto.user.logout";

    /**
     * 失效
     */
    String ACTION_USER_INVALID = "com.cyvenor.auto.user.invalid";
}
