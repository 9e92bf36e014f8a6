package com.hihonor.magichome.grs.utils;

import java.util.Arrays;
import java.util.Locale;

/**
 * Checks of the country codes that GRS hands back before the app sends them to its servers.
 */
public class CountryCodeUtil {
    private CountryCodeUtil() {
    }

    /**
     * A valid code is an ISO 3166 two-letter country code in upper case, e.g. "CN".
     */
    public static boolean isValidCountryCode(String countryCode) {
        if (countryCode == null || countryCode.length() != 2) {
            return false;
        }
        if (!countryCode.equals(countryCode.toUpperCase(Locale.ROOT))) {
            return false;
        }
        return Arrays.asList(Locale.getISOCountries()).contains(countryCode);
    }
}
