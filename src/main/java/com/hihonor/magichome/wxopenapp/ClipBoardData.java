/*
 * Holds the fields that ClipBoardOpenTagManager.openTagPage parses from clipboard JSON; @Keep
 * stops code shrinking from removing or renaming its members.
 */
package com.hihonor.magichome.wxopenapp;

import androidx.annotation.Keep;

@Keep
public class ClipBoardData {

    private String deeplink;
    private int version;

    public String getDeeplink() {
        return deeplink;
    }

    public int getVersion() {
        return version;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
