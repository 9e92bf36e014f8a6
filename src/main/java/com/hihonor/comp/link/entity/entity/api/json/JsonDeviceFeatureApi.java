/*
 * Requests the device's encryption public key with a GET through the shared entity and returns the
 * result via the callback.
 */
package com.hihonor.comp.link.entity.entity.api.json;

import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.EncPubKeyBuilder;

public class JsonDeviceFeatureApi {
    /**
     * No instances; the class is used only through its static method.
     */
    private JsonDeviceFeatureApi() {}

    public static void getEncryptPublicKey(EntityResponseCallback callback) {
        EncPubKeyBuilder builder = new EncPubKeyBuilder();
        Entity.getIentity().hiLinkGet(builder, callback);
    }
}
