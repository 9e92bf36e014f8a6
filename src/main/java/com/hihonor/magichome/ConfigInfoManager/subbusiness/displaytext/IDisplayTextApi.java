/*
 * Asynchronous lookup of product display texts, either one value by key or the whole set mapped
 * onto a class.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.displaytext;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback;

public interface IDisplayTextApi {
    void getDisplayText(String prdId, String propertyKey, ConfigInfoCallback<String> callback);

    <T> void getValueAsync(String prdId, Class<T> cls, ConfigInfoCallback<T> callback);
}
