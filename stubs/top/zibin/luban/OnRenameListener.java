// Stand-in for Luban (top.zibin.luban, image compression; not served on Maven Central): the members the app calls.
package top.zibin.luban;

/** Gives the name of the compressed file for a source path. */
public interface OnRenameListener {
    String rename(String filePath);
}
