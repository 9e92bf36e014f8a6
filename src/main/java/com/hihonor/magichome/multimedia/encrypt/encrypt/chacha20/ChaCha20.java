/*
 * ChaCha20 stream cipher. The constructor lays out a 16-word state from fixed constants, a 32-byte
 * key and an 8- or 12-byte nonce. processBytes XORs the input with 64-byte keystream blocks
 * generated from that state. The block counter in the state moves forward with each block, so
 * repeated processBytes calls on one instance continue the keystream rather than restarting it.
 * Running the same bytes through the same key, nonce and counter again gives back the original
 * bytes.
 */
package com.hihonor.magichome.multimedia.encrypt.encrypt.chacha20;

public class ChaCha20 {
    /**
     * Words 0-3 hold constants and 4-11 the key. Word 12 is the counter and 13-15 the nonce for a
     * 12-byte nonce; for an 8-byte nonce, words 12-13 are the counter and 14-15 the nonce.
     */
    public int[] state = new int[16];

    public ChaCha20(byte[] key, byte[] nonce, int initial_counter) throws WrongKeySizeException, WrongNonceSizeException {
        // Only 32-byte keys are accepted; any other length throws before the state is filled.
        if (key.length != 32) {
            throw new WrongKeySizeException();
        }

        // The four fixed constant words of the ChaCha20 state layout.
        state[0] = 0x61707865;
        state[1] = 0x3320646e;
        state[2] = 0x79622d32;
        state[3] = 0x6b206574;

        state[4] = readIntLE(key, 0);
        state[5] = readIntLE(key, 4);
        state[6] = readIntLE(key, 8);
        state[7] = readIntLE(key, 12);
        state[8] = readIntLE(key, 16);
        state[9] = readIntLE(key, 20);
        state[10] = readIntLE(key, 24);
        state[11] = readIntLE(key, 28);

        // With an 8-byte nonce the counter starts at 0 and initial_counter is not read; with a
        // 12-byte nonce word 12 starts at initial_counter; any other length throws.
        if (nonce.length == 8) {
            state[12] = 0;
            state[13] = 0;
            state[14] = readIntLE(nonce, 0);
            state[15] = readIntLE(nonce, 4);
        } else if (nonce.length == 12) {
            state[12] = initial_counter;
            state[13] = readIntLE(nonce, 0);
            state[14] = readIntLE(nonce, 4);
            state[15] = readIntLE(nonce, 8);
        } else {
            throw new WrongNonceSizeException();
        }
    }

    /**
     * n must be from 1 to 31 for the two shifts to combine; for example, rotating 0x80000001 left
     * by 1 gives 0x00000003.
     */
    public static int rotateLeft(int v, int n) {
        return (v << n) | (v >>> (32 - n));
    }

    // x is data, a, b, c, d are index
    public static void quarterRound(int[] x, int a, int b, int c, int d) {
        // Add, XOR and rotate by 16, 12, 8 and 7 bits; int addition wraps modulo 2^32, as the
        // cipher expects.
        x[a] += x[b];
        x[d] = rotateLeft(x[d] ^ x[a], 16);
        x[c] += x[d];
        x[b] = rotateLeft(x[b] ^ x[c], 12);
        x[a] += x[b];
        x[d] = rotateLeft(x[d] ^ x[a], 8);
        x[c] += x[d];
        x[b] = rotateLeft(x[b] ^ x[c], 7);
    }

    /**
     * Writes the least significant byte first; it is the inverse of readIntLE.
     */
    public static void writeIntLE(int n, byte[] data, int offset) {
        data[offset] = (byte) n;
        data[offset + 1] = (byte) (n >>> 8);
        data[offset + 2] = (byte) (n >>> 16);
        data[offset + 3] = (byte) (n >>> 24);
    }

    /**
     * Masking with 0xff stops sign extension, which would otherwise turn byte 0x80 into
     * 0xFFFFFF80. Bytes 01 02 03 04 read as 0x04030201.
     */
    public static int readIntLE(byte[] data, int offset) {
        int n = 0;
        n |= (data[offset] & 0xff);
        n |= (data[offset + 1] & 0xff) << 8;
        n |= (data[offset + 2] & 0xff) << 16;
        n |= (data[offset + 3] & 0xff) << 24;
        return n;
    }

    /**
     * Writes n bytes into out, and both arrays need at least n bytes. For n = 100 it makes two
     * blocks: 64 bytes, then 36 bytes, and the counter rises by 2. For n <= 0 nothing is written
     * and the state is unchanged.
     */
    public void processBytes(byte[] out, byte[] in, int n) {
        int[] x = new int[16];
        byte[] xBytes = new byte[64];

        int i;
        int outOffset = 0;
        int inOffset = 0;
        while (n > 0) {
            for (i = 16; i-- > 0; ) {
                // Works on a copy so the untouched state is still there to add back after the
                // rounds.
                x[i] = state[i];
            }
            // Ten passes of a column round plus a diagonal round give the 20 rounds.
            for (i = 20; i > 0; i -= 2) {
                quarterRound(x, 0, 4, 8, 12);
                quarterRound(x, 1, 5, 9, 13);
                quarterRound(x, 2, 6, 10, 14);
                quarterRound(x, 3, 7, 11, 15);
                quarterRound(x, 0, 5, 10, 15);
                quarterRound(x, 1, 6, 11, 12);
                quarterRound(x, 2, 7, 8, 13);
                quarterRound(x, 3, 4, 9, 14);
            }
            for (i = 16; i-- > 0; ) {
                // Adding the input state to the scrambled words makes the block output.
                x[i] += state[i];
            }
            for (i = 16; i-- > 0; ) {
                writeIntLE(x[i], xBytes, i * 4);
            }
            // Moves to the next block; when word 12 wraps to 0 the carry goes into word 13.
            state[12]++;
            if (state[12] == 0) {
                state[13]++;
            }

            // In the last, partial block only the first n keystream bytes are used; the rest are
            // dropped.
            if (n <= 64) {
                for (i = n; i-- > 0; ) {
                    out[i + outOffset] = (byte) (in[i + inOffset] ^ xBytes[i]);
                }
                return;
            }
            for (i = 64; i-- > 0; ) {
                out[i + outOffset] = (byte) (in[i + inOffset] ^ xBytes[i]);
            }
            n -= 64;
            inOffset += 64;
            outOffset += 64;
        }
    }

    public class WrongKeySizeException extends Exception {
        private static final long serialVersionUID = -290509589749955895L;
    }

    public class WrongNonceSizeException extends Exception {
        private static final long serialVersionUID = 2687731889587117531L;
    }
}
