/*
 * Uses the key manager SDK from the application context to make Ed25519 and X25519 key pairs, then
 * signs and verifies, and runs key agreement from both sides. Keys and results come back as
 * strings in result info. They are turned back into bytes with one byte per character before being
 * passed in again. The second test also covers wrong requests.
 */
package com.hihonor.securityengine.keymanager.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.hihonor.securityengine.keymanager.entity.AssetResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Key pairs, signatures and key agreement through the key manager SDK and its client binder.
 */
@RunWith(RobolectricTestRunner.class)
public class HnKeyManagerTest {
    private static byte[] bytes(String s) {
        // ISO-8859-1 maps each character below 256 to exactly one byte, so strings from result
        // info become byte arrays of the same length.
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    private HnKeyManager manager() {
        return HnKeyManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void ed25519SignatureVerifiesOnlyForTheSignedData() {
        HnKeyManager.KeyStoreAlgorithms ed = manager().getAlgorithms("Ed25519");
        // Result info lists the public key first and the private key second; a null argument
        // bundle is accepted.
        List<String> pair = ed.generateKeyPair(null).getResultInfo();

        Bundle signArgs = new Bundle();
        signArgs.putByteArray("privateKey", bytes(pair.get(1)));
        signArgs.putByteArray("srcData", bytes("hello device"));
        AssetResult signed = ed.sign(signArgs);
        // Result code 0 means success; the signature is the first entry in result info.
        assertEquals(0, signed.getResultCode());

        Bundle verifyArgs = new Bundle();
        verifyArgs.putByteArray("publicKey", bytes(pair.get(0)));
        verifyArgs.putByteArray("signature", bytes(signed.getResultInfo().get(0)));
        verifyArgs.putByteArray("srcData", bytes("hello device"));
        assertEquals(0, ed.verify(verifyArgs).getResultCode());

        verifyArgs.putByteArray("srcData", bytes("hello devicf"));
        // Changing the last character of the signed text makes verification fail with -1.
        assertEquals(-1, ed.verify(verifyArgs).getResultCode());
    }

    @Test
    public void x25519BothSidesAgreeAndBadRequestsFail() {
        HnKeyManager.KeyStoreAlgorithms x = manager().getAlgorithms("X25519");
        // Each call makes a new, independent pair.
        List<String> a = x.generateKeyPair(new Bundle()).getResultInfo();
        List<String> b = x.generateKeyPair(new Bundle()).getResultInfo();

        Bundle ab = new Bundle();
        ab.putByteArray("privateKey", bytes(a.get(1)));
        ab.putByteArray("publicKey", bytes(b.get(0)));
        Bundle ba = new Bundle();
        ba.putByteArray("privateKey", bytes(b.get(1)));
        ba.putByteArray("publicKey", bytes(a.get(0)));
        // Private key of A with public key of B, and private key of B with public key of A, give
        // the same shared secret bytes.
        assertArrayEquals(bytes(x.keyAgreement(ab).getResultInfo().get(0)),
                bytes(x.keyAgreement(ba).getResultInfo().get(0)));

        Bundle signArgs = new Bundle();
        signArgs.putByteArray("srcData", bytes("data"));
        // X25519 is a key-agreement algorithm, so signing with it fails with -1.
        assertEquals(-1, x.sign(signArgs).getResultCode());
        // An algorithm name the manager does not support gives null instead of an object.
        assertNull(manager().getAlgorithms("RSA"));
    }
}
