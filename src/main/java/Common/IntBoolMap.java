/*
 * Declares an integer-to-boolean map type exposing only a nested final Holder.
 */
package Common;

/**
 * 整数->布尔
 */
public final class IntBoolMap
{
    public final static class Holder
    {
    }
}
