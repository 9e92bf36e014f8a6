/*
 * Declares an integer-to-long map type exposing only a nested final Holder.
 */
package Common;

/**
 * 整数->长整数
 */
public final class IntLongMap
{
    public final static class Holder
    {
    }
}
