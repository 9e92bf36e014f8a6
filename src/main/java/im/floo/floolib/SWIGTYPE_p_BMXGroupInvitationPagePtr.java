/*
 * Opaque holder for a native group invitation page pointer that keeps just the address. The
 * futureUse argument is ignored, and there is no delete.
 */
package im.floo.floolib;

public class SWIGTYPE_p_BMXGroupInvitationPagePtr {
  private transient long swigCPtr;

  public SWIGTYPE_p_BMXGroupInvitationPagePtr(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_BMXGroupInvitationPagePtr() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_BMXGroupInvitationPagePtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
