/*
 * A title row in CategoryDeviceAdapter's mixed list, holding the text shown and a key.
 */
package com.hihonor.magichome.adddevice.adapter;

public class CategoryTitleBean {
    public String title;
    public String key;

    public String getTitle() {
        return title;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
