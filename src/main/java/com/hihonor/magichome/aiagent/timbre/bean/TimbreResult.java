/*
 * Carries one string, personCode, which starts null and is read and written through its getter and
 * setter.
 */
package com.hihonor.magichome.aiagent.timbre.bean;

import androidx.annotation.Keep;

/***
 *  定制音复刻结果
 */
@Keep
public class TimbreResult {
    public String personCode;

    public String getPersonCode() {
        return personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

}
