package com.hihonor.crowdtestsdk.utils;

/**
 * Product types of the feedback flow and their fault trees: the fault-tree name a type is known
 * by on the server, and the password of a type's bundled fault-tree archive. The archive passwords
 * are secrets the code carries in hidden form and are not decoded in this build (null: no
 * password known, the archive stays closed).
 */
public final class ProductTransfer {
    private ProductTransfer() {
    }

    /** Fault-tree name of a product type (as stored, a number in text); the input when unknown. */
    public static String getTransferName(String productType) {
        if (productType == null) {
            return null;
        }
        switch (productType.trim()) {
            case "1":
                return "wear";
            case "2":
                return "router_item";
            case "9":
                return "speaker";
            case "10":
                return "health";
            case "12":
                return "router";
            case "13":
                return "screen";
            case "14":
                return "bluetooth_audio";
            case "15":
                return "router_oversea";
            case "16":
                return "speaker_oversea";
            case "18":
                return "router_item_oversea";
            case "19":
                return "screen_oversea";
            case "20":
                return "others";
            default:
                return productType;
        }
    }

    public static String getTransferZipPwd(int productType) {
        return null;
    }
}
