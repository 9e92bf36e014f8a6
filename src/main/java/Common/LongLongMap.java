/*
 * Declares a long-to-long map type exposing only a nested final Holder.
 */
package Common;

/**
 * 长整数->长整数
 */
public final class LongLongMap
{
    public final static class Holder
    {
    }
}
