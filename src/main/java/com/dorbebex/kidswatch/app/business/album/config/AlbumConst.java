/*
 * Integer constants for the family cloud space: span styles for highlighted or clickable text,
 * result codes where 0 is success and -1 (not initialized) is kept apart from -2 (failure), and
 * one album type.
 */
package com.dorbebex.kidswatch.app.business.album.config;

/**
 * 家人云空间相关常量信息
 *
 */
public interface AlbumConst {

    interface SpanType {
        // 高亮显示
        int TYPE_HIGHLIGHT = 1;
        // 可点击
        int TYPE_CLICK = 2;
    }

    interface Code {
        // 成功
        int CODE_SUCCESS = 0;

        // 失败
        int CODE_FAIL = -2;

        // 未初始化
        int CODE_NOT_INIT = -1;
    }

    interface AlbumType {
        int TYPE_MOBILE = 1;
    }

}
