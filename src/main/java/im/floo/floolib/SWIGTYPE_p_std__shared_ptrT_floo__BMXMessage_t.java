/*
 * Opaque holder for the address of a native shared pointer to a BMXMessage. It only stores the
 * address and never frees it.
 */
package im.floo.floolib;

public class SWIGTYPE_p_std__shared_ptrT_floo__BMXMessage_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__shared_ptrT_floo__BMXMessage_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_std__shared_ptrT_floo__BMXMessage_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__shared_ptrT_floo__BMXMessage_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
