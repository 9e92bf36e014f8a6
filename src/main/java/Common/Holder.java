/*
 * Groups empty final holder types, one per value kind, from stream to boolean.
 */
package Common;

public final class Holder 
{
    public final static class Stream
    {
    }

    /**
     * Inside Holder the simple name String means this nested type, not java.lang.String.
     */
    public final static class String
    {
    }

    public final static class Double
    {
    }

    public final static class Float
    {
    }

    public final static class Long
    {
    }

    public final static class Int
    {
    }

    public final static class Short
    {
    }

    public final static class Byte
    {
    }

    public final static class Bool
    {
    }
}
