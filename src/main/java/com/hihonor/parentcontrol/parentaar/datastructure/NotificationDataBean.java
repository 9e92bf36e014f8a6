/*
 * Holds the state of one notification: whose it is, its content and ID, a times counter and an
 * agree flag, along with string keys named EXTRA_* and flag constants. A new bean starts from four
 * values, and the copy constructor duplicates every field of another bean. toString passes the
 * name, nickname and user ID through StringUtils2 masking helpers.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

/**
 * Notification data bean.
 */
public class NotificationDataBean {
    public static final String EXTRA_NOTIFY_ORIG_CONTENT = "extra_notify_orig_content";

    public static final String EXTRA_NOTIFY_ID = "extra_notify_id";

    public static final String EXTRA_TIMES = "extra_times";

    /**
     * Values for the agree flag are 1 for agree and 2 for disagree; a new bean leaves it at 0,
     * which is neither.
     */
    public static final int DISAGREE = 2;

    /**
     * These count constants are 1, 0 and 2; no code here checks mNotifyTimes against them, and
     * setNotifyTimes accepts any int.
     */
    public static final int INIT_MIND_TIMES = 1;

    public static final int INVALID_TIMES = 0;

    public static final int AGREE = 1;

    public static final int MAX_MIND_TIMES = 2;

    private int mIsAgree;

    private String mNickName;

    private String mNotifyContent;

    private int mNotifyID;

    private int mNotifyTimes;

    private String mUsrID;

    private String mUsrName;

    private String mImId;

    /**
     * Nickname, content, notify ID and agree flag stay at null or 0 until they are set.
     */
    public NotificationDataBean(String usrName, String usrID, String imId, int notifyTimes) {
        mUsrName = usrName;
        mUsrID = usrID;
        mNotifyTimes = notifyTimes;
        mImId = imId;
    }

    /**
     * A null source leaves every field at its default, null or 0, instead of throwing.
     */
    public NotificationDataBean(NotificationDataBean dataBean) {
        if (dataBean != null) {
            init(dataBean);
        }
    }

    /**
     * Copies all eight fields. Strings are shared references, which needs no deep copy because
     * String is immutable.
     */
    private void init(NotificationDataBean dataBean) {
        mUsrName = dataBean.getUsrName();
        mUsrID = dataBean.getUsrID();
        mNotifyTimes = dataBean.getNotifyTimes();
        mNickName = dataBean.getNickName();
        mNotifyContent = dataBean.getNotifyContent();
        mNotifyID = dataBean.getNotifyID();
        mIsAgree = dataBean.getIsAgreeFlag();
        mImId = dataBean.getImId();
    }

    /**
     * Obtain IM ID.
     *
     * @return IM ID.
     */
    public String getImId() {
        return mImId;
    }

    /**
     * Obtain the agree flag.
     *
     * @return Agree flag.
     */
    public int getIsAgreeFlag() {
        return mIsAgree;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getNotifyContent() {
        return mNotifyContent;
    }

    public int getNotifyID() {
        return mNotifyID;
    }

    public int getNotifyTimes() {
        return mNotifyTimes;
    }

    public String getUsrID() {
        return mUsrID;
    }

    public String getUsrName() {
        return mUsrName;
    }

    public void setImId(String imId) {
        mImId = imId;
    }

    public void setIsAgreeFlag(int flag) {
        mIsAgree = flag;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setNotifyContent(String notifyContent) {
        mNotifyContent = notifyContent;
    }

    public void setNotifyID(int notifyID) {
        mNotifyID = notifyID;
    }

    public void setNotifyTimes(int notifyTimes) {
        mNotifyTimes = notifyTimes;
    }

    public void setUsrID(String uId) {
        mUsrID = uId;
    }

    public void setUsrName(String usrName) {
        mUsrName = usrName;
    }

    @Override
    public String toString() {
        // Omits the IM ID and the agree flag, and prints the notify content unmasked.
        return "UsrName: " + StringUtils2.maskAccount(mUsrName) + ", NickName: "
            + StringUtils2.maskExceptLast4(mNickName) + ", UsrID: " + StringUtils2.maskExceptLast4(mUsrID)
            + ", NotifyContent: " + mNotifyContent + ", NotifyTimes: " + mNotifyTimes
            + ", NotifyID: " + mNotifyID;
    }
}
