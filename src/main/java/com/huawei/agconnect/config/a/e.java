package com.huawei.agconnect.config.a;

/**
 * Hex encoding utilities.
 */
public class e {

    public static final char[] a;

    static {
        a = "0123456789ABCDEF".toCharArray();
    }

    /**
     * Encode a byte array to a hex string.
     *
     * @param data The bytes to convert.
     * @return a converted hex string.
     */
    public static String a(byte[] data) {
        // Output is always two uppercase characters per byte, and empty input gives an empty
        // string.
        StringBuilder builder = new StringBuilder(data.length * 2);

        for (byte b : data) {
            // Masking after the shift drops sign extension, so byte -1 becomes "FF".
            builder.append(a[(b >> 4) & 0x0F]).append(a[b & 0x0F]);
        }

        return builder.toString();
    }

    /**
     * Decode a hex string to a byte array.
     *
     * @param str The string of hex.
     * @return the bytes of hex.
     */
    public static byte[] a(String str) {
        return a(str.toCharArray());
    }

    public static byte[] a(char[] data) {
        // Odd lengths fail before any allocation; an empty array returns an empty result.
        if ((data.length & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }

        byte[] out = new byte[data.length >> 1];

        int i;
        int j;

        for (i = 0, j = 0; j < data.length; ++i) {
            // Character.digit accepts lowercase as well as uppercase, so "ff" decodes the same as
            // "FF".
            int f = Character.digit(data[j], 16);
            if (f == -1) {
                throw new IllegalArgumentException("Illegal hexadecimal character at index " + j);
            }

            j++;
            int l = Character.digit(data[j], 16);
            if (l == -1) {
                throw new IllegalArgumentException("Illegal hexadecimal character at index " + j);
            }

            j++;
            // The & binds to l alone, which is already 0 to 15. The cast wraps, so "FF" gives -1.
            out[i] = (byte) ((f << 4) | l & 0xFF);
        }

        return out;
    }
}
