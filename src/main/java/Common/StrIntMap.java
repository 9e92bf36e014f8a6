/*
 * Empty class whose only member is an empty nested Holder class.
 */
package Common;

public final class StrIntMap {
    public static final class Holder {
    }
}
