/*
 * Callback for a changed nickname and head picture URL; the default does nothing.
 */
package com.hihonor.magichome.login;

/**
 * 监听用户信息改变
 */
public interface UserInfoChangeListener {
    default void onUserInfoChanged(String nickName, String headPictureUrl) {
    }
}
