/*
 * Translates an internal integer error code into a six-digit reporting code string, based on the
 * link type it came from. Four private static lookup tables are filled once by static initializer
 * blocks when the class is loaded. After that, the only access in this class is the read in
 * getErrorCode, which picks one table by an exact link-type string. Any miss, whether an unknown
 * link type or an unmapped code, falls back to the string "0".
 */
package com.hihonor.hwddmp.ddmpdfx;

import java.util.HashMap;
import java.util.Map;

/**
 * 大数据错误码映射管理模块
 */
public class BigDataErrorCodeMapper {

    /**
     * Lookup table for the "mbblink" link type, keyed by boxed internal code. It is private and
     * only read by getErrorCode, so after class initialization it acts as a fixed table. The JVM's
     * class-initialization guarantee makes the filled contents visible to every thread that calls
     * getErrorCode.
     */
    private static final Map<Integer, String> MBB_ERROR_CODE_MAP = new HashMap<>();

    /**
     * Lookup table for the "p_shelf" link type. Unlike the other tables it also holds zero and
     * negative keys, so a caller's 0 or -1 can still produce a real reporting code here.
     */
    private static final Map<Integer, String> SHELF_ERROR_CODE_MAP = new HashMap<>();

    /**
     * Lookup table for the "blelink" link type. Keys 403307 and 403325 also appear in the shelf
     * table, and both tables map them to the same values ("200001" and "200003"). Change both if
     * either mapping moves.
     */
    private static final Map<Integer, String> LINK_BLE_ERROR_CODE_MAP = new HashMap<>();

    /**
     * Lookup table for the "wifi" link type. Every key falls between 500046 and 500112, and every
     * value has the 131xxx form.
     */
    private static final Map<Integer, String> LINK_WIFI_ERROR_CODE_MAP = new HashMap<>();

    static {
        // Static blocks run in source order after the field initializers above, so each map
        // already exists when these puts execute. Many internal codes share one reporting code.
        // The mapping is many-to-one, so a reporting code cannot be turned back into a single
        // internal code.
        MBB_ERROR_CODE_MAP.put(402101, "100002");
        MBB_ERROR_CODE_MAP.put(402102, "100002");
        MBB_ERROR_CODE_MAP.put(402103, "100002");
        MBB_ERROR_CODE_MAP.put(402104, "100002");
        MBB_ERROR_CODE_MAP.put(402105, "100002");
        MBB_ERROR_CODE_MAP.put(402106, "300003");
        MBB_ERROR_CODE_MAP.put(402107, "100002");
        MBB_ERROR_CODE_MAP.put(402108, "200004");
        MBB_ERROR_CODE_MAP.put(402109, "200004");
        MBB_ERROR_CODE_MAP.put(402110, "200004");
        MBB_ERROR_CODE_MAP.put(402111, "100002");
        MBB_ERROR_CODE_MAP.put(402112, "200004");
        MBB_ERROR_CODE_MAP.put(402113, "200004");
        MBB_ERROR_CODE_MAP.put(402114, "300003");
        MBB_ERROR_CODE_MAP.put(402115, "200004");
        MBB_ERROR_CODE_MAP.put(402301, "100002");
        MBB_ERROR_CODE_MAP.put(402302, "200002");
        MBB_ERROR_CODE_MAP.put(402303, "200001");
        MBB_ERROR_CODE_MAP.put(402304, "200001");
        MBB_ERROR_CODE_MAP.put(402305, "200001");
        MBB_ERROR_CODE_MAP.put(402306, "100002");
        MBB_ERROR_CODE_MAP.put(402307, "200001");
        MBB_ERROR_CODE_MAP.put(402308, "200001");
        MBB_ERROR_CODE_MAP.put(402309, "200001");
        MBB_ERROR_CODE_MAP.put(402310, "200001");
        MBB_ERROR_CODE_MAP.put(402311, "200001");

        // Insertion order has no effect on lookups because HashMap is unordered. Only the
        // key-to-value pairs matter, and a repeated key would silently replace the earlier value.
        MBB_ERROR_CODE_MAP.put(402312, "400002");
        MBB_ERROR_CODE_MAP.put(402313, "100001");
        MBB_ERROR_CODE_MAP.put(402314, "400001");
        MBB_ERROR_CODE_MAP.put(402315, "400002");
        MBB_ERROR_CODE_MAP.put(402316, "400001");
        MBB_ERROR_CODE_MAP.put(402317, "100001");
        MBB_ERROR_CODE_MAP.put(402318, "400005");
        MBB_ERROR_CODE_MAP.put(402319, "100001");
        MBB_ERROR_CODE_MAP.put(402320, "400001");

        // The keys in this group are not consecutive. 402322 and 402325 have no entry, so
        // getErrorCode("mbblink", 402322) returns "0" rather than a neighbouring code.
        MBB_ERROR_CODE_MAP.put(402326, "200003");
        MBB_ERROR_CODE_MAP.put(402327, "900001");
        MBB_ERROR_CODE_MAP.put(402321, "200003");
        MBB_ERROR_CODE_MAP.put(402323, "200001");
        MBB_ERROR_CODE_MAP.put(402324, "200001");

        MBB_ERROR_CODE_MAP.put(402206, "900001");
        MBB_ERROR_CODE_MAP.put(402401, "200005");
        MBB_ERROR_CODE_MAP.put(402402, "200005");

        // Small values are mapped here alongside the six-digit codes, all to "900001". A value of
        // 0 is not in this table, so getErrorCode("mbblink", 0) yields "0".
        MBB_ERROR_CODE_MAP.put(4, "900001");
        MBB_ERROR_CODE_MAP.put(65535, "900001");

        MBB_ERROR_CODE_MAP.put(22, "900001");
        MBB_ERROR_CODE_MAP.put(8, "900001");
        MBB_ERROR_CODE_MAP.put(19, "900001");
    }

