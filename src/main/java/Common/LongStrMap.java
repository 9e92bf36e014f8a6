/*
 * Declares a long-to-string map type exposing only a nested final Holder.
 */
package Common;

/**
 * 长整数->字符串
 */
public final class LongStrMap
{
    public final static class Holder
    {
    }
}
