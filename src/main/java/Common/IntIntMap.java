/*
 * Declares an integer-to-integer map type exposing only a nested final Holder.
 */
package Common;

/**
 * 整数->整数
 */
public final class IntIntMap
{
    public final static class Holder
    {
    }
}
