/*
 * Serializable request holding device ID, user ID, nickname and account strings as plain public
 * fields.
 */
package com.dorbebex.kidswatch.app.business.bind.bean;

import java.io.Serializable;

public class BindSharePushReq implements Serializable {
    public String devId;

    public String userId;

    public String nickName;

    public String account;
}
