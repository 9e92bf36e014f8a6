package com.dorbebex.kidswatch.app.business.contacts.bean;

import java.io.Serializable;

/**
 * 本地联系人
 */
public class LocalContactBean implements Serializable {
    /**
     * 姓名
     */
    public String name;

    /**
     * aes加密后的手机号
     */
    public String phone;
}
