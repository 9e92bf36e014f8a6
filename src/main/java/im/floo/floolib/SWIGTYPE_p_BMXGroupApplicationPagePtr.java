/*
 * Opaque holder for a native group application page pointer. The futureUse argument is ignored,
 * and the holder never frees anything.
 */
package im.floo.floolib;

public class SWIGTYPE_p_BMXGroupApplicationPagePtr {
  private transient long swigCPtr;

  public SWIGTYPE_p_BMXGroupApplicationPagePtr(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_BMXGroupApplicationPagePtr() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_BMXGroupApplicationPagePtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
