/*
 * Holds the storage gateway's upload result: an object id and a url.
 */
package com.dorbebex.kidswatch.app.core.upload;

import android.text.TextUtils;

import java.io.Serializable;

public class FileUploadRsp implements Serializable {
    public String objId;
    public String url;

    /**
     * True when either field is null or empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(objId) || TextUtils.isEmpty(url);
    }

    @Override
    public String toString() {
        return "FileUploadRsp{" +
            "objId='" + objId + '\'' +
            ", url='" + url + '\'' +
            '}';
    }
}
