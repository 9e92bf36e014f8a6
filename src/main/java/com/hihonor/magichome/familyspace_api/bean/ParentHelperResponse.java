/*
 * Wraps an optional ParentHelperListBean with an isEmpty flag, so callers can test for content
 * without looking inside the bean; the empty factory leaves bean null.
 */
package com.hihonor.magichome.familyspace_api.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.magichome.home.family.bean.ParentHelperListBean;

@Keep
public class ParentHelperResponse {

    public boolean isEmpty;
    @Nullable
    public ParentHelperListBean bean;

    public static ParentHelperResponse getEmptyResponse() {
        ParentHelperResponse response = new ParentHelperResponse();
        response.isEmpty = true;
        return response;
    }


    public static ParentHelperResponse getResponse(ParentHelperListBean beanList) {
        ParentHelperResponse response = new ParentHelperResponse();
        response.bean = beanList;
        // beanList must be non-null; a null or zero-length inner list makes the response count as
        // empty.
        response.isEmpty = beanList.getList() == null || beanList.getList().isEmpty();
        return response;
    }
}
