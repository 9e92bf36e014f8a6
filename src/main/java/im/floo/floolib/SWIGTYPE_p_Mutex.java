/*
 * Opaque holder for a native mutex pointer. It stores only the address and frees nothing.
 */
package im.floo.floolib;

public class SWIGTYPE_p_Mutex {
  private transient long swigCPtr;

  public SWIGTYPE_p_Mutex(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_Mutex() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_Mutex obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
