/*
 * Empty class whose only member is an empty nested Holder class.
 */
package Common;

public final class StrStrMap {
    public static final class Holder {
    }
}
