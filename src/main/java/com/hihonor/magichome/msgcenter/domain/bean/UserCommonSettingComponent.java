/*
 * Groups common settings as a list, plus two settings referenced on their own as primary and
 * secondary.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import java.util.List;

public class UserCommonSettingComponent {
    public List<UserCommonSetting> settingList;
    public UserCommonSetting primarySetting;
    public UserCommonSetting secondarySetting;
}
