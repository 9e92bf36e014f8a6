/*
 * Carries a request for the product model of one node, with a callback that receives the result
 * and a flag asking for a forced refresh.
 */
package com.hihonor.devicemanager.message;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ProductModel;

public class GetDynamicProductModelMsg implements Message {
    private final String nodeId;
    private final Callback callback;
    /**
     * Boxed, so the flag may be null as well as true or false, and a reader must check for null
     * before unboxing it.
     */
    private final Boolean forceRefresh;

    public GetDynamicProductModelMsg(String nodeId, Callback callback, Boolean forceRefresh) {
        this.nodeId = nodeId;
        this.callback = callback;
        this.forceRefresh = forceRefresh;
    }

    public Callback getCallback() {
        return callback;
    }

    public Boolean getForceRefresh() {
        return forceRefresh;
    }

    public String getNodeId() {
        return nodeId;
    }

    public interface Callback {
        /**
         * The model passed may be null, as the annotation allows, so a handler can report that no
         * model was obtained.
         */
        void onResult(@Nullable ProductModel productModel);
    }
}
