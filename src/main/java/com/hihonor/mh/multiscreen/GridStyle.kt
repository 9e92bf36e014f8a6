/*
 * Holds one grid layout snapshot: the column count, the screen size in pixels and dip, the margin
 * and the gutter. The constructor fixes the column count. The chained setters each return the same
 * instance and fill in the rest, and every value stays 0 until it is set.
 */
package com.hihonor.mh.multiscreen

/**
 * 栅格数据
 * - 包含栅格大小、屏幕宽、高、边距以及间距
 **/
class GridStyle(val size: Int) {
    /**
     * Only 4, 8 and 12 set one of these flags; any other size leaves all three false.
     */
    val isSmall: Boolean = size == 4
    val isMedium: Boolean = size == 8
    val isLarge: Boolean = size == 12

    // 屏幕宽度
    var width: Int = 0
        private set
    var widthDip: Int = 0
        private set

    // 屏幕高度
    var height: Int = 0
        private set
    var heightDip: Int = 0
        private set

    // 边距
    var margin: Int = 0
        private set
    // 间距
    var gutter: Int = 0
        private set

    fun setGutter(gutter: Int): GridStyle {
        this.gutter = gutter
        return this
    }

    fun setHeight(height: Int, heightDip: Int): GridStyle {
        this.height = height
        this.heightDip = heightDip
        return this
    }

    fun setMargin(margin: Int): GridStyle {
        this.margin = margin
        return this
    }

    fun setWidth(width: Int, widthDip: Int): GridStyle {
        this.width = width
        this.widthDip = widthDip
        return this
    }

    override fun toString(): String {
        return "{" +
            "size=" + this.size +
            ", isSmall=" + this.isSmall +
            ", isMedium=" + this.isMedium +
            ", isLarge=" + this.isLarge +
            ", width=" + this.width +
            ", widthDip=" + this.widthDip +
            ", height=" + this.height +
            ", heightDip=" + this.heightDip +
            ", margin=" + this.margin +
            ", gutter=" + this.gutter +
            "}"
    }

    object Column

    object Grid

}
