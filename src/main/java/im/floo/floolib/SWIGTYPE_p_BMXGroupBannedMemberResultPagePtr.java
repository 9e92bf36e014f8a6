/*
 * Opaque holder for a native group banned-member result page pointer. It keeps only the address,
 * ignores futureUse and frees nothing.
 */
package im.floo.floolib;

public class SWIGTYPE_p_BMXGroupBannedMemberResultPagePtr {
  private transient long swigCPtr;

  public SWIGTYPE_p_BMXGroupBannedMemberResultPagePtr(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_BMXGroupBannedMemberResultPagePtr() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_BMXGroupBannedMemberResultPagePtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
