/*
 * Reads the cloud space open state. The boxed Boolean open stays null when the key is missing,
 * which is different from false.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 云空间开通状态
 */
public class AlbumOpenResponse implements Serializable {
    @JSONField(name = "open")
    public Boolean open;
}
