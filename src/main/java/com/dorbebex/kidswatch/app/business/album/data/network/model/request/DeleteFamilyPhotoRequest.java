/*
 * Request body for deleting cloud album content, written to JSON by fastjson from its public
 * fields under the JSONField names.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.request;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 整包删除文件
 */
@Keep
public class DeleteFamilyPhotoRequest implements Serializable {
    @JSONField(name = "commonAccountInfo")
    public CommonAccountInfo commonAccountInfo;

    @JSONField(name = "path")
    public String path;

    /**
     * No name is given here, so fastjson uses the field name catalogType as the JSON key.
     */
    @JSONField
    public int catalogType;

    @JSONField(name = "cloudID")
    public String cloudID;

    @JSONField(name = "contentIDList")
    public List<String> contentIDList;

    /**
     * This nested type is separate from the one in DownloadFamilyPhotoRequest, so the two cannot
     * be swapped. Its only constructor requires accountType.
     */
    public static class CommonAccountInfo implements Serializable {
        @JSONField(name = "accountType")
        public String accountType;

        public CommonAccountInfo(String accountType) {
            this.accountType = accountType;
        }
    }
}
