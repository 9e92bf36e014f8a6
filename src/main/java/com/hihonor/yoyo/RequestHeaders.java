/*
 * Mutable string map of headers for the voice SDK, prefilled with endpoint, device, app and region
 * fields; the controller adds auth, trace and per-turn keys to the same instance.
 */
package com.hihonor.yoyo;

import java.util.HashMap;

public final class RequestHeaders extends HashMap<String, String> {
    public RequestHeaders() {
        put("address", Config2.ttsHost);
        put("uuid", "00000000-0000-0000-0000-000000000000");
        put("udid", HnAIEarphoneService.sUdid);
        put("timestamp", "1657270860509");
        put("x-app-pkg", "com.hihonor.magichome");
        put("x-device-category", "phone");
        put("x-device-model", "loki");
        put("x-sys-version", "MagicU1-7.0");
        put("disableStateMachine", "true");
        put("x-country-code", "zh");
        put("timeZone", "+0800");
        put("x-business-tag", "earphone-yoyo-outer");
    }
}
