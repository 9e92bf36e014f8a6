/*
 * Gson model of one account entry with snake_case JSON keys, where "user_id" is read into the long
 * imId and "public_info" is kept as a raw string. publicInfoDetail has no @SerializedName or
 * @Expose, and nothing here builds it from publicInfo. The two can differ unless a caller keeps
 * them in step through the setters.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ImInfo
 *  */
public class ImInfo {
    /**
     * Honor Account Id
     */
    @SerializedName(value = "honor_id")
    @Expose
    private String honorId;

    /**
     * Child Account id
     */
    @SerializedName(value = "user_id")
    @Expose
    private long imId;

    /**
     * Child nick Name
     */
    @SerializedName(value = "nick_name")
    @Expose
    private String nickName;

    /**
     * Child Account Extension
     */
    @SerializedName(value = "public_info")
    @Expose
    private String publicInfo;

    /**
     * Child Account Detail
     */
    private PublicInfo publicInfoDetail;

    public String getHonorId() {
        return honorId;
    }

    /**
     * Returns the value read from the "user_id" key, not from a key named imId; it is 0 when that
     * key is absent.
     */
    public long getImId() {
        return imId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPublicInfo() {
        return publicInfo;
    }

    public PublicInfo getPublicInfoDetail() {
        return publicInfoDetail;
    }

    public void setHonorId(String honorId) {
        this.honorId = honorId;
    }

    public void setImId(long imId) {
        this.imId = imId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPublicInfo(String publicInfo) {
        this.publicInfo = publicInfo;
    }

    /**
     * Stores the parsed detail apart from the raw publicInfo string; setting one does not update
     * the other.
     */
    public void setPublicInfoDetail(PublicInfo publicInfoDetail) {
        this.publicInfoDetail = publicInfoDetail;
    }
}
