package com.dorbebex.kidswatch.app.core.account.bean;

/**
 * The signed-in user as the watch module knows it.
 */
public class UserInfo {
    public String userId;
}
