/*
 * Extends BaseProfile with a quick menu list, read from and written to the JSON key "quickmenu".
 * Equality and hashing look only at that list, so two profiles that differ just in inherited
 * fields compare equal. ProductModelInfo carries this rule into its own equals through its profile
 * comparison.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Objects;

/**
 * product profile
 */
@Keep
public class ProductProfile extends BaseProfile {
    /**
     * quick menu
     */
    @JSONField(name = "quickmenu")
    private List<QuickMenuInfo> menuInfoList;

    /**
     * equals
     *
     * @param o other object
     * @return isequals
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass rather than instanceof means a subclass instance is never equal to a
        // ProductProfile.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProductProfile that = (ProductProfile) o;
        return Objects.equals(menuInfoList, that.menuInfoList);
    }

    /**
     * getter menuinfolist
     * @return menuinfolist
     */
    @JSONField(name = "quickmenu")
    public List<QuickMenuInfo> getMenuInfoList() { return menuInfoList; }

    /*
     * get hash
     *
     * @return int
     */
    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent.
        return Objects.hash(menuInfoList);
    }

    /**
     * set menuinfolist
     * @param menuInfoList menuinfolist
     */
    @JSONField(name = "quickmenu")
    public void setMenuInfoList(List<QuickMenuInfo> menuInfoList) {
        // Stores the caller's list itself, so later changes to that list show through this
        // profile.
        this.menuInfoList = menuInfoList;
    }

    /**
     * tostring
     * @return string
     */
    @Override
    public String toString() {
        // Inherited getters supply the id, title, description and service list.
        return "Profile{"
                + "prodID='" + getProdId() + '\''
                + ", title='" + getTitle() + '\''
                + ", description='" + getDescription() + '\''
                + ", serviceList=" + getServiceList()
                + ", quickmenu=" + menuInfoList
                + "}";
    }
}
