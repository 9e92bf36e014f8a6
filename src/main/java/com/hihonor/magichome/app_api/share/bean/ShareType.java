package com.hihonor.magichome.app_api.share.bean;

/**
 * A Builder leaves type null unless setType is called; there is no default.
 */
public enum ShareType {
    // 文本
    TEXT,
    // 视频
    VIDEO,
    // 网页
    WEB,
    // 图片
    IMAGE
}
