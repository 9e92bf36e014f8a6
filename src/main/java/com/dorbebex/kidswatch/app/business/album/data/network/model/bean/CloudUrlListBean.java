package com.dorbebex.kidswatch.app.business.album.data.network.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A link of the cloud album's about page: the text shown for it and the address it opens.
 */
@Keep
public class CloudUrlListBean implements Serializable {
    public String text;

    public String url;

    @Override
    public String toString() {
        return "CloudUrlListBean{text='" + text + "', url='" + url + "'}";
    }
}
