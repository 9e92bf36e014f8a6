/*
 * Holds the family notification entity that FamilySpaceNoticeHandler shows as a card; when
 * getEntity returns null, the handler adds no card.
 */
package com.hihonor.magichome.home.homepage.homenotice.familyspacenotice;

import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntity;
import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeUIModel;

public class FamilySpaceNoticeUIModel extends HomeNoticeUIModel {
    private static final String TAG = "FamilySpaceNoticeUIModel";
    /**
     * 消息体
     */
    public FamilyNotifyMsgEntity entity;

    public FamilySpaceNoticeUIModel(FamilyNotifyMsgEntity entity) {
        this.entity = entity;
    }

    public FamilyNotifyMsgEntity getEntity() {
        return entity;
    }
}
