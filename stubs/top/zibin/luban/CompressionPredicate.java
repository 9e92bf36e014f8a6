// Stand-in for Luban (top.zibin.luban, image compression; not served on Maven Central): the members the app calls.
package top.zibin.luban;

/** Tells whether a path is to be compressed. */
public interface CompressionPredicate {
    boolean apply(String path);
}
