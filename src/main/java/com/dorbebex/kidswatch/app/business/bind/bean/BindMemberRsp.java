/*
 * Serializable response carrying only a phone string, with no logic.
 */
package com.dorbebex.kidswatch.app.business.bind.bean;

import java.io.Serializable;

public class BindMemberRsp implements Serializable {
    public String phone;
}
