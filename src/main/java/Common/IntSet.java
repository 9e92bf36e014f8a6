/*
 * Declares an integer set type exposing only a nested final Holder class.
 */
package Common;

/**
 * 整数集合
 */
public final class IntSet
{
    public final static class Holder
    {
    }
}
