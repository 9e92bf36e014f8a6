/*
 * Wraps a native page of group applications. A page can be built empty, from a list plus a numeric
 * offset or a string cursor, or as a copy of another page. The accessors forward the stored
 * pointer to flooJNI. Delete releases the native page, if it is owned, before the base object.
 */
package im.floo.floolib;

public class GroupApplicationPage extends BMXBaseObject {
  private transient long swigCPtr;

  public GroupApplicationPage(long cPtr, boolean cMemoryOwn) {
    // The base gets the upcast pointer and the ownership flag. Delete later reads that flag
    // through the inherited swigCMemOwn.
    super(flooJNI.GroupApplicationPage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public GroupApplicationPage() {
    this(flooJNI.new_GroupApplicationPage__SWIG_0(), true);
  }

  public GroupApplicationPage(BMXGroupApplicationList result, long offset) {
    this(flooJNI.new_GroupApplicationPage__SWIG_1(BMXGroupApplicationList.getCPtr(result), result, offset), true);
  }

  public GroupApplicationPage(BMXGroupApplicationList result, String cursor) {
    this(flooJNI.new_GroupApplicationPage__SWIG_2(BMXGroupApplicationList.getCPtr(result), result, cursor), true);
  }

  public GroupApplicationPage(GroupApplicationPage other) {
    this(flooJNI.new_GroupApplicationPage__SWIG_3(GroupApplicationPage.getCPtr(other), other), true);
  }

  public static long getCPtr(GroupApplicationPage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is reset before the native call, so a second delete or finalize skips the free.
        swigCMemOwn = false;
        flooJNI.delete_GroupApplicationPage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public long count() {
    return flooJNI.GroupApplicationPage_count(swigCPtr, this);
  }

  public String cursor() {
    return flooJNI.GroupApplicationPage_cursor(swigCPtr, this);
  }

  public long offset() {
    return flooJNI.GroupApplicationPage_offset(swigCPtr, this);
  }

  public BMXGroupApplicationList result() {
    // The returned list is marked as not owned, so deleting that wrapper leaves the native list
    // alone.
    return new BMXGroupApplicationList(flooJNI.GroupApplicationPage_result(swigCPtr, this), false);
  }

}
