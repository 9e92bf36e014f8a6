/*
 * Immutable message pairing a product id with a node id; the constructor takes the product id
 * first, the reverse of the getter order.
 */
package com.hihonor.devicemanager.message;

/**
 * DynamicProductModelChangeMessage class
 *
 */
public class DynamicProductModelChangeMessage implements Message {
    private final String productId;
    private final String nodeId;

    public DynamicProductModelChangeMessage(String productId, String nodeId) {
        this.productId = productId;
        this.nodeId = nodeId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getProductId() {
        return productId;
    }
}
