/*
 * Describes one sub-account entry as a Gson-mapped object keyed by a numeric IM id and a
 * sub-account flag. Identity rests on those two values alone: equals and hashCode both use imId
 * and isSubAccount, while username, join time and extra info play no part. toString routes the id
 * and username through StringUtils2 helpers instead of printing them as stored.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

import java.util.Objects;

/**
 * 子账号信息对象
 */
public class SubAccountInfo {
    /**
     * Numeric id carried under the JSON key user_id, though the field is named imId.
     */
    @Expose
    @SerializedName("user_id")
    private long imId;

    @Expose
    @SerializedName("username")
    private String username;

    /**
     * 绑定时间
     */
    @Expose
    @SerializedName("join_time")
    private long joinTime;

    @Expose
    @SerializedName("is_sub_account")
    private int isSubAccount;

    @Expose
    @SerializedName("ext_info")
    private String extInfo;

    /**
     * Sets only the two fields that equals and hashCode read; username and extInfo start as null
     * and joinTime as 0.
     */
    public SubAccountInfo(long imId, int isSubAccount) {
        this.imId = imId;
        this.isSubAccount = isSubAccount;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals a SubAccountInfo, even
        // with the same id and flag.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SubAccountInfo subAccountInfo = (SubAccountInfo) obj;
        return getImId() == subAccountInfo.getImId() && getIsSubAccount() == subAccountInfo.isSubAccount;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public long getImId() {
        return imId;
    }

    public int getIsSubAccount() {
        return isSubAccount;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects hash alike; calling setImId
        // or setIsSubAccount on an object already held in a hash-based collection changes its
        // hash.
        return Objects.hash(imId, isSubAccount);
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setImId(long imId) {
        this.imId = imId;
    }

    public void setIsSubAccount(int isSubAccount) {
        this.isSubAccount = isSubAccount;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "SubAccountInfo{"
                + "imId=" + StringUtils2.maskExceptLast4(String.valueOf(imId))
                + ", username='" + StringUtils2.maskAccount(username) + '\''
                + ", joinTime=" + joinTime
                + ", isSubAccount=" + isSubAccount + '}';
    }
}
