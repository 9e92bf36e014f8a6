/*
 * Declares a long-to-integer map type exposing only a nested final Holder.
 */
package Common;

/**
 * 长整数->整数
 */
public final class LongIntMap
{
    public final static class Holder
    {
    }
}
