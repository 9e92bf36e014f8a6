package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to an unbind request. It adds an int isAgree flag to the BindStudentPdu fields, and its
 * string form prints only that flag.
 */
public class ReplyUnbindPdu extends BindStudentPdu {
    /**
     * 是否同意解绑
     */
    @Expose
    @SerializedName("isAgree")
    private int mIsAgree;

    public int getIsAgree() {
        return mIsAgree;
    }

    public void setIsAgree(int isAgree) {
        mIsAgree = isAgree;
    }

    @Override
    public String toString() {
        // Prints only the flag; the inherited binding fields do not appear.
        return "isAgree: " + mIsAgree;
    }
}
