/*
 * Request body for a paged scene list under a home, with business type, sub-type, sort key, and
 * flags for custom template scenes and multiple sub-scenes.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

@Keep
public class SceneListBeanReq extends BaseObservable {
    /**
     * A value offered for sort; sort itself stays null until a caller sets it to this or another
     * string.
     */
    public static final String SORT_TYPE_CREATE_TIME = "createTime";
    /**
     * With these defaults, a fresh request carries "AISpace" with sub-type "all" and has custom
     * template scenes included.
     */
    private String businessType = "AISpace";

    private boolean includeCustomTemplateScene = true;

    private String subBusinessType = "all";

    private String sort;

    private String homeId;

    /**
     * Page size and page number both start at 0; nothing here checks that they are positive.
     */
    private int pageSize;

    private int pageNo;

    /**
     * False until set.
     */
    private boolean multiSubScene;

    public String getBusinessType() {
        return businessType;
    }

    public String getHomeId() {
        return homeId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSort() {
        return sort;
    }

    public String getSubBusinessType() {
        return subBusinessType;
    }

    public boolean isIncludeCustomTemplateScene() {
        return includeCustomTemplateScene;
    }

    public boolean isMultiSubScene() {
        return multiSubScene;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setIncludeCustomTemplateScene(boolean includeCustomTemplateScene) {
        this.includeCustomTemplateScene = includeCustomTemplateScene;
    }

    public void setMultiSubScene(boolean multiSubScene) {
        this.multiSubScene = multiSubScene;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSubBusinessType(String subBusinessType) {
        this.subBusinessType = subBusinessType;
    }
}
