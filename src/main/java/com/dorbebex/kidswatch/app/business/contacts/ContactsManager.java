/*
 * Process-wide cache of the last contact list, created through the nested holder class when first
 * used and refilled by ContactsActivity after each successful load.
 */
package com.dorbebex.kidswatch.app.business.contacts;

import com.dorbebex.kidswatch.app.business.contacts.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存的联系人信息
 *
 */
public class ContactsManager {
    private final List<ContactBean> mContacts = new ArrayList<>();

    private ContactsManager() {}

    public static ContactsManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns the live list, not a copy, so callers see later replacements.
     */
    public List<ContactBean> getContacts() {
        return mContacts;
    }

    public int getContactsNum() {
        return mContacts.size();
    }

    /**
     * Null empties the cache; otherwise the contents are replaced by copying the elements in.
     */
    public void setContacts(List<ContactBean> contacts) {
        if (contacts == null) {
            mContacts.clear();
        } else {
            mContacts.clear();
            mContacts.addAll(contacts);
        }
    }

    public static class Holder {
        private static final ContactsManager INSTANCE = new ContactsManager();

        private Holder() {}
    }


}
