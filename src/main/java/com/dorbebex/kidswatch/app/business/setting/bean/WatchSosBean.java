package com.dorbebex.kidswatch.app.business.setting.bean;

import com.dorbebex.kidswatch.app.business.contacts.bean.ContactBean;

import java.util.List;

/**
 * The watch's SOS setting: its emergency contacts, one slot each.
 */
public class WatchSosBean {
    private List<ContactBean> contacts;

    public List<ContactBean> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactBean> contacts) {
        this.contacts = contacts;
    }
}
