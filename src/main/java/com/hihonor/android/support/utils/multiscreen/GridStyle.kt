/*
 * Holds one grid layout description: a fixed size category plus width, height, margin and gutter
 * values supplied by the caller. Setters return the same instance so values can be chained after
 * construction, and getters return them unchanged; no unit conversion happens here, so each pixel
 * value and its dip counterpart must be passed together.
 */
package com.hihonor.android.support.utils.multiscreen

/**
 * 约束：width,height,gutter单位为Px
 * 结果返回dip
 */
class GridStyle(private val size: Int) {

    object Grid {
        const val SMALL = 4
        const val MEDIUM = 8
        const val LARGE = 12
    }
    object Column {
        const val SMALL = 4
        const val MEDIUM = 6
        const val LARGE = 8
    }
    /**
     * Flags are fixed at construction from size: 4, 8 or 12 sets exactly one, any other size (say
     * 6) leaves all three false.
     */
    private var isSmall = Grid.SMALL == size
    private var isMedium = Grid.MEDIUM == size
    private var isLarge = Grid.LARGE == size

    private var width = 0
    private var widthDip: Int = 0
    private var height = 0
    private var heightDip = 0
    private var margin = 0
    private var gutter = 0

    fun isSmall(): Boolean {
        return isSmall
    }

    fun isMedium(): Boolean {
        return isMedium
    }

    fun isLarge(): Boolean {
        return isLarge
    }

    fun getWidth(): Int {
        return width
    }

    /**
     * Stores both forms as given; nothing checks that they describe the same length.
     */
    fun setWidth(width: Int, widthDip: Int): GridStyle {
        this.width = width
        this.widthDip = widthDip
        return this
    }

    fun getWidthDip(): Int {
        return widthDip
    }

    fun getHeight(): Int {
        return height
    }

    fun getHeightDip(): Int {
        return heightDip
    }

    fun setHeight(height: Int, heightDip: Int): GridStyle {
        this.height = height
        this.heightDip = heightDip
        return this
    }

    fun getMargin(): Int {
        return margin
    }

    fun setMargin(margin: Int): GridStyle {
        this.margin = margin
        return this
    }

    fun getGutter(): Int {
        return gutter
    }

    fun setGutter(gutter: Int): GridStyle {
        this.gutter = gutter
        return this
    }

    fun getSize(): Int {
        return size
    }

    override fun toString(): String {
        return "{size=" + size + ", isSmall=" + isSmall + ", isMedium=" + isMedium + ", isLarge=" + isLarge + ", width=" + width + ", " +
                "widthDip=" + widthDip + ", height=" + height + ", heightDip=" + heightDip + ", margin=" + margin + ", gutter=" + gutter + "}"
    }
}
