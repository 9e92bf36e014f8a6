package com.hihonor.crowdtestsdk.constants;

/**
 * 处理类型
 * 
 */
public class MessageType {

    /**
     * 修改失败
     */
    public static final int UPDATE_FAIL = 100;

    /**
     * 获取失败
     */
    public static final int GET_FAIL = 101;

    /**
     * 修改成功
     */
    public static final int UPDATE_SUCCESS = 200;

    /**
     * 获取成功
     */
    public static final int GET_SUCCESS = 201;

    /**
     * 获取为空
     */
    public static final int GET_EMPTY = 300;

    /**
     * sever升级
     */
    public static final int SERVER_UPGRADE = 404;
}
