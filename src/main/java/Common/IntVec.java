/*
 * Declares an integer list type exposing only a nested final Holder class.
 */
package Common;

/**
 * 整数列表
 */
public final class IntVec
{
    public final static class Holder
    {
    }
}
