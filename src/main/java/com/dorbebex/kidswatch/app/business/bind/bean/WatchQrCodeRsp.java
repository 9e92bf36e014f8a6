/*
 * Serializable holder for a bind code, its expiry time, a URI and a display title.
 */
package com.dorbebex.kidswatch.app.business.bind.bean;

import java.io.Serializable;

public class WatchQrCodeRsp implements Serializable {
    public String bindCode;

    public long expireTime;

    public String uri;

    /**
     * 标题
     */
    public String title;
}
