/*
 * Declares a long set type exposing only a nested final Holder class.
 */
package Common;

/**
 * 长整数集合
 */
public final class LongSet
{
    public final static class Holder
    {
    }
}
