package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Function：Wlan Filter Enhance Entity.
 *
 */
public class WlanFilterEnhanceIoEntityModel extends BaseEntityModel {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1698732654852144296L;

    /**
     * ssidMsg.
     */
    private String ssidMsg = "";

    /**
     * ssidMsg and filterList start non-null, so a fresh instance never returns null. The setters
     * below accept null, and after that the getters return null.
     */
    private List<WlanFilterEnhanceItem> filterList = new ArrayList<>();

    /**
     * Get filter List.
     *
     * @return filter List
     */
    public List<WlanFilterEnhanceItem> getFilterList() {
        // Returns the live list, so changes made by callers alter this model.
        return filterList;
    }

    /**
     * Get ssidMsg.
     *
     * @return ssidMsg
     */
    public String getSsidMsg() {
        return ssidMsg;
    }

    /**
     * Set filter list.
     *
     * @param filterList filter list
     */
    public void setFilterList(List<WlanFilterEnhanceItem> filterList) {
        // Stores the given reference without copying it. Later changes to the caller's list show
        // through here.
        this.filterList = filterList;
    }

    /**
     * Set ssidMsg.
     *
     * @param ssidMsg ssidMsg
     */
    public void setSsidMsg(String ssidMsg) {
        this.ssidMsg = ssidMsg;
    }

    /**
     * The type Wlan filter enhance item.
     */
    public static class WlanFilterEnhanceItem implements Serializable {
        /**
         * Implements Serializable directly instead of extending BaseEntityModel, so it has none of
         * that base class's fields.
         */
        private static final long serialVersionUID = -7162154475236548880L;

        /**
         * frequencyBand.
         */
        private String frequencyBand;

        /**
         * id.
         */
        private String id;

        /**
         * macAddressControlEnabled.
         */
        private boolean macAddressControlEnabled;

        /**
         * macFilterPolicy.
         */
        private int macFilterPolicy;

        /**
         * bmacAddress.
         */
        private List<MacItemInfo> bmacAddress = new ArrayList<>();

        /**
         * wmacAddress.
         */
        private List<MacItemInfo> wmacAddress = new ArrayList<>();

        /**
         * Get bmacAddress.
         *
         * @return bmacAddress
         */
        public List<MacItemInfo> getBmacAddress() {
            return bmacAddress;
        }

        /**
         * Get frequencyBand.
         *
         * @return frequencyBand
         */
        public String getFrequencyBand() {
            return frequencyBand;
        }

        /**
         * Get id.
         *
         * @return id
         */
        public String getId() {
            return id;
        }

        /**
         * Get MacFilterPolicy.
         *
         * @return MacFilterPolicy
         */
        public int getMacFilterPolicy() {
            // Reads 0 when never set; no other default is applied.
            return macFilterPolicy;
        }

        /**
         * Get wmacAddress.
         *
         * @return wmacAddress
         */
        public List<MacItemInfo> getWmacAddress() {
            return wmacAddress;
        }

        /**
         * IsMacAddressControlEnabled.
         *
         * @return IsMacAddressControlEnabled
         */
        public boolean isMacAddressControlEnabled() {
            // Reads false when never set.
            return macAddressControlEnabled;
        }

        /**
         * Set bmac Address.
         *
         * @param bmacAddress bmac Address
         */
        public void setBmacAddress(List<MacItemInfo> bmacAddress) {
            // Stores the reference as given; null replaces the empty default list.
            this.bmacAddress = bmacAddress;
        }

        /**
         * Set frequency Band.
         *
         * @param frequencyBand frequencyBand
         */
        public void setFrequencyBand(String frequencyBand) {
            this.frequencyBand = frequencyBand;
        }

        /**
         * Set id.
         *
         * @param id id
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * Set macAddressControlEnabled.
         *
         * @param macAddressControlEnabled macAddressControlEnabled
         */
        public void setMacAddressControlEnabled(boolean macAddressControlEnabled) {
            this.macAddressControlEnabled = macAddressControlEnabled;
        }

        /**
         * Set macFilterPolicy.
         *
         * @param macFilterPolicy macFilterPolicy
         */
        public void setMacFilterPolicy(int macFilterPolicy) {
            this.macFilterPolicy = macFilterPolicy;
        }

        /**
         * Set wmac Address.
         *
         * @param wmacAddress wmac Address
         */
        public void setWmacAddress(List<MacItemInfo> wmacAddress) {
            // Stores the reference as given; null replaces the empty default list.
            this.wmacAddress = wmacAddress;
        }

        /**
         * The type mac item info.
         */
        public static class MacItemInfo implements Serializable {
            /**
             * Changing this value makes previously serialized MacItemInfo objects fail to
             * deserialize.
             */
            private static final long serialVersionUID = -5556639852146548880L;

            /**
             * hostName.
             */
            private String hostName;

            /**
             * macAddresses.
             */
            private String macAddresses;

            /**
             * vendorName.
             */
            private String vendorName;

            /**
             * Get hostName.
             *
             * @return hostName
             */
            public String getHostName() {
                return hostName;
            }

            /**
             * Get macAddresses.
             *
             * @return macAddresses
             */
            public String getMacAddresses() {
                return macAddresses;
            }

            /**
             * Get vendorName.
             *
             * @return vendorName
             */
            public String getVendorName() {
                return vendorName;
            }

            /**
             * Set hostName.
             *
             * @param hostName hostName
             */
            public void setHostName(String hostName) {
                this.hostName = hostName;
            }

            /**
             * Set macAddresses.
             *
             * @param macAddresses macAddresses
             */
            public void setMacAddresses(String macAddresses) {
                this.macAddresses = macAddresses;
            }

            /**
             * Set vendorName.
             *
             * @param vendorName vendorName
             */
            public void setVendorName(String vendorName) {
                this.vendorName = vendorName;
            }
        }
    }
}
