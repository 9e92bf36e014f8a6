/*
 * Declares a long list type exposing only a nested final Holder class.
 */
package Common;

/**
 * 长整数列表
 */
public final class LongVec
{
    public final static class Holder
    {
    }
}
