/*
 * Wraps a native page of group invitations. A page is created empty, from an invitation list with
 * an offset or a cursor, or copied from another page. The accessors pass the held pointer to
 * flooJNI. Delete frees the native page, if it is owned, before the base.
 */
package im.floo.floolib;

public class GroupInvitaionPage extends BMXBaseObject {
  private transient long swigCPtr;

  public GroupInvitaionPage(long cPtr, boolean cMemoryOwn) {
    super(flooJNI.GroupInvitaionPage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public GroupInvitaionPage() {
    this(flooJNI.new_GroupInvitaionPage__SWIG_0(), true);
  }

  public GroupInvitaionPage(BMXGroupInvitationList result, long offset) {
    this(flooJNI.new_GroupInvitaionPage__SWIG_1(BMXGroupInvitationList.getCPtr(result), result, offset), true);
  }

  public GroupInvitaionPage(BMXGroupInvitationList result, String cursor) {
    this(flooJNI.new_GroupInvitaionPage__SWIG_2(BMXGroupInvitationList.getCPtr(result), result, cursor), true);
  }

  public GroupInvitaionPage(GroupInvitaionPage other) {
    this(flooJNI.new_GroupInvitaionPage__SWIG_3(GroupInvitaionPage.getCPtr(other), other), true);
  }

  public static long getCPtr(GroupInvitaionPage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing the inherited flag first stops a later delete or finalize from freeing the page
      // twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_GroupInvitaionPage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public long count() {
    return flooJNI.GroupInvitaionPage_count(swigCPtr, this);
  }

  public String cursor() {
    return flooJNI.GroupInvitaionPage_cursor(swigCPtr, this);
  }

  public long offset() {
    return flooJNI.GroupInvitaionPage_offset(swigCPtr, this);
  }

  public BMXGroupInvitationList result() {
    // Wrapped with ownership false, so deleting this wrapper never frees the native list.
    return new BMXGroupInvitationList(flooJNI.GroupInvitaionPage_result(swigCPtr, this), false);
  }

}
