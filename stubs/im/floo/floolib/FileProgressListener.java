// Stand-in for the file progress listener wrapper (FileProgressListener) of the floo IM SDK's SWIG-generated Java layer. The SDK's native library is
// not available here; this keeps the Java side (pointer handle and ownership) for the wrappers that use it.
package im.floo.floolib;

public class FileProgressListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public FileProgressListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FileProgressListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
