package com.hihonor.cloudclient.xhttp.api;

/**
 * Obtain the country information for GRS
 */
public interface ICountryProvider {
    /**
     * Get the country code
     */
    String getCountry();
}
