/*
 * Extends BaseTTSReq with a single personCode string, read and set through plain accessors; it
 * starts null.
 */
package com.hihonor.magichome.aiagent.timbre.request;

import androidx.annotation.Keep;

import com.hihonor.magichome.aiagent.timbre.BaseTTSReq;

@Keep
public class RealCreateTimbreReq extends BaseTTSReq {
    public String personCode;

    public String getPersonCode() {
        return personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

}
