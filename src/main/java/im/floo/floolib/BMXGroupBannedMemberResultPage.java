/*
 * Holds one page of banned-member results on the native side: a member list plus an offset or a
 * string cursor, set by whichever constructor builds it. count(), cursor() and offset() read these
 * back through flooJNI. The constructor passes the pointer through an upcast call to BMXBaseObject
 * and also keeps the raw pointer here, so the page tracks two pointers. Deletion frees this
 * class's native object first and then runs the base class delete.
 */
package im.floo.floolib;

public class BMXGroupBannedMemberResultPage extends BMXBaseObject {
  private transient long swigCPtr;

  public BMXGroupBannedMemberResultPage(long cPtr, boolean cMemoryOwn) {
    super(flooJNI.BMXGroupBannedMemberResultPage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public BMXGroupBannedMemberResultPage() {
    this(flooJNI.new_BMXGroupBannedMemberResultPage__SWIG_0(), true);
  }

  public BMXGroupBannedMemberResultPage(BMXGroupBannedMemberList result, long offset) {
    this(flooJNI.new_BMXGroupBannedMemberResultPage__SWIG_1(BMXGroupBannedMemberList.getCPtr(result), result, offset), true);
  }

  public BMXGroupBannedMemberResultPage(BMXGroupBannedMemberList result, String cursor) {
    this(flooJNI.new_BMXGroupBannedMemberResultPage__SWIG_2(BMXGroupBannedMemberList.getCPtr(result), result, cursor), true);
  }

  /**
   * Builds a new owned native page from r's pointer, and a null r sends pointer 0.
   */
  public BMXGroupBannedMemberResultPage(BMXGroupBannedMemberResultPage r) {
    this(flooJNI.new_BMXGroupBannedMemberResultPage__SWIG_3(BMXGroupBannedMemberResultPage.getCPtr(r), r), true);
  }

  public static long getCPtr(BMXGroupBannedMemberResultPage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long count() {
    return flooJNI.BMXGroupBannedMemberResultPage_count(swigCPtr, this);
  }

  public String cursor() {
    return flooJNI.BMXGroupBannedMemberResultPage_cursor(swigCPtr, this);
  }

  /**
   * swigCMemOwn is not declared in this class and is cleared before the native free.
   * super.delete() runs even when this pointer was already zero.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXGroupBannedMemberResultPage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() {
    delete();
  }

  public long offset() {
    return flooJNI.BMXGroupBannedMemberResultPage_offset(swigCPtr, this);
  }

  /**
   * The returned list is created without ownership, so its delete only zeroes its own pointer. The
   * native list stays under the page.
   */
  public BMXGroupBannedMemberList result() {
    return new BMXGroupBannedMemberList(flooJNI.BMXGroupBannedMemberResultPage_result(swigCPtr, this), false);
  }

}
