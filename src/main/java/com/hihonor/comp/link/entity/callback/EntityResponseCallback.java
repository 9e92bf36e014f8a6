/*
 * Callback interface that receives one parsed entity model as the response.
 */
package com.hihonor.comp.link.entity.callback;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public interface EntityResponseCallback {
    void onResponse(BaseEntityModel baseEntityModel);
}
