// Stand-in for go.Seq, the Java half of gomobile's reference bridge. The Go library behind the
// generated bindings (package user) is native code that is not available here, so this keeps only
// the Java-side bookkeeping: which proxy stands for which Go reference number, and how many
// references Java has handed back to Go.
package go;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class Seq {
    /** An object whose counterpart lives on the Go side, known by its reference number. */
    public interface GoObject {
        int incRefnum();
    }

    /** A Java proxy for a Go object. */
    public interface Proxy extends GoObject {
    }

    private static final Map<Integer, WeakReference<GoObject>> TRACKED = new HashMap<>();
    private static final Map<Integer, Integer> GO_REFS = new HashMap<>();

    private Seq() {
    }

    /** Called by the bindings before first use; the native library would be loaded here. */
    public static void touch() {
    }

    /** Registers the proxy that stands for Go reference {@code refnum}. */
    public static synchronized void trackGoRef(int refnum, GoObject obj) {
        TRACKED.put(refnum, new WeakReference<>(obj));
    }

    /** Counts one more reference to {@code refnum} handed from Java to Go. */
    public static synchronized void incGoRef(int refnum, GoObject obj) {
        TRACKED.putIfAbsent(refnum, new WeakReference<>(obj));
        GO_REFS.merge(refnum, 1, Integer::sum);
    }
}
