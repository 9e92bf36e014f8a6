/*
 * Declares an integer-to-stream map type exposing only a nested final Holder.
 */
package Common;

/**
 * 整数->流
 */
public final class IntStreamMap
{
    public final static class Holder
    {
    }
}
