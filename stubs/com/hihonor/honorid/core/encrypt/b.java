// Stand-in for the account SDK's digest helper (b): the digest-authorization response, HMAC-SHA256
// of the text under the key, as lower-case hex ("" when it can't be made).
package com.hihonor.honorid.core.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class b {
    private b() {
    }

    public static String a(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte x : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException | RuntimeException e) {
            return "";
        }
    }
}
