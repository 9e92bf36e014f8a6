/*
 * Opaque holder for a native group member result page pointer. It stores only the address and
 * never releases it.
 */
package im.floo.floolib;

public class SWIGTYPE_p_BMXGroupMemberResultPagePtr {
  private transient long swigCPtr;

  public SWIGTYPE_p_BMXGroupMemberResultPagePtr(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_BMXGroupMemberResultPagePtr() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_BMXGroupMemberResultPagePtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