    static {
        // The shelf table mixes six-digit internal codes with small negative ones. Both kinds go
        // through the same Integer-keyed lookup, so a sign-flipped or truncated code selects a
        // different row or none at all.
        SHELF_ERROR_CODE_MAP.put(403325, "200003");
        SHELF_ERROR_CODE_MAP.put(403307, "200001");
        SHELF_ERROR_CODE_MAP.put(403401, "200001");
        SHELF_ERROR_CODE_MAP.put(600001, "300001");
        SHELF_ERROR_CODE_MAP.put(600007, "120001");
        SHELF_ERROR_CODE_MAP.put(600008, "120002");
        SHELF_ERROR_CODE_MAP.put(600004, "120003");
        SHELF_ERROR_CODE_MAP.put(600006, "600001");
        SHELF_ERROR_CODE_MAP.put(600009, "600001");
        SHELF_ERROR_CODE_MAP.put(600010, "120001");
        SHELF_ERROR_CODE_MAP.put(600003, "120004");
        SHELF_ERROR_CODE_MAP.put(600005, "120004");
        SHELF_ERROR_CODE_MAP.put(600016, "300001");
        SHELF_ERROR_CODE_MAP.put(600002, "120005");

        SHELF_ERROR_CODE_MAP.put(600017, "500003");
        SHELF_ERROR_CODE_MAP.put(600018, "500003");
        SHELF_ERROR_CODE_MAP.put(600019, "500003");
        SHELF_ERROR_CODE_MAP.put(600011, "300001");
        SHELF_ERROR_CODE_MAP.put(600012, "300001");
        SHELF_ERROR_CODE_MAP.put(600013, "300001");
        SHELF_ERROR_CODE_MAP.put(600014, "300003");
        SHELF_ERROR_CODE_MAP.put(600015, "120006");
        SHELF_ERROR_CODE_MAP.put(600020, "600001");
        SHELF_ERROR_CODE_MAP.put(600021, "120007");
        SHELF_ERROR_CODE_MAP.put(600022, "120008");
        SHELF_ERROR_CODE_MAP.put(600023, "500002");
        SHELF_ERROR_CODE_MAP.put(600024, "500002");
        SHELF_ERROR_CODE_MAP.put(600025, "500004");
        SHELF_ERROR_CODE_MAP.put(600026, "500004");

        // Zero is a real key in this table. So getErrorCode("p_shelf", 0) returns "600001", not
        // the "0" fallback. Callers cannot treat an internal 0 as "no error" for this link type.
        SHELF_ERROR_CODE_MAP.put(0, "600001");
        SHELF_ERROR_CODE_MAP.put(-104, "600001");
        SHELF_ERROR_CODE_MAP.put(-106, "600001");
        SHELF_ERROR_CODE_MAP.put(600029, "600001");
        SHELF_ERROR_CODE_MAP.put(600030, "600001");
        SHELF_ERROR_CODE_MAP.put(600042, "600001");
        SHELF_ERROR_CODE_MAP.put(600043, "600001");
        SHELF_ERROR_CODE_MAP.put(600044, "600001");

        // The negative codes below are grouped by the reporting code they produce. For example,
        // -1, -2, -5 and the others in the next group all collapse to "600003".
        SHELF_ERROR_CODE_MAP.put(-8, "600002");
        SHELF_ERROR_CODE_MAP.put(600034, "600002");

        // A lookup of -1 autoboxes to Integer -1 and matches here, giving "600003". A negative
        // value not listed, such as -18, finds no entry and yields "0".
        SHELF_ERROR_CODE_MAP.put(-1, "600003");
        SHELF_ERROR_CODE_MAP.put(-2, "600003");
        SHELF_ERROR_CODE_MAP.put(-5, "600003");
        SHELF_ERROR_CODE_MAP.put(-7, "600003");
        SHELF_ERROR_CODE_MAP.put(-14, "600003");
        SHELF_ERROR_CODE_MAP.put(-15, "600003");
        SHELF_ERROR_CODE_MAP.put(-16, "600003");
        SHELF_ERROR_CODE_MAP.put(-108, "600003");
        SHELF_ERROR_CODE_MAP.put(-103, "600003");
        SHELF_ERROR_CODE_MAP.put(-17, "600003");
        SHELF_ERROR_CODE_MAP.put(600032, "600003");
        SHELF_ERROR_CODE_MAP.put(600045, "600003");

        // 600046 and 600047 are adjacent internal codes but map to different groups, "600004" and
        // "600003". Check each key on its own when adding one nearby.
        SHELF_ERROR_CODE_MAP.put(600046, "600004");
        SHELF_ERROR_CODE_MAP.put(600047, "600003");
        SHELF_ERROR_CODE_MAP.put(-3, "600004");
        SHELF_ERROR_CODE_MAP.put(-4, "600004");
        SHELF_ERROR_CODE_MAP.put(-101, "600004");

        SHELF_ERROR_CODE_MAP.put(-10, "600005");
        SHELF_ERROR_CODE_MAP.put(-9, "600005");
        SHELF_ERROR_CODE_MAP.put(600033, "600005");
        SHELF_ERROR_CODE_MAP.put(-12, "600006");
        SHELF_ERROR_CODE_MAP.put(-13, "600006");
        SHELF_ERROR_CODE_MAP.put(-6, "600007");
        SHELF_ERROR_CODE_MAP.put(-11, "600007");
        SHELF_ERROR_CODE_MAP.put(-105, "600007");
        SHELF_ERROR_CODE_MAP.put(-107, "600007");
        SHELF_ERROR_CODE_MAP.put(-102, "600008");
        SHELF_ERROR_CODE_MAP.put(600031, "600008");
        SHELF_ERROR_CODE_MAP.put(600035, "600009");

        SHELF_ERROR_CODE_MAP.put(600036, "120002");
        SHELF_ERROR_CODE_MAP.put(600037, "120002");
        SHELF_ERROR_CODE_MAP.put(600038, "120002");
        SHELF_ERROR_CODE_MAP.put(600039, "120002");
        SHELF_ERROR_CODE_MAP.put(600040, "600001");
        SHELF_ERROR_CODE_MAP.put(600041, "600001");

        // The 6005xx, 6001xx, 6003xx, 6002xx and 6004xx groups all map into the 1200xx reporting
        // range. 600111 and 600310 are the exceptions: each group-ending key falls back to
        // "600001" instead.
        SHELF_ERROR_CODE_MAP.put(600501, "120016");
        SHELF_ERROR_CODE_MAP.put(600502, "120012");

        SHELF_ERROR_CODE_MAP.put(600102, "120010");
        SHELF_ERROR_CODE_MAP.put(600103, "120010");
        SHELF_ERROR_CODE_MAP.put(600104, "120007");
        SHELF_ERROR_CODE_MAP.put(600105, "120010");
        SHELF_ERROR_CODE_MAP.put(600106, "120010");

        SHELF_ERROR_CODE_MAP.put(600107, "120011");
        SHELF_ERROR_CODE_MAP.put(600108, "120011");
        SHELF_ERROR_CODE_MAP.put(600109, "120012");
        SHELF_ERROR_CODE_MAP.put(600110, "120011");
        SHELF_ERROR_CODE_MAP.put(600111, "600001");

        SHELF_ERROR_CODE_MAP.put(600301, "120009");
        SHELF_ERROR_CODE_MAP.put(600302, "120014");
        SHELF_ERROR_CODE_MAP.put(600303, "120010");
        SHELF_ERROR_CODE_MAP.put(600304, "120015");
        SHELF_ERROR_CODE_MAP.put(600305, "120014");
        SHELF_ERROR_CODE_MAP.put(600306, "120015");
        SHELF_ERROR_CODE_MAP.put(600307, "120013");
        SHELF_ERROR_CODE_MAP.put(600308, "120012");
        SHELF_ERROR_CODE_MAP.put(600309, "120014");
        SHELF_ERROR_CODE_MAP.put(600310, "600001");

        SHELF_ERROR_CODE_MAP.put(600201, "120012");
        SHELF_ERROR_CODE_MAP.put(600202, "120012");
        SHELF_ERROR_CODE_MAP.put(600203, "120011");

        SHELF_ERROR_CODE_MAP.put(600401, "120012");
        SHELF_ERROR_CODE_MAP.put(600402, "120012");
        SHELF_ERROR_CODE_MAP.put(600403, "120014");
        SHELF_ERROR_CODE_MAP.put(600404, "120015");
        SHELF_ERROR_CODE_MAP.put(600405, "120013");
    }

