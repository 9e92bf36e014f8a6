package com.hihonor.hwddmp.deviceinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Matter identity of a device: vendor id, product id and the node operational certificates (one
 * per fabric) it holds
 */
public class MatterInfo {
    private String vendorId;

    private String productId;

    private List<NocInfo> nocInfos = new ArrayList<>();

    public MatterInfo() {
    }

    public MatterInfo(String vendorId, String productId) {
        this.vendorId = vendorId;
        this.productId = productId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public List<NocInfo> getNocInfos() {
        return nocInfos;
    }

    public void setNocInfos(List<NocInfo> nocInfos) {
        this.nocInfos = nocInfos;
    }

    /**
     * A node operational certificate: fabric, node id on that fabric and certificate type
     */
    public static class NocInfo {
        private String fabricId;

        private String nodeId;

        private String type;

        public String getFabricId() {
            return fabricId;
        }

        public void setFabricId(String fabricId) {
            this.fabricId = fabricId;
        }

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
