/*
 * Reads the parents' agreement flag from isAgreed, and mirrors AlbumProtocolResponse field for
 * field.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.response;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * ParentAgreeStatusResponse
 */
@Keep
public class ParentAgreeStatusResponse implements Serializable {
    @JSONField(name = "isAgreed")
    public int isAgreed;

    public int getIsAgreed() {
        return isAgreed;
    }

    /**
     * 家长是否已同意
     *
     * @return isAgreed为1时返回true
     */
    public boolean isParentsAgreed() {
        // Only 1 counts as agreed. An absent key leaves the value at 0, which gives false.
        return isAgreed == 1;
    }

    public void setIsAgreed(int isAgreed) {
        this.isAgreed = isAgreed;
    }
}