    static {
        //BLE连接错误
        LINK_BLE_ERROR_CODE_MAP.put(403329, "300001");
        // BLE keys include both six-digit codes and small integers (1 through 48), looked up in
        // the same table. For example, getErrorCode("blelink", 14) returns "110003", while
        // getErrorCode("mbblink", 14) returns "0".
        LINK_BLE_ERROR_CODE_MAP.put(403106, "300003");
        LINK_BLE_ERROR_CODE_MAP.put(403112, "200004");
        LINK_BLE_ERROR_CODE_MAP.put(403307, "200001");
        LINK_BLE_ERROR_CODE_MAP.put(403113, "200004");
        LINK_BLE_ERROR_CODE_MAP.put(403335, "400003");
        LINK_BLE_ERROR_CODE_MAP.put(403334, "200004");
        LINK_BLE_ERROR_CODE_MAP.put(403332, "400002");
        LINK_BLE_ERROR_CODE_MAP.put(403313, "110002");
        LINK_BLE_ERROR_CODE_MAP.put(403318, "400002");
        LINK_BLE_ERROR_CODE_MAP.put(403331, "400002");
        LINK_BLE_ERROR_CODE_MAP.put(403333, "300003");
        LINK_BLE_ERROR_CODE_MAP.put(403325, "200003");
        LINK_BLE_ERROR_CODE_MAP.put(403328, "900001");
        LINK_BLE_ERROR_CODE_MAP.put(1, "300001");
        LINK_BLE_ERROR_CODE_MAP.put(14, "110003");
        LINK_BLE_ERROR_CODE_MAP.put(16, "110004");
        LINK_BLE_ERROR_CODE_MAP.put(26, "400003");
        LINK_BLE_ERROR_CODE_MAP.put(30, "110002");
        LINK_BLE_ERROR_CODE_MAP.put(31, "500001");
        LINK_BLE_ERROR_CODE_MAP.put(32, "400002");
        LINK_BLE_ERROR_CODE_MAP.put(33, "110002");
        LINK_BLE_ERROR_CODE_MAP.put(34, "400003");
        LINK_BLE_ERROR_CODE_MAP.put(35, "110002");
        LINK_BLE_ERROR_CODE_MAP.put(37, "400004");
        LINK_BLE_ERROR_CODE_MAP.put(42, "300002");
        LINK_BLE_ERROR_CODE_MAP.put(43, "500003");
        LINK_BLE_ERROR_CODE_MAP.put(44, "400002");
        LINK_BLE_ERROR_CODE_MAP.put(46, "400002");
        LINK_BLE_ERROR_CODE_MAP.put(47, "110005");
        LINK_BLE_ERROR_CODE_MAP.put(48, "110006");
        // These four keys all map to "200006". That reporting value appears only in this table
        // among the four.
        LINK_BLE_ERROR_CODE_MAP.put(403310, "200006");
        LINK_BLE_ERROR_CODE_MAP.put(403311, "200006");
        LINK_BLE_ERROR_CODE_MAP.put(403326, "200006");
        LINK_BLE_ERROR_CODE_MAP.put(403322, "200006");

    }

