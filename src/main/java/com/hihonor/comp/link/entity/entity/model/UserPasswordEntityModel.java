/*
 * Carries user account and password-change state: current and new password or cipher values,
 * prompt settings, login and logout flags, Wi-Fi sync and open flags, user level and an id. Most
 * strings start as "" and the flags start at false. currentPassword, newCipher and newPassword
 * start as null, so callers must check for null rather than empty on those three. There is no
 * toString override here.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class UserPasswordEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 1771078931682507313L;
    private String cipherErrorTip = "";
    /**
     * No initializer, unlike the other strings, so it reads null until set.
     */
    private String currentPassword;
    private boolean dbEnablePrompt = false;
    private String dbPromptInfo = "";
    private boolean enablePrompt = false;
    /**
     * -1 means not reported; a real value overwrites it.
     */
    private int firstLogin = -1;
    private boolean hasWifiOpen = false;
    private String id = "";
    private boolean logout = false;
    /**
     * Along with newPassword, this starts as null; the two are separate fields with their own
     * setters, and setting one leaves the other unchanged.
     */
    private String newCipher;
    private String newPassword;
    private String promptInfo = "";
    /**
     * Defaults to 0 rather than -1, so an unset value looks the same as an explicit 0.
     */
    private int syncWifiPwd = 0;
    /**
     * -1 means the level was not reported.
     */
    private int userLevel = -1;
    private String userName = "";

    public UserPasswordEntityModel() {
    }

    public String getCipherErrorTip() {
        return this.cipherErrorTip;
    }

    public String getCurrentPassword() {
        return this.currentPassword;
    }

    public String getDbPromptInfo() {
        return this.dbPromptInfo;
    }

    public int getFirstLogin() {
        return this.firstLogin;
    }

    public String getId() {
        return this.id;
    }

    public String getNewCipher() {
        return this.newCipher;
    }

    public String getNewPassword() {
        return this.newPassword;
    }

    public String getPromptInfo() {
        return this.promptInfo;
    }

    public int getSyncWifiPwd() {
        return this.syncWifiPwd;
    }

    public int getUserLevel() {
        return this.userLevel;
    }

    public String getUserName() {
        return this.userName;
    }

    public boolean isDbEnablePrompt() {
        return this.dbEnablePrompt;
    }

    public boolean isEnablePrompt() {
        return this.enablePrompt;
    }

    public boolean isHasWifiOpen() {
        return this.hasWifiOpen;
    }

    public boolean isLogout() {
        return this.logout;
    }

    public void setCipherErrorTip(String cipherErrorTip) {
        this.cipherErrorTip = cipherErrorTip;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setDbEnablePrompt(boolean dbEnablePrompt) {
        this.dbEnablePrompt = dbEnablePrompt;
    }

    public void setDbPromptInfo(String dbPromptInfo) {
        this.dbPromptInfo = dbPromptInfo;
    }

    public void setEnablePrompt(boolean enablePrompt) {
        this.enablePrompt = enablePrompt;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    public void setHasWifiOpen(boolean hasWifiOpen) {
        this.hasWifiOpen = hasWifiOpen;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }

    public void setNewCipher(String newCipher) {
        this.newCipher = newCipher;
    }

    /**
     * The parameter is named password but it writes newPassword, not currentPassword.
     */
    public void setNewPassword(String password) {
        this.newPassword = password;
    }

    public void setPromptInfo(String promptInfo) {
        this.promptInfo = promptInfo;
    }

    public void setSyncWifiPwd(int syncWifiPwd) {
        this.syncWifiPwd = syncWifiPwd;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * The parameter is spelled username while the field is userName.
     */
    public void setUserName(String username) {
        this.userName = username;
    }
}
