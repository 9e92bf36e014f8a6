/*
 * Holds the nickname and account of one other user bound to a device; @Keep stops code shrinking
 * from renaming or removing its fields.
 */
package com.hihonor.magichome.devicemanager.bean;

import androidx.annotation.Keep;

/**
 * 已绑定该设备的其他用户：昵称与账号
 */
@Keep
public class BindStatusInfo {
    private String nick;
    private String account;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
