/*
 * Backup model for security settings: a login password and a child-protection string, added to the
 * inherited type and state.
 */
package com.hihonor.routerplugin.model;

/**
 * SecureBackUpModel
 *
 */
public class SecureBackUpModel extends BaseBackUpModel {
    private static final long serialVersionUID = -381888984876293799L;

    /**
     * Read only through getLoginPwd and never placed in toString output.
     */
    private String mLoginPwd;

    private String mChildProtect;

    /**
     * 获取儿童保护
     *
     * @return 儿童保护字符串
     */
    public String getChildProtect() {
        return mChildProtect;
    }

    /**
     * 获取登录密码
     *
     * @return 登录密码
     */
    public String getLoginPwd() {
        return mLoginPwd;
    }

    /**
     * 设置儿童保护
     *
     * @param childProtect 儿童保护
     */
    public void setChildPtotect(final String childProtect) {
        // The setter is spelled setChildPtotect, while the getter is getChildProtect.
        mChildProtect = childProtect;
    }

    /**
     * 设置登录密码
     *
     * @param loginPwd 登录密码
     */
    public void setLoginPwd(final String loginPwd) {
        mLoginPwd = loginPwd;
    }

    @Override
    public String toString() {
        // Prints type, state and child protection only, so logging this object leaves out the
        // login password.
        return "SecureBackUpModel {" + " --backUpType = " + getBackUpType() + "---stateStatus = " + getStateStatue()
                + "---childProtect = " + mChildProtect + "--}";
    }
}
