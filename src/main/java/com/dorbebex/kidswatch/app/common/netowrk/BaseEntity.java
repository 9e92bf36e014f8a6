package com.dorbebex.kidswatch.app.common.netowrk;

import java.io.Serializable;

/**
 * 基类Entity
 */
public class BaseEntity implements Serializable {

    /**
     * 请求结果状态，0表示请求成功，其它错误码查看错误码定义。{@link HttpStatus}
     */
    public int status;

    /**
     * 服务异常时返回msg
     */
    public String msg;

    /**
     * 非必须。当服务异常时返回, 排查问题时需要
     */
    public String logid;
}
