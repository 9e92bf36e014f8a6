package com.hihonor.crowdtestsdk.feedback.faulttree.datas;

import android.util.Log;

/**
 * 公共的基础数据
 *
 */
public class BaseItem implements Cloneable {
    /**
     * 基本 数据ID
     */
    public String code;

    /**
     * 中文名称
     */
    public String nameCh;

    /**
     * 英文名称
     */
    public String nameEng;

    /**
     * Leaves code and both names null until they are set.
     */
    public BaseItem() {
    }

    /**
     * getCode
     *
     * @return String
     */
    public String getCode() {
        return code;
    }

    /**
     * getNameCh
     *
     * @return String
     */
    public String getNameCh() {
        return nameCh;
    }

    /**
     * getNameEng
     *
     * @return String
     */
    public String getNameEng() {
        return nameEng;
    }

    /**
     * setCode
     *
     * @param code String
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * setNameCh
     *
     * @param nameCh String
     */
    public void setNameCh(String nameCh) {
        this.nameCh = nameCh;
    }

    /**
     * setNameEng
     *
     * @param nameEng String
     */
    public void setNameEng(String nameEng) {
        this.nameEng = nameEng;
    }

    /**
     * 构造函数
     *
     * @param code String
     * @param nameCh String
     */
    public BaseItem(String code, String nameCh) {
        this.code = code;
        this.nameCh = nameCh;
    }

    /**
     * 带参构造函数
     *
     * @param code String
     * @param nameCh String
     * @param nameEng String
     */
    public BaseItem(String code, String nameCh, String nameEng) {
        this.code = code;
        this.nameCh = nameCh;
        this.nameEng = nameEng;
    }

    /**
     * 深度克隆
     *
     * @return BaseItem
     */
    @Override
    public BaseItem clone() {
        // Stays null only if super.clone throws. In that case null is returned, and subclasses
        // that call this method get an exception from it.
        BaseItem newBaseItem = null;
        try {
            // Object.clone already copies all three fields. The setters below assign the same
            // String references again, so nothing is deep-copied here.
            newBaseItem = (BaseItem) super.clone();
            newBaseItem.setCode(this.code);
            newBaseItem.setNameCh(this.nameCh);
            newBaseItem.setNameEng(this.nameEng);
        } catch (CloneNotSupportedException e) {
            Log.e("BETACLUB_SDK_ALL", "[BaseItem.clone]clone exception!", e);
        }
        return newBaseItem;
    }
}
