/*
 * Declares a long-to-boolean map type exposing only a nested final Holder.
 */
package Common;

/**
 * 长整数->布尔
 */
public final class LongBoolMap
{
    public final static class Holder
    {
    }
}
