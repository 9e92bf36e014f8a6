package com.dorbebex.kidswatch.app.core.network.gateway;

/**
 * 网关响应的status
 *
 */

public class GateWayStatus {
    /**
     * 当前版本的apk需要更新,强制升级
     */
    public static final int ERR_CODE_2001 = 2001;
    /**
     * 请跳转到登录界面同时回退，需要重新登录态
     */
    public static final int ERR_CODE_2002 = 2002;
    /**
     * 当前已到最新版本，无需更新
     */
    public static final int ERR_CODE_2003 = 2003;
    /**
     * 当前版本的apk需要更新
     */
    public static final int ERR_CODE_2004 = 2004;
    /**
     * 请求参数错误
     */
    public static final int ERR_CODE_2005 = 2005;
    /**
     * 当前设备的ua需要更新，该状态码处理逻辑：重新获取一次设备UA，再重发之前的请求。
     */
    public static final int ERR_CODE_2006 = 2006;
    /**
     * 当前设备的ua不存在，该状态码处理逻辑：重新获取一次设备UA，再重发之前的请求。
     */
    public static final int ERR_CODE_2007 = 2007;
    /**
     * 创建设备邀请码，邀请码生成失败
     */
    public static final int ERR_CODE_4008 = 4008;
    /**
     * 创建设备邀请码，绑定关系存在且有效
     */
    public static final int ERR_CODE_4009 = 4009;
}