    static {
        // The Wi-Fi keys run from 500046 through 500110 without gaps, then 500112. 500111 has no
        // entry, so getErrorCode("wifi", 500111) returns "0".
        LINK_WIFI_ERROR_CODE_MAP.put(500046, "131016");
        LINK_WIFI_ERROR_CODE_MAP.put(500047, "131001");
        LINK_WIFI_ERROR_CODE_MAP.put(500048, "131002");
        LINK_WIFI_ERROR_CODE_MAP.put(500049, "131003");
        LINK_WIFI_ERROR_CODE_MAP.put(500050, "131004");
        LINK_WIFI_ERROR_CODE_MAP.put(500051, "131005");
        LINK_WIFI_ERROR_CODE_MAP.put(500052, "131005");
        LINK_WIFI_ERROR_CODE_MAP.put(500053, "131001");
        LINK_WIFI_ERROR_CODE_MAP.put(500054, "131002");
        LINK_WIFI_ERROR_CODE_MAP.put(500055, "131003");
        LINK_WIFI_ERROR_CODE_MAP.put(500056, "131006");
        LINK_WIFI_ERROR_CODE_MAP.put(500057, "131007");
        LINK_WIFI_ERROR_CODE_MAP.put(500058, "131008");
        LINK_WIFI_ERROR_CODE_MAP.put(500059, "131008");
        LINK_WIFI_ERROR_CODE_MAP.put(500060, "131008");
        LINK_WIFI_ERROR_CODE_MAP.put(500061, "131008");
        LINK_WIFI_ERROR_CODE_MAP.put(500062, "131008");
        LINK_WIFI_ERROR_CODE_MAP.put(500063, "131008");
        LINK_WIFI_ERROR_CODE_MAP.put(500064, "131008");
        LINK_WIFI_ERROR_CODE_MAP.put(500065, "131008");
        LINK_WIFI_ERROR_CODE_MAP.put(500066, "131014");
        LINK_WIFI_ERROR_CODE_MAP.put(500067, "131006");
        LINK_WIFI_ERROR_CODE_MAP.put(500068, "131009");
        LINK_WIFI_ERROR_CODE_MAP.put(500069, "131005");
        LINK_WIFI_ERROR_CODE_MAP.put(500070, "131010");
        LINK_WIFI_ERROR_CODE_MAP.put(500071, "131011");
        LINK_WIFI_ERROR_CODE_MAP.put(500072, "131012");
        LINK_WIFI_ERROR_CODE_MAP.put(500073, "131005");
        LINK_WIFI_ERROR_CODE_MAP.put(500074, "131006");
        LINK_WIFI_ERROR_CODE_MAP.put(500075, "131006");
        LINK_WIFI_ERROR_CODE_MAP.put(500076, "131007");
        LINK_WIFI_ERROR_CODE_MAP.put(500077, "131013");
        LINK_WIFI_ERROR_CODE_MAP.put(500078, "131005");
        LINK_WIFI_ERROR_CODE_MAP.put(500079, "131015");
        LINK_WIFI_ERROR_CODE_MAP.put(500080, "131005");
        LINK_WIFI_ERROR_CODE_MAP.put(500081, "131013");
        LINK_WIFI_ERROR_CODE_MAP.put(500082, "131005");
        LINK_WIFI_ERROR_CODE_MAP.put(500083, "131014");
        LINK_WIFI_ERROR_CODE_MAP.put(500084, "131002");
        LINK_WIFI_ERROR_CODE_MAP.put(500085, "131016");
        LINK_WIFI_ERROR_CODE_MAP.put(500086, "131011");
        LINK_WIFI_ERROR_CODE_MAP.put(500087, "131016");
        LINK_WIFI_ERROR_CODE_MAP.put(500088, "131006");
        LINK_WIFI_ERROR_CODE_MAP.put(500089, "131017");
        LINK_WIFI_ERROR_CODE_MAP.put(500090, "131016");
        LINK_WIFI_ERROR_CODE_MAP.put(500091, "131007");
        LINK_WIFI_ERROR_CODE_MAP.put(500092, "131016");
        LINK_WIFI_ERROR_CODE_MAP.put(500093, "131016");
        LINK_WIFI_ERROR_CODE_MAP.put(500094, "131016");
        LINK_WIFI_ERROR_CODE_MAP.put(500095, "131016");
        LINK_WIFI_ERROR_CODE_MAP.put(500096, "131016");
        LINK_WIFI_ERROR_CODE_MAP.put(500097, "131003");
        LINK_WIFI_ERROR_CODE_MAP.put(500098, "131003");
        LINK_WIFI_ERROR_CODE_MAP.put(500099, "131013");
        LINK_WIFI_ERROR_CODE_MAP.put(500100, "131016");
        LINK_WIFI_ERROR_CODE_MAP.put(500101, "131016");
        LINK_WIFI_ERROR_CODE_MAP.put(500102, "131005");
        LINK_WIFI_ERROR_CODE_MAP.put(500103, "131016");
        LINK_WIFI_ERROR_CODE_MAP.put(500104, "131018");
        LINK_WIFI_ERROR_CODE_MAP.put(500105, "131019");
        LINK_WIFI_ERROR_CODE_MAP.put(500106, "131019");
        LINK_WIFI_ERROR_CODE_MAP.put(500107, "131020");
        LINK_WIFI_ERROR_CODE_MAP.put(500108, "131020");
        LINK_WIFI_ERROR_CODE_MAP.put(500109, "131021");
        LINK_WIFI_ERROR_CODE_MAP.put(500110, "131020");
        // This is the only Wi-Fi key past 500110. It shares "131018" with 500104.
        LINK_WIFI_ERROR_CODE_MAP.put(500112, "131018");
    }

