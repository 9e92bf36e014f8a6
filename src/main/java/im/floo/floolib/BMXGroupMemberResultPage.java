/*
 * Holds a native page of group-member results: a member list with an offset or a string cursor,
 * plus responseInfo and version values read through flooJNI. The constructor hands the upcast
 * pointer and the ownership flag to BMXBaseObject and keeps the raw pointer here. Deletion frees
 * this class's native object and then calls the base class delete.
 */
package im.floo.floolib;

public class BMXGroupMemberResultPage extends BMXBaseObject {
  public transient long swigCPtr;

  public BMXGroupMemberResultPage(long cPtr, boolean cMemoryOwn) {
    super(flooJNI.BMXGroupMemberResultPage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public BMXGroupMemberResultPage() {
    this(flooJNI.new_BMXGroupMemberResultPage__SWIG_0(), true);
  }

  /**
   * Selects the offset form of the native constructor, and a null result list is sent as pointer
   * 0.
   */
  public BMXGroupMemberResultPage(BMXGroupMemberList result, long offset) {
    this(flooJNI.new_BMXGroupMemberResultPage__SWIG_1(BMXGroupMemberList.getCPtr(result), result, offset), true);
  }

  /**
   * Selects the cursor form of the native constructor, so the page carries a string cursor instead
   * of a numeric offset.
   */
  public BMXGroupMemberResultPage(BMXGroupMemberList result, String cursor) {
    this(flooJNI.new_BMXGroupMemberResultPage__SWIG_2(BMXGroupMemberList.getCPtr(result), result, cursor), true);
  }

  public BMXGroupMemberResultPage(BMXGroupMemberResultPage r) {
    this(flooJNI.new_BMXGroupMemberResultPage__SWIG_3(BMXGroupMemberResultPage.getCPtr(r), r), true);
  }

  public static long getCPtr(BMXGroupMemberResultPage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long count() {
    return flooJNI.BMXGroupMemberResultPage_count(swigCPtr, this);
  }

  public String cursor() {
    return flooJNI.BMXGroupMemberResultPage_cursor(swigCPtr, this);
  }

  /**
   * The inherited ownership flag is cleared before the native free. super.delete() then runs
   * whether or not this pointer was set.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXGroupMemberResultPage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() {
    delete();
  }

  public long offset() {
    return flooJNI.BMXGroupMemberResultPage_offset(swigCPtr, this);
  }

  public String responseInfo() {
    return flooJNI.BMXGroupMemberResultPage_responseInfo(swigCPtr, this);
  }

  /**
   * The list wrapper is made without ownership, so deleting it leaves the page's native list in
   * place.
   */
  public BMXGroupMemberList result() {
    return new BMXGroupMemberList(flooJNI.BMXGroupMemberResultPage_result(swigCPtr, this), false);
  }

  public long version() {
    return flooJNI.BMXGroupMemberResultPage_version(swigCPtr, this);
  }

}
