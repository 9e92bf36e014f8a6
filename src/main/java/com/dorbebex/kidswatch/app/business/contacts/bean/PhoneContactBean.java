/*
 * Name and number pair; getPhoneContacts builds it with a name that is never null and a number
 * that is never empty.
 */
package com.dorbebex.kidswatch.app.business.contacts.bean;

import java.io.Serializable;

/**
 * 本地联系人
 */
public class PhoneContactBean implements Serializable {
    /**
     * 姓名
     */
    public String name;

    /**
     * 手机号
     */
    public String number;

    public PhoneContactBean(String name, String number) {
        this.name = name;
        this.number = number;
    }
}
