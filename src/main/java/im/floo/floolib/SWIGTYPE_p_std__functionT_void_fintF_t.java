/*
 * Opaque holder for a native pointer of the type this class is named after. It keeps the address,
 * ignores futureUse and frees nothing.
 */
package im.floo.floolib;

public class SWIGTYPE_p_std__functionT_void_fintF_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__functionT_void_fintF_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_std__functionT_void_fintF_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__functionT_void_fintF_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
