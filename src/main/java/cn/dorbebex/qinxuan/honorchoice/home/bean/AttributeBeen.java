/*
 * Key/value attribute with a selection flag and an AttributeCallBack held in lcb; only the setters
 * change any field.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import cn.dorbebex.qinxuan.search.searchfilter.AttributeCallBack;

public class AttributeBeen {
    private String key;

    private String value;

    /**
     * Starts false; the getter is isSelect and the setter setSelect.
     */
    private boolean isSelect;
    private AttributeCallBack lcb;

    public String getKey() {
        return key;
    }

    public AttributeCallBack getLcb() {
        return lcb;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLcb(AttributeCallBack lcb) {
        this.lcb = lcb;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
