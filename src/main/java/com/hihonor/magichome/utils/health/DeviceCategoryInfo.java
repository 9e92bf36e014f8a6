/*
 * Groups string identifiers into three sets (healthDeviceList, magicHomeDeviceList,
 * onlySupportHealthDeviceList) alongside a createTime. Each set getter replaces a null field with
 * an empty HashSet and returns the field itself. Callers can therefore add to the returned set
 * directly, and the change stays in this object.
 */
package com.hihonor.magichome.utils.health;

import androidx.annotation.Keep;

import java.util.HashSet;
import java.util.Set;

@Keep
public class DeviceCategoryInfo {
    /**
     * Defaults to 0 and is stored as given. No unit or range is checked here.
     */
    private long createTime;
    private Set<String> healthDeviceList;
    private Set<String> magicHomeDeviceList;
    private Set<String> onlySupportHealthDeviceList;

    public long getCreateTime() {
        return createTime;
    }

    public Set<String> getHealthDeviceList() {
        // Lazy creation also covers a field left null, whether by setHealthDeviceList(null) or by
        // never being set.
        if (null == healthDeviceList) {
            healthDeviceList = new HashSet<>();
        }
        return healthDeviceList;
    }

    public Set<String> getMagicHomeDeviceList() {
        if (null == magicHomeDeviceList) {
            magicHomeDeviceList = new HashSet<>();
        }
        return magicHomeDeviceList;
    }

    public Set<String> getOnlySupportHealthDeviceList() {
        if (null == onlySupportHealthDeviceList) {
            onlySupportHealthDeviceList = new HashSet<>();
        }
        return onlySupportHealthDeviceList;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Stores the caller's set reference itself, so later edits to that set show through the
     * getter.
     */
    public void setHealthDeviceList(Set<String> healthDeviceList) {
        this.healthDeviceList = healthDeviceList;
    }

    public void setMagicHomeDeviceList(Set<String> magicHomeDeviceList) {
        this.magicHomeDeviceList = magicHomeDeviceList;
    }

    public void setOnlySupportHealthDeviceList(Set<String> onlySupportHealthDeviceList) {
        this.onlySupportHealthDeviceList = onlySupportHealthDeviceList;
    }

    @Override
    public String toString() {
        // Reads the fields directly, not through the getters, so a set that was never fetched
        // prints as null. A fresh object gives {createTime=0, healthDeviceList=null,
        // magicHomeDeviceList=null, onlySupportHealthDeviceList=null}. After getHealthDeviceList()
        // is called, that part prints healthDeviceList=[].
        StringBuilder stringBuilder =  new StringBuilder();
        stringBuilder.append("{createTime=");
        stringBuilder.append(createTime);
        stringBuilder.append(", healthDeviceList=");
        stringBuilder.append(healthDeviceList);
        stringBuilder.append(", magicHomeDeviceList=");
        stringBuilder.append(magicHomeDeviceList);
        stringBuilder.append(", onlySupportHealthDeviceList=");
        stringBuilder.append(onlySupportHealthDeviceList);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
