package com.dorbebex.kidswatch.app.business.wechat.models;

import java.io.Serializable;

/**
 * One picture of the photo preview: the message's unique id (also the transition name), its
 * local file and its remote address.
 */
public class WeChatPhotoPreviewModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;

    public String localPath;

    public String imageUrl;
}
