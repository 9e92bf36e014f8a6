/*
 * Shared byte constants: two two-byte prefixes and a zero-length array.
 */
package app.protocol;

public class ProtocolConstants {
    public static final byte[] PREFIX_A = {0x08, 0x00};
    public static final byte[] PREFIX_B = {0x17, 0x00};
    public static final byte[] EMPTY_BYTES = new byte[]{};
}
