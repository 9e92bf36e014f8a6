package com.hihonor.otatest.data;

import java.util.List;

/**
 * 更新日志
 */
public class ChangeLogData {
    /**
     * Fields start null. setItems keeps the caller's list itself, so later changes to that list
     * show through getItems.
     */
    public List<String> items;

    public String title;

    public String content;

    /**
     * 获取新特性描述
     *
     * @return 获取列表
     */
    public List<String> getItems() {
        return items;
    }

    /**
     * 获取内容
     *
     * @return 内容
     */
    public String getContent() {
        return content;
    }

    /**
     * setItems
     *
     * @param items items
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    /**
     * setTitle
     *
     * @param title title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * setContent
     *
     * @param content content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The language of this change log: its name and code (for example "en-us").
     */
    public String name;
    public String code;

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
