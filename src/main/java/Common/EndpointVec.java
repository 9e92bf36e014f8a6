/*
 * Declares an endpoint list type whose only member is a nested final Holder class.
 */
package Common;

public final class EndpointVec
{
    public final static class Holder
    {
    }
}
