/*
 * Serializable search result holding a code, a description, a SearchHit with the hits, a timed-out
 * flag and a took value, each with a plain getter and setter.
 */
package com.hihonor.android.support.net.search;

import androidx.annotation.Keep;

import com.hihonor.android.support.bean.SearchHit;

import java.io.Serializable;

@Keep
public class SearchResp implements Serializable {
    private String code;

    private String desc;

    private SearchHit hits;

    /**
     * Boxed, so unset means null rather than false; unboxing getTimed_out() directly in a caller
     * would throw.
     */
    private Boolean timed_out;

    /**
     * Also boxed, so unset is null rather than 0.
     */
    private Integer took;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public SearchHit getHits() {
        return hits;
    }

    public Boolean getTimed_out() {
        return timed_out;
    }

    public Integer getTook() {
        return took;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHits(SearchHit hits) {
        this.hits = hits;
    }

    public void setTimed_out(Boolean timed_out) {
        this.timed_out = timed_out;
    }

    public void setTook(Integer took) {
        this.took = took;
    }
}
