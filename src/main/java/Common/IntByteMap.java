/*
 * Declares an integer-to-byte map type exposing only a nested final Holder.
 */
package Common;

/**
 * 整数->字节
 */
public final class IntByteMap
{
    public final static class Holder
    {
    }
}
