/*
 * Opaque holder for the address of a native shared pointer to a group shared file. It ignores
 * futureUse and never frees the target.
 */
package im.floo.floolib;

public class SWIGTYPE_p_std__shared_ptrT_floo__BMXGroup__SharedFile_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__shared_ptrT_floo__BMXGroup__SharedFile_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_std__shared_ptrT_floo__BMXGroup__SharedFile_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__shared_ptrT_floo__BMXGroup__SharedFile_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
