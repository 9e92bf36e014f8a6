/*
 * Holds the fields of a login request: a name, a password, an integer password type and a login
 * flag. name starts empty, password starts null and loginFlag starts at -1. The password type
 * starts at BASE64_TYPE, so a request built without calling setPasswordType carries type 3.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class LoginRequestEntityModel extends BaseEntityModel {
    private static final int BASE64_TYPE = 3;

    private static final long serialVersionUID = -5600950429944022823L;

    private String password;

    private String name = "";

    private int password_type = BASE64_TYPE;

    private int loginFlag = -1;

    public int getLoginFlag() {
        return loginFlag;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public int getPasswordType() {
        return password_type;
    }

    public void setLoginFlag(int loginFlag) {
        this.loginFlag = loginFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordType(int passwordType) {
        password_type = passwordType;
    }
}
