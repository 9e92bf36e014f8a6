package com.hihonor.magichome.extrance;

import java.io.Serializable;

/**
 * One item of the coin entrance's menu: the name shown and the page it opens.
 */
public class MenuInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
