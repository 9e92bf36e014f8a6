/*
 * One family: home id, name, role and device ids; UpdateSettingMsgUserCase leaves out families
 * with role 1.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import java.util.List;

public class UserFamily {
    public String homeId;
    public String homeName;
    public int role;
    public List<String> deviceIds;
}
