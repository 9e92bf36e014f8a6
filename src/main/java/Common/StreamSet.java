/*
 * Empty class whose only member is an empty nested Holder class.
 */
package Common;

public final class StreamSet {
    public static final class Holder {
    }
}
