/*
 * Holds the server addresses that one country group maps to, as a map of string keys to address
 * strings, set and read through plain accessors.
 */
package com.hihonor.framework.network.grs.local.model;

import com.hihonor.framework.common.Logger;

import java.util.Map;

/**
 * Server addresses configured for a country group.
 */

public class Serving {
    private static final String TAG = "Serving";

    /**
     * Country/Region Group ID.
     */
    public String countryGroup;
    /**
     * Server addresses.
     */
    public Map<String, String> addresses;

    public Map<String, String> getAddresses() {
        // A null or empty map is only logged at info level and then returned unchanged, so callers
        // must handle both cases themselves.
        if (addresses == null || addresses.size() == 0) {
            Logger.i(TAG, "addresses is empty");
        }
        return addresses;
    }

    public String getCountryGroup() {
        return countryGroup;
    }

    public void setAddresses(Map<String, String> addresses) {
        this.addresses = addresses;
    }

    public void setCountryGroup(String countryGroup) {
        this.countryGroup = countryGroup;
    }

    @Override
    public String toString() {
        return "Serving{" + "countryGroup='" + countryGroup + '\'' + ", addresses=" + addresses
            + '}';
    }
}
