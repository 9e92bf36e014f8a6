/*
 * Picks, from an array of cipher suite names, those that match one exact pattern: TLS, a DHE or
 * ECDHE key exchange, RSA or ECDSA authentication, WITH, AES at 128 or 256 bits, GCM or CBC mode,
 * and a SHA256 or SHA384 hash. tlsFilter splits each name on underscores and screens the first
 * three parts. getTlsWithAfter then checks the next four parts through an index map. Last,
 * getDataInWay makes the hash check and appends the original, unchanged name to the shared result
 * list.
 */
package com.hihonor.comp.common.lib.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * tls tool
 */
public class TlsUtils {
    private static final String TAG = TlsUtils.class.getSimpleName();
    private static final String TLS = "TLS";
    /**
     * key exchange algorithm ECDHE
     */
    private static final String ALGORITHM_ECDHE = "ECDHE";

    /**
     * key exchange algorithm DHE
     */
    private static final String ALGORITHM_DHE = "DHE";
    private static final String ALGORITHM_AES = "AES";
    private static final String ALGORITHM_SHA_256 = "SHA256";
    private static final String ALGORITHM_SHA_384 = "SHA384";
    private static final String ALGORITHM_WAY_GCM = "GCM";
    private static final String ALGORITHM_WAY_CBC = "CBC";
    private static final String ALGORITHM_STRENGTH_128 = "128";
    private static final String ALGORITHM_STRENGTH_256 = "256";
    private static final String ALGORITHM_WITH = "WITH";
    /**
     * Zero-width space; getDataInWay drops it from the last name part before comparing, so a hash
     * part that contains it still matches.
     */
    private static final char NOT_APPEND_CHAR = '\u200B';
    private static final String REGEX = "_";
    private static final String RSA = "RSA";
    private static final String ECDSA = "ECDSA";

    private static final int INDEX_TWO = 2;
    private static final int INDEX_THREE = 3;
    private static final int INDEX_FOUR = 4;
    private static final int INDEX_FIVE = 5;
    private static final int INDEX_SIX = 6;
    private static final int INDEX_SEVEN = 7;
    private static final int INITIAL_CAPACITY = 6;
    private static final int TLS_LENGTH_SEVEN = 7;
    private static final int TLS_LENGTH_EIGHT = 8;

    private static final String PARAM_INDEX_ONE = "indexOne";
    private static final String PARAM_INDEX_TWO = "indexTwo";
    private static final String PARAM_INDEX_THREE = "indexThree";
    private static final String PARAM_INDEX_FOUR = "indexFour";
    private static final String PARAM_INDEX_FIVE = "indexFive";

    private TlsUtils() {
    }

    /**
     * Rebuilds the hash part without zero-width spaces and adds the suite only if what is left is
     * exactly SHA256 or SHA384; for example SHA256 followed by a zero-width space passes.
     */
    private static void getDataInWay(List<String> cipherSuitesSafe, String enabledCipherSuite, String afterTlsWay) {
        StringBuffer sb = new StringBuffer(16);
        for (int j = 0; j < afterTlsWay.length(); j++) {
            if (afterTlsWay.charAt(j) != NOT_APPEND_CHAR) {
                sb.append(afterTlsWay.charAt(j));
            }
        }
        String enabledSub = sb.toString();
        if (TextUtils.equals(enabledSub, ALGORITHM_SHA_256) || TextUtils.equals(enabledSub, ALGORITHM_SHA_384)) {
            cipherSuitesSafe.add(enabledCipherSuite);
        }
    }

    private static boolean isDheOrEcdheAlgorithm(String enabledAlgorithm) {
        return TextUtils.equals(enabledAlgorithm, ALGORITHM_DHE) || TextUtils.equals(enabledAlgorithm, ALGORITHM_ECDHE);
    }

