/*
 * Holds one banner's detail: two ids, a numeric type and a BannerDetailContentBean.
 * DiscoverBannerRepository casts each banner response's data to this class before forwarding it to
 * the result LiveData.
 */
package com.hihonor.magichome.discover;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

@Keep
public class DiscoverBannerDetail extends BaseObservable {
    private int bannerId;

    /**
     * content is null until set, so readers of getContent must allow for that.
     */
    private BannerDetailContentBean content;

    private int id;

    private int type;

    public int getBannerId() {
        return bannerId;
    }

    public BannerDetailContentBean getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setContent(BannerDetailContentBean content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
