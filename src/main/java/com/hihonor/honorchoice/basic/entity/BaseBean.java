/*
 * Base for stored entities: a public numeric row id with the constant naming its column, plus a
 * per-instance map for attaching extra values.
 */
package com.hihonor.honorchoice.basic.entity;

import java.util.HashMap;
import java.util.Map;

public class BaseBean {

    /**
     * Created with each instance, so getBundDataMap hands back a usable map that callers change in
     * place.
     */
    private Map<String, Object> bundDataMap = new HashMap<>();

    public Map<String, Object> getBundDataMap() {
        return bundDataMap;
    }

    /**
     * 主键
     */
    public long _id;

    /**
     * _id data base filed
     */
    public static final String _ID = "_id";

    public long get_id() {
        return _id;
    }


    public void set_id(long _id) {
        this._id = _id;
    }
}
