/*
 * Translates scene failure code strings into string resource IDs for display. The constructor
 * copies every FailedCodeType constant into reasonMap, and getInstance creates one shared instance
 * on its first call. getReasonRes looks a code up, falls back by prefix for the 700004 family and
 * otherwise returns a generic default. Because the map is built from values(), a new code only
 * needs a new enum constant.
 */
package com.hihonor.magichome.msgcenter.helper;

import com.hihonor.magichome.msgcenter.R;

import java.util.HashMap;
import java.util.Map;

/**
 * description SceneFailedCode
 */
public class SceneFailedCode {
    public final Map<String, Integer> reasonMap = new HashMap<>();

    public volatile static SceneFailedCode instance = null;

    public SceneFailedCode() {
        for (FailedCodeType codeType : FailedCodeType.values()) {
            reasonMap.put(codeType.getCode(), codeType.getReason());
        }
    }

    /**
     * The first call that finds instance null creates it; later calls return the same object.
     */
    public static SceneFailedCode getInstance() {
        if (instance == null) {
            instance = new SceneFailedCode();
        }
        return instance;
    }

    /**
     * Returned for a null key and for any code that has no exact entry and does not start with
     * "700004".
     */
    public final Integer defaultReason = R.string.scene_failed_code_other;

    /**
     * Exact matches win. "7000041" gets its own resource. "7000049" has no entry but starts with
     * "700004", so it gets CODE_700004's resource. "123" gets defaultReason. A null key finds
     * nothing in the HashMap, fails the null check and also gets defaultReason.
     */
    public Integer getReasonRes(String key) {
        Integer sReasonRes = reasonMap.get(key);
        if (sReasonRes == null) {
            if (key != null && key.startsWith("700004")) {
                sReasonRes = reasonMap.get("700004");
            }
            if (sReasonRes == null) {
                return defaultReason;
            }
        }
        return sReasonRes;
    }

    public enum FailedCodeType {
        CODE_310001("310001", R.string.scene_failed_code_310001),
        CODE_310002("310002", R.string.scene_failed_code_310002),
        CODE_310003("310003", R.string.scene_failed_code_310003),
        CODE_310004("310004", R.string.scene_failed_code_310004),
        CODE_310005("310005", R.string.scene_failed_code_310005),
        /**
         * CODE_310006 reuses the 700014 resource, just as CODE_700011 reuses the 310021 one, so
         * the map holds resource IDs rather than one distinct message per code.
         */
        CODE_310006("310006", R.string.scene_failed_code_700014),
        CODE_310007("310007", R.string.scene_failed_code_310007),
        CODE_310008("310008", R.string.scene_failed_code_310008),
        CODE_310009("310009", R.string.scene_failed_code_310009),
        CODE_310013("310013", R.string.scene_failed_code_310013),
        CODE_310014("310014", R.string.scene_failed_code_310014),
        CODE_310015("310015", R.string.scene_failed_code_310015),
        CODE_310017("310017", R.string.scene_failed_code_310017),
        CODE_310018("310018", R.string.scene_failed_code_310018),
        CODE_310019("310019", R.string.scene_failed_code_310019),
        CODE_310020("310020", R.string.scene_failed_code_310020),
        CODE_310021("310021", R.string.scene_failed_code_310021),
        CODE_310022("310022", R.string.scene_failed_code_310022),
        CODE_310501("310501", R.string.scene_failed_code_310501),
        CODE_310502("310502", R.string.scene_failed_code_310502),
        CODE_310503("310503", R.string.scene_failed_code_310503),
        CODE_310504("310504", R.string.scene_failed_code_310504),
        CODE_310505("310505", R.string.scene_failed_code_310505),
        /**
         * This code and the others mapped to scene_failed_code_other on later lines resolve to the
         * same resource as an unknown code.
         */
        CODE_700001("700001", R.string.scene_failed_code_other),
        CODE_700002("700002", R.string.scene_failed_code_700002),
        CODE_700003("700003", R.string.scene_failed_code_other),
        CODE_700004("700004", R.string.scene_failed_code_700004),
        /**
         * These seven-digit codes also start with "700004", but they are matched exactly before
         * the prefix fallback is reached.
         */
        CODE_7000041("7000041", R.string.scene_failed_code_7000041),
        CODE_7000042("7000042", R.string.scene_failed_code_7000042),
        CODE_7000043("7000043", R.string.scene_failed_code_7000043),
        CODE_7000044("7000044", R.string.scene_failed_code_7000044),
        CODE_7000045("7000045", R.string.scene_failed_code_7000045),
        CODE_7000046("7000046", R.string.scene_failed_code_7000046),
        CODE_7000047("7000047", R.string.scene_failed_code_7000047),
        CODE_7000048("7000048", R.string.scene_failed_code_7000048),
        CODE_700005("700005", R.string.scene_failed_code_700005),
        CODE_700006("700006", R.string.scene_failed_code_700006),
        CODE_700007("700007", R.string.scene_failed_code_other),
        CODE_700008("700008", R.string.scene_failed_code_other),
        CODE_700009("700009", R.string.scene_failed_code_other),
        CODE_700010("700010", R.string.scene_failed_code_700010),
        CODE_700011("700011", R.string.scene_failed_code_310021),
        CODE_700014("700014", R.string.scene_failed_code_700014),
        CODE_710000("710000", R.string.scene_failed_code_record_710000),
        CODE_710001("710001", R.string.scene_failed_code_other),
        CODE_710002("710002", R.string.scene_failed_code_record_710002);

        /**
         * Set once by the constructor and only read after that.
         */
        private int mReason;
        private String mCode;

        FailedCodeType(String code, int reason) {
            mCode = code;
            mReason = reason;
        }

        public String getCode() {
            return mCode;
        }

        public int getReason() {
            return mReason;
        }
    }
}
