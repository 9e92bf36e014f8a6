package com.hihonor.magichome.msgcenter.domain.bean;

import java.util.List;

/**
 * A home's scene notification settings, together with its home switch, user-wide switch and paging
 * fields.
 */
public class UserSceneSettingComponent {
    public String homeId;
    public List<UserSceneSetting> sceneSettings;
    public boolean homeSwitch;
    public boolean userSwitch;
    public int totalCount;
    public boolean hasMore;
}