    /**
     * Reads parts through the map keys set in tlsFilter (indexOne to indexFive map to positions 3
     * to 7) and returns at the first part that breaks the pattern; all five keys must be present,
     * because a missing key unboxes null and throws.
     */
    private static void getTlsWithAfter(
            List<String> cipherSuitesSafe,
            String enabledCipherSuite,
            String[] enabledSubStr,
            Map<String, Integer> map) {
        String afterWith = enabledSubStr[map.get(PARAM_INDEX_ONE)];
        String afterTls = enabledSubStr[map.get(PARAM_INDEX_TWO)];
        if (!TextUtils.equals(afterWith, TlsUtils.ALGORITHM_WITH) || !TextUtils.equals(afterTls, ALGORITHM_AES)) {
            return;
        }

        String afterAes = enabledSubStr[map.get(PARAM_INDEX_THREE)];
        if (!TextUtils.equals(afterAes, ALGORITHM_STRENGTH_128)
                && !TextUtils.equals(afterAes, ALGORITHM_STRENGTH_256)) {
            return;
        }
        String afterAesStrength = enabledSubStr[map.get(PARAM_INDEX_FOUR)];
        if (!TextUtils.equals(afterAesStrength, ALGORITHM_WAY_GCM)
                && !TextUtils.equals(afterAesStrength, ALGORITHM_WAY_CBC)) {
            return;
        }

        String afterTlsWay = enabledSubStr[map.get(PARAM_INDEX_FIVE)];
        getDataInWay(cipherSuitesSafe, enabledCipherSuite, afterTlsWay);
    }

    /**
     * Filter the cipher suites
     *
     * @param enabledCipherSuites enabledCipherSuites
     * @return List<String> return List<String>
     */
    public static List<String> tlsFilter(String[] enabledCipherSuites) {
        // Null or empty input gives an empty list, never null.
        List<String> cipherSuitesSafe = new ArrayList<>(10);
        if (enabledCipherSuites == null || enabledCipherSuites.length <= 0) {
            return cipherSuitesSafe;
        }
        for (String enabledCipherSuite : enabledCipherSuites) {
            if (enabledCipherSuite == null) {
                continue;
            }
            // Upper-casing with a fixed locale lets lower-case names match the constants; the name
            // added to the result keeps its original casing.
            String[] enabledSubStr = enabledCipherSuite.toUpperCase(Locale.ENGLISH).split(REGEX);
            // A name with fewer than seven parts, or one that does not start with TLS, ends the
            // whole scan and returns what was collected so far, so later suites are not examined;
            // for example TLS_AES_128_GCM_SHA256 has five parts.
            if (enabledSubStr.length < TLS_LENGTH_SEVEN) {
                return cipherSuitesSafe;
            }
            if (!TextUtils.equals(enabledSubStr[0], TLS)) {
                return cipherSuitesSafe;
            }

            String enabledAlgorithm = enabledSubStr[1];
            // Exactly eight parts are required; TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256 has
            // seven, passes the check above and is skipped here.
            if (enabledSubStr.length != TLS_LENGTH_EIGHT || !isDheOrEcdheAlgorithm(enabledAlgorithm)) {
                continue;
            }
            String afterEnabledAlgorithm = enabledSubStr[INDEX_TWO];
            if (!TextUtils.equals(afterEnabledAlgorithm, RSA) && !TextUtils.equals(afterEnabledAlgorithm, ECDSA)) {
                continue;
            }
            // Trace for TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256: parts 3 to 7 are WITH, AES, 128,
            // GCM and SHA256, so the suite is kept.
            Map<String, Integer> map = new HashMap<>(INITIAL_CAPACITY);
            map.put(PARAM_INDEX_ONE, INDEX_THREE);
            map.put(PARAM_INDEX_TWO, INDEX_FOUR);
            map.put(PARAM_INDEX_THREE, INDEX_FIVE);
            map.put(PARAM_INDEX_FOUR, INDEX_SIX);
            map.put(PARAM_INDEX_FIVE, INDEX_SEVEN);
            getTlsWithAfter(cipherSuitesSafe, enabledCipherSuite, enabledSubStr, map);
        }
        return cipherSuitesSafe;
    }
}
