/*
 * Serializable holder for a client ID, a did value and an expiry time.
 */
package com.dorbebex.kidswatch.app.business.bind.bean;

import java.io.Serializable;

public class BindCodeRsp implements Serializable {
    public String clientId;

    public String did;

    public long expireTime;
}
