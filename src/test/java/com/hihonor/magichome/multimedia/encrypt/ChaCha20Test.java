/*
 * Runs ChaCha20.processBytes on fixed inputs and compares the output, written as lowercase hex,
 * with the expected strings. Each ChaCha20 is built from a 32-byte key, a 12-byte nonce and a
 * starting block counter. processBytes takes the output array first, then the input and the
 * length.
 */
package com.hihonor.magichome.multimedia.encrypt;

import static org.junit.Assert.assertEquals;

import com.hihonor.magichome.multimedia.encrypt.encrypt.chacha20.ChaCha20;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/**
 * The media files' stream cipher against the published RFC 8439 test vectors: the encryption
 * example of section 2.4.2 (two blocks from counter 1) and the keystream of appendix A.1, test
 * vectors 1 and 2 (blocks 0 and 1 of the all-zero key and nonce).
 */
public class ChaCha20Test {
    private static final String TEXT = "Ladies and Gentlemen of the class of '99: If I could offer you "
            + "only one tip for the future, sunscreen would be it.";

    /**
     * Masking with 0xff turns each byte into 0 to 255, so it prints as exactly two digits; for
     * example, byte -23 becomes 233, "e9".
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    @Test
    public void encryptsTheRfc8439Example() throws Exception {
        byte[] key = new byte[32];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) i;
        }
        byte[] nonce = {0, 0, 0, 0, 0, 0, 0, 0x4a, 0, 0, 0, 0};
        // The 114 ASCII bytes fill one 64-byte block and 50 bytes of the next, so the last block
        // is only partly used.
        byte[] in = TEXT.getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[in.length];
        new ChaCha20(key, nonce, 1).processBytes(out, in, in.length);
        assertEquals("6e2e359a2568f98041ba0728dd0d6981e97e7aec1d4360c20a27afccfd9fae0b"
                + "f91b65c5524733ab8f593dabcd62b3571639d624e65152ab8f530c359f0861d8"
                + "07ca0dbf500d6a6156a38e088a22b65e52bc514d16ccf806818ce91ab7793736"
                + "5af90bbf74a35be6b40b8eedf2785e42874d", hex(out));
    }

    @Test
    public void keystreamOfTheZeroKeyIsTheRfc8439BlockFunctionVectors() throws Exception {
        byte[] zeros = new byte[128];
        byte[] out = new byte[zeros.length];
        // 128 zero bytes are exactly two blocks, starting from counter 0, and XOR with zeros
        // leaves the keystream itself as the output.
        new ChaCha20(new byte[32], new byte[12], 0).processBytes(out, zeros, zeros.length);
        assertEquals("76b8e0ada0f13d90405d6ae55386bd28bdd219b8a08ded1aa836efcc8b770dc7"
                + "da41597c5157488d7724e03fb8d84a376a43b8f41518a11cc387b669b2ee6586"
                + "9f07e7be5551387a98ba977c732d080dcb0f29a048e3656912c6533e32ee7aed"
                + "29b721769ce64e43d57133b074d839d531ed1f28510afb45ace10a1f4b794d6f", hex(out));
    }
}
