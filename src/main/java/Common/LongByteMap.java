/*
 * Declares a long-to-byte map type exposing only a nested final Holder.
 */
package Common;

/**
 * 长整数->字节
 */
public final class LongByteMap
{
    public final static class Holder
    {
    }
}
