/*
 * Declares a long-to-stream map type exposing only a nested final Holder.
 */
package Common;

/**
 * 长整数->流
 */
public final class LongStreamMap
{
    public final static class Holder
    {
    }
}
