package com.hihonor.dmsdpsdk.partialrefresh.constant;

/**
 * 常量定义类
 *
 */
public class RefreshConst {

    /**
     * 帧头长度
     */
    public static final int HEAD_LEN = 34;

    /**
     * 矩形区域头长度
     */
    public static final int RECT_HEAD_LEN = 20;

}