    /**
     * The private constructor prevents instantiation. All access goes through the static lookup
     * method.
     */
    private BigDataErrorCodeMapper() {
    }

    /**
     * 根据链路类型和内部错误码获取大数据错误码信息
     *
     * @param linkType    链路类型（mbblink, blelink, wifi, p_shelf）
     * @param internalErr 内部错误码
     * @return 错误码信息，无对应映射时返回"0"
     */
    public static String getErrorCode(String linkType, int internalErr) {
        // Assigned on every switch branch, so it is definitely assigned before the null check
        // below.
        String errorCode;
        // A string switch compares with equals, so matching is exact and case-sensitive. "WIFI" or
        // "BleLink" fall to the default branch. A null linkType makes the switch throw
        // NullPointerException before any lookup.
        switch (linkType) {
            case "mbblink":
                // The int argument is autoboxed to Integer for Map.get. get returns null when the
                // key is absent, and the check below handles that null. For example, ("mbblink",
                // 402106) yields "300003".
                errorCode = MBB_ERROR_CODE_MAP.get(internalErr);
                break;
            case "blelink":
                errorCode = LINK_BLE_ERROR_CODE_MAP.get(internalErr);
                break;
            case "wifi":
                errorCode = LINK_WIFI_ERROR_CODE_MAP.get(internalErr);
                break;
            case "p_shelf":
                errorCode = SHELF_ERROR_CODE_MAP.get(internalErr);
                break;
            default:
                // An unrecognised link type is treated the same as an unmapped code. The caller
                // cannot tell the two cases apart from the result.
                errorCode = null;
                break;
        }
        // Every stored value is a six-digit string, so the "0" fallback can never be confused with
        // a real mapping. A caller can test for "0" to detect a miss.
        if (errorCode == null) {
            errorCode = "0";
        }
        // The result is never null. It is either a value from one of the four tables or "0".
        return errorCode;
    }
}
