package com.hihonor.magichome.multimedia.encrypt;

import static org.junit.Assert.assertArrayEquals;

import com.hihonor.magichome.multimedia.encrypt.encrypt.chacha20.ChaCha20;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The media files' stream cipher: the RFC 8439 encryption example, and decryption of a text that
 * spans several 64-byte blocks.
 */
public class ChaCha20Test {
    private static byte[] key() {
        byte[] key = new byte[32];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) i;
        }
        return key;
    }

    private static final byte[] NONCE = {0, 0, 0, 0, 0, 0, 0, 0x4a, 0, 0, 0, 0};

    private static final String TEXT = "Ladies and Gentlemen of the class of '99: If I could offer you "
            + "only one tip for the future, sunscreen would be it.";

    @Test
    public void encryptsTheRfc8439Example() throws Exception {
        byte[] in = TEXT.getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[in.length];
        new ChaCha20(key(), NONCE, 1).processBytes(out, in, in.length);
        byte[] expected = {0x6e, 0x2e, 0x35, (byte) 0x9a, 0x25, 0x68, (byte) 0xf9, (byte) 0x80,
            0x41, (byte) 0xba, 0x07, 0x28, (byte) 0xdd, 0x0d, 0x69, (byte) 0x81};
        assertArrayEquals(expected, Arrays.copyOf(out, 16));
    }

    @Test
    public void decryptsWhatItEncrypted() throws Exception {
        byte[] in = (TEXT + TEXT).getBytes(StandardCharsets.US_ASCII);
        byte[] cipher = new byte[in.length];
        new ChaCha20(key(), NONCE, 1).processBytes(cipher, in, in.length);
        byte[] plain = new byte[in.length];
        new ChaCha20(key(), NONCE, 1).processBytes(plain, cipher, cipher.length);
        assertArrayEquals(in, plain);
    }
}
