/*
 * Base display model for a home notice with title, description and avatar fields. Its toString
 * prints title and desc as they are but passes the avatar through SecurityUtil.maskContact first.
 */
package com.hihonor.magichome.home.homepage.homenotice.base;

import androidx.annotation.NonNull;

import com.hihonor.magichome.utils.SecurityUtil;

/**
 * 通知UI模型
 */
public class HomeNoticeUIModel {

    public String title; // 标题

    public String desc; // 描述

    public String avatar; // 头像

    @NonNull
    @Override
    public String toString() {
        return "HomeNoticeUIModel{"
                + "title='" + title + '\''
                + ", desc='" + desc + '\''
                + ", avatar='" + SecurityUtil.maskContact(avatar) + '\''
                + '}';
    }
}
