/*
 * Holds the list of partner messages that the third-party notice handler filters and displays; the
 * list is stored as given and getMsgList returns that same reference.
 */
package com.hihonor.magichome.home.homepage.homenotice.thirdappnotice;

import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeUIModel;
import com.hihonor.magichome.thirdplatforms.entity.PartnerMsgInfo;

import java.util.List;

/**
 * 消息的UI model
 */
public class HomeThirdAppUIModel extends HomeNoticeUIModel {
    private static final String TAG = "HomeThirdAppUIModel";

    public List<PartnerMsgInfo> mMsgList;

    public HomeThirdAppUIModel(List<PartnerMsgInfo> msgList) {
        mMsgList = msgList;
    }

    public List<PartnerMsgInfo> getMsgList() {
        return mMsgList;
    }
}
