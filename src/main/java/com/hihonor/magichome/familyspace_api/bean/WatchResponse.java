/*
 * Pairs a list of WatchCardBean with an isEmpty flag: getEmptyResponse returns a flagged response
 * with a null list, and getResponse stores the given list as it is.
 */
package com.hihonor.magichome.familyspace_api.bean;

import androidx.annotation.Keep;

import com.dorbebex.kidswatch.app.business.card.WatchCardBean;

import java.util.List;

@Keep
public class WatchResponse {
    public boolean isEmpty;
    public List<WatchCardBean> list;


    public static WatchResponse getEmptyResponse() {
        WatchResponse response = new WatchResponse();
        response.isEmpty = true;
        return response;
    }
    public static WatchResponse getResponse(List<WatchCardBean> list) {
        WatchResponse response = new WatchResponse();
        response.list=list;
        return response;
    }

}
