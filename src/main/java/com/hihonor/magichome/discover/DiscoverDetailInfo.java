/*
 * Wraps one DiscoverDetail with an int id. @TypeConverters registers DiscoverDetailConverter with
 * Room for this class. DiscoverDetailRepository creates an empty instance only when no detail
 * request can be made.
 */
package com.hihonor.magichome.discover;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;
import androidx.room.TypeConverters;

@Keep
@TypeConverters({DiscoverDetail.DiscoverDetailConverter.class})
public class DiscoverDetailInfo extends BaseObservable {
    private DiscoverDetail discoverDetail;
    private int id;

    public DiscoverDetail getDiscoverDetail() {
        return this.discoverDetail;
    }

    public int getId() {
        return this.id;
    }

    public void setDiscoverDetail(DiscoverDetail discoverDetail) {
        this.discoverDetail = discoverDetail;
    }

    public void setId(int id) {
        this.id = id;
    }
}
