/*
 * Declares an integer-to-string map type exposing only a nested final Holder.
 */
package Common;

/**
 * 整数->字符串
 */
public final class IntStrMap
{
    public final static class Holder
    {
    }
}
