/*
 * Plain mutable holder for the fields of a Matter setup payload, filled through setters and read
 * through getters, with no validation or parsing of its own. Every field except commissionFlow is
 * a String, so values such as vendor or product ids are kept in whatever text form the caller
 * supplies. discoveryCapabilities holds a single string, and the class constants are sample values
 * for it.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager.matter;

/**
 * Setup code entity class
 */
public class MatterSetupPayload {

    /**
     * Discovery options, bluetooth
     */
    public static final String DISCOVERY_CAPABILITY_BLE = "BLE";

    /**
     * Discovery options, soft ap
     */
    public static final String DISCOVERY_CAPABILITY_SOFT_AP = "SOFT AP";

    /**
     * Discovery options, Internet Protocol
     */
    public static final String DISCOVERY_CAPABILITY_IP_NETWORK = "IP NETWORK";

    /**
     * Discovery options, unknown
     */
    public static final String DISCOVERY_CAPABILITY_UNKNOWN = "UNKNOWN";

    /**
     * Version
     */
    private String version;

    /**
     * Vendor ID
     */
    private String vendorId;

    /**
     * Product ID
     */
    private String productId;

    /**
     * Discriminator
     */
    private String discriminator;

    /**
     * Setup passcode
     */
    private String passcode;

    /**
     * Commission flow
     */
    private int commissionFlow;

    /**
     * Discovery options, e.g. DISCOVERY_CAPABILITY_BLE or DISCOVERY_CAPABILITY_SOFT_AP
     */
    private String discoveryCapabilities;

    /**
     * Returns 0 until set, while each string getter returns null until its setter is called.
     */
    public int getCommissionFlow() {
        return commissionFlow;
    }

    public String getDiscoveryCapabilities() {
        return discoveryCapabilities;
    }

    public String getDiscriminator() {
        return discriminator;
    }

    public String getPasscode() {
        return passcode;
    }

    public String getProductId() {
        return productId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVersion() {
        return version;
    }

    public void setCommissionFlow(int commissionFlow) {
        this.commissionFlow = commissionFlow;
    }

    /**
     * Stores the string as given. Nothing checks it against the constants above, so "BLE" and
     * "ble" stay different values.
     */
    public void setDiscoveryCapabilities(String discoveryCapabilities) {
        this.discoveryCapabilities = discoveryCapabilities;
    }

    public void setDiscriminator(String discriminator) {
        this.discriminator = discriminator;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Lists every field, passcode included, and quotes commissionFlow like the strings, for
     * example commissionFlow='0'. Unset strings print as 'null'.
     */
    @Override
    public String toString() {
        return "MatterSetupPayload{" + "version='" + version + '\'' + ", vendorId='" + vendorId + '\''
                + ", productId='" + productId + '\'' + ", discriminator='" + discriminator + '\''
                + ", commissionFlow='" + commissionFlow + '\'' + ", passcode='" + passcode + '\''
                + ", discoveryCapabilities='" + discoveryCapabilities + '\'' + '}';
    }
}
