/*
 * Asks handlers to deal with a product id that has no model, giving them a callback through which
 * a model is handed back later.
 */
package com.hihonor.devicemanager.message;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ProductModel;

/**
 * 未找到对应的存在产品模型的消息.
 */
public class NoProductModelFoundMessage implements Message {
    private final String productId;
    private final Callback callback;

    public NoProductModelFoundMessage(String productId, Callback callback) {
        this.productId = productId;
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    public String getProductId() {
        return productId;
    }

    public interface Callback {
        /**
         * May be called with null when no model could be obtained, as the Nullable annotation
         * allows.
         */
        void onProductModelDownloaded(@Nullable ProductModel productModel);
    }
}
