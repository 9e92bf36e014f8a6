// Stand-in for the base wrapper (BMXBaseObject) of the floo IM SDK's SWIG-generated Java layer. The SDK's native library is
// not available here; this keeps the Java side (pointer handle and ownership) for the wrappers that use it.
package im.floo.floolib;

public class BMXBaseObject {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected BMXBaseObject(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BMXBaseObject obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Drops the handle; the native object is gone with the library. */
  public synchronized void delete() {
    swigCMemOwn = false;
    swigCPtr = 0;
  }
}
