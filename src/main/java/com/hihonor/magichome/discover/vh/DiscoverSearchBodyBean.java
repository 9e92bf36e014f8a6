/*
 * Carries the parameters of a discover search request as plain fields with getters and setters.
 * @Keep stops shrinking tools from removing or renaming the class, so reflection-based
 * serialization sees the declared field names. The class has no logic and no checks; callers fill
 * it before sending.
 */
package com.hihonor.magichome.discover.vh;

import androidx.annotation.Keep;

import java.util.List;

/**
 * @ClassName: DiscoverSearchBodyBean
 * @Description: 发现搜索请求入参
 */
@Keep
public class DiscoverSearchBodyBean {
    private String baseServiceVersionNum;//基础服务版本号
    private List<String> boutiqueSceneTypeList;//精品场景主题列表
    private List<String> customSceneTypeList;//自定义场景类型列表
    private String filterSceneService;//场景服务过滤
    /**
     * Boxed so it can be left unset, but getPageNum unboxes it, so it must be set before that
     * getter is called; pageSize follows the same rule.
     */
    private Integer pageNum;//页码
    private Integer pageSize;//每页个数
    /**
     * Unlike pageNum and pageSize, its getter returns the boxed value, so it can come back null.
     */
    private Integer requestType;//请求类型
    private String searchWord;//待检索内容
    /**
     * Primitive, so it reads 0 until set; type behaves the same.
     */
    private int smartSwitch;//智慧开关
    private int type;//搜索分类

    public String getBaseServiceVersionNum() {
        return baseServiceVersionNum;
    }

    public List<String> getBoutiqueSceneTypeList() {
        return boutiqueSceneTypeList;
    }

    public List<String> getCustomSceneTypeList() {
        return customSceneTypeList;
    }

    public String getFilterSceneService() {
        return filterSceneService;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Integer getRequestType() {
        return requestType;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public int getSmartSwitch() {
        return smartSwitch;
    }

    public int getType() {
        return type;
    }

    public void setBaseServiceVersionNum(String s) {
        baseServiceVersionNum = s;
    }

    public void setBoutiqueSceneTypeList(List<String> l) {
        boutiqueSceneTypeList = l;
    }

    public void setCustomSceneTypeList(List<String> l) {
        customSceneTypeList = l;
    }

    public void setFilterSceneService(String s) {
        filterSceneService = s;
    }

    public void setPageNum(Integer i) {
        pageNum = i;
    }

    public void setPageSize(Integer i) {
        pageSize = i;
    }

    public void setRequestType(Integer i) {
        requestType = i;
    }

    public void setSearchWord(String s) {
        searchWord = s;
    }

    public void setSmartSwitch(int i) {
        smartSwitch = i;
    }

    public void setType(int i) {
        type = i;
    }
}
