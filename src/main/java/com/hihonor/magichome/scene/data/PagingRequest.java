package com.hihonor.magichome.scene.data;

import androidx.annotation.Keep;

/**
 * The type Paging request.
 */
@Keep
public class PagingRequest {
    /**
     * date is a plain string, and no format is checked here.
     */
    private String date;
    private String homeId;
    /**
     * Starts true. This class has no getter or setter for it.
     */
    private boolean includeBoutiqueScene = true;
    private boolean includeCustomTemplateScene;
    /**
     * pageNum and pageSize start at 0, and their setters accept any value, including zero or
     * negative numbers.
     */
    private int pageNum;
    private int pageSize;

    /**
     * Gets date.
     *
     * @return the date
     */
    public String getDate() {
        return date;
    }

    /**
     * Gets home id.
     *
     * @return the home id
     */
    public String getHomeId() {
        return homeId;
    }

    /**
     * Gets page num.
     *
     * @return the page num
     */
    public int getPageNum() {
        return pageNum;
    }

    /**
     * Gets page size.
     *
     * @return the page size
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Is include custom template scene boolean.
     *
     * @return the boolean
     */
    public boolean isIncludeCustomTemplateScene() {
        return includeCustomTemplateScene;
    }

    /**
     * Sets date.
     *
     * @param date the date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Sets home id.
     *
     * @param homeId the home id
     */
    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    /**
     * Sets include custom template scene.
     *
     * @param includeCustomTemplateScene the include custom template scene
     */
    public void setIncludeCustomTemplateScene(boolean includeCustomTemplateScene) {
        this.includeCustomTemplateScene = includeCustomTemplateScene;
    }

    /**
     * Sets page num.
     *
     * @param pageNum the page num
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Sets page size.
     *
     * @param pageSize the page size
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
