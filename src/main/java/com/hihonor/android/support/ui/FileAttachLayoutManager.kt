/*
 * Flexbox layout manager for the attachment list that always reports vertical scrolling as
 * possible, whatever the content size.
 */
package com.hihonor.android.support.ui

import android.content.Context
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * 附件列表排版类
 *
 * @constructor
 *
 * @param context 上下文
 */
class FileAttachLayoutManager(context: Context?) : FlexboxLayoutManager(context) {
    /**
     * 设置是否可垂直滚动
     */
    override fun canScrollVertically(): Boolean {
        return true
    }
}
