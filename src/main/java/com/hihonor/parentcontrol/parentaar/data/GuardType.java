/*
 * Lists the guard modes, each pairing a numeric id and a name key with a title string resource and
 * a raw resource.
 */
package com.hihonor.parentcontrol.parentaar.data;

import com.hihonor.parentcontrol.parentaar.R;

public enum GuardType {
    /**
     * 防诈骗
     */
    ANTI_FRAUD(101, "anti_fraud", R.string.anti_fraud_title, R.raw.guard_beep),
    /**
     * 防丢失
     */
    ANTI_LOST(102, "anti_lost", R.string.anti_lost_title, R.raw.guard_beep),
    /**
     * 不插手
     */
    NO_ACTION(103, "no_action", R.string.no_action_title, R.raw.guard_beep);

    /**
     * All three modes pass the same raw resource, R.raw.guard_beep, so getRawRes returns the same
     * value for each.
     */
    GuardType(int id, String name, int titleRes, int rawRes) {
        mId = id;
        mName = name;
        mTitleRes = titleRes;
        mRawRes = rawRes;
    }

    public int getRawRes() {
        return mRawRes;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

    private final int mId;
    private final String mName;
    private final int mTitleRes;
    private final int mRawRes;
}
