/*
 * Runs CryptIntercept inside an OkHttp client whose next interceptor plays the server and never
 * calls proceed, so no network is used. The key provider returns KEY and counts resets. serve
 * opens each sealed request with AES-GCM, records the plain body, and answers with a fixed sealed
 * JSON under the code chosen for that call. The tests check that the caller sees the opened
 * answer, and that a 9005 code leads to one key reset and a resend only when refreshKeyOnError is
 * set.
 */
package com.hihonor.cloudclient.xhttp.intercepts;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.hihonor.cloudclient.xhttp.core.IKeyProvider;
import com.hihonor.cloudclient.xhttp.core.XHttpContext;
import com.hihonor.cloudclient.xhttp.ecdh.EcdhAccess;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** The encrypting interceptor: request body sealed with the negotiated key, answer opened. */
@RunWith(RobolectricTestRunner.class)
public class CryptInterceptTest {
    /**
     * 32 ASCII bytes, an AES-256 key, used by both the provider and serve so that both sides seal
     * and open with the same key.
     */
    private static final byte[] KEY = "0123456789abcdef0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    /**
     * 12 characters, the usual GCM nonce length, fixed so every answer is sealed the same way.
     */
    private static final String RESPONSE_IV = "abcdefghijkl";

    /**
     * JUnit creates a new instance for each test, so this count and plainRequests start empty in
     * every test.
     */
    private int resets;
    private final List<String> plainRequests = new ArrayList<>();

    private CryptIntercept newIntercept(boolean refreshKeyOnError) {
        EcdhAccess access = new EcdhAccess();
        access.ecdhKeyProvider = new IKeyProvider() {
            @Override
            public byte[] getKey(XHttpContext context) {
                return KEY;
            }

            @Override
            public void reset() {
                resets++;
            }
        };
        CryptIntercept intercept = new CryptIntercept();
        intercept.secureAccess = access;
        intercept.refreshKeyOnError = refreshKeyOnError;
        return intercept;
    }

    /** A server that opens each request and answers with the given codes in turn. */
    private OkHttpClient client(CryptIntercept intercept, String... codes) {
        // A one-element array lets the lambda advance the call count; calls past the last code
        // reuse it, so with "9005","0" the first call gets 9005 and every later call gets 0.
        int[] call = {0};
        return new OkHttpClient.Builder().addInterceptor(intercept)
                .addInterceptor(chain -> serve(chain, codes[Math.min(call[0]++, codes.length - 1)])).build();
    }

    private Response serve(okhttp3.Interceptor.Chain chain, String code) throws java.io.IOException {
        try {
            Buffer buffer = new Buffer();
            chain.request().body().writeTo(buffer);
            // The sealed request is expected as JSON whose decryptData is "ciphertext:iv", both
            // parts Base64; parts[0] is the data and parts[1] the IV.
            String[] parts = new JSONObject(buffer.readUtf8()).getString("decryptData").split(":");
            plainRequests.add(new String(gcm(Cipher.DECRYPT_MODE, Base64.decode(parts[0], Base64.DEFAULT),
                    Base64.decode(parts[1], Base64.DEFAULT)), StandardCharsets.UTF_8));
            // The answer uses the same "ciphertext:iv" form, but the IV is raw text, not Base64;
            // NO_WRAP keeps the Base64 on one line.
            String sealed = Base64.encodeToString(gcm(Cipher.ENCRYPT_MODE,
                    "{\"answer\":42}".getBytes(StandardCharsets.UTF_8), RESPONSE_IV.getBytes(StandardCharsets.US_ASCII)),
                    Base64.NO_WRAP) + ":" + RESPONSE_IV;
            // The HTTP status is always 200; the application code sits in the JSON "code" field,
            // and the sealed answer sits under data.encryptedData.
            String body = new JSONObject().put("code", code)
                    .put("data", new JSONObject().put("encryptedData", sealed)).toString();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(body, MediaType.parse("application/json"))).build();
        } catch (org.json.JSONException e) {
            throw new java.io.IOException(e);
        }
    }

    /**
     * 128-bit tag with NoPadding; if opening fails the tag check, the exception is rethrown as an
     * IOException, so the call fails instead of returning garbage.
     */
    private static byte[] gcm(int mode, byte[] data, byte[] iv) throws java.io.IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(128, iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new java.io.IOException(e);
        }
    }

    /**
     * Posts the plain JSON {"q":"devices"} and returns the body the caller sees, which is after
     * the interceptor has opened it.
     */
    private String post(OkHttpClient client) throws Exception {
        Request request = new Request.Builder().url("https://cloud.invalid/api")
                .post(RequestBody.create("{\"q\":\"devices\"}", MediaType.parse("application/json"))).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void sealsRequestAndOpensAnswer() throws Exception {
        // Code "0" is accepted on the first call: the answer is opened, one request is seen and
        // there is no reset.
        assertEquals("{\"answer\":42}", post(client(newIntercept(true), "0")));
        assertEquals(List.of("{\"q\":\"devices\"}"), plainRequests);
        assertEquals(0, resets);
    }

    @Test
    public void keyRejectedByServerIsRenegotiatedOnceWhenAllowed() throws Exception {
        // The first answer is 9005 with refresh allowed, so there is one reset and one resend: the
        // server sees two requests and the caller gets the second, opened answer.
        assertEquals("{\"answer\":42}", post(client(newIntercept(true), "9005", "0")));
        assertEquals(1, resets);
        assertEquals(2, plainRequests.size());

        plainRequests.clear();
        // The same codes without refresh give a single request; resets stays at 1 from earlier in
        // this test, and the returned body is not checked.
        post(client(newIntercept(false), "9005", "0"));
        assertEquals(1, resets);
        assertEquals(1, plainRequests.size());
    }
}
