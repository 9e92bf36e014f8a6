/*
 * Wraps one password string behind getPassword and setPassword, which read and write the uPassword
 * field directly; it stays null until set.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * 完成引导是提交的对象
 */
public class FinishGuideEntityModel extends BaseEntityModel {

    private static final long serialVersionUID = 7207725957882337758L;

    // 密码
    private String uPassword;

    public String getPassword() {
        return uPassword;
    }

    public void setPassword(String password) {
        uPassword = password;
    }
}
