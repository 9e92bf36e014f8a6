/*
 * Serializable reply holding a single boolean enable flag.
 */
package com.dorbebex.kidswatch.app.business.contacts.bean;

import java.io.Serializable;

public class GetPrivacyResp implements Serializable {
    public boolean enable;
}
