/*
 * Holds one feature card entry as a serializable bean: a type and numeric id, resource names for
 * its label and icon, a router path, a description, a statistics tag and description, a status URI
 * and an added flag. The label is not stored but resolved on demand by getName from
 * nameResourceId, and isAlbum tests the id. Subclasses can replace the label lookup, as the basic
 * info bean does with a plain stored name.
 */
package com.dorbebex.kidswatch.app.business.home.bean;

import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.common.util.ResourceUtils;

import java.io.Serializable;

public class WatchDeviceBaseItemBean implements Serializable {
    private int type;
    private String nameResourceId;
    private long id;
    private String iconResourceId;
    private String aRouterPath;
    private String descValue;
    private String statisticsEventTag;
    private String statisticsEventDesc;
    private String statusUri;
    private boolean isAdded;// 是否已经被添加到全功能卡片列表

    public int getType() {
        return type;
    }

    public String getNameResourceId() {
        return nameResourceId;
    }

    public void setNameResourceId(String nameResourceId) {
        this.nameResourceId = nameResourceId;
    }

    /**
     * Looks up the string resource whose name is nameResourceId, then reads that string; any
     * exception from either step is logged and the empty string is returned instead, so callers
     * get "" rather than an exception.
     */
    public String getName() {
        String name = "";
        try{
            int resId = ResourceUtils.getResStringID(nameResourceId);
            name=ResourceUtils.getResources().getString(resId);
        } catch (Exception e) {
            LogUtil.logDebug("card", "getName: error");
        }
        return name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIconResourceId() {
        return iconResourceId;
    }

    public String getARouterPath() {
        return aRouterPath;
    }

    public String getDescValue() {
        return descValue;
    }

    public String getStatisticsEventTag() {
        return statisticsEventTag;
    }

    public String getStatisticsEventDesc() {
        return statisticsEventDesc;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public void setDescValue(String descValue) {
        this.descValue = descValue;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIconResourceId(String iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public void setARouterPath(String aRouterPath) {
        this.aRouterPath = aRouterPath;
    }

    public void setStatisticsEventTag(String statisticsEventTag) {
        this.statisticsEventTag = statisticsEventTag;
    }

    public void setStatisticsEventDesc(String statisticsEventDesc) {
        this.statisticsEventDesc = statisticsEventDesc;
    }

    public void setStatusUri(String statusUri) {
        this.statusUri = statusUri;
    }

    public String getStatusUri() {
        return statusUri;
    }

    /**
     * True only for id 10004; every other id, including the default 0, gives false.
     */
    public boolean isAlbum() {
        return id == 10004L;
    }

    @Override
    public String toString() {
        // Prints every field except statusUri; id is shown in quotes even though it is a long.
        return "WatchDeviceBaseItemBean{"
                + "type=" + type
                + ", nameResourceId='" + nameResourceId + '\''
                + ", id='" + id + '\''
                + ", iconResourceId='" + iconResourceId + '\''
                + ", aRouterPath='" + aRouterPath + '\''
                + ", descValue='" + descValue + '\''
                + ", statisticsEventTag='" + statisticsEventTag + '\''
                + ", statisticsEventDesc='" + statisticsEventDesc + '\''
                + ", isAdded=" + isAdded
                + '}';
    }
}
