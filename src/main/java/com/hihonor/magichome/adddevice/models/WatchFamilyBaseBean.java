/*
 * Base row of the family picker. Subclasses add fields, and the string type picks the kind of row.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

/**
 * 手表选择家庭列表的条目基类，type区分条目："1"标题，"2"家庭，"3"添加家庭
 */
@Keep
public class WatchFamilyBaseBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
