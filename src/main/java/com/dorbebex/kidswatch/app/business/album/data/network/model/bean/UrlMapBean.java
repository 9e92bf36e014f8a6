package com.dorbebex.kidswatch.app.business.album.data.network.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A link offered in a server message: the text shown for it and the address it opens.
 */
@Keep
public class UrlMapBean implements Serializable {
    public String text;

    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "UrlMapBean{text='" + text + "', url='" + url + "'}";
    }
}
