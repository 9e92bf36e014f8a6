/*
 * Mutable holder pairing a product id with a Matter support flag and a model JSON string. Unlike
 * its neighbours it has no @SerializedName annotations.
 */
package com.hihonor.hwddmp.configmanage;

public class MatterProductInfo {
    private boolean isSupportMatter;

    /**
     * Stored as an unparsed string, and toString prints it in full, so log lines grow with the
     * size of the model.
     */
    private String matterModelJson;

    private String productId;

    public String getMatterModelJson() {
        return matterModelJson;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isSupportMatter() {
        return isSupportMatter;
    }

    public void setMatterModelJson(String matterModelyJson) {
        this.matterModelJson = matterModelyJson;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSupportMatter(boolean supportMatter) {
        isSupportMatter = supportMatter;
    }

    @Override
    public String toString() {
        return "MatterProductInfo{" +
                "isSupportMatter=" + isSupportMatter +
                ", matterModelJson='" + matterModelJson + '\'' +
                ", productId='" + productId + '\'' +
                '}';
    }
}
