package com.hihonor.android.support.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The hits part of a search server answer.
 */
@Keep
public class SearchHit implements Serializable {

    private List<HitItem> hits;

    public List<HitItem> getHits() {
        return hits;
    }
}
