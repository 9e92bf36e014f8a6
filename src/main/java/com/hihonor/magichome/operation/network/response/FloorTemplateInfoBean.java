/*
 * Wraps a list of CardTemplateInfoBean content items parsed from JSON; the list is null rather
 * than empty when the response leaves it out.
 */
package com.hihonor.magichome.operation.network.response;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 获取楼层模板实体
 */
@Keep
public class FloorTemplateInfoBean {
    public List<CardTemplateInfoBean> contentInfoDtoList;

    public List<CardTemplateInfoBean> getContentInfoDtoList() {
        return contentInfoDtoList;
    }

    public void setContentInfoDtoList(List<CardTemplateInfoBean> contentInfoDtoList) {
        this.contentInfoDtoList = contentInfoDtoList;
    }
}
