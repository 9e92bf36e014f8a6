/*
 * Contact list reply; isExceeded makes transferContacts append an extra row.
 */
package com.dorbebex.kidswatch.app.business.contacts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人
 */
public class ContactsRsp implements Serializable {
    public List<ContactBean> list;

    public int maxCount;

    public boolean isExceeded;
}
